/*
 * Models one sale as Jackson binds it from JSON, with the begin and end datetimes kept as raw
 * strings and turned into Date objects on demand. getEndTime and getBeginTime parse those strings,
 * and isActive, isUpcoming and endsAtFormatted build on them against the current clock.
 * getImageUrl picks one path from the bound Images object by the device's screen size class and
 * orientation, then prefixes it with a fixed host string. Keys not declared here land in an
 * Object-valued map, and saleId is a separate value set through its own accessors.
 */
package com.syrato.model.unofficial.sale.upcoming;

import android.content.Context;
import android.content.res.Configuration;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.syrato.model.unofficial.sale.Hero;
import com.syrato.model.unofficial.sale.Images;
import com.syrato.model.unofficial.sale.InsiderEarlyAccessSale;
import com.syrato.model.unofficial.sale.InsiderExclusiveSale;
import com.jaltavik.regg.giltredesign.util.Resources;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "begin_datetime",
        "brand_biography",
        "description",
        "end_datetime",
        "hero",
        "images",
        "insider_early_access_sale",
        "insider_exclusive_sale",
        "is_ar_supported",
        "is_mobile_exclusive",
        "is_personal_sale",
        "is_previewable",
        "name",
        "url_key"
})
public class Sale {

    // Kept as the raw string; getBeginTime parses it with the pattern weekday abbreviation, comma,
    // two-digit day, month abbreviation, four-digit year, 24-hour time and a zone name.
    @JsonProperty("begin_datetime")
    private String begin_datetime;
    @JsonProperty("brand_biography")
    private String brand_biography;
    @JsonProperty("description")
    private String description;
    @JsonProperty("end_datetime")
    private String end_datetime;
    // Hero and Images are bound as nested objects; getImageUrl reads only images, and hero is not
    // used elsewhere in this class.
    @JsonProperty("hero")
    private Hero hero;
    @JsonProperty("images")
    private Images images;
    @JsonProperty("insider_early_access_sale")
    private InsiderEarlyAccessSale insider_early_access_sale;
    @JsonProperty("insider_exclusive_sale")
    private InsiderExclusiveSale insider_exclusive_sale;
    // The four flags are primitives, so a key missing from the JSON leaves them false, and
    // NON_NULL never omits them on output because a primitive is never null.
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
    @JsonProperty("url_key")
    private String url_key;
    // Prepended to each image path in getImageUrl with no separator added, so any slash between
    // host and path has to come from the path itself. The field has package access and no Jackson
    // annotation.
    String mImageUrlPrefix = "http://cdn1.gilt.com";
    // Has no @JsonProperty, so Jackson maps it only through the public accessor name saleId;
    // nothing in this class derives it from the other fields.
    private String saleId;
    // Receives every JSON key not declared above through the any-setter, keyed by its name, and
    // the any-getter writes them back out as top-level fields.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The beginDatetime
     */
    @JsonProperty("begin_datetime")
    public String getBeginDatetime() {
        return begin_datetime;
    }

    /**
     * 
     * @param beginDatetime
     *     The begin_datetime
     */
    @JsonProperty("begin_datetime")
    public void setBeginDatetime(String beginDatetime) {
        this.begin_datetime = beginDatetime;
    }

    /**
     * Parses end_datetime; null when it is missing or malformed.
     * @return Date
     */
    public Date getEndTime() {
        try {
            // A new SimpleDateFormat is built on each call, so no formatter state is shared
            // between calls or threads; Locale.ENGLISH keeps the weekday and month abbreviations
            // parseable whatever the device locale is.
            return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH).parse(getEndDatetime());
        } catch (ParseException e) {
            // Both failures are only logged; control falls through to the null return, which
            // endsAtFormatted checks for.
            e.printStackTrace();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        return null;
    }


