/*
 * Holds one entry of a Stores category list: a begin datetime string and a list of strings under
 * "sales", with unrecognised JSON keys kept in an Object-valued map. getBeginTime turns the
 * datetime string into a Date using the same English pattern as Sale.
 */
package com.syrato.model.unofficial.sale.upcoming;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "begin_datetime",
        "sales"
})
public class Store {

    @JsonProperty("begin_datetime")
    private String begin_datetime;
    // Starts as an empty ArrayList so a missing "sales" key leaves an empty list; an explicit JSON
    // null goes through the setter and replaces it with null.
    @JsonProperty("sales")
    private List<String> sales = new ArrayList<String>();
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The begin_datetime
     */
    @JsonProperty("begin_datetime")
    public String getBegin_datetime() {
        return begin_datetime;
    }

    /**
     * 
     * @param begin_datetime
     *     The begin_datetime
     */
    @JsonProperty("begin_datetime")
    public void setBegin_datetime(String begin_datetime) {
        this.begin_datetime = begin_datetime;
    }

    /**
     * 
     * @return
     *     The sales
     */
    @JsonProperty("sales")
    public List<String> getSales() {
        return sales;
    }

    /**
     * 
     * @param sales
     *     The sales
     */
    @JsonProperty("sales")
    public void setSales(List<String> sales) {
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

    /**
     * @return Date
     */
    public Date getBeginTime() {
        Date date = null;
        try {
            // Locale.ENGLISH lets English weekday and month abbreviations parse on devices with
            // any default locale. A malformed string is caught below and yields null, but only
            // ParseException is caught, so begin_datetime must be set before calling.
            date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH).parse(getBegin_datetime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

}
