/*
 * One saved address as Gson reads it from a response: country and city ids and names, the address
 * text, and two default-address flags. Its Parcelable code is written by hand, so writeToParcel
 * and the Parcel constructor must list all thirteen fields in the same order and with the same
 * types. There are no setters, so an instance changes only through Gson or a parcel.
 */
package com.lorrizo.models.response.address;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A saved address. Parcelable, because it travels in Intents to AddAddressActivity and back from
 * SelectAddressActivity.
 */
public class AddressData implements Parcelable {

    /**
     * 0 when the user has no saved address.
     */
    @SerializedName("address_id")
    @Expose
    private int address_id;

    @SerializedName("address_name")
    @Expose
    private String addressName;

    @SerializedName("company_name")
    @Expose
    private String company_name;

    @SerializedName("restaurant_name")
    @Expose
    private String restaurant_name;

    @SerializedName("street")
    @Expose
    private String street;

    @SerializedName("additional_info")
    @Expose
    private String additional_info;

    @SerializedName("pincode")
    @Expose
    private String pincode;

    /**
     * The id and the display name come under separate keys, and nothing here checks that they
     * match.
     */
    @SerializedName("country_id")
    @Expose
    private int countryId;

    @SerializedName("country_name")
    @Expose
    private String countryName;

    @SerializedName("city_id")
    @Expose
    private int cityId;

    @SerializedName("city_name")
    @Expose
    private String cityName;

    /**
     * 1 for the default billing address, else 0; shipping_address likewise.
     */
    @SerializedName("billing_address")
    @Expose
    private int billing_address;

    @SerializedName("shipping_address")
    @Expose
    private int shipping_address;

    /**
     * Gson uses this no-argument constructor to create the object before filling its fields. A key
     * missing from the JSON leaves an int at 0 and a string null.
     */
    public AddressData() {
    }

    /**
     * Reads back in writeToParcel's order: an int, six strings, an int, a string, an int, a
     * string, then two ints. A new field must be added at the same place in both methods, or every
     * value after it shifts.
     */
    protected AddressData(Parcel in) {
        address_id = in.readInt();
        addressName = in.readString();
        company_name = in.readString();
        restaurant_name = in.readString();
        street = in.readString();
        additional_info = in.readString();
        pincode = in.readString();
        countryId = in.readInt();
        countryName = in.readString();
        cityId = in.readInt();
        cityName = in.readString();
        billing_address = in.readInt();
        shipping_address = in.readInt();
    }

    /**
     * Android uses this to rebuild an AddressData from a parcel, and newArray serves the framework
     * when it unparcels arrays.
     */
    public static final Creator<AddressData> CREATOR = new Creator<AddressData>() {
        @Override
        public AddressData createFromParcel(Parcel in) {
            return new AddressData(in);
        }

        @Override
        public AddressData[] newArray(int size) {
            return new AddressData[size];
        }
    };

    /**
     * The flags argument is not used. A null string is written as null, and readString reads it
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(address_id);
        dest.writeString(addressName);
        dest.writeString(company_name);
        dest.writeString(restaurant_name);
        dest.writeString(street);
        dest.writeString(additional_info);
        dest.writeString(pincode);
        dest.writeInt(countryId);
        dest.writeString(countryName);
        dest.writeInt(cityId);
        dest.writeString(cityName);
        dest.writeInt(billing_address);
        dest.writeInt(shipping_address);
    }

    /**
     * Returns 0, since no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getAddress_id() {
        return address_id;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public String getStreet() {
        return street;
    }

    public String getAdditional_info() {
        return additional_info;
    }

    public String getPincode() {
        return pincode;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getBilling_address() {
        return billing_address;
    }

    public int getShipping_address() {
        return shipping_address;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
