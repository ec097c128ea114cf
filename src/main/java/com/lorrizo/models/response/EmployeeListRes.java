/*
 * The response to an employee list call: BaseResponse's status and msg plus the employee_list
 * array, which Gson fills with Employee objects. Each Employee is Parcelable, so a single entry
 * can move between screens inside an Intent or a Bundle.
 */
package com.lorrizo.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EmployeeListRes extends BaseResponse {

    @SerializedName("employee_list")
    @Expose
    private ArrayList<Employee> listEmp;

    /**
     * Null when the response has no employee_list key, since Gson then leaves the field unset.
     */
    public ArrayList<Employee> getListEmp() {
        return listEmp;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Parcelable so that the list screen can hand one to AddEmployeeActivity for editing.
     */
    public static class Employee implements Parcelable {

        @SerializedName("emp_id")
        @Expose
        private int id;

        @SerializedName("firstname")
        @Expose
        private String firstname;

        @SerializedName("email")
        @Expose
        private String email;

        /**
         * An empty constructor that Gson uses to create an Employee before it sets the fields from
         * JSON.
         */
        public Employee() {
        }

        /**
         * Reads id, firstname and email in exactly the order writeToParcel wrote them. Changing
         * one order without the other swaps the values.
         */
        protected Employee(Parcel in) {
            id = in.readInt();
            firstname = in.readString();
            email = in.readString();
        }

        public static final Creator<Employee> CREATOR = new Creator<Employee>() {
            @Override
            public Employee createFromParcel(Parcel in) {
                return new Employee(in);
            }

            @Override
            public Employee[] newArray(int size) {
                return new Employee[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(firstname);
            dest.writeString(email);
        }

        @Override
        public int describeContents() {
            // Returns 0, because the parcel holds no file descriptors.
            return 0;
        }

        public int getId() {
            return id;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getEmail() {
            return email;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
