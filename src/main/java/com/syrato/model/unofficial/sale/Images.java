/*
 * Carries the image paths of one sale, one string per JSON key, bound by Jackson through the
 * annotated fields and accessors. Sale.getImageUrl reads seven of these paths and puts a prefix
 * string held in Sale in front of each one. It chooses the path by screen size class and
 * orientation. Any key not declared here lands in additionalProperties through the any-setter and
 * is emitted again by the any-getter, so a read-then-write round trip keeps it.
 */
package com.syrato.model.unofficial.sale;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Paths left null are omitted when an Images is written, and the listed keys are written in
 * exactly this order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "ipad_sale_landscape",
        "mobile_hero_one",
        "ipad_sale_landscape_retina",
        "ipad_sale_portrait",
        "ipad_upcoming_portrait",
        "thumbnail_image_path",
        "mobile_villain_two",
        "ipad_upcoming_landscape",
        "ipad_hero_portrait",
        "mobile_other",
        "mobile_villain_four",
        "mobile_hero_two",
        "ipad_sale_portrait_retina",
        "ipad_upcoming_landscape_retina",
        "mobile_villain_five",
        "ipad_hero_landscape",
        "mobile_villain_three",
        "ipad_upcoming_portrait_retina"
})
public class Images {

    @JsonProperty("ipad_sale_landscape")
    private String ipad_sale_landscape;
    // Used by Sale.getImageUrl for normal-size and unrecognised size classes whenever the
    // orientation is not portrait, including undefined.
    @JsonProperty("mobile_hero_one")
    private String mobile_hero_one;
    // Chosen by Sale.getImageUrl for extra-large screens in every orientation except portrait.
    @JsonProperty("ipad_sale_landscape_retina")
    private String ipad_sale_landscape_retina;
    @JsonProperty("ipad_sale_portrait")
    private String ipad_sale_portrait;
    @JsonProperty("ipad_upcoming_portrait")
    private String ipad_upcoming_portrait;
    // The only path Sale.getImageUrl uses for small screens; orientation makes no difference
    // there.
    @JsonProperty("thumbnail_image_path")
    private String thumbnail_image_path;
    @JsonProperty("mobile_villain_two")
    private String mobile_villain_two;
    @JsonProperty("ipad_upcoming_landscape")
    private String ipad_upcoming_landscape;
    // Picked by Sale.getImageUrl for large screens in portrait only.
    @JsonProperty("ipad_hero_portrait")
    private String ipad_hero_portrait;
    @JsonProperty("mobile_other")
    private String mobile_other;
    @JsonProperty("mobile_villain_four")
    private String mobile_villain_four;
    // Picked by Sale.getImageUrl for normal-size and unrecognised size classes in portrait only.
    @JsonProperty("mobile_hero_two")
    private String mobile_hero_two;
    // Extra-large screens in portrait resolve to this path in Sale.getImageUrl.
    @JsonProperty("ipad_sale_portrait_retina")
    private String ipad_sale_portrait_retina;
    @JsonProperty("ipad_upcoming_landscape_retina")
    private String ipad_upcoming_landscape_retina;
    @JsonProperty("mobile_villain_five")
    private String mobile_villain_five;
    // Large screens in landscape, undefined or any unlisted orientation resolve to this path in
    // Sale.getImageUrl.
    @JsonProperty("ipad_hero_landscape")
    private String ipad_hero_landscape;
    @JsonProperty("mobile_villain_three")
    private String mobile_villain_three;
    @JsonProperty("ipad_upcoming_portrait_retina")
    private String ipad_upcoming_portrait_retina;
    // Starts empty and is filled only by setAdditionalProperties; a key seen twice keeps the later
    // value because HashMap.put replaces the earlier one.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The ipad_sale_landscape
     */
    @JsonProperty("ipad_sale_landscape")
    public String getIpad_sale_landscape() {
        // Returns the path exactly as bound, with no prefix; only Sale.getImageUrl adds one.
        return ipad_sale_landscape;
    }

    /**
     * @param ipad_sale_landscape The ipad_sale_landscape
     */
    @JsonProperty("ipad_sale_landscape")
    public void setIpad_sale_landscape(String ipad_sale_landscape) {
        // Jackson calls this for the ipad_sale_landscape key; a JSON null stores null, which the
        // NON_NULL rule then leaves out on output.
        this.ipad_sale_landscape = ipad_sale_landscape;
    }

