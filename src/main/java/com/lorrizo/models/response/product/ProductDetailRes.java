/*
 * Holds a single-product detail reply: catalogue fields mirroring those of Product, plus favourite
 * state, a remark, a deep link and a font name, alongside whatever BaseResponse holds. Gson fills
 * each field from its @SerializedName key, and the accessors only read or replace fields. The font
 * accessors sit above the field declarations, which Java allows because field order does not
 * affect method bodies.
 */
package com.lorrizo.models.response.product;

import com.lorrizo.models.response.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductDetailRes extends BaseResponse {

    /**
     * Returns "" rather than null when font_family is missing, because the field initialiser runs
     * when Gson calls the implicit constructor.
     */
    public String getFont_family() {
        return font_family;
    }

    public void setFont_family(String font_family) {
        this.font_family = font_family;
    }

    /**
     * Same qty key as Product, but this class has no num_of_item count or spotlight fields.
     */
    @SerializedName("qty")
    @Expose
    private int quantity;

    @SerializedName("product_id")
    @Expose
    private int productId;

    @SerializedName("product_code")
    @Expose
    private String productCode;

    @SerializedName("product_name")
    @Expose
    private String productName;

    @SerializedName("product_image")
    @Expose
    private String productImage;

    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("country_origin")
    @Expose
    private String countryOrigin;

    @SerializedName("product_group")
    @Expose
    private String productGroup;

    @SerializedName("product_maingroup")
    @Expose
    private String productMainGroup;

    @SerializedName("cbsgroup_code")
    @Expose
    private String cbsgroupCode;

    @SerializedName("net_weight")
    @Expose
    private String netWeight;

    /**
     * Text, as in Product; AddCartRes reads the same key as a float.
     */
    @SerializedName("pallet_factor")
    @Expose
    private String palletFactor;

    @SerializedName("product_description")
    @Expose
    private String productDescription;

    /**
     * Status is a String, so callers compare text values rather than numbers.
     */
    @SerializedName("product_status")
    @Expose
    private String productStatus;

    /**
     * A JSON boolean, not an int flag like those in Product and CategoryListRes; false when the
     * key is missing.
     */
    @SerializedName("favourite")
    @Expose
    private boolean favourite;

    @SerializedName("remark")
    @Expose
    private String remark;

    /**
     * Kept as an unparsed String; null when the reply lacks the key.
     */
    @SerializedName("product_deeplink")
    @Expose
    private String product_deeplink;

    /**
     * An explicit null in the reply still overrides this empty default; only a missing key keeps
     * it.
     */
    @SerializedName("font_family")
    @Expose
    private String font_family = "";

    public String getProduct_deeplink() {
        return product_deeplink;
    }

    public void setProduct_deeplink(String product_deeplink) {
        this.product_deeplink = product_deeplink;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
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

    public String getProductGroup() {
        return productGroup;
    }

    public void setProductGroup(String productGroup) {
        this.productGroup = productGroup;
    }

    public String getProductMainGroup() {
        return productMainGroup;
    }

    public void setProductMainGroup(String productMainGroup) {
        this.productMainGroup = productMainGroup;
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

    public String getPalletFactor() {
        return palletFactor;
    }

    public void setPalletFactor(String palletFactor) {
        this.palletFactor = palletFactor;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Serialises all fields with a default Gson, inherited ones included; the font_family default
     * appears even when the reply lacked that key.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
