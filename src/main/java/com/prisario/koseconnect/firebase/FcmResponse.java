/*
 * Gson fills the two fields from the reply's status and message keys; SaveFcmTokenWorker treats
 * status "1" as success.
 */
package com.prisario.koseconnect.firebase;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the FCM calls' response.
 */
public class FcmResponse {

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
