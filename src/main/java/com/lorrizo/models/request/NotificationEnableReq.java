/*
 * Wraps a single user id, given at construction and replaceable through its setter, as a request
 * object.
 */
package com.lorrizo.models.request;

public class NotificationEnableReq {
    private int User_ID;

    public NotificationEnableReq(int user_id) {
        User_ID = user_id;
    }

    public int getUser_ID() {
        return User_ID;
    }

    public void setUser_ID(int user_ID) {
        User_ID = user_ID;
    }
}
