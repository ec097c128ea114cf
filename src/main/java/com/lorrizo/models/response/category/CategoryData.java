/*
 * Holds a category's id, name, image, product count, and banner image and text, read from JSON by
 * Gson. The hand-written Parcelable code writes the six fields in one fixed order, and the Parcel
 * constructor reads them in that same order, so both must change together.
 */
package com.lorrizo.models.response.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One category of CategoryListRes. Parcelable, because it is handed to the product list fragments
 * in their arguments.
 */
public class CategoryData implements Parcelable {

    @SerializedName("category_id")
    @Expose
    private int categoryId;

    @SerializedName("category_name")
    @Expose
    private String categoryName;

    @SerializedName("category_image")
    @Expose
    private String categoryImage;

    /**
     * The number of products in the category.
     */
    @SerializedName("quantity")
    @Expose
    private int quantity;

    /**
     * Both may be empty; the product list then hides the banner image or its text.
     */
    @SerializedName("banner_image")
    @Expose
    private String banner_Image;

    @SerializedName("banner_text")
    @Expose
    private String banner_Text;

    /**
     * A no-argument constructor for Gson. Keys absent from the JSON leave categoryId and quantity
     * at 0 and the strings null.
     */
    public CategoryData() {
    }

    /**
     * The order is an int, two strings, an int, then two strings, matching writeToParcel. A
     * mismatch would put, for example, the banner text into the banner image.
     */
    protected CategoryData(Parcel in) {
        categoryId = in.readInt();
        categoryName = in.readString();
        categoryImage = in.readString();
        quantity = in.readInt();
        banner_Image = in.readString();
        banner_Text = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a CategoryData from a parcel, and newArray for
     * arrays of them.
     */
    public static final Creator<CategoryData> CREATOR = new Creator<CategoryData>() {
        @Override
        public CategoryData createFromParcel(Parcel in) {
            return new CategoryData(in);
        }

        @Override
        public CategoryData[] newArray(int size) {
            return new CategoryData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(categoryId);
        dest.writeString(categoryName);
        dest.writeString(categoryImage);
        dest.writeInt(quantity);
        dest.writeString(banner_Image);
        dest.writeString(banner_Text);
    }

    /**
     * Returns 0, because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getBanner_Image() {
        return banner_Image;
    }

    public String getBanner_Text() {
        return banner_Text;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
