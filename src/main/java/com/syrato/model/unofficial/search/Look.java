/*
 * Maps one search-result look, a product with its pricing, images, SKUs, categories, shipping
 * window and availability, to and from JSON through Jackson. Each known JSON key is bound by an
 * explicit @JsonProperty name on its field, getter and setter, so the Java method names need not
 * follow bean conventions. Keys with no matching property land in additionalProperties when
 * reading and are written back out when writing, so a round trip keeps fields this class does not
 * model.
 */
package com.syrato.model.unofficial.search;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.syrato.model.unofficial.product.Sku;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NON_NULL drops only null values when writing. Null strings and a null fit are left out, but
 * empty lists are still written as [], and the primitive ints and boolean are always written, as 0
 * or false if never set. The order list fixes the sequence of the known keys in the output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "msrp", "alpha_images", "name", "filtered_sku_ids", "is_returnable", "description", "fit", "brand_id", "color", "image_path", "skus", "swatch_source_image_path", "category_keys",
    "sale_price", "origin", "status", "brand_name", "product_id", "look_id", "return_policy_id", "max_ship_date", "material", "raw_sale_price", "min_ship_date", "availability" })
public class Look {

  @JsonProperty("msrp")
  private String msrp;
  // Lists start empty, so a look built in code, or read from JSON that lacks this key, returns an
  // empty list rather than null. The same holds for every list field here. Elements are untyped,
  // so each holds whatever Jackson builds for its JSON value, such as a map or a string.
  @JsonProperty("alpha_images")
  private List<Object> alpha_images = new ArrayList<Object>();
  @JsonProperty("name")
  private String name;
  @JsonProperty("filtered_sku_ids")
  private List<Integer> filtered_sku_ids = new ArrayList<Integer>();
  // Primitive, so a missing key reads as false and cannot be told apart from an explicit false.
  @JsonProperty("is_returnable")
  private boolean is_returnable;
  @JsonProperty("description")
  private String description;
  // Declared as Object, so Jackson stores whatever structure the JSON holds here, such as a
  // string, number, list or map, and callers must check its type before use.
  @JsonProperty("fit")
  private Object fit;
  @JsonProperty("brand_id")
  private int brand_id;
  @JsonProperty("color")
  private String color;
  @JsonProperty("image_path")
  private List<String> image_path = new ArrayList<String>();
  // Each element is bound as a Sku, so Sku's own mapping decides how the nested SKU objects are
  // read.
  @JsonProperty("skus")
  private List<Sku> skus = new ArrayList<Sku>();
  @JsonProperty("swatch_source_image_path")
  private String swatch_source_image_path;
  @JsonProperty("category_keys")
  private List<Integer> category_keys = new ArrayList<Integer>();
  // msrp and sale_price are kept as text exactly as received, while raw_sale_price is an int;
  // nothing here relates or converts them.
  @JsonProperty("sale_price")
  private String sale_price;
  @JsonProperty("origin")
  private String origin;
  @JsonProperty("status")
  private String status;
  @JsonProperty("brand_name")
  private String brand_name;
  // A missing key leaves this at 0, as with the other int ids.
  @JsonProperty("product_id")
  private int product_id;
  @JsonProperty("look_id")
  private int look_id;
  @JsonProperty("return_policy_id")
  private int return_policy_id;
  // Both ship dates are plain strings with no parsing, so their format is whatever the JSON
  // carries, and any comparison is left to callers.
  @JsonProperty("max_ship_date")
  private String max_ship_date;
  @JsonProperty("material")
  private String material;
  @JsonProperty("raw_sale_price")
  private int raw_sale_price;
  @JsonProperty("min_ship_date")
  private String min_ship_date;
  @JsonProperty("availability")
  private String availability;
  // Holds every key not bound above. The any-setter fills it during reading and the any-getter
  // emits it during writing.
  private Map<String, Object> additionalProperties = new HashMap<String, Object>();

  /**
   * The msrp
   */
  @JsonProperty("msrp")
  public String getMsrp() {
    return msrp;
  }

