/*
 * Empty type with no fields or methods beyond the default constructor.
 */
package com.syrato.model.product;

public class Size {
}
