/*
 * One city as Gson reads it, with its id and display name. There are no setters, and an absent key
 * leaves the id at 0 or the name null.
 */
package com.lorrizo.models.response.address;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityData {

    @SerializedName("city_id")
    @Expose
    private int cityId;

    @SerializedName("city_name")
    @Expose
    private String city_name;

    public int getCityId() {
        return cityId;
    }

    public String getCity_name() {
        return city_name;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
