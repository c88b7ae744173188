/*
 * Models one sale bound from JSON by Jackson and adds logic on top of the raw fields. The begin
 * and end timestamps stay as strings, and getBeginTime and getEndTime parse them again on each
 * call. Their fallbacks for missing or malformed input drive isActive, isUpcoming and
 * endsAtFormatted. getImageUrl picks one Images path by the device's screen size class and
 * orientation and prefixes it. saleId and type carry no JsonProperty annotation and are filled
 * through their plain setters, while unknown keys are kept in additionalProperties.
 */
package com.syrato.model.unofficial.sale;

import android.content.Context;
import android.content.res.Configuration;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.jaltavik.regg.giltredesign.util.Resources;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * NON_NULL drops null strings and objects on output, but the four boolean flags are primitives and
 * are always written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "begin_datetime",
        "end_datetime",
        "images",
        "insider_early_access_sale",
        "insider_exclusive_sale",
        "is_ar_supported",
        "is_mobile_exclusive",
        "is_personal_sale",
        "is_previewable",
        "name",
        "referenced_sales",
        "url_key"
})
public class Sale {

    // Kept as text in the form day name, day, month abbreviation, year, time and zone, matching
    // the pattern getBeginTime parses.
    @JsonProperty("begin_datetime")
    private String begin_datetime;
    @JsonProperty("end_datetime")
    private String end_datetime;
    // No JSON annotation; it holds 0, which equals ITEM, until setType is called.
    private int type;
    @JsonProperty("images")
    private Images images;
    @JsonProperty("insider_early_access_sale")
    private InsiderEarlyAccessSale insider_early_access_sale;
    @JsonProperty("insider_exclusive_sale")
    private InsiderExclusiveSale insider_exclusive_sale;
    // Primitive, so a key missing from the JSON leaves it false; the same holds for the other
    // three flags.
    @JsonProperty("is_ar_supported")
    private boolean is_ar_supported;
    @JsonProperty("is_mobile_exclusive")
    private boolean is_mobile_exclusive;
    @JsonProperty("is_personal_sale")
    private boolean is_personal_sale;
    @JsonProperty("is_previewable")
    private boolean is_previewable;
    @JsonProperty("name")
    private String name;
    // Not bound from a declared key; set through setSaleId and shown by toString.
    private String saleId;
    @JsonProperty("url_key")
    private String url_key;
    // Jackson fills this through the annotated field; getReferenced_sales reports an empty list as
    // null.
    @JsonProperty("referenced_sales")
    private List<String> referenced_sales;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    // No separator is inserted in getImageUrl, so each URL is this string immediately followed by
    // the image path.
    String mImageUrlPrefix = "http://cdn1.gilt.com";
    // Types
    public static final int ITEM = 0;
    // Values meant for setType; the class stores whatever int it is given without checking it
    // against these two.
    public static final int SECTION = 1;

    /**
     * @return The begin_datetime
     */
    @JsonProperty("begin_datetime")
    public String getBeginDatetime() {
        return begin_datetime;
    }

    /**
     * @param begin_datetime The begin_datetime
     */
    @JsonProperty("begin_datetime")
    public void setBeginDatetime(String begin_datetime) {
        this.begin_datetime = begin_datetime;
    }

    // Parses end_datetime with the same pattern as getBeginTime. On a parse error or a null string
    // it prints the stack trace and returns the current time minus one day, so a sale with a bad
    // end reads as already over and isActive gives false. It never returns null.
    public Date getEndTime() {

        try {
            // A new SimpleDateFormat per call, because that class keeps mutable parse state and
            // cannot be shared across threads. The English locale makes day and month names parse
            // the same on devices set to other languages.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z",
                    Locale.ENGLISH);
            return sdf.parse(getEndDatetime());
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        // Reached only after one of the catches; Calendar.add with minus one day rolls over month
        // and year boundaries correctly.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        return c.getTime();
    }

