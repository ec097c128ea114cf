package com.lorrizo.models.response;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPassRes extends BaseResponse {

    /**
     * The OTP the server mailed; ResetPassActivity compares what is typed with it.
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
