/*
 * Holds a cart-update reply: the updated total, discount, payable amount, quantity, item count and
 * pallet factor, each filled by Gson from its @SerializedName key. The getters and setters only
 * move values in and out, with no calculation between them.
 */
package com.lorrizo.models.response.product;

import com.lorrizo.models.response.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddCartRes extends BaseResponse {

    @SerializedName("total")
    @Expose
    private float total;

    /**
     * Read from pallet_factor, not the pallete_factor key CartListRes uses; as a float it becomes
     * 0 when the key is missing.
     */
    @SerializedName("pallet_factor")
    @Expose
    private float palletFactor;

    @SerializedName("quantity")
    @Expose
    private int quantity;

    @SerializedName("discount")
    @Expose
    private float discountAndSaving;

    /**
     * A String here while total and discount are floats, so it is not parsed on read.
     */
    @SerializedName("payable_amount")
    @Expose
    private String payableAmount;

    @SerializedName("item_in_order")
    @Expose
    private int itemInOrder;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public float getPalletFactor() {
        return palletFactor;
    }

    public void setPalletFactor(float palletFactor) {
        this.palletFactor = palletFactor;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public float getDiscountAndSaving() {
        return discountAndSaving;
    }

    public void setDiscountAndSaving(float discountAndSaving) {
        this.discountAndSaving = discountAndSaving;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(String payableAmount) {
        this.payableAmount = payableAmount;
    }

    public int getItemInOrder() {
        return itemInOrder;
    }

    public void setItemInOrder(int itemInOrder) {
        this.itemInOrder = itemInOrder;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
