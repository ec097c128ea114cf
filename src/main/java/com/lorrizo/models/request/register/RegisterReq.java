/*
 * Gathers everything a sign-up sends: login data with device_type and token, contact and business
 * details, country and city, and the otp. The setters fill it one field at a time with no checks,
 * and toString renders it as JSON. Gson skips null strings by default, so fields left unset are
 * absent from the body.
 */
package com.lorrizo.models.request.register;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterReq {

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("password")
    @Expose
    private String password;

    /**
     * device_type and token are plain strings under the same keys that LoginReq uses.
     */
    @SerializedName("device_type")
    @Expose
    private String deviceType;

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("contact_person")
    @Expose
    private String contact_person;

    @SerializedName("restaurant_name")
    @Expose
    private String restaurant_name;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("company")
    @Expose
    private String company;

    @SerializedName("vat_number")
    @Expose
    private String vatNumber;

    /**
     * Country and city use the keys RegisterRes reads them back under. "0" marks a
     * free-text country or city, sent in other_Country / other_city instead.
     */
    @SerializedName("CountryCode")
    @Expose
    private String countryCode;

    /**
     * The city goes out under the key "city", not "cityCode", because the JSON key comes from
     * SerializedName and never from the field name.
     */
    @SerializedName("city")
    @Expose
    private String cityCode;

    /**
     * These are needed only when countryCode or cityCode is "0". If left null, they drop out of
     * the JSON.
     */
    @SerializedName("other_Country")
    @Expose
    private String other_Country;

    @SerializedName("other_city")
    @Expose
    private String other_city;

    /**
     * The code that was mailed for this e-mail address; the server checks it.
     */
    @SerializedName("otp")
    @Expose
    private String otp;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public void setRestaurant_name(String restaurant_name) {
        this.restaurant_name = restaurant_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setVatNumber(String vatNumber) {
        this.vatNumber = vatNumber;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setOther_Country(String other_Country) {
        this.other_Country = other_Country;
    }

    public void setOther_city(String other_city) {
        this.other_city = other_city;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
