/*
 * Holds one user's profile as a Realm-stored record: fourteen string fields, each reached through
 * its getter and setter, with userId as the primary key. No field is checked or converted here, so
 * values such as dateOfBirth, gender or bloodGroup keep whatever text the caller set, including
 * null.
 */
package com.prisario.koseconnect.signinpage.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UserEntity extends RealmObject {

    /**
     * Realm keeps one row per userId value, so storing a second object whose id already exists
     * either clashes with or replaces the existing row, depending on the insert call used.
     */
    @PrimaryKey
    private String userId;
    private String userRole;
    private String patientId;
    private String email;
    private String picture;
    private String firstName;
    private String lastName;
    private String phone;
    /**
     * countryCode, mobile and phone are three separate strings; nothing here joins them or keeps
     * them consistent with each other.
     */
    private String countryCode;
    private String mobile;
    private String address;
    private String gender;
    private String bloodGroup;
    private String dateOfBirth;

    /**
     * Realm builds instances through this public no-argument constructor, so it has to stay even
     * though it does nothing.
     */
    public UserEntity() {
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }
}
