/*
 * Collects the fields of an order-placement request and renders itself as JSON in toString. Each
 * field is mapped by @SerializedName to a snake_case JSON key. Money amounts are held as strings,
 * while the discount is a float.
 */
package com.lorrizo.models.request.checkout;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderPlaceReq {

    @SerializedName("user_id")
    @Expose
    private int userId;

    @SerializedName("address_id")
    @Expose
    private int addressId;

    /**
     * The field name differs from its key, so this value serializes under discount.
     */
    @SerializedName("discount")
    @Expose
    private float promoDiscount;

    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("payable_amount")
    @Expose
    private String payableAmount;

    /**
     * Serializes under special_req despite the field name.
     */
    @SerializedName("special_req")
    @Expose
    private String specialMsg;

    @SerializedName("arrival_date")
    @Expose
    private String arrivalDate;

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public float getPromoDiscount() {
        return promoDiscount;
    }

    public void setPromoDiscount(float promoDiscount) {
        this.promoDiscount = promoDiscount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(String payableAmount) {
        this.payableAmount = payableAmount;
    }

    public String getSpecialMsg() {
        return specialMsg;
    }

    public void setSpecialMsg(String specialMsg) {
        this.specialMsg = specialMsg;
    }

    @Override
    public String toString() {
        // A default Gson ignores @Expose and leaves out null fields. Unset strings such as
        // arrivalDate therefore vanish from the output, while unset numbers appear as 0.
        return new Gson().toJson(this);
    }
}
