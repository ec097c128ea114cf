/*
 * Adds the push_notification integer to the inherited response fields. When the key is absent from
 * the payload, the value stays 0.
 */
package com.lorrizo.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationEnableRes extends BaseResponse  {
    @SerializedName("push_notification")
    @Expose
    private int push_notification;

    public NotificationEnableRes(){

    }

    public int getPush_notification() {
        return push_notification;
    }

    public void setPush_notification(int push_notification) {
        this.push_notification = push_notification;
    }


}
