/*
 * Holds just the user id, here as a String, for clearing a user's cart. A user id never set is
 * omitted from the JSON.
 */
package com.lorrizo.models.request.register;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClearCartReq {

    @SerializedName("user_id")
    @Expose
    private String user_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
