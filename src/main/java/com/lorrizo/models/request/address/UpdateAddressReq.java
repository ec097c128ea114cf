/*
 * Adds address_id to the AddAddressReq fields. The inherited toString serializes the runtime
 * class, so address_id goes into the JSON too.
 */
package com.lorrizo.models.request.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An AddAddressReq for the stored address address_id.
 */
public class UpdateAddressReq extends AddAddressReq {

    @SerializedName("address_id")
    @Expose
    private int address_id;

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }
}
