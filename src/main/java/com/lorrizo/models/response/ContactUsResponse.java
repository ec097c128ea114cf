/*
 * Adds the phone, e-mail and WhatsApp contact strings to the status and msg of BaseResponse. Gson
 * fills all of them from one JSON object, and any string whose key is absent stays null.
 */
package com.lorrizo.models.response;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactUsResponse extends BaseResponse {

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("whatsapp")
    @Expose
    private String whatsapp;

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
