/*
 * Wraps the order_list array of Order entries next to status and msg. getListOrders returns null
 * when the key is absent, since Gson leaves the field unset.
 */
package com.lorrizo.models.response.order;

import com.lorrizo.models.response.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderListRes extends BaseResponse {

    @SerializedName("order_list")
    @Expose
    private ArrayList<Order> listOrders;

    public ArrayList<Order> getListOrders() {
        return listOrders;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