    // Parses begin_datetime with the same pattern and locale as getEndTime, returning null when
    // the text is malformed. Only ParseException is caught here, so begin_datetime has to be set
    // before this is called.
    public Date getBeginTime() {
        Date date = null;
        try {
            date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH).parse(getBeginDatetime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    // True when now lies strictly between the parsed begin and end times; both datetimes must be
    // set and parseable, since each parsed Date is used directly. Each side reads the clock
    // separately through its own new Date().
    public boolean isActive() {
        return getBeginTime().before(new Date()) && getEndTime().after(new Date());
    }

    // True only while the begin time is strictly in the future; a sale whose begin time equals the
    // current millisecond counts as neither upcoming nor, by isActive, active.
    public boolean isUpcoming() {
        return getBeginTime().after(new Date());
    }


    /**
     * 
     * @return
     *     The brandBiography
     */
    @JsonProperty("brand_biography")
    public String getBrand_biography() {
        return brand_biography;
    }

    /**
     * 
     * @param brandBiography
     *     The brand_biography
     */
    @JsonProperty("brand_biography")
    public void setBrand_biography(String brandBiography) {
        this.brand_biography = brandBiography;
    }

    /**
     * 
     * @return
     *     The description
     */
    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    /**
     * 
     * @param description
     *     The description
     */
    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 
     * @return
     *     The end_datetime
     */
    @JsonProperty("end_datetime")
    public String getEndDatetime() {
        return end_datetime;
    }

    /**
     * 
     * @param end_datetime
     *     The end_datetime
     */
    @JsonProperty("end_datetime")
    public void setEndDatetime(String end_datetime) {
        this.end_datetime = end_datetime;
    }

    /**
     * 
     * @return
     *     The hero
     */
    @JsonProperty("hero")
    public Hero getHero() {
        return hero;
    }

    /**
     * 
     * @param hero
     *     The hero
     */
    @JsonProperty("hero")
    public void setHero(Hero hero) {
        this.hero = hero;
    }

    /**
     * 
     * @return
     *     The images
     */
    @JsonProperty("images")
    public Images getImages() {
        return images;
    }

    /**
     * 
     * @param images
     *     The images
     */
    @JsonProperty("images")
    public void setImages(Images images) {
        this.images = images;
    }

    /**
     * 
     * @return
     *     The insider_early_access_sale
     */
    @JsonProperty("insider_early_access_sale")
    public InsiderEarlyAccessSale getInsiderEarlyAccessSale() {
        return insider_early_access_sale;
    }

    /**
     * 
     * @param insiderEarlyAccessSale
     *     The insider_early_access_sale
     */
    @JsonProperty("insider_early_access_sale")
    public void setInsiderEarlyAccessSale(InsiderEarlyAccessSale insiderEarlyAccessSale) {
        this.insider_early_access_sale = insiderEarlyAccessSale;
    }

    /**
     * 
     * @return
     *     The insider_exclusive_sale
     */
    @JsonProperty("insider_exclusive_sale")
    public InsiderExclusiveSale getInsiderExclusiveSale() {
        return insider_exclusive_sale;
    }

    /**
     * 
     * @param insiderExclusiveSale
     *     The insider_exclusive_sale
     */
    @JsonProperty("insider_exclusive_sale")
    public void setInsiderExclusiveSale(InsiderExclusiveSale insiderExclusiveSale) {
        this.insider_exclusive_sale = insiderExclusiveSale;
    }

    /**
     * 
     * @return
     *     The is_ar_supported
     */
    @JsonProperty("is_ar_supported")
    public boolean getIsArSupported() {
        return is_ar_supported;
    }

    /**
     * 
     * @param isArSupported
     *     The is_ar_supported
     */
    @JsonProperty("is_ar_supported")
    public void setIsArSupported(boolean isArSupported) {
        this.is_ar_supported = isArSupported;
    }

    /**
     * 
     * @return
     *     The is_mobile_exclusive
     */
    @JsonProperty("is_mobile_exclusive")
    public boolean getIsMobileExclusive() {
        return is_mobile_exclusive;
    }

    /**
     * 
     * @param isMobileExclusive
     *     The is_mobile_exclusive
     */
    @JsonProperty("is_mobile_exclusive")
    public void setIsMobileExclusive(boolean isMobileExclusive) {
        this.is_mobile_exclusive = isMobileExclusive;
    }

    /**
     * 
     * @return
     *     The is_personal_sale
     */
    @JsonProperty("is_personal_sale")
    public boolean getIsPersonalSale() {
        return is_personal_sale;
    }

    /**
     * 
     * @param isPersonalSale
     *     The is_personal_sale
     */
    @JsonProperty("is_personal_sale")
    public void setIsPersonalSale(boolean isPersonalSale) {
        this.is_personal_sale = isPersonalSale;
    }

    /**
     * 
     * @return
     *     The is_previewable
     */
    @JsonProperty("is_previewable")
    public boolean getIsPreviewable() {
        return is_previewable;
    }

    /**
     * 
     * @param isPreviewable
     *     The is_previewable
     */
    @JsonProperty("is_previewable")
    public void setIsPreviewable(boolean isPreviewable) {
        this.is_previewable = isPreviewable;
    }

    /**
     * 
     * @return
     *     The name
     */
    @JsonProperty("name")
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The urlKey
     */
    @JsonProperty("url_key")
    public String getUrlKey() {
        return url_key;
    }

    /**
     * 
     * @param urlKey
     *     The url_key
     */
    @JsonProperty("url_key")
    public void setUrlKey(String urlKey) {
        this.url_key = urlKey;
    }

    // Returns the live map, so changes made by the caller show up in later serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperties(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Builds the full image URL for the current device: the size class and orientation from
    // Resources are matched against the Configuration constants, and the chosen Images path is
    // appended to mImageUrlPrefix. Every branch, including each inner default, assigns url, so it
    // is definitely set before the return; images must be bound first because getImages() is
    // dereferenced on every path. For example, an extra-large screen in portrait orientation
    // returns mImageUrlPrefix + getIpad_sale_portrait_retina().
    public String getImageUrl(Context c) {
        String url;
        // The returned int is compared against the Configuration.SCREENLAYOUT_SIZE_* values; any
        // value outside the four named ones, such as an undefined size, goes to the outer default.
        int screenSize = Resources.getSizeName(c);
        // Matched against the Configuration.ORIENTATION_* constants; each inner switch also has a
        // default for values outside the three named ones.
        int orientation = Resources.getOrientation(c);
        // picks the image variant by screen size class and orientation
        switch (screenSize) {
            // Large screens use the iPad hero image, portrait in portrait orientation and landscape
            // for everything else.
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                switch (orientation) {
                    case Configuration.ORIENTATION_UNDEFINED:
                        url = mImageUrlPrefix + getImages().getIpad_hero_landscape();
                        break;
                    case Configuration.ORIENTATION_PORTRAIT:
                        url = mImageUrlPrefix + getImages().getIpad_hero_portrait();
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        url = mImageUrlPrefix + getImages().getIpad_hero_landscape();
                        break;
                    default:
                        url  = mImageUrlPrefix + getImages().getIpad_hero_landscape();
                }
                break;
                // Normal screens fall under the outer switch even though this case is indented
                // further. They pick the same images as the default branch.
                case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                    switch (orientation) {
                        case Configuration.ORIENTATION_UNDEFINED:
                            url = mImageUrlPrefix + getImages().getMobile_hero_one();
                            break;
                        case Configuration.ORIENTATION_PORTRAIT:
                            url = mImageUrlPrefix + getImages().getMobile_hero_two();
                            break;
                        case Configuration.ORIENTATION_LANDSCAPE:
                            url = mImageUrlPrefix + getImages().getMobile_hero_one();
                            break;
                        default:
                            url = mImageUrlPrefix + getImages().getMobile_hero_one();
                    }
                    // This break ends the outer switch; without it a normal screen would fall into
                    // the small-screen case and overwrite url with the thumbnail path.
                    break;
            // Small screens always use the thumbnail, whatever the orientation.
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                switch (orientation) {
                    case Configuration.ORIENTATION_UNDEFINED:
                        url = mImageUrlPrefix + getImages().getThumbnail_image_path();
                        break;
                    case Configuration.ORIENTATION_PORTRAIT:
                        url = mImageUrlPrefix + getImages().getThumbnail_image_path();
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        url = mImageUrlPrefix + getImages().getThumbnail_image_path();
                        break;
                    default:
                        url = mImageUrlPrefix + getImages().getThumbnail_image_path();
                }
                break;
            // Extra-large screens use the retina iPad sale image, portrait in portrait orientation
            // and landscape otherwise.
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                switch (orientation) {
                    case Configuration.ORIENTATION_UNDEFINED:
                        url = mImageUrlPrefix + getImages().getIpad_sale_landscape_retina();
                        break;
                    case Configuration.ORIENTATION_PORTRAIT:
                        url = mImageUrlPrefix + getImages().getIpad_sale_portrait_retina();
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        url = mImageUrlPrefix + getImages().getIpad_sale_landscape_retina();
                        break;
                    default:
                        url = mImageUrlPrefix + getImages().getIpad_sale_landscape_retina();
                }
                break;
            // Any other size class uses mobile hero two in portrait orientation and mobile hero one
            // otherwise.
            default:
                switch (orientation) {
                    case Configuration.ORIENTATION_UNDEFINED:
                        url = mImageUrlPrefix + getImages().getMobile_hero_one();
                        break;
                    case Configuration.ORIENTATION_PORTRAIT:
                        url = mImageUrlPrefix + getImages().getMobile_hero_two();
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        url = mImageUrlPrefix + getImages().getMobile_hero_one();
                        break;
                    default:
                        url = mImageUrlPrefix + getImages().getMobile_hero_one();
                }
                break;
        }
        return url;
    }


    // Returns whatever setSaleId last stored; it is null until then unless Jackson filled it from
    // a saleId key.
    public String getSaleId() {
        return saleId;
    }

    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }

    // Formats the parsed end time as two-digit month/day/four-digit year and 24-hour
    // hours:minutes, or returns null when getEndTime could not produce a Date.
    public String endsAtFormatted() {
        // This formatter uses the device's default locale and time zone, so the same end_datetime
        // prints as different wall-clock times in different zones; the zone in the source string
        // only affects parsing.
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        Date d = getEndTime();
        if (d != null) {
            return df.format(d);
        } else {
            return null;
        }
    }
}
