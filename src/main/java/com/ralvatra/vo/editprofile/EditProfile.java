/*
 * Profile record whose fields Gson maps to snake_case keys, holding user and auth token ids,
 * personal details, device info and a profile image value.
 */
package com.ralvatra.vo.editprofile;

import com.google.gson.annotations.SerializedName;

public class EditProfile
{
    @SerializedName("user_id")
    private String userID;

    @SerializedName("authtoken_id")
    private String authTokenID;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("date_of_birth")
    private String dateOfBirth;

    /**
     * address, zipcode and gender have no SerializedName, so their JSON keys are the field names
     * themselves.
     */
    private String address;

    private String zipcode;

    private String gender;

    @SerializedName("device_id")
    private String deviceID;

    @SerializedName("device_type")
    private String deviceType;

    @SerializedName("profile_image")
    private String profileImage;
}