  /**
   * The msrp
   */
  @JsonProperty("msrp")
  public void setMsrp(String msrp) {
    this.msrp = msrp;
  }

  /**
   * The alpha_images
   */
  @JsonProperty("alpha_images")
  public List<Object> getAlpha_images() {
    // Returns the stored list itself, so changes made through it alter this look and appear in
    // later serialization. The other list getters behave the same way.
    return alpha_images;
  }

  /**
   * The alpha_images
   */
  @JsonProperty("alpha_images")
  public void setAlpha_images(List<Object> alphaImages) {
    // Keeps the caller's list reference without copying it. It also accepts null, which replaces
    // the empty default and makes the getter return null; NON_NULL then omits the key when
    // writing.
    this.alpha_images = alphaImages;
  }

  /**
   * The name
   */
  @JsonProperty("name")
  public String getName() {
    return name;
  }

  /**
   * The name
   */
  @JsonProperty("name")
  public void setName(String name) {
    this.name = name;
  }

  /**
   * The filtered_sku_ids
   */
  @JsonProperty("filtered_sku_ids")
  public List<Integer> getFiltered_sku_ids() {
    return filtered_sku_ids;
  }

  /**
   * The filtered_sku_ids
   */
  @JsonProperty("filtered_sku_ids")
  public void setFiltered_sku_ids(List<Integer> filteredSkuIds) {
    this.filtered_sku_ids = filteredSkuIds;
  }

  /**
   * The is_returnable
   */
  @JsonProperty("is_returnable")
  public boolean getIs_returnable() {
    // Named getIs_returnable rather than isIs_returnable; the explicit @JsonProperty keeps the
    // JSON key is_returnable either way.
    return is_returnable;
  }

  /**
   * The is_returnable
   */
  @JsonProperty("is_returnable")
  public void setIs_returnable(boolean isReturnable) {
    this.is_returnable = isReturnable;
  }

  /**
   * The description
   */
  @JsonProperty("description")
  public String getDescription() {
    return description;
  }

  /**
   * The description
   */
  @JsonProperty("description")
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * The fit
   */
  @JsonProperty("fit")
  public Object getFit() {
    return fit;
  }

  /**
   * The fit
   */
  @JsonProperty("fit")
  public void setFit(Object fit) {
    this.fit = fit;
  }

  /**
   * The brand_id
   */
  @JsonProperty("brand_id")
  public int getBrand_id() {
    return brand_id;
  }

  /**
   * The brand_id
   */
  @JsonProperty("brand_id")
  public void setBrand_id(int brandId) {
    this.brand_id = brandId;
  }

  /**
   * The color
   */
  @JsonProperty("color")
  public String getColor() {
    return color;
  }

  /**
   * The color
   */
  @JsonProperty("color")
  public void setColor(String color) {
    this.color = color;
  }

  /**
   * The image_path
   */
  @JsonProperty("image_path")
  public List<String> getImage_path() {
    return image_path;
  }

  /**
   * The image_path
   */
  @JsonProperty("image_path")
  public void setImage_path(List<String> imagePath) {
    this.image_path = imagePath;
  }

  /**
   * The skus
   */
  @JsonProperty("skus")
  public List<Sku> getSkus() {
    return skus;
  }

  /**
   * The skus
   */
  @JsonProperty("skus")
  public void setSkus(List<Sku> skus) {
    this.skus = skus;
  }

  /**
   * The swatch_source_image_path
   */
  @JsonProperty("swatch_source_image_path")
  public String getSwatch_source_image_path() {
    return swatch_source_image_path;
  }

  /**
   * The swatch_source_image_path
   */
  @JsonProperty("swatch_source_image_path")
  public void setSwatch_source_image_path(String swatchSourceImagePath) {
    this.swatch_source_image_path = swatchSourceImagePath;
  }

  /**
   * The category_keys
   */
  @JsonProperty("category_keys")
  public List<Integer> getCategory_keys() {
    return category_keys;
  }

