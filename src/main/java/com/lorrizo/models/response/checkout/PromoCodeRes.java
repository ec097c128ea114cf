/*
 * The result of checking a promo code: BaseResponse's status and msg plus the discount and the
 * amount left to pay.
 */
package com.lorrizo.models.response.checkout;

import com.lorrizo.models.response.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoCodeRes extends BaseResponse {

    /**
     * A float, so Gson accepts a JSON number such as 5 or 5.5. An absent key leaves it at 0.
     */
    @SerializedName("discount")
    @Expose
    private float promoCodeDiscount;

    /**
     * Text, as payable_amount is in every other response.
     */
    @SerializedName("payable_amount")
    @Expose
    private String payableAmount;

    public float getPromoCodeDiscount() {
        return promoCodeDiscount;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
