/*
 * Gson fills status and message from the reply. Both stay null when the reply lacks those keys,
 * and nothing else is read.
 */
package com.prisario.koseconnect.signinpage.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the OTP request's response.
 */
public class Login {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
