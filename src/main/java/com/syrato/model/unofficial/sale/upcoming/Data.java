/*
 * Top-level container that Jackson binds a JSON object into: a Stores grouping under "stores", a
 * map of Sale objects under "sales", and any other top-level keys collected into a string-valued
 * map through the any-setter. With NON_NULL inclusion, an unset stores or sales is left out when
 * the object is written back out.
 */
package com.syrato.model.unofficial.sale.upcoming;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "stores",
        "sales"
})
public class Data {

    @JsonProperty("stores")
    private Stores stores;
    // LinkedHashMap keeps entries in insertion order, so once Jackson fills it the sales iterate
    // in the order their keys appeared in the JSON.
    @JsonProperty("sales")
    private LinkedHashMap<String, Sale> sales;
    // Values are typed as String, unlike the Object-valued catch-all maps in Sale, Store and
    // Stores.
    private Map<String, String> additionalProperties = new HashMap<String, String>();

    /**
     * 
     * @return
     *     The stores
     */
    @JsonProperty("stores")
    public Stores getStores() {
        return stores;
    }

    /**
     * 
     * @param stores
     *     The stores
     */
    @JsonProperty("stores")
    public void setStores(Stores stores) {
        this.stores = stores;
    }

    /**
     * 
     * @return
     *     The sales
     */
    @JsonProperty("sales")
    public LinkedHashMap<String, Sale> getSales() {
        return sales;
    }

    /**
     * 
     * @param sales
     *     The sales
     */
    @JsonProperty("sales")
    public void setSales(LinkedHashMap<String, Sale> sales) {
        this.sales = sales;
    }

    @JsonAnyGetter
    public Map<String, String> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperties(String name, String value) {
        this.additionalProperties.put(name, value);
    }

}
