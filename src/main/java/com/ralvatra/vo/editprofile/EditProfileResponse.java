/*
 * Gson-parsed reply with an int status code, a message, and a nested data object that holds only a
 * profile image value.
 */
package com.ralvatra.vo.editprofile;

import com.google.gson.annotations.SerializedName;

public class EditProfileResponse
{
    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    private EditProfileData data;

    public class EditProfileData
    {
        @SerializedName("profile_image")
        private String profileImage;
    }
}
