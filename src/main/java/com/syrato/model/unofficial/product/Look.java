/*
 * Binds one JSON entry with fields for images, colour, prices, status and a list of SKU objects.
 * Each known key is mapped through its annotated field and accessors. Unknown keys go into a side
 * map through the any-setter and are emitted again by the any-getter. Null fields are skipped on
 * output, and the property order annotation fixes the order of the named keys when writing.
 */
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
 * NON_NULL drops null fields but still writes empty lists, so the list fields below appear as []
 * when they keep their defaults.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "alpha_images",
    "availability",
    "color",
    "image_path",
    "look_id",
    "msrp",
    "raw_sale_price",
    "sale_price",
    "skus",
    "status",
    "swatch_source_image_path"
})
public class Look {

    // Elements are kept as plain Objects, so each JSON value is bound to whatever generic type
    // Jackson chooses for it, such as a map, list, string or number.
    @JsonProperty("alpha_images")
    private List<Object> alphaImages = new ArrayList<Object>();
    // Its accessors carry no annotation, but this field annotation still binds the "availability"
    // key, so it reads and writes like the others.
    @JsonProperty("availability")
    private String availability;
    @JsonProperty("color")
    private String color;
    @JsonProperty("image_path")
    private List<String> imagePath = new ArrayList<String>();
    // Boxed Integer rather than int, so an absent or null "look_id" stays null and is then left
    // out on output.
    @JsonProperty("look_id")
    private Integer lookId;
    @JsonProperty("msrp")
    private String msrp;
    // A whole-number field kept next to the string "sale_price"; the two are bound independently,
    // and nothing here converts one into the other.
    @JsonProperty("raw_sale_price")
    private Integer rawSalePrice;
    @JsonProperty("sale_price")
    private String salePrice;
    // Starts empty, so a document without "skus" yields an empty list; a JSON null passed through
    // the setter replaces it with null.
    @JsonProperty("skus")
    private List<Sku> skus = new ArrayList<Sku>();
    @JsonProperty("status")
    private String status;
    @JsonProperty("swatch_source_image_path")
    private String swatchSourceImagePath;
    // Collects every key not named above; the map is returned directly, so callers that change it
    // change what is serialized.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The alphaImages
     */
    @JsonProperty("alpha_images")
    public List<Object> getAlphaImages() {
        return alphaImages;
    }

    /**
     * 
     * @param alphaImages
     *     The alpha_images
     */
    @JsonProperty("alpha_images")
    public void setAlphaImages(List<Object> alphaImages) {
        // Replaces the list reference outright, and a null argument removes the empty default.
        this.alphaImages = alphaImages;
    }

    /**
     * 
     * @return
     *     The color
     */
    @JsonProperty("color")
    public String getColor() {
        return color;
    }

    /**
     * 
     * @param color
     *     The color
     */
    @JsonProperty("color")
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * 
     * @return
     *     The imagePath
     */
    @JsonProperty("image_path")
    public List<String> getImagePath() {
        return imagePath;
    }

    /**
     * 
     * @param imagePath
     *     The image_path
     */
    @JsonProperty("image_path")
    public void setImagePath(List<String> imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * 
     * @return
     *     The lookId
     */
    @JsonProperty("look_id")
    public Integer getLookId() {
        return lookId;
    }

    /**
     * 
     * @param lookId
     *     The look_id
     */
    @JsonProperty("look_id")
    public void setLookId(Integer lookId) {
        this.lookId = lookId;
    }

    /**
     * 
     * @return
     *     The msrp
     */
    @JsonProperty("msrp")
    public String getMsrp() {
        return msrp;
    }

    /**
     * 
     * @param msrp
     *     The msrp
     */
    @JsonProperty("msrp")
    public void setMsrp(String msrp) {
        this.msrp = msrp;
    }

    /**
     * 
     * @return
     *     The rawSalePrice
     */
    @JsonProperty("raw_sale_price")
    public Integer getRawSalePrice() {
        return rawSalePrice;
    }

    /**
     * 
     * @param rawSalePrice
     *     The raw_sale_price
     */
    @JsonProperty("raw_sale_price")
    public void setRawSalePrice(Integer rawSalePrice) {
        this.rawSalePrice = rawSalePrice;
    }

    /**
     * 
     * @return
     *     The salePrice
     */
    @JsonProperty("sale_price")
    public String getSalePrice() {
        return salePrice;
    }

    /**
     * 
     * @param salePrice
     *     The sale_price
     */
    @JsonProperty("sale_price")
    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    /**
     * 
     * @return
     *     The skus
     */
    @JsonProperty("skus")
    public List<Sku> getSkus() {
        return skus;
    }

    /**
     * 
     * @param skus
     *     The skus
     */
    @JsonProperty("skus")
    public void setSkus(List<Sku> skus) {
        this.skus = skus;
    }

    /**
     * 
     * @return
     *     The status
     */
    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The swatchSourceImagePath
     */
    @JsonProperty("swatch_source_image_path")
    public String getSwatchSourceImagePath() {
        return swatchSourceImagePath;
    }

    /**
     * 
     * @param swatchSourceImagePath
     *     The swatch_source_image_path
     */
    @JsonProperty("swatch_source_image_path")
    public void setSwatchSourceImagePath(String swatchSourceImagePath) {
        this.swatchSourceImagePath = swatchSourceImagePath;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperties(String name, Object value) {
        // A later value for the same unknown key replaces the earlier one.
        this.additionalProperties.put(name, value);
    }

	// Unannotated, yet Jackson links this getter to the annotated field through the matching
	// property name "availability", so no second key is produced.
	public String getAvailability() {
		return availability;
	}

	// Matched by name to the annotated field as well, so incoming "availability" values can be set
	// through here.
	public void setAvailability(String availability) {
		this.availability = availability;
	}

}