    /**
     * @return The mobile_hero_one
     */
    @JsonProperty("mobile_hero_one")
    public String getMobile_hero_one() {
        // A null here does not throw in Sale.getImageUrl: Java string concatenation turns it into
        // the four letters null after the prefix.
        return mobile_hero_one;
    }

    /**
     * @param mobile_hero_one The mobile_hero_one
     */
    @JsonProperty("mobile_hero_one")
    public void setMobile_hero_one(String mobile_hero_one) {
        this.mobile_hero_one = mobile_hero_one;
    }

    /**
     * @return The ipad_sale_landscape_retina
     */
    @JsonProperty("ipad_sale_landscape_retina")
    public String getIpad_sale_landscape_retina() {
        // Sale.getImageUrl calls this in three of the four orientation branches for extra-large
        // screens, so a missing value affects most extra-large layouts.
        return ipad_sale_landscape_retina;
    }

    /**
     * @param ipad_sale_landscape_retina The ipad_sale_landscape_retina
     */
    @JsonProperty("ipad_sale_landscape_retina")
    public void setIpad_sale_landscape_retina(String ipad_sale_landscape_retina) {
        this.ipad_sale_landscape_retina = ipad_sale_landscape_retina;
    }

    /**
     * @return The ipad_sale_portrait
     */
    @JsonProperty("ipad_sale_portrait")
    public String getIpad_sale_portrait() {
        return ipad_sale_portrait;
    }

    /**
     * @param ipad_sale_portrait The ipad_sale_portrait
     */
    @JsonProperty("ipad_sale_portrait")
    public void setIpad_sale_portrait(String ipad_sale_portrait) {
        this.ipad_sale_portrait = ipad_sale_portrait;
    }

    /**
     * @return The ipad_upcoming_portrait
     */
    @JsonProperty("ipad_upcoming_portrait")
    public String getIpad_upcoming_portrait() {
        return ipad_upcoming_portrait;
    }

    /**
     * @param ipad_upcoming_portrait The ipad_upcoming_portrait
     */
    @JsonProperty("ipad_upcoming_portrait")
    public void setIpad_upcoming_portrait(String ipad_upcoming_portrait) {
        this.ipad_upcoming_portrait = ipad_upcoming_portrait;
    }

    /**
     * @return The thumbnail_image_path
     */
    @JsonProperty("thumbnail_image_path")
    public String getThumbnail_image_path() {
        // Small screens depend on this value alone, whatever their orientation.
        return thumbnail_image_path;
    }

    /**
     * @param thumbnail_image_path The thumbnail_image_path
     */
    @JsonProperty("thumbnail_image_path")
    public void setThumbnail_image_path(String thumbnail_image_path) {
        this.thumbnail_image_path = thumbnail_image_path;
    }

    /**
     * @return The mobile_villain_two
     */
    @JsonProperty("mobile_villain_two")
    public String getMobile_villain_two() {
        return mobile_villain_two;
    }

    /**
     * @param mobile_villain_two The mobile_villain_two
     */
    @JsonProperty("mobile_villain_two")
    public void setMobile_villain_two(String mobile_villain_two) {
        this.mobile_villain_two = mobile_villain_two;
    }

    /**
     * @return The ipad_upcoming_landscape
     */
    @JsonProperty("ipad_upcoming_landscape")
    public String getIpad_upcoming_landscape() {
        return ipad_upcoming_landscape;
    }

    /**
     * @param ipad_upcoming_landscape The ipad_upcoming_landscape
     */
    @JsonProperty("ipad_upcoming_landscape")
    public void setIpad_upcoming_landscape(String ipad_upcoming_landscape) {
        this.ipad_upcoming_landscape = ipad_upcoming_landscape;
    }

    /**
     * @return The ipad_hero_portrait
     */
    @JsonProperty("ipad_hero_portrait")
    public String getIpad_hero_portrait() {
        return ipad_hero_portrait;
    }

    /**
     * @param ipad_hero_portrait The ipad_hero_portrait
     */
    @JsonProperty("ipad_hero_portrait")
    public void setIpad_hero_portrait(String ipad_hero_portrait) {
        this.ipad_hero_portrait = ipad_hero_portrait;
    }

    /**
     * @return The mobile_other
     */
    @JsonProperty("mobile_other")
    public String getMobile_other() {
        return mobile_other;
    }

    /**
     * @param mobile_other The mobile_other
     */
    @JsonProperty("mobile_other")
    public void setMobile_other(String mobile_other) {
        this.mobile_other = mobile_other;
    }

