/*
 * Data block of the OTP check reply: is_authenticated is read as an int flag, and user_id as a
 * string.
 */
package com.ralvatra.vo.otp;

import com.google.gson.annotations.SerializedName;

public class OtpVerificationResponseData {

    @SerializedName("is_authenticated")
    private int isAuthenticated;
    @SerializedName("user_id")
    private String userId;
}
