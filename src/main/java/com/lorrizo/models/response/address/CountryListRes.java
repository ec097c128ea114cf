/*
 * Response carrying a list of CountryData under the Country_list key, whose capital C must match
 * the payload exactly. toString serializes it with a default Gson, so null fields are left out of
 * the output.
 */
package com.lorrizo.models.response.address;

import com.lorrizo.models.response.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CountryListRes extends BaseResponse {
    @SerializedName("Country_list")
    @Expose
    private ArrayList<CountryData> listCountry;

    public ArrayList<CountryData> getListCountry() {
        return listCountry;
    }

    public void setListCountry(ArrayList<CountryData> listCountry) {
        this.listCountry = listCountry;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
