/*
 * Carries one résumé as plain mutable fields with a public no-argument constructor and
 * getter/setter pairs, so a mapper can create an instance and fill or read it property by
 * property. Every property except latitude and longitude is a String, so values such as age,
 * salary and experience are held as text and any parsing is left to callers. No setter checks its
 * input, and nothing here enforces which fields are required.
 */
package com.milavel.saksham.Model;

import java.io.Serializable;

/**
 * One résumé, stored at Forms/<uid> by its getters and read back through its setters. Serializable
 * so that it can be handed to CreateResume as a navigation argument.
 */
public class FormModel implements Serializable {
    /**
     * A new instance holds null in each of these, so callers reading a partly filled résumé must
     * handle null.
     */
    private String name, age, adhaarNumber, mobileNumber, gender, qualification, speakEnglish, fresherOrExperienced, experience, expectedSalary, travelUpto, skills, additional, address, state, city, jobState, jobCity, jobpincode, jobRemarks, image, videoUrl, sellerassigned, hired, createdDate, updatedDate;
    /**
     * Primitive doubles start at 0.0, so an unset location cannot be told apart from coordinates
     * 0, 0.
     */
    private double latitude, longitude;

    /**
     * Needed so that an instance can be created first and then filled through the setters.
     */
    public FormModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Age is text, so a value such as "25" must be parsed before any arithmetic.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Kept as a String, which also preserves any leading zeros in the number.
     */
    public String getAdhaarNumber() {
        return adhaarNumber;
    }

    public void setAdhaarNumber(String adhaarNumber) {
        this.adhaarNumber = adhaarNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    /**
     * The answer is stored as text; which values are accepted is not checked here.
     */
    public String getSpeakEnglish() {
        return speakEnglish;
    }

    public void setSpeakEnglish(String speakEnglish) {
        this.speakEnglish = speakEnglish;
    }

    public String getFresherOrExperienced() {
        return fresherOrExperienced;
    }

    public void setFresherOrExperienced(String fresherOrExperienced) {
        this.fresherOrExperienced = fresherOrExperienced;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    /**
     * Stored as entered text, so it cannot be compared or sorted numerically without parsing.
     */
    public String getExpectedSalary() {
        return expectedSalary;
    }

    public void setExpectedSalary(String expectedSalary) {
        this.expectedSalary = expectedSalary;
    }

    public String getTravelUpto() {
        return travelUpto;
    }

    public void setTravelUpto(String travelUpto) {
        this.travelUpto = travelUpto;
    }

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getJobState() {
        return jobState;
    }

    public void setJobState(String jobState) {
        this.jobState = jobState;
    }

    public String getJobCity() {
        return jobCity;
    }

    public void setJobCity(String jobCity) {
        this.jobCity = jobCity;
    }

    public String getJobpincode() {
        return jobpincode;
    }

    public void setJobpincode(String jobpincode) {
        this.jobpincode = jobpincode;
    }

    public String getJobRemarks() {
        return jobRemarks;
    }

    public void setJobRemarks(String jobRemarks) {
        this.jobRemarks = jobRemarks;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Text, not a boolean or an id object, so its meaning depends on whoever writes it.
     */
    public String getSellerassigned() {
        return sellerassigned;
    }

    public void setSellerassigned(String sellerassigned) {
        this.sellerassigned = sellerassigned;
    }

    /**
     * Also text rather than a boolean; no allowed values are enforced.
     */
    public String getHired() {
        return hired;
    }

    public void setHired(String hired) {
        this.hired = hired;
    }

    /**
     * Dates are plain strings, so no format or time zone is enforced and ordering them as text
     * only works if every writer uses the same format.
     */
    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    /**
     * Returns 0.0 until a location is set.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
