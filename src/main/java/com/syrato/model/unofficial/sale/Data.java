/*
 * Holds the top level of a sale listing as Jackson binds it: one Stores object and a map of Sale
 * objects keyed by string. Keys the class does not declare go through the any-setter into
 * additionalProperties, and the any-getter writes them out again, so unknown input keys neither
 * fail binding nor vanish when the object is written back out.
 */
package com.syrato.model.unofficial.sale;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Null fields are left out when writing, so a Data with no stores writes only sales.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "stores",
        "sales"
})
public class Data {

    @JsonProperty("stores")
    private Stores stores;
    // Declared as LinkedHashMap so Jackson builds that type, which iterates sales in the order
    // their keys appeared in the JSON.
    @JsonProperty("sales")
    private LinkedHashMap<String, Sale> sales;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The stores
     */
    @JsonProperty("stores")
    public Stores getStores() {
        return stores;
    }

    /**
     * @param stores The stores
     */
    @JsonProperty("stores")
    public void setStores(Stores stores) {
        this.stores = stores;
    }

    /**
     * @return The sales
     */
    @JsonProperty("sales")
    public LinkedHashMap<String, Sale> getSales() {
        return sales;
    }

    /**
     * @param sales The sales
     */
    @JsonProperty("sales")
    public void setSales(LinkedHashMap<String, Sale> sales) {
        this.sales = sales;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperties(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
