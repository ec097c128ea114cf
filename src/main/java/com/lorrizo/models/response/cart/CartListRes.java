/*
 * Holds the cart-listing reply that Gson fills from JSON: the products in the cart plus totals,
 * minimums and a pallet factor. Each field is bound to its JSON key through @SerializedName, so
 * the Java names can differ from the keys. The accessors only read or replace fields and do no
 * arithmetic, so any relation between total, discount and payable amount comes from the server.
 */
package com.lorrizo.models.response.cart;

import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.product.Product;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CartListRes extends BaseResponse {

    /**
     * Null, not empty, when the reply has no cart_details key, since nothing initialises the list;
     * callers iterating it must check first.
     */
    @SerializedName("cart_details")
    @Expose
    private ArrayList<Product> listCartProduct;

    @SerializedName("total_qty")
    @Expose
    private int total_qty;

    @SerializedName("min_euro")
    @Expose
    private float minEuro;

    @SerializedName("min_pallet")
    @Expose
    private float minPallet;

    /**
     * Bound to the key spelled pallete_factor, unlike the pallet_factor key read by AddCartRes and
     * Product; a key that does not match the reply exactly leaves this at 0.
     */
    @SerializedName("pallete_factor")
    @Expose
    private float palletFactor;

    @SerializedName("total")
    @Expose
    private float totalPrice;

    @SerializedName("discount")
    @Expose
    private float discountAndSaving;

    /**
     * Kept as a String while the other amounts here are floats, so callers needing arithmetic must
     * parse it.
     */
    @SerializedName("payable_amount")
    @Expose
    private String amountPayable;

    @SerializedName("item_in_order")
    @Expose
    private int itemInOrder;

    public int getTotal_qty() {
        return total_qty;
    }

    public void setTotal_qty(int total_qty) {
        this.total_qty = total_qty;
    }

    public float getMinEuro() {
        return minEuro;
    }

    public void setMinEuro(float minEuro) {
        this.minEuro = minEuro;
    }

    public float getMinPallet() {
        return minPallet;
    }

    public void setMinPallet(float minPallet) {
        this.minPallet = minPallet;
    }

    public float getPalletFactor() {
        return palletFactor;
    }

    public void setPalletFactor(float palletFactor) {
        this.palletFactor = palletFactor;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public float getDiscountAndSaving() {
        return discountAndSaving;
    }

    public void setDiscountAndSaving(float discountAndSaving) {
        this.discountAndSaving = discountAndSaving;
    }

    public String getAmountPayable() {
        return amountPayable;
    }

    public void setAmountPayable(String amountPayable) {
        this.amountPayable = amountPayable;
    }

    public int getItemInOrder() {
        return itemInOrder;
    }

    public void setItemInOrder(int itemInOrder) {
        this.itemInOrder = itemInOrder;
    }

    public ArrayList<Product> getListCartProduct() {
        return listCartProduct;
    }

    public void setListCartProduct(ArrayList<Product> listCartProduct) {
        this.listCartProduct = listCartProduct;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
