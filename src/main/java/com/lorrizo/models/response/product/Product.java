/*
 * Describes one product as it appears inside list replies such as the cart_details of CartListRes,
 * with a cart count, spotlight marking, catalogue data and a font name. Gson fills each field from
 * its @SerializedName key. The class extends only Object, so unlike the response types it carries
 * no BaseResponse fields. Catalogue values such as price, net weight and pallet factor are kept as
 * Strings, while counts and ids are ints that fall back to 0 when absent.
 */
package com.lorrizo.models.response.product;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product {

    /**
     * Bound to num_of_item, a separate key from qty; the two counts are held in different fields
     * and nothing here keeps them in step.
     */
    @SerializedName("num_of_item")
    @Expose
    private int numOfCartItem;

    /**
     * An int marker from isspotlight, paired with the String spotlight_id; both are kept exactly
     * as received.
     */
    @SerializedName("isspotlight")
    @Expose
    private int isSpotlight;

    @SerializedName("spotlight_id")
    @Expose
    private String spotlight_id;

    @SerializedName("remark")
    @Expose
    private String remark;

    /**
     * The qty key; 0 when the reply omits it, which the int type cannot tell apart from a real
     * zero.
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

    /**
     * Price is text, so its format is whatever the server sent, and any arithmetic needs parsing
     * first.
     */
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
     * A String here, but the same pallet_factor key is read as a float in AddCartRes, so the two
     * classes hold the value in different types.
     */
    @SerializedName("pallet_factor")
    @Expose
    private String palletFactor;

    @SerializedName("product_description")
    @Expose
    private String productDescription;

    @SerializedName("product_status")
    @Expose
    private String productStatus;

    /**
     * Has no default, so it is null when absent, unlike ProductDetailRes where the same key
     * defaults to an empty string.
     */
    @SerializedName("font_family")
    @Expose
    private String font_family;

    public String getFont_family() {
        return font_family;
    }

    public void setFont_family(String font_family) {
        this.font_family = font_family;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSpotlight_id() {
        return spotlight_id;
    }

    public void setSpotlight_id(String spotlight_id) {
        this.spotlight_id = spotlight_id;
    }

    public int getNumOfCartItem() {
        return numOfCartItem;
    }

    public void setNumOfCartItem(int numOfCartItem) {
        this.numOfCartItem = numOfCartItem;
    }

    public int getIsSpotlight() {
        return isSpotlight;
    }

    public void setIsSpotlight(int isSpotlight) {
        this.isSpotlight = isSpotlight;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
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

    /**
     * Gson output of this product alone; null Strings are omitted from the JSON.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
