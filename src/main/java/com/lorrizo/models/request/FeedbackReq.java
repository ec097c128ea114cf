/*
 * Carries a user's feedback text and rating, and toString renders the three fields as JSON.
 */
package com.lorrizo.models.request;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackReq {

    @SerializedName("user_id")
    @Expose
    private int user_id;

    @SerializedName("feedback")
    @Expose
    private String feedback;

    /**
     * A float, so Gson writes it with a fraction: a rating of 4 goes out as 4.0.
     */
    @SerializedName("rating")
    @Expose
    private float rating;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
