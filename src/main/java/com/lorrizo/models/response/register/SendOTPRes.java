package com.lorrizo.models.response.register;

import com.lorrizo.models.response.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendOTPRes extends BaseResponse {

    /**
     * The OTP the server mailed; the register screens compare what is typed with it.
     */
    @SerializedName("otp")
    @Expose
    private String otp;

    public String getOtp() {
        return otp;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