    // When begin_datetime is null or cannot be parsed, this returns one day after now, so the sale
    // reads as upcoming and not active.
    public Date getBeginTime() {


        Date d;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z",
                    Locale.ENGLISH);
            // The multi-catch below sends a null begin_datetime down the same fallback path as a
            // malformed one.
            d = sdf.parse(getBeginDatetime());
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, +1);
            d = c.getTime();
        }

        return d;
    }

    // True only when begin is strictly before now and end strictly after now. Example: a begin one
    // hour ago and an end two hours ahead give true. A missing begin moves begin to tomorrow and a
    // missing end moves end to yesterday, and either gives false. Each side reads the clock
    // separately, so the two comparisons may use instants a few milliseconds apart.
    public boolean isActive() {
        boolean b = false;
        try {
            if (getBeginTime().before(new Date()) && getEndTime().after(new Date())) {

                b = true;
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        return b;
    }

    // Compares only the begin time; a missing or malformed begin_datetime falls back to tomorrow,
    // so such a sale counts as upcoming whatever its end time.
    public boolean isUpcoming() {

        return getBeginTime().after(new Date());
    }

    /**
     * @return The end_datetime
     */
    @JsonProperty("end_datetime")
    public String getEndDatetime() {
        return end_datetime;
    }

    /**
     * @param end_datetime The end_datetime
     */
    @JsonProperty("end_datetime")
    public void setEndDatetime(String end_datetime) {
        this.end_datetime = end_datetime;
    }

    /**
     * @return The images
     */
    @JsonProperty("images")
    public Images getImages() {
        return images;
    }

    /**
     * @param images The images
     */
    @JsonProperty("images")
    public void setImages(Images images) {
        this.images = images;
    }

    /**
     * @return The insider_early_access_sale
     */
    @JsonProperty("insider_early_access_sale")
    public InsiderEarlyAccessSale getInsiderEarlyAccessSale() {
        return insider_early_access_sale;
    }

    /**
     * @param insider_early_access_sale The insider_early_access_sale
     */
    @JsonProperty("insider_early_access_sale")
    public void setInsiderEarlyAccessSale(InsiderEarlyAccessSale insider_early_access_sale) {
        this.insider_early_access_sale = insider_early_access_sale;
    }

    /**
     * @return The insider_exclusive_sale
     */
    @JsonProperty("insider_exclusive_sale")
    public InsiderExclusiveSale getInsiderExclusiveSale() {
        return insider_exclusive_sale;
    }

    /**
     * @param insider_exclusive_sale The insider_exclusive_sale
     */
    @JsonProperty("insider_exclusive_sale")
    public void setInsiderExclusiveSale(InsiderExclusiveSale insider_exclusive_sale) {
        this.insider_exclusive_sale = insider_exclusive_sale;
    }

    /**
     * @return The is_ar_supported
     */
    @JsonProperty("is_ar_supported")
    public boolean getIsArSupported() {
        return is_ar_supported;
    }

    /**
     * @param is_ar_supported The is_ar_supported
     */
    @JsonProperty("is_ar_supported")
    public void setIsArSupported(boolean is_ar_supported) {
        this.is_ar_supported = is_ar_supported;
    }

    /**
     * @return The is_mobile_exclusive
     */
    @JsonProperty("is_mobile_exclusive")
    public boolean getIsMobileExclusive() {
        return is_mobile_exclusive;
    }

    /**
     * @param is_mobile_exclusive The is_mobile_exclusive
     */
    @JsonProperty("is_mobile_exclusive")
    public void setIsMobileExclusive(boolean is_mobile_exclusive) {
        this.is_mobile_exclusive = is_mobile_exclusive;
    }

    /**
     * @return The is_personal_sale
     */
    @JsonProperty("is_personal_sale")
    public boolean getIsPersonalSale() {
        return is_personal_sale;
    }

    /**
     * @param is_personal_sale The is_personal_sale
     */
    @JsonProperty("is_personal_sale")
    public void setIsPersonalSale(boolean is_personal_sale) {
        this.is_personal_sale = is_personal_sale;
    }

    /**
     * @return The is_previewable
     */
    @JsonProperty("is_previewable")
    public boolean getIsPreviewable() {
        return is_previewable;
    }

    /**
     * @param is_previewable The is_previewable
     */
    @JsonProperty("is_previewable")
    public void setIsPreviewable(boolean is_previewable) {
        this.is_previewable = is_previewable;
    }

    /**
     * @return The name
     */
    @JsonProperty("name")
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The url_key
     */
    @JsonProperty("url_key")
    public String getUrlKey() {
        return url_key;
    }

    /**
     * @param url_key The url_key
     */
    @JsonProperty("url_key")
    public void setUrlKey(String url_key) {
        this.url_key = url_key;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so changes made through it are written on the next serialization.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperties(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Chooses a path from the size class and orientation that Resources reports for c, then puts
    // mImageUrlPrefix in front. Small screens always get the thumbnail. Normal and unlisted sizes
    // use mobile_hero_two in portrait, mobile_hero_one otherwise. Large uses ipad_hero_portrait or
    // ipad_hero_landscape, and extra large uses ipad_sale_portrait_retina or
    // ipad_sale_landscape_retina. Undefined orientation takes the landscape choice. images must be
    // set, or the call on getImages() throws NullPointerException.
    public String getImageUrl(Context c) {

        int sizeName = Resources.getSizeName(c);
        int orientation = Resources.getOrientation(c);
        String s;
        // Every inner branch of each outer case assigns s, which is what lets the return read s
        // without an initial value.
        switch (sizeName) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:

                switch (orientation) {
                    case Configuration.ORIENTATION_UNDEFINED:
                        s = mImageUrlPrefix + getImages().getThumbnail_image_path();
                        ;
                        break;
                    case Configuration.ORIENTATION_PORTRAIT:
                        s = mImageUrlPrefix + getImages().getThumbnail_image_path();
                        ;
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        s = mImageUrlPrefix + getImages().getThumbnail_image_path();
                        break;
                    default:
                        s = mImageUrlPrefix + getImages().getThumbnail_image_path();
                        break;
                }

                break;

            case Configuration.SCREENLAYOUT_SIZE_NORMAL:

                switch (orientation) {
                    case Configuration.ORIENTATION_UNDEFINED:
                        s = mImageUrlPrefix + getImages().getMobile_hero_one();
                        ;
                        break;
                    case Configuration.ORIENTATION_PORTRAIT:
                        s = mImageUrlPrefix + getImages().getMobile_hero_two();
                        ;
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        s = mImageUrlPrefix + getImages().getMobile_hero_one();
                        break;
                    default:
                        s = mImageUrlPrefix + getImages().getMobile_hero_one();
                        break;
                }

                break;

            case Configuration.SCREENLAYOUT_SIZE_LARGE:

                switch (orientation) {
                    case Configuration.ORIENTATION_UNDEFINED:
                        s = mImageUrlPrefix + getImages().getIpad_hero_landscape();
                        ;
                        break;
                    case Configuration.ORIENTATION_PORTRAIT:
                        s = mImageUrlPrefix + getImages().getIpad_hero_portrait();
                        ;
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        s = mImageUrlPrefix + getImages().getIpad_hero_landscape();
                        break;
                    default:
                        s = mImageUrlPrefix + getImages().getIpad_hero_landscape();
                        break;
                }

                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:

                switch (orientation) {
                    case Configuration.ORIENTATION_UNDEFINED:
                        s = mImageUrlPrefix + getImages().getIpad_sale_landscape_retina();
                        ;
                        break;
                    case Configuration.ORIENTATION_PORTRAIT:
                        s = mImageUrlPrefix + getImages().getIpad_sale_portrait_retina();
                        ;
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        s = mImageUrlPrefix + getImages().getIpad_sale_landscape_retina();
                        break;
                    default:
                        s = mImageUrlPrefix + getImages().getIpad_sale_landscape_retina();
                        break;
                }

                break;

            // A size value matching none of the four cases lands here and gets the same choice as
            // a normal-size screen.
            default:


                switch (orientation) {
                    case Configuration.ORIENTATION_UNDEFINED:
                        s = mImageUrlPrefix + getImages().getMobile_hero_one();
                        ;
                        break;
                    case Configuration.ORIENTATION_PORTRAIT:
                        s = mImageUrlPrefix + getImages().getMobile_hero_two();
                        ;
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        s = mImageUrlPrefix + getImages().getMobile_hero_one();
                        break;
                    default:
                        s = mImageUrlPrefix + getImages().getMobile_hero_one();
                        break;
                }
                break;


        }

        return s;
    }

    public String getSaleId() {
        return saleId;
    }

    public void setSaleId(String id) {
        saleId = id;
    }

    // Stores the list as given; an empty list is kept here, but getReferenced_sales hides it.
    public void setReferencedSales(List<String> sales) {


        referenced_sales = sales;

    }

    // Returns null for both a null and an empty list, so callers only ever see a list with at
    // least one entry. Example: an empty JSON array binds as size 0 and this returns null.
    public List<String> getReferenced_sales() {

        if (referenced_sales != null && referenced_sales.size() > 0) {
            return referenced_sales;

        }
        return null;


    }

    // Formats the end time as month/day/year with 24-hour time in the default locale and time
    // zone. Because getEndTime falls back to yesterday, a missing end_datetime gives yesterday's
    // date here, not null.
    public String endsAtFormatted() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        Date date = getEndTime();
        if (date != null) {
            return simpleDateFormat.format(date);
        }
        return (null);
    }

    // Depends on getReferenced_sales mapping an empty list to null, so an empty list counts as no
    // referenced sales.
    public boolean hasReferencedSales() {

        return getReferenced_sales() != null;

    }

    public void setType(int i) {
        type = i;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // Leaves out images, the two insider objects, type and additionalProperties.
        return "Sale{" +
                "begin_datetime='" + begin_datetime + '\'' +
                ", end_datetime='" + end_datetime + '\'' +
                ", name='" + name + '\'' +
                ", saleId='" + saleId + '\'' +
                ", url_key='" + url_key + '\'' +
                ", referenced_sales=" + referenced_sales +
                ", is_ar_supported=" + is_ar_supported +
                ", is_mobile_exclusive=" + is_mobile_exclusive +
                ", is_personal_sale=" + is_personal_sale +
                ", is_previewable=" + is_previewable +
                '}';
    }
}
