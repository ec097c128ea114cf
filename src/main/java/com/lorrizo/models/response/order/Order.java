/*
 * One order row of OrderListRes: id, date, total, status code and its display name, and the
 * invoice link. Gson reads each of them, and they are exposed through getters only.
 */
package com.lorrizo.models.response.order;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Order {

    @SerializedName("order_id")
    @Expose
    private int orderId;

    /**
     * yyyy-MM-dd.
     */
    @SerializedName("order_date")
    @Expose
    private String orderDate;

    /**
     * Text, so "20.00" keeps its two decimals as sent.
     */
    @SerializedName("total_price")
    @Expose
    private String totalPrice;

    /**
     * The numeric status and its text come under separate keys, and nothing here keeps them
     * consistent.
     */
    @SerializedName("order_status")
    @Expose
    private int orderStatus;

    @SerializedName("status_name")
    @Expose
    private String statusName;

    /**
     * URL of the invoice PDF.
     */
    @SerializedName("invoice")
    @Expose
    private String invoice;

    public int getOrderId() {
        return orderId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getInvoice() {
        return invoice;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
