/*
 * Carries the reply for a single spotlight product, joining the BaseResponse fields with the
 * product's own data and an optional nested recipe. Gson fills the fields from their JSON keys,
 * the accessors pass values through untouched, and toString serializes the whole reply, recipe
 * included. Many product keys repeat those of SpotLight. Here the main group comes from
 * product_maingroup, a receipe object is added, and the spotlight name, group and image keys are
 * absent. No string field starts with a default, so an absent key gives null.
 */
package com.lorrizo.models.response.spotlight;

import com.lorrizo.models.response.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpotLightDetailRes extends BaseResponse {

    /**
     * productId and spotlightId stay 0 when product_id or spotlight_id is omitted, so a missing
     * key and an explicit 0 look the same here.
     */
    @SerializedName("product_id")
    @Expose
    private int productId;

    @SerializedName("product_name")
    @Expose
    private String productName;

    @SerializedName("spotlight_id")
    @Expose
    private int spotlightId;

    @SerializedName("qty")
    @Expose
    private int quantity;

    @SerializedName("num_of_item")
    @Expose
    private int num_of_item;

    @SerializedName("product_image")
    @Expose
    private String productImage;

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
     * Held as the raw string from the JSON, like netWeight; parsing it into a number is left to
     * the caller.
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

    /**
     * Filled from product_maingroup, unlike SpotLight, which takes its main group from
     * cbsgroupCode.
     */
    @SerializedName("product_maingroup")
    @Expose
    private String productMainGroup;

    @SerializedName("cbsgroup_code")
    @Expose
    private String cbsgroupCode;

    @SerializedName("net_weight")
    @Expose
    private String netWeight;

    @SerializedName("pallet_factor")
    @Expose
    private int palletFactor;


    /**
     * Bound to the key receipe. When the reply lacks that key or sends null, the field stays null,
     * so code calling getReceipe has to check before reading the recipe image or text.
     */
    @SerializedName("receipe")
    @Expose
    private Recipe receipe;

    @SerializedName("product_status")
    @Expose
    private String productStatus;

    public Recipe getReceipe() {
        return receipe;
    }

    public void setReceipe(Recipe receipe) {
        this.receipe = receipe;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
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
     * Writes the reply with the nested Recipe as a JSON object under receipe; a null recipe is
     * left out because the default Gson omits nulls.
     */
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Recipe is a non-static inner class, so code outside SpotLightDetailRes has to create one
     * through an enclosing instance, as in outer.new Recipe(). Its two strings are bound to
     * receipe_image and receipe_desc.
     */
    public class Recipe {

        @SerializedName("receipe_image")
        @Expose
        private String receipe_image;

        public String getReceipe_image() {
            return receipe_image;
        }

        public void setReceipe_image(String receipe_image) {
            this.receipe_image = receipe_image;
        }

        /**
         * Declared after the image accessors. Gson maps by field and not by position, so this
         * placement does not change which key fills it.
         */
        @SerializedName("receipe_desc")
        @Expose
        private String receipe_desc;

        public String getReceipe_desc() {
            return receipe_desc;
        }

        public void setReceipe_desc(String receipe_desc) {
            this.receipe_desc = receipe_desc;
        }

        public String toString() {
            // Writes only the two recipe strings and omits whichever is null; with no image sent,
            // the output holds just receipe_desc.
            return new Gson().toJson(this);
        }
    }



}
