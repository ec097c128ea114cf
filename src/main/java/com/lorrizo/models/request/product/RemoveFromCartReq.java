/*
 * Names a user, a product and a quantity for a cart removal. toString renders the three ints as
 * JSON, and any one left unset goes out as 0.
 */
package com.lorrizo.models.request.product;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoveFromCartReq {

    @SerializedName("user_id")
    @Expose
    private int userId;

    @SerializedName("product_id")
    @Expose
    private int productId;

    /**
     * The quantity left in the cart after the removal, not the amount removed.
     */
    @SerializedName("quantity")
    @Expose
    private int quantity;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * With 3 in the cart and one taken out, the caller passes 2 here.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
