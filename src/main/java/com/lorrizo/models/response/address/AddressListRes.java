/*
 * Response holding a list of AddressData under the address_list key, added to the fields inherited
 * from BaseResponse. The getter returns null when that key is missing. toString renders the whole
 * object as JSON, inherited fields included.
 */
package com.lorrizo.models.response.address;

import com.lorrizo.models.response.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddressListRes extends BaseResponse {
    @SerializedName("address_list")
    @Expose
    private ArrayList<AddressData> listAddress;

    public ArrayList<AddressData> getListAddress() {
        return listAddress;
    }

    public void setListAddress(ArrayList<AddressData> listAddress) {
        this.listAddress = listAddress;
    }
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
