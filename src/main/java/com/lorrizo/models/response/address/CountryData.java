/*
 * One country as Gson reads it: id, display name and dialling code, read through getters only.
 */
package com.lorrizo.models.response.address;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryData {

    /**
     * An absent key leaves countryId at 0 and the strings null.
     */
    @SerializedName("country_id")
    @Expose
    private int countryId;

    @SerializedName("country_name")
    @Expose
    private String countryName;

    /**
     * The dialling code, digits only (the screens prefix "+" and parse it as an int).
     */
    @SerializedName("country_code")
    @Expose
    private String country_code;

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountry_code() {
        return country_code;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
