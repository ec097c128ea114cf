/*
 * Asks for a promo code to be checked against a user's total. The caller sets the three fields,
 * and toString renders them as JSON.
 */
package com.lorrizo.models.request.checkout;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoCodeReq {

    @SerializedName("user_id")
    @Expose
    private int user_id;

    /**
     * No trimming or case change happens here, so " ABC " goes out with its spaces.
     */
    @SerializedName("promo_code")
    @Expose
    private String promoCode;

    /**
     * The amount the code applies to, as text, the way checkout sent it.
     */
    @SerializedName("total_price")
    @Expose
    private String totalPrice;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
