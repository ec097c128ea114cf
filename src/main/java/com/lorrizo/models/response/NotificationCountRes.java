/*
 * Reads the unread notification count next to status and msg. If the unread key is absent,
 * getUnread returns 0.
 */
package com.lorrizo.models.response;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationCountRes extends BaseResponse {

    @SerializedName("unread")
    @Expose
    private int unread;

    public int getUnread() {
        return unread;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
