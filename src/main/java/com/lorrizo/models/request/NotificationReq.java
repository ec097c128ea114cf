/*
 * Pairs a user id with a timestamp string supplied by the caller. The only constructor sets both,
 * and setters can change them later.
 */
package com.lorrizo.models.request;

public class NotificationReq {
    private int user_id;

    public String getCurrent_timestamp() {
        return current_timestamp;
    }

    public void setCurrent_timestamp(String current_timestamp) {
        this.current_timestamp = current_timestamp;
    }

    /**
     * Held as plain text; this class neither formats nor checks it.
     */
    private String current_timestamp;

    public NotificationReq(int user_id, String current_timestamp) {
        this.user_id = user_id;
        this.current_timestamp = current_timestamp;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
