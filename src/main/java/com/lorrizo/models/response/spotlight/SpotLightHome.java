/*
 * Holds the spotlight summary nested in HomeScreenRes: an id plus a name, an image and a text.
 * Each is bound by Gson to its own JSON key, the accessors pass values through unchanged, and
 * toString writes them back as JSON.
 */
package com.lorrizo.models.response.spotlight;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpotLightHome {

    @SerializedName("spotlight_id")
    @Expose
    private int spotlightId;

    public int getSpotlightId() {
        return spotlightId;
    }
    public void setSpotlightId(int spotlightId) {
        this.spotlightId = spotlightId;
    }

    /**
     * The name is read only from the key sportlight_name, so a reply that sends spotlight_name
     * instead leaves it null. SpotLight uses spotlight_name for its own field.
     */
    @SerializedName("sportlight_name")
    @Expose
    private String sportLightName;
    public String getSportLightName() {
        return sportLightName;
    }
    public void setSportLightName(String sportLightName) {
        this.sportLightName = sportLightName;
    }

    @SerializedName("spotlight_image")
    @Expose
    private String SpotLightImage;

    public String getSpotLightImage() {
        return SpotLightImage;
    }

    public void setSpotLightImage(String spotLightImage) {
        this.SpotLightImage = spotLightImage;
    }

    @SerializedName("spotlight_text")
    @Expose
    private String spotlight_text;

    public String getSpotlight_text() {
        return spotlight_text;
    }

    public void setSpotlight_text(String spotlight_text) {
        this.spotlight_text = spotlight_text;
    }
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }



}
