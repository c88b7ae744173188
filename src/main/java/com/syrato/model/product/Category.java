/*
 * Holds the list of category strings from a JSON object's "categories" key, set once through the
 * Jackson creator constructor and returned as stored, including null.
 */
package com.syrato.model.product;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonAutoDetect
public class Category {
	@JsonProperty("categories")
	private List<String> _categories;

	@JsonCreator
	public Category(@JsonProperty("categories") List<String> categories) {
		_categories = categories;
	}
	
	public List<String> getCategories() {
		return _categories;
	}
	
}
