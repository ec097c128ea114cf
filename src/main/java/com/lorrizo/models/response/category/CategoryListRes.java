/*
 * Carries the category-list reply: the categories plus branding and header data shown around them,
 * such as logo, header texts, images and a font name. Gson binds each field through its
 * @SerializedName key, and the accessors only read or replace fields. Fields given "" initialisers
 * keep that value when their key is missing, because Gson builds the object through the implicit
 * no-argument constructor. The other String fields and the list stay null in that case, and the
 * int fields stay 0.
 */
package com.lorrizo.models.response.category;

import com.lorrizo.models.response.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryListRes extends BaseResponse {

    /**
     * Null when category_list is absent; nothing here creates an empty list.
     */
    @SerializedName("category_list")
    @Expose
    private ArrayList<CategoryData> listCategory;

    /**
     * Stored as an int rather than a boolean, so the JSON carries a number. The field and key
     * share the capitalised name, and its setter assigns without this because the parameter name
     * differs.
     */
    @SerializedName("Emp_Can_Place_Order")
    @Expose
    private int Emp_Can_Place_Order;

    @SerializedName("logo")
    @Expose
    private String logo;

    @SerializedName("contact_person")
    @Expose
    private String contact_person;

    /**
     * Numeric like Emp_Can_Place_Order, and 0 when the key is missing, which cannot be told apart
     * from a sent 0.
     */
    @SerializedName("show_price")
    @Expose
    private int show_price;

    /**
     * Read from the key header_img, though the field and its accessors say header_image; the JSON
     * key, not the field name, must match the reply.
     */
    @SerializedName("header_img")
    @Expose
    private String header_image;

    @SerializedName("header_text")
    @Expose
    private String header_text;

    @SerializedName("category_header_id")
    @Expose
    private int category_header_id;

    /**
     * An explicit null in the JSON still replaces this empty default, so the initialiser only
     * covers a missing key.
     */
    @SerializedName("banner_text")
    @Expose
    private String banner_text = "";

    @SerializedName("category_header_name")
    @Expose
    private String category_header_name = "";

    /**
     * category_header_img and category_header_image below are separate keys held in separate
     * fields; each getter returns only its own key's value.
     */
    @SerializedName("category_header_img")
    @Expose
    private String category_header_img = "";

    @SerializedName("category_img")
    @Expose
    private String category_img = "";

    @SerializedName("category_banner_image")
    @Expose
    private String category_banner_image = "";

    @SerializedName("category_header_image")
    @Expose
    private String category_header_image = "";

    @SerializedName("category_header_font")
    @Expose
    private String category_header_font = "";

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCategory_header_img() {
        return category_header_img;
    }

    public void setCategory_header_img(String category_header_img) {
        this.category_header_img = category_header_img;
    }

    public String getCategory_img() {
        return category_img;
    }

    public void setCategory_img(String category_img) {
        this.category_img = category_img;
    }

    public String getContact_person() {
        return contact_person;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public int getShow_price() {
        return show_price;
    }

    public void setShow_price(int show_price) {
        this.show_price = show_price;
    }

    public String getHeader_text() {
        return header_text;
    }

    public void setHeader_text(String header_text) {
        this.header_text = header_text;
    }

    public String getHeader_image() {
        return header_image;
    }

    public void setHeader_image(String header_image) {
        this.header_image = header_image;
    }

    public ArrayList<CategoryData> getListCategory() {
        return listCategory;
    }

    public void setListCategory(ArrayList<CategoryData> listCategory) {
        this.listCategory = listCategory;
    }

    public int getEmp_Can_Place_Order() {
        return Emp_Can_Place_Order;
    }

    public void setEmp_Can_Place_Order(int empCanPlaceOrder) {
        Emp_Can_Place_Order = empCanPlaceOrder;
    }

    public int getCategory_header_id() {
        return category_header_id;
    }

    public void setCategory_header_id(int category_header_id) {
        this.category_header_id = category_header_id;
    }

    public String getBanner_text() {
        return banner_text;
    }

    public void setBanner_text(String banner_text) {
        this.banner_text = banner_text;
    }

    public String getCategory_header_name() {
        return category_header_name;
    }

    public void setCategory_header_name(String category_header_name) {
        this.category_header_name = category_header_name;
    }

    public String getCategory_banner_image() {
        return category_banner_image;
    }

    public void setCategory_banner_image(String category_banner_image) {
        this.category_banner_image = category_banner_image;
    }

    public String getCategory_header_image() {
        return category_header_image;
    }

    public void setCategory_header_image(String category_header_image) {
        this.category_header_image = category_header_image;
    }

    public String getCategory_header_font() {
        return category_header_font;
    }

    public void setCategory_header_font(String category_header_font) {
        this.category_header_font = category_header_font;
    }

    /**
     * Gson output of every field, inherited ones included; null fields are left out, but the
     * empty-string defaults appear.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