    /**
     * @return The mobile_villain_four
     */
    @JsonProperty("mobile_villain_four")
    public String getMobile_villain_four() {
        return mobile_villain_four;
    }

    /**
     * @param mobile_villain_four The mobile_villain_four
     */
    @JsonProperty("mobile_villain_four")
    public void setMobile_villain_four(String mobile_villain_four) {
        this.mobile_villain_four = mobile_villain_four;
    }

    /**
     * @return The mobile_hero_two
     */
    @JsonProperty("mobile_hero_two")
    public String getMobile_hero_two() {
        // Also reached for size classes outside the four named ones, because getImageUrl's default
        // branch mirrors its normal-size branch.
        return mobile_hero_two;
    }

    /**
     * @param mobile_hero_two The mobile_hero_two
     */
    @JsonProperty("mobile_hero_two")
    public void setMobile_hero_two(String mobile_hero_two) {
        this.mobile_hero_two = mobile_hero_two;
    }

    /**
     * @return The ipad_sale_portrait_retina
     */
    @JsonProperty("ipad_sale_portrait_retina")
    public String getIpad_sale_portrait_retina() {
        return ipad_sale_portrait_retina;
    }

    /**
     * @param ipad_sale_portrait_retina The ipad_sale_portrait_retina
     */
    @JsonProperty("ipad_sale_portrait_retina")
    public void setIpad_sale_portrait_retina(String ipad_sale_portrait_retina) {
        this.ipad_sale_portrait_retina = ipad_sale_portrait_retina;
    }

    /**
     * @return The ipad_upcoming_landscape_retina
     */
    @JsonProperty("ipad_upcoming_landscape_retina")
    public String getIpad_upcoming_landscape_retina() {
        return ipad_upcoming_landscape_retina;
    }

    /**
     * @param ipad_upcoming_landscape_retina The ipad_upcoming_landscape_retina
     */
    @JsonProperty("ipad_upcoming_landscape_retina")
    public void setIpad_upcoming_landscape_retina(String ipad_upcoming_landscape_retina) {
        this.ipad_upcoming_landscape_retina = ipad_upcoming_landscape_retina;
    }

    /**
     * @return The mobile_villain_five
     */
    @JsonProperty("mobile_villain_five")
    public String getMobile_villain_five() {
        return mobile_villain_five;
    }

    /**
     * @param mobile_villain_five The mobile_villain_five
     */
    @JsonProperty("mobile_villain_five")
    public void setMobile_villain_five(String mobile_villain_five) {
        this.mobile_villain_five = mobile_villain_five;
    }

    /**
     * @return The ipad_hero_landscape
     */
    @JsonProperty("ipad_hero_landscape")
    public String getIpad_hero_landscape() {
        // Large screens reach this in three of the four orientation branches of Sale.getImageUrl,
        // all but portrait.
        return ipad_hero_landscape;
    }

    /**
     * @param ipad_hero_landscape The ipad_hero_landscape
     */
    @JsonProperty("ipad_hero_landscape")
    public void setIpad_hero_landscape(String ipad_hero_landscape) {
        this.ipad_hero_landscape = ipad_hero_landscape;
    }

    /**
     * @return The mobile_villain_three
     */
    @JsonProperty("mobile_villain_three")
    public String getMobile_villain_three() {
        return mobile_villain_three;
    }

    /**
     * @param mobile_villain_three The mobile_villain_three
     */
    @JsonProperty("mobile_villain_three")
    public void setMobile_villain_three(String mobile_villain_three) {
        this.mobile_villain_three = mobile_villain_three;
    }

    /**
     * @return The ipad_upcoming_portrait_retina
     */
    @JsonProperty("ipad_upcoming_portrait_retina")
    public String getIpad_upcoming_portrait_retina() {
        return ipad_upcoming_portrait_retina;
    }

    /**
     * @param ipad_upcoming_portrait_retina The ipad_upcoming_portrait_retina
     */
    @JsonProperty("ipad_upcoming_portrait_retina")
    public void setIpad_upcoming_portrait_retina(String ipad_upcoming_portrait_retina) {
        this.ipad_upcoming_portrait_retina = ipad_upcoming_portrait_retina;
    }

    // Returns the live map itself rather than a copy, so changes made through it show up the next
    // time the object is written.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperties(String name, Object value) {
        // Receives each JSON key that matches no declared property, with its value in Jackson's
        // untyped form such as String, Number, Map or List.
        this.additionalProperties.put(name, value);
    }
}
