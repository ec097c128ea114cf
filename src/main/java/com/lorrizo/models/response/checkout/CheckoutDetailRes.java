/*
 * Holds the checkout-summary reply: an address nested as AddressData plus order totals and counts,
 * each bound by Gson to its @SerializedName key. All three money values are Strings, unlike the
 * float amounts in CartListRes, so they are read and returned as text.
 */
package com.lorrizo.models.response.checkout;

import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.address.AddressData;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckoutDetailRes extends BaseResponse {

    @SerializedName("address")
    @Expose
    private AddressData addressData;

    @SerializedName("total")
    @Expose
    private String total;

    @SerializedName("discount")
    @Expose
    private String discount;

    @SerializedName("payable_amount")
    @Expose
    private String payable_amount;

    @SerializedName("item_in_order")
    @Expose
    private int item_in_order;

    /**
     * Bound to the key boxes_in_order while the field and accessors use box_in_order; 0 when the
     * key is absent.
     */
    @SerializedName("boxes_in_order")
    @Expose
    private int box_in_order;

    public AddressData getAddressData() {
        return addressData;
    }

    public void setAddressData(AddressData addressData) {
        this.addressData = addressData;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPayable_amount() {
        return payable_amount;
    }

    public void setPayable_amount(String payable_amount) {
        this.payable_amount = payable_amount;
    }

    public int getItem_in_order() {
        return item_in_order;
    }

    public void setItem_in_order(int item_in_order) {
        this.item_in_order = item_in_order;
    }

    public int getBox_in_order() {
        return box_in_order;
    }

    public void setBox_in_order(int box_in_order) {
        this.box_in_order = box_in_order;
    }

    /**
     * Serialises through a default Gson, so the nested AddressData is written out as a JSON object
     * and null fields are skipped.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
