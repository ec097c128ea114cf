/*
 * One page of products: the product_list array plus total_page, the page count, on top of status
 * and msg.
 */
package com.lorrizo.models.response.product;

import com.lorrizo.models.response.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductListRes extends BaseResponse {

    @SerializedName("product_list")
    @Expose
    private ArrayList<Product> listProduct;

    /**
     * Stays 0 when the key is absent, since an unset int keeps its default.
     */
    @SerializedName("total_page")
    @Expose
    private int totalPage;

    public ArrayList<Product> getListProduct() {
        return listProduct;
    }

    public int getTotalPage() {
        return totalPage;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