  /**
   * The category_keys
   */
  @JsonProperty("category_keys")
  public void setCategory_keys(List<Integer> categoryKeys) {
    this.category_keys = categoryKeys;
  }

  /**
   * The sale_price
   */
  @JsonProperty("sale_price")
  public String getSale_price() {
    return sale_price;
  }

  /**
   * The sale_price
   */
  @JsonProperty("sale_price")
  public void setSale_price(String salePrice) {
    this.sale_price = salePrice;
  }

  /**
   * The origin
   */
  @JsonProperty("origin")
  public String getOrigin() {
    return origin;
  }

  /**
   * The origin
   */
  @JsonProperty("origin")
  public void setOrigin(String origin) {
    this.origin = origin;
  }

  /**
   * The status
   */
  @JsonProperty("status")
  public String getStatus() {
    return status;
  }

  /**
   * The status
   */
  @JsonProperty("status")
  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * The brand_name
   */
  @JsonProperty("brand_name")
  public String getBrand_name() {
    return brand_name;
  }

  /**
   * The brand_name
   */
  @JsonProperty("brand_name")
  public void setBrand_name(String brandName) {
    this.brand_name = brandName;
  }

  /**
   * The product_id
   */
  @JsonProperty("product_id")
  public int getProduct_id() {
    return product_id;
  }

  /**
   * The product_id
   */
  @JsonProperty("product_id")
  public void setProduct_id(int productId) {
    this.product_id = productId;
  }

  /**
   * The look_id
   */
  @JsonProperty("look_id")
  public int getLook_id() {
    return look_id;
  }

  /**
   * The look_id
   */
  @JsonProperty("look_id")
  public void setLook_id(int lookId) {
    this.look_id = lookId;
  }

  /**
   * The return_policy_id
   */
  @JsonProperty("return_policy_id")
  public int getReturn_policy_id() {
    return return_policy_id;
  }

  /**
   * The return_policy_id
   */
  @JsonProperty("return_policy_id")
  public void setReturn_policy_id(int returnPolicyId) {
    this.return_policy_id = returnPolicyId;
  }

  /**
   * The max_ship_date
   */
  @JsonProperty("max_ship_date")
  public String getMax_ship_date() {
    return max_ship_date;
  }

  /**
   * The max_ship_date
   */
  @JsonProperty("max_ship_date")
  public void setMax_ship_date(String maxShipDate) {
    this.max_ship_date = maxShipDate;
  }

  /**
   * The material
   */
  @JsonProperty("material")
  public String getMaterial() {
    return material;
  }

  /**
   * The material
   */
  @JsonProperty("material")
  public void setMaterial(String material) {
    this.material = material;
  }

  /**
   * The raw_sale_price
   */
  @JsonProperty("raw_sale_price")
  public int getRaw_sale_price() {
    // As a primitive int this price cannot hold fractions or be absent; a missing key gives 0.
    return raw_sale_price;
  }

  /**
   * The raw_sale_price
   */
  @JsonProperty("raw_sale_price")
  public void setRaw_sale_price(int rawSalePrice) {
    this.raw_sale_price = rawSalePrice;
  }

  /**
   * The min_ship_date
   */
  @JsonProperty("min_ship_date")
  public String getMin_ship_date() {
    return min_ship_date;
  }

  /**
   * The min_ship_date
   */
  @JsonProperty("min_ship_date")
  public void setMin_ship_date(String minShipDate) {
    this.min_ship_date = minShipDate;
  }

  /**
   * The availability
   */
  @JsonProperty("availability")
  public String getAvailability() {
    return availability;
  }

  /**
   * The availability
   */
  @JsonProperty("availability")
  public void setAvailability(String availability) {
    this.availability = availability;
  }

  // Returns the live map, so entries that callers add are also written out as top-level JSON keys
  // beside the known ones.
  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  @JsonAnySetter
  public void setAdditionalProperties(String name, Object value) {
    // Calling this again with the same name replaces the earlier value: setting "a" to 1 and then
    // to 2 leaves the map as {"a":2}.
    this.additionalProperties.put(name, value);
  }

}
