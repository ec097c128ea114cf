/*
 * Bundles the e-mail, otp and new password for a password reset, and toString renders them as
 * JSON.
 */
package com.lorrizo.models.request;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResetPassReq {

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Kept as a String, so leading zeros survive: "0042" is sent as "0042", not 42.
     */
    @SerializedName("otp")
    @Expose
    private String otp;

    @SerializedName("password")
    @Expose
    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
