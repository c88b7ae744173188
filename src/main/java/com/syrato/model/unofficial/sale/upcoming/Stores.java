/*
 * Groups Store entries into named category lists that Jackson fills from the keys children, women,
 * men and home, plus an untyped gifts list and an Object-valued map for any other keys. Each list
 * field starts empty, so a category absent from the JSON reads as an empty list rather than null,
 * while a JSON null passes through the setter and does replace it. NON_NULL inclusion drops only
 * null fields on output, so empty lists are still written.
 */
package com.syrato.model.unofficial.sale.upcoming;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "children",
        "women",
        "men",
        "home",
        "gifts"
})
public class Stores {

    @JsonProperty("children")
    private List<Store> children = new ArrayList<Store>();
    @JsonProperty("women")
    private List<Store> women = new ArrayList<Store>();
    @JsonProperty("men")
    private List<Store> men = new ArrayList<Store>();
    @JsonProperty("home")
    private List<Store> home = new ArrayList<Store>();
    // Elements are typed as Object, so Jackson binds each gift entry to its generic form (a Map
    // for a JSON object, a List for an array, or a boxed scalar) instead of a Store.
    @JsonProperty("gifts")
    private List<Object> gifts = new ArrayList<Object>();
    // Catch-all for keys beyond the five listed; the any-setter below stores each one under its
    // JSON name, and the any-getter writes them back out as top-level fields.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The children
     */
    @JsonProperty("children")
    public List<Store> getChildren() {
        return children;
    }

    /**
     * 
     * @param children
     *     The children
     */
    @JsonProperty("children")
    public void setChildren(List<Store> children) {
        this.children = children;
    }

    /**
     * 
     * @return
     *     The women
     */
    @JsonProperty("women")
    public List<Store> getWomen() {
        return women;
    }

    /**
     * 
     * @param women
     *     The women
     */
    @JsonProperty("women")
    public void setWomen(List<Store> women) {
        this.women = women;
    }

    /**
     * 
     * @return
     *     The men
     */
    @JsonProperty("men")
    public List<Store> getMen() {
        return men;
    }

    /**
     * 
     * @param men
     *     The men
     */
    @JsonProperty("men")
    public void setMen(List<Store> men) {
        this.men = men;
    }

    /**
     * 
     * @return
     *     The home
     */
    @JsonProperty("home")
    public List<Store> getHome() {
        return home;
    }

    /**
     * 
     * @param home
     *     The home
     */
    @JsonProperty("home")
    public void setHome(List<Store> home) {
        this.home = home;
    }

    /**
     * 
     * @return
     *     The gifts
     */
    @JsonProperty("gifts")
    public List<Object> getGifts() {
        return gifts;
    }

    /**
     * 
     * @param gifts
     *     The gifts
     */
    @JsonProperty("gifts")
    public void setGifts(List<Object> gifts) {
        this.gifts = gifts;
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
