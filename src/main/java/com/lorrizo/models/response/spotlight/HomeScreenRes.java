/*
 * Wraps the single SpotLightHome object found under the spotlight key of a BaseResponse reply;
 * Gson fills it, and toString writes the whole reply, nested object included, back to JSON.
 */
package com.lorrizo.models.response.spotlight;

import com.lorrizo.models.response.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeScreenRes extends BaseResponse {

    @SerializedName("spotlight")
    @Expose
    private SpotLightHome spotlight;

    public SpotLightHome getSpotlight() {
        return spotlight;
    }

    public void setSpotlight(SpotLightHome spotlight) {
        this.spotlight = spotlight;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
