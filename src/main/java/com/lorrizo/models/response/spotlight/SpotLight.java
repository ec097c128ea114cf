/*
 * Holds one product entry of a spotlight listing as Gson parses it from JSON. It is the element
 * type of the list in SpotLightListRes and does not extend BaseResponse, so it carries no reply
 * status of its own. Every field is bound to a JSON key by @SerializedName and reached through
 * getters and setters that pass values through unchanged, and toString writes the entry back to
 * JSON.
 */
package com.lorrizo.models.response.spotlight;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpotLight {

    @SerializedName("product_id")
    @Expose
    private int productId;

    /**
     * productName, spotlight_name, productImage and spotlightImage start as empty strings, so when
     * their keys are missing from the JSON these getters return "" instead of null. The other
     * string fields have no such default.
     */
    @SerializedName("product_name")
    @Expose
    private String productName = "";

    @SerializedName("spotlight_id")
    @Expose
    private int spotlightId;

    @SerializedName("spotlight_name")
    @Expose
    private String spotlight_name = "";

    /**
     * qty and num_of_item are separate ints, each 0 when its key is absent, and nothing here ties
     * one to the other.
     */
    @SerializedName("qty")
    @Expose
    private int quantity;

    @SerializedName("num_of_item")
    @Expose
    private int num_of_item;

    @SerializedName("product_image")
    @Expose
    private String productImage = "";

    @SerializedName("remark")
    @Expose
    private String remark;

    @SerializedName("product_description")
    @Expose
    private String productDescription;

    @SerializedName("product_code")
    @Expose
    private String productCode;

    /**
     * price is kept as the raw JSON string, so any arithmetic needs it parsed first, and a missing
     * key leaves it null.
     */
    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("country_origin")
    @Expose
    private String countryOrigin;

    @SerializedName("spotlight_group")
    @Expose
    private String spotlightGroup;

    @SerializedName("product_group")
    @Expose
    private String productGroup;

    /**
     * cbsgroupCode is filled from cbsgroup_code, while productMainGroup below is filled from
     * cbsgroupCode. Gson matches the two keys exactly, so each fills only its own field.
     */
    @SerializedName("cbsgroup_code")
    @Expose
    private String cbsgroupCode;

    /**
     * SpotLightDetailRes fills its productMainGroup from product_maingroup instead, so the same
     * getter name reads different keys in the two classes.
     */
    @SerializedName("cbsgroupCode")
    @Expose
    private String productMainGroup;

    @SerializedName("net_weight")
    @Expose
    private String netWeight;

    /**
     * As an int, palletFactor accepts whole numbers only; a fractional value such as 2.5 under
     * pallet_factor makes Gson throw a JsonSyntaxException for the whole parse rather than
     * rounding.
     */
    @SerializedName("pallet_factor")
    @Expose
    private int palletFactor;

    @SerializedName("spotlight_image")
    @Expose
    private String spotlightImage = "";

    @SerializedName("product_status")
    @Expose
    private String productStatus;

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductMainGroup() {
        return productMainGroup;
    }

    public void setProductMainGroup(String productMainGroup) {
        this.productMainGroup = productMainGroup;
    }

    public String getSpotlight_name() {
        return spotlight_name;
    }

    public void setSpotlight_name(String spotlight_name) {
        this.spotlight_name = spotlight_name;
    }

    public int getNum_of_item() {
        return num_of_item;
    }

    public void setNum_of_item(int num_of_item) {
        this.num_of_item = num_of_item;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getSpotlightId() {
        return spotlightId;
    }

    public void setSpotlightId(int spotlightId) {
        this.spotlightId = spotlightId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCountryOrigin() {
        return countryOrigin;
    }

    public void setCountryOrigin(String countryOrigin) {
        this.countryOrigin = countryOrigin;
    }

    public String getSpotlightGroup() {
        return spotlightGroup;
    }

    public void setSpotlightGroup(String spotlightGroup) {
        this.spotlightGroup = spotlightGroup;
    }

    public String getProductGroup() {
        return productGroup;
    }

    public void setProductGroup(String productGroup) {
        this.productGroup = productGroup;
    }

    public String getCbsgroupCode() {
        return cbsgroupCode;
    }

    public void setCbsgroupCode(String cbsgroupCode) {
        this.cbsgroupCode = cbsgroupCode;
    }

    public String getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(String netWeight) {
        this.netWeight = netWeight;
    }

    public int getPalletFactor() {
        return palletFactor;
    }

    public void setPalletFactor(int palletFactor) {
        this.palletFactor = palletFactor;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Still overrides Object.toString without the annotation. The four empty-string defaults are
     * written as "" rather than omitted, whereas null strings are left out.
     */
    public String toString() {
        return new Gson().toJson(this);
    }

    public String getSpotlightImage() {
        return spotlightImage;
    }

    public void setSpotlightImage(String spotlightImage) {
        this.spotlightImage = spotlightImage;
    }
}
