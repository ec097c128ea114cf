/*
 * Carries a reply whose spotlight key holds an array of SpotLight entries, which Gson parses into
 * an ArrayList alongside the BaseResponse fields.
 */
package com.lorrizo.models.response.spotlight;

import com.lorrizo.models.response.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SpotLightListRes extends BaseResponse {


    /**
     * Null rather than empty when the key is missing, while an empty JSON array gives an empty
     * list.
     */
    @SerializedName("spotlight")
    @Expose
    private ArrayList<SpotLight> listSpotLights;

    public ArrayList<SpotLight> getListSpotLights() {
        return listSpotLights;
    }

    public void setListSpotLights(ArrayList<SpotLight> listSpotLights) {
        this.listSpotLights = listSpotLights;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
