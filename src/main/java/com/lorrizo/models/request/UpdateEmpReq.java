/*
 * Adds emp_id to the AddEmployeeReq fields. The inherited toString serializes the runtime class,
 * so emp_id also goes into the JSON.
 */
package com.lorrizo.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An AddEmployeeReq for the stored employee emp_id.
 */
public class UpdateEmpReq extends AddEmployeeReq {

    @SerializedName("emp_id")
    @Expose
    private int emp_id;

    public void setEmp_id(int emp_id) {
        this.emp_id = emp_id;
    }
}
