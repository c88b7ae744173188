/*
 * The "looks" array binds into a list of Look in document order, and any other top-level key goes
 * to the extra map, which the any-getter writes back out.
 */
package com.syrato.model.unofficial.search;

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
 * Root of the search response: {"looks": [...]}, the looks that matched the query.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "looks"
})
public class SearchResponse {

    // Starts as an empty list, so a response without "looks" gives no rows instead of null; an
    // explicit JSON null still replaces it.
    @JsonProperty("looks")
    private List<Look> looks = new ArrayList<Look>();
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The looks
     */
    @JsonProperty("looks")
    public List<Look> getLooks() {
        return looks;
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
