package com.elnenia.crmapp.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Status and message that every server answer carries. Status "1" means success. Sign-in also
 * returns the user id.
 */
public class CommonModel {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("user_id")
    private String userId;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }
}
