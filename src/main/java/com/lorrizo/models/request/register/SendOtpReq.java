/*
 * Wraps the e-mail address an otp is to be sent to. toString renders it as {"email":"..."} and
 * drops the key if the address is null.
 */
package com.lorrizo.models.request.register;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendOtpReq {

    @SerializedName("email")
    @Expose
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
