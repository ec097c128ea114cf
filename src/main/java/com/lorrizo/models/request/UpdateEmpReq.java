package com.lorrizo.models.request;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateEmpReq {

    @SerializedName("user_id")
    @Expose
    private int userId;

    @SerializedName("emp_id")
    @Expose
    private int emp_id;

    @SerializedName("firstname")
    @Expose
    private String firstname;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("password")
    @Expose
    private String password;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setEmp_id(int emp_id) {
        this.emp_id = emp_id;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
