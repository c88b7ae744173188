package com.syrato.model.unofficial.product;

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
 * One product of a sale, with its looks (colour variants). The grid shows the first look's prices
 * and image, and the product page is addressed by the first look's id.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "availability",
    "brand_name",
    "looks",
    "name"
})
public class GiltProduct {

    @JsonProperty("availability")
    private String availability;
    @JsonProperty("brand_name")
    private String brandName;
    @JsonProperty("looks")
    private List<Look> looks = new ArrayList<Look>();
    @JsonProperty("name")
    private String name;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The availability
     */
    @JsonProperty("availability")
    public String getAvailability() {
        return availability;
    }

    /**
     * @return The brandName
     */
    @JsonProperty("brand_name")
    public String getBrandName() {
        return brandName;
    }

    /**
     * @return The looks
     */
    @JsonProperty("looks")
    public List<Look> getLooks() {
        return looks;
    }

    /**
     * @return The name
     */
    @JsonProperty("name")
    public String getName() {
        return name;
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
