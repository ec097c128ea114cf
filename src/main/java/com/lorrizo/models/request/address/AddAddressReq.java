/*
 * Collects a new address for a user: ids for user, country and city, the address text fields and
 * two flags. The setters fill it field by field, and toString turns it into the JSON body with
 * each field under its SerializedName key. UpdateAddressReq extends this class to add address_id,
 * so both requests share these keys.
 */
package com.lorrizo.models.request.address;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddAddressReq {

    @SerializedName("user_id")
    @Expose
    private int userId;

    @SerializedName("country_id")
    @Expose
    private int countryId;

    @SerializedName("city_id")
    @Expose
    private int cityId;

    /**
     * A String rather than an int, so a code with a leading zero or with letters goes out
     * unchanged.
     */
    @SerializedName("pincode")
    @Expose
    private String pincode;

    /**
     * Street and additional info arrive URL-encoded (UTF-8, TextUtils.encodeString).
     */
    @SerializedName("street")
    @Expose
    private String street;

    @SerializedName("additional_info")
    @Expose
    private String additional_info;

    @SerializedName("company_name")
    @Expose
    private String company_name;

    @SerializedName("restaurant_name")
    @Expose
    private String restaurant_name;

    /**
     * Both flags are sent as ints and read back under the same keys by AddressData. Left unset,
     * each goes out as 0.
     */
    @SerializedName("shipping_address")
    @Expose
    private int shipping_address;

    @SerializedName("billing_address")
    @Expose
    private int billing_address;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setAdditional_info(String additional_info) {
        this.additional_info = additional_info;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setRestaurant_name(String restaurant_name) {
        this.restaurant_name = restaurant_name;
    }

    public void setShipping_address(int shipping_address) {
        this.shipping_address = shipping_address;
    }

    public void setBilling_address(int billing_address) {
        this.billing_address = billing_address;
    }

    @Override
    public String toString() {
        // Strings never set stay null and are left out, since Gson skips nulls by default. Ints
        // never set still go out as 0.
        return new Gson().toJson(this);
    }
}
