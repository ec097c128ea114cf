/*
 * A login request: credentials plus device_type and token. The setters fill it, and toString
 * renders it as JSON.
 */
package com.lorrizo.models.request.login;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginReq {

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("password")
    @Expose
    private String password;

    /**
     * Both are plain strings. Left unset, they are omitted from the JSON rather than sent empty,
     * since Gson skips nulls by default.
     */
    @SerializedName("device_type")
    @Expose
    private String deviceType;

    @SerializedName("token")
    @Expose
    private String token;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
