/*
 * Keeps the clinic's basic data in Realm, with the same fields as the BasicData reply model under
 * the same names. The class has only setters, so values go in field by field. Rows are read back
 * through Realm queries such as RealmController.isBasicDataAvailable.
 */
package com.prisario.koseconnect.startup.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The clinic's basic data kept in Realm; the clinic code screen keeps one row.
 */
public class BasicDataEntity extends RealmObject {

    /**
     * This is the primary key, and the class has no setter for it.
     * RealmController.getNextPrimaryKeyBasicDataEntity gives the next value as the stored maximum
     * plus one, or 1 on an empty table.
     */
    @PrimaryKey
    private long id;
    /**
     * Each string field below holds the value of the BasicData field of the same name.
     */
    private String facebookUrl;
    private String address;
    private String gplusUrl;
    private String favicon;
    /**
     * Coordinates are kept as the strings the server sent, not parsed to numbers, so an empty or
     * malformed value is stored as it is.
     */
    private String latitude;
    private String about;
    private String pinterestUrl;
    private String footerText;
    private String title;
    private String settingId;
    private String appLogo;
    private String skype;
    private String phone;
    private String logo;
    private String youtubeChannel;
    private String linkedinUrl;
    private String youtubeUrl;
    private String twitterUrl;
    private String email;
    private String longitude;

    /**
     * On a managed object every setter must run inside a Realm write transaction, or Realm throws.
     * On an unmanaged object the values stay in memory until that object is written to Realm.
     */
    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGplusUrl(String gplusUrl) {
        this.gplusUrl = gplusUrl;
    }

    public void setFavicon(String favicon) {
        this.favicon = favicon;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setPinterestUrl(String pinterestUrl) {
        this.pinterestUrl = pinterestUrl;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public void setSkype(String skype) {
        this.skype = skype;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setYoutubeChannel(String youtubeChannel) {
        this.youtubeChannel = youtubeChannel;
    }

    public void setLinkedinUrl(String linkedinUrl) {
        this.linkedinUrl = linkedinUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
