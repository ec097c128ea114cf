/*
 * Names one order of a user by user_id and order_id for a copy request. Both are ints, so either
 * one left unset is sent as 0.
 */
package com.lorrizo.models.request;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CopyOrderReq {

    @SerializedName("user_id")
    @Expose
    private int user_id;

    @SerializedName("order_id")
    @Expose
    private int order_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
