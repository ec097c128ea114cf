/*
 * Carries the reply to a registration call as an object that Gson fills from JSON. Each private
 * field is bound to one JSON key by @SerializedName, and the fields inherited from BaseResponse
 * are filled alongside them. Callers read and replace values through plain getters and setters
 * that neither check nor convert anything. toString turns the object back into JSON under the same
 * key names, so a logged object reads like the body it came from.
 */
package com.lorrizo.models.response.register;

import com.lorrizo.models.response.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterRes extends BaseResponse {
    /**
     * userId is a primitive int, so a reply without user_id leaves it at 0 instead of failing the
     * parse.
     */
    @SerializedName("user_id")
    @Expose
    private int userId;

    @SerializedName("contact_person")
    @Expose
    private String contact_person;

    @SerializedName("restaurant_name")
    @Expose
    private String restaurant_name;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("apikey")
    @Expose
    private String apikey;

    @SerializedName("header_text")
    @Expose
    private String header_text;

    @SerializedName("items_in_cart")
    @Expose
    private int items_in_cart;

    /**
     * When is_approved is missing, this stays false, and isApproved() cannot tell that apart from
     * an explicit false.
     */
    @SerializedName("is_approved")
    @Expose
    private boolean isApproved;

    /**
     * The key isEmployee is camel case while most neighbouring keys use underscores; Gson matches
     * keys exactly, so is_employee would not fill this field.
     */
    @SerializedName("isEmployee")
    @Expose
    private boolean isEmployee;

    /**
     * The key must arrive spelled exactly in_maintenace for the flag to be read; any other
     * spelling leaves it false.
     */
    @SerializedName("in_maintenace")
    @Expose
    private boolean in_maintenace;

    /**
     * Both the field and its key start with a capital C. setCountryCode can assign without this
     * because its parameter countryCode differs in case.
     */
    @SerializedName("CountryCode")
    @Expose
    private String CountryCode;

    /**
     * Filled from the key city, so cityCode holds whatever the server sends under that name.
     */
    @SerializedName("city")
    @Expose
    private String cityCode;

    /**
     * other_Country mixes cases in its key; other_country in the JSON would leave the field null.
     */
    @SerializedName("other_Country")
    @Expose
    private String other_Country;

    @SerializedName("other_city")
    @Expose
    private String other_city;

    @SerializedName("emp_user_id")
    @Expose
    private int emp_user_id;

    /**
     * An int rather than a boolean, so any number the server sends is kept as is, and a missing
     * key gives 0.
     */
    @SerializedName("push_notification")
    @Expose
    private int push_notification;

    public int getPush_notification() {
        return push_notification;
    }

    public void setPush_notification(int push_notification) {
        this.push_notification = push_notification;
    }

    public int getEmp_user_id() {
        return emp_user_id;
    }

    public void setEmp_user_id(int emp_user_id) {
        this.emp_user_id = emp_user_id;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getOther_Country() {
        return other_Country;
    }

    public void setOther_Country(String other_Country) {
        this.other_Country = other_Country;
    }

    public String getOther_city() {
        return other_city;
    }

    public void setOther_city(String other_city) {
        this.other_city = other_city;
    }

    public boolean isIn_maintenace() {
        return in_maintenace;
    }

    public void setIn_maintenace(boolean in_maintenace) {
        this.in_maintenace = in_maintenace;
    }

    public String getHeader_text() {
        return header_text;
    }

    public void setHeader_text(String header_text) {
        this.header_text = header_text;
    }

    public int getItems_in_cart() {
        return items_in_cart;
    }

    public void setItems_in_cart(int items_in_cart) {
        this.items_in_cart = items_in_cart;
    }

    public boolean isEmployee() {
        return isEmployee;
    }

    public void setEmployee(boolean employee) {
        isEmployee = employee;
    }

    public boolean isApproved() {
        return isApproved;
    }

    public void setApproved(boolean approved) {
        isApproved = approved;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getContact_person() {
        return contact_person;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public void setRestaurant_name(String restaurant_name) {
        this.restaurant_name = restaurant_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getApikey() {
        return apikey;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call. It writes every non-null field, including those of
        // BaseResponse, under its @SerializedName key, and null strings are left out while ints
        // and booleans always appear. @Expose has no effect here because the default Gson does not
        // filter on it.
        return new Gson().toJson(this);
    }
}
