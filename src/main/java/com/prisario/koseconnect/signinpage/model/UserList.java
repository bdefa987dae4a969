package com.prisario.koseconnect.signinpage.model;

import com.google.gson.annotations.SerializedName;
import com.prisario.koseconnect.signinpage.database.UserEntity;

/**
 * Gson model of the login and register responses; the user comes under UserEntity's field names.
 */
public class UserList {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("user")
    private UserEntity user;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public UserEntity getUser() {
        return user;
    }
}
