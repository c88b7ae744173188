/*
 * Binds a JSON object with "look_order" and "products" keys, and keeps any other keys in a side
 * map so they are written back out on serialization. Jackson fills it through the setters and the
 * any-setter, and reads it back through the getters and the any-getter. Null values are left out
 * when writing.
 */
package com.syrato.model.unofficial.product;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "look_order",
    "products"
})
public class Data {

    @JsonProperty("look_order")
    private List<Integer> lookOrder = new ArrayList<Integer>();
    @JsonProperty("products")
    private LinkedHashMap<String, GiltProduct> products;
    // Every JSON key not matched by a declared property lands here; a repeated key overwrites the
    // earlier value.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The lookOrder
     */
    @JsonProperty("look_order")
    public List<Integer> getLook_order() {
        return lookOrder;
    }

    /**
     * 
     * @param lookOrder
     *     The look_order
     */
    @JsonProperty("look_order")
    public void setLook_order(List<Integer> lookOrder) {
        this.lookOrder = lookOrder;
    }

    /**
     * 
     * @return
     *     The products
     */
    @JsonProperty("products")
    public LinkedHashMap<String, GiltProduct> getProducts() {
        return products;
    }

    /**
     * 
     * @param products
     *     The products
     */
    @JsonProperty("products")
    public void setProducts(LinkedHashMap<String, GiltProduct> products) {
        this.products = products;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperties(String name, Object value) {
        // HashMap does not keep insertion order, so extra keys may come out in a different order
        // than they went in.
        this.additionalProperties.put(name, value);
    }

}
