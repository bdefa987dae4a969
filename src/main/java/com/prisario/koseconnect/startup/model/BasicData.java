/*
 * Gson fills this from the basic_data object of the BasicDataList reply, mapping each snake_case
 * JSON key to the camelCase field named in its annotation. Every field is a String and the class
 * has only getters, so Gson sets the values by reflection and callers cannot change them through
 * this class. Keys absent from the reply leave their fields null, so any getter may return null.
 * BasicDataEntity has a field of the same name for each field here.
 */
package com.prisario.koseconnect.startup.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a clinic's basic data, as the basic_data call sends it.
 */
public class BasicData {

    /**
     * The annotation names, not the field names, must match the server's keys. Renaming a field
     * keeps working as long as its annotation stays the same.
     */
    @SerializedName("facebook_url")
    private String facebookUrl;

    @SerializedName("address")
    private String address;

    @SerializedName("gplus_url")
    private String gplusUrl;

    @SerializedName("favicon")
    private String favicon;

    /**
     * Gson reads a JSON number into this String as its literal text, so 9.93 arrives as "9.93".
     * Nothing here parses the coordinates.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("about")
    private String about;

    @SerializedName("pinterest_url")
    private String pinterestUrl;

    @SerializedName("footer_text")
    private String footerText;

    @SerializedName("title")
    private String title;

    /**
     * Like every other field, the setting id is kept as text even if the server sends it as a
     * number.
     */
    @SerializedName("setting_id")
    private String settingId;

    @SerializedName("app_logo")
    private String appLogo;

    @SerializedName("skype")
    private String skype;

    @SerializedName("phone")
    private String phone;

    @SerializedName("logo")
    private String logo;

    @SerializedName("youtube_channel")
    private String youtubeChannel;

    @SerializedName("linkedin_url")
    private String linkedinUrl;

    @SerializedName("youtube_url")
    private String youtubeUrl;

    @SerializedName("twitter_url")
    private String twitterUrl;

    @SerializedName("email")
    private String email;

    @SerializedName("longitude")
    private String longitude;

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getGplusUrl() {
        return gplusUrl;
    }

    public String getFavicon() {
        return favicon;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getAbout() {
        return about;
    }

    public String getPinterestUrl() {
        return pinterestUrl;
    }

    public String getFooterText() {
        return footerText;
    }

    public String getTitle() {
        return title;
    }

    public String getSettingId() {
        return settingId;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getSkype() {
        return skype;
    }

    public String getPhone() {
        return phone;
    }

    public String getLogo() {
        return logo;
    }

    public String getYoutubeChannel() {
        return youtubeChannel;
    }

    public String getLinkedinUrl() {
        return linkedinUrl;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getLongitude() {
        return longitude;
    }
}
