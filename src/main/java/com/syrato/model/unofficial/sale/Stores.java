package com.syrato.model.unofficial.sale;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each store list starts out empty rather than null when its key is absent from the JSON. An
 * explicit JSON null replaces it with null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "children",
        "women",
        "men",
        "home",
        "gifts"
})
public class Stores {

    // The strings are sale keys, presumably the same keys used in Data.sales.
    @JsonProperty("children")
    private List<String> children = new ArrayList<String>();
    @JsonProperty("women")
    private List<String> women = new ArrayList<String>();
    @JsonProperty("men")
    private List<String> men = new ArrayList<String>();
    @JsonProperty("home")
    private List<String> home = new ArrayList<String>();
    @JsonProperty("gifts")
    private List<String> gifts = new ArrayList<String>();
    // Store names that are not listed as fields land here instead of failing the parse.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The children
     */
    @JsonProperty("children")
    public List<String> getChildren() {
        return children;
    }

    /**
     * @param children The children
     */
    @JsonProperty("children")
    public void setChildren(List<String> children) {
        this.children = children;
    }

    /**
     * @return The women
     */
    @JsonProperty("women")
    public List<String> getWomen() {
        return women;
    }

    /**
     * @param women The women
     */
    @JsonProperty("women")
    public void setWomen(List<String> women) {
        this.women = women;
    }

    /**
     * @return The men
     */
    @JsonProperty("men")
    public List<String> getMen() {
        return men;
    }

    /**
     * @param men The men
     */
    @JsonProperty("men")
    public void setMen(List<String> men) {
        this.men = men;
    }

    /**
     * @return The home
     */
    @JsonProperty("home")
    public List<String> getHome() {
        return home;
    }

    /**
     * @param home The home
     */
    @JsonProperty("home")
    public void setHome(List<String> home) {
        this.home = home;
    }

    /**
     * @return The gifts
     */
    @JsonProperty("gifts")
    public List<String> getGifts() {
        return gifts;
    }

    /**
     * @param gifts The gifts
     */
    @JsonProperty("gifts")
    public void setGifts(List<String> gifts) {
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

    // The name is matched without regard to case, so "Men" and "MEN" both give the men list. A
    // name that is none of the five stores returns null. whichStore must not be null.
    public List<String> getStore(String whichStore) {

        if (whichStore.equalsIgnoreCase("men")) {
            return getMen();
        }

        if (whichStore.equalsIgnoreCase("women")) {
            return getWomen();
        }
        if (whichStore.equalsIgnoreCase("children")) {
            return getChildren();
        }
        if (whichStore.equalsIgnoreCase("home")) {
            return getHome();
        }
        if (whichStore.equalsIgnoreCase("gifts")) {
            return getGifts();
        }
        return null;
    }

}
