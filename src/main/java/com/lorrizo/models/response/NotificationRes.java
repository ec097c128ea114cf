/*
 * Carries a response's notification list under the Notifications key plus a push_enable integer.
 * Each list entry is modelled by the nested NotificationData.
 */
package com.lorrizo.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationRes extends BaseResponse {
    public int push_enable;

    public int getPush_enable() {
        return push_enable;
    }

    public void setPush_enable(int push_enable) {
        this.push_enable = push_enable;
    }

    /**
     * The key is capitalised exactly like the field, and the list stays null if the payload lacks
     * it.
     */
    @Expose
    @SerializedName("Notifications")
    ArrayList<NotificationData> Notifications;

    public ArrayList<NotificationData> getNotifications() {
        return Notifications;
    }

    public void setNotifications(ArrayList<NotificationData> notifications) {
        this.Notifications = notifications;
    }

    /**
     * Serializable, so an entry can pass through Java serialization, for example as a Bundle
     * extra. Its fields are public and carry no annotations.
     */
    public static class NotificationData implements Serializable {
        public String Title;
        /**
         * Integer flag whose values this class does not interpret.
         */
        public int Is_Spotlight;


        public int Notification_ID;
        public String Msg;
        public int Product_ID;
        /**
         * Date and time kept as raw text and never parsed here.
         */
        public String Datetime;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public int getIs_Spotlight() {
            return Is_Spotlight;
        }

        public void setIs_Spotlight(int is_Spotlight) {
            this.Is_Spotlight = is_Spotlight;
        }

        public int getNotification_ID() {
            return Notification_ID;
        }

        public void setNotification_ID(int notification_ID) {
            this.Notification_ID = notification_ID;
        }

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String msg) {
            Msg = msg;
        }

        public int getProduct_ID() {
            return Product_ID;
        }

        public void setProduct_ID(int product_ID) {
            Product_ID = product_ID;
        }

        public String getDatetime() {
            return Datetime;
        }

        public void setDatetime(String datetime) {
            Datetime = datetime;
        }

    }

}
