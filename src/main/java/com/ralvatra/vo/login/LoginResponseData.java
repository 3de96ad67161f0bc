/*
 * Gson target for the data object of a login reply. Each private field is filled from the JSON key
 * named in its annotation, or from the field name where there is none. The class has getters and
 * no setters, so once parsed its values are read only. Fields missing from the reply stay null,
 * except isAuthenticated, which keeps its initial value.
 */
package com.ralvatra.vo.login;

import com.google.gson.annotations.SerializedName;

public class LoginResponseData {
    @SerializedName("user_id")
    private String userId;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("date_of_birth")
    private String dateOfBirth;

    @SerializedName("email_id")
    private String emailId;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("auth_token")
    private String authToken;

    @SerializedName("profile_image")
    private String profileImage;

    /**
     * These two fields have no annotation, so Gson reads them from the keys gender and location.
     */
    private String gender;

    private  String location;

    /**
     * Read from the key isAuthenticated. If the reply has no such key, the value stays at its
     * initial 0.
     */
    private int isAuthenticated = 0;

    /**
     * Gson maps the snake_case fields to the keys session_id and session_name. getSessionId and
     * getSessionName return them under camelCase names.
     */
    @SerializedName("session_id")
    private String session_id;

    @SerializedName("session_name")
    private String session_name;

    public String getAuthToken() {
        return authToken;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public int getIsAuthenticated() {
        return isAuthenticated;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLocation() {
        return location;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return session_id;
    }

    public String getSessionName() {
        return session_name;
    }
}
