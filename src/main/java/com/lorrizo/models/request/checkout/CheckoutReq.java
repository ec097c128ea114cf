/*
 * Has no setter, so the user id is fixed by the constructor. For user 5, toString renders
 * {"user_id":5}.
 */
package com.lorrizo.models.request.checkout;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckoutReq {

    @SerializedName("user_id")
    @Expose
    private int userId;

    public CheckoutReq(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
