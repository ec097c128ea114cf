/*
 * Response carrying a list of CityData under the camel-case cityList key, unlike the snake_case
 * keys of its sibling responses. toString serializes the object to JSON, including the inherited
 * BaseResponse fields.
 */
package com.lorrizo.models.response.address;

import com.lorrizo.models.response.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CityListRes extends BaseResponse {

    @SerializedName("cityList")
    @Expose
    private ArrayList<CityData> listCities;

    public ArrayList<CityData> getListCities() {
        return listCities;
    }

    public void setListCities(ArrayList<CityData> listCities) {
        this.listCities = listCities;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
