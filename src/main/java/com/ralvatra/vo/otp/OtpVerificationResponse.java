/*
 * Reply to the OTP check. The data field has no key annotation, so Gson maps it from the JSON key
 * data by its field name.
 */
package com.ralvatra.vo.otp;

import com.google.gson.annotations.SerializedName;

public class OtpVerificationResponse {

    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("status_message")
    private String statusMessage;
    private OtpVerificationResponseData data;
}
