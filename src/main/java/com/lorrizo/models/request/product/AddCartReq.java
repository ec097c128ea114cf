/*
 * Pairs a user id with a product id to add that product to the cart. Both are ints, so either one
 * left unset goes out as 0.
 */
package com.lorrizo.models.request.product;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddCartReq {

    @SerializedName("user_id")
    @Expose
    private int userId;

    @SerializedName("product_id")
    @Expose
    private int productId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
