/*
 * Request body for checking an OTP code, sending the user id, code, device id and device type
 * under snake_case keys.
 */
package com.ralvatra.vo.otp;

import com.google.gson.annotations.SerializedName;

public class OtpVerification {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("otp_code")
    private String otpCode;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_type")
    private String deviceType;
}
