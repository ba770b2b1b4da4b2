/*
 * Holds a user profile as seven String properties, built either empty for a mapper or all at once
 * through the seven-argument constructor. The constructor's arguments follow the field order, so
 * swapping state and city, or their ids, would store each under the other's key.
 */
package com.milavel.saksham.Model;

/**
 * A user's profile, stored at Users/<uid>. "No" in the location fields marks a profile without a
 * résumé.
 */
public class UsersModel {
    private String fullName, imageurl, state, city, stateId, cityId, number;

    /**
     * The no-argument form leaves every field null until the setters run.
     */
    public UsersModel() {
    }

    /**
     * Assigns each argument unchanged; no field is checked for null or for the "No" marker.
     */
    public UsersModel(String fullName, String imageurl, String state, String city, String stateId, String cityId, String number) {
        this.fullName = fullName;
        this.imageurl = imageurl;
        this.state = state;
        this.city = city;
        this.stateId = stateId;
        this.cityId = cityId;
        this.number = number;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
