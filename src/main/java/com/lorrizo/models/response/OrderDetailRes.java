/*
 * The detail of one order as Gson reads it: the item list, box count, special request, total and
 * status text, on top of status and msg. Each OrderItem holds the name, image, price and quantity
 * of one line of the order, all as strings.
 */
package com.lorrizo.models.response;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderDetailRes extends BaseResponse {

    @SerializedName("order_items")
    @Expose
    private ArrayList<OrderItem> listItems;

    /**
     * Null when the key is absent; OrderDetailActivity then leaves the box count as it was.
     */
    @SerializedName("boxes_in_order")
    @Expose
    private Integer boxes_in_order;

    /**
     * "" when the order has no special request.
     */
    @SerializedName("special_req")
    @Expose
    private String special_req;

    /**
     * A string, so the total is kept exactly as sent: "12.50" keeps its trailing zero.
     */
    @SerializedName("total_price")
    @Expose
    private String totalPrice;

    @SerializedName("order_status_text")
    @Expose
    private String orderStatusText;

    /**
     * Null if the response lacks order_items, since Gson leaves unset fields alone.
     */
    public ArrayList<OrderItem> getListItems() {
        return listItems;
    }

    public Integer getBoxes_in_order() {
        return boxes_in_order;
    }

    public String getSpecial_req() {
        return special_req;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getOrderStatusText() {
        return orderStatusText;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static class OrderItem {

        @SerializedName("product_name")
        @Expose
        private String productName;

        @SerializedName("product_image")
        @Expose
        private String productImage;

        /**
         * A string like the total, so "3.00" is not turned into 3.0.
         */
        @SerializedName("product_price")
        @Expose
        private String productPrice;

        /**
         * Text, because it goes straight into a TextView.
         */
        @SerializedName("qty")
        @Expose
        private String qty;

        public String getProductName() {
            return productName;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public String getQty() {
            return qty;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
