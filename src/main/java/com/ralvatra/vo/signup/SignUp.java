/*
 * Holds the sign-up request that Gson turns into JSON under the snake_case keys given by each
 * annotation. Callers fill it through the setters, and only the login type and profile image can
 * be read back. Most fields start as "" so their keys are always sent, while emailId and loginType
 * start as null.
 */
package com.ralvatra.vo.signup;

import com.google.gson.annotations.SerializedName;

public class SignUp {

    /**
     * Initialised to "" so Gson writes an empty string for this key rather than leaving the key
     * out when no setter is called; the other ""-initialised fields work the same way.
     */
    @SerializedName("first_name")
    private String firstName = "";

    @SerializedName("last_name")
    private String lastName = "";

    /**
     * No initial value, so with Gson's default settings the "email_id" key is left out of the JSON
     * until setEmailId stores a non-null value.
     */
    @SerializedName("email_id")
    private String emailId;

    @SerializedName("user_id")
    private String userId = "";

    /**
     * Starts as null like emailId, so getLoginType returns null until setLoginType is called.
     */
    @SerializedName("login_type")
    private String loginType;

    /**
     * No annotation, so the JSON key is the field name itself, as for location and gender.
     */
    private String password = "";

    @SerializedName("confirm_password")
    private String confirmPassword = "";

    /**
     * The key here is camelCase, unlike the snake_case keys of the other fields.
     */
    @SerializedName("phoneNumber")
    private String phoneNumber = "";

    private String location = "";

    @SerializedName("profile_image")
    private String profileImage = "";

    private String gender = "";

    @SerializedName("date_of_birth")
    private String dateOfBirth = "";

    @SerializedName("device_id")
    private String deviceId = "";

    @SerializedName("device_type")
    private String deviceType = "";

    @SerializedName("response_id")
    private String responseId = "";


    /**
     * Setters store what they are given, including null, which replaces the "" default so that
     * Gson then omits the key.
     */
    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

}
