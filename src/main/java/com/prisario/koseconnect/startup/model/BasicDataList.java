package com.prisario.koseconnect.startup.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the basic_data response: status "1" with the clinic's data, or "0" with a message.
 */
public class BasicDataList {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("basic_data")
    private BasicData basicData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public BasicData getBasicData() {
        return basicData;
    }
}
