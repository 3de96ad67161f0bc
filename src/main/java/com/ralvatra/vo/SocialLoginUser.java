/*
 * Serializable set of a social login user's profile fields. profilePhoto is transient because
 * Bitmap is not Serializable, and type starts at -1.
 */
package com.ralvatra.vo;

import android.graphics.Bitmap;

import java.io.Serializable;

public class SocialLoginUser implements Serializable {

    public int type = -1;
    public String userId;
    public String name;
    public String authToken;
    public String responseId;
    public String lastName;
    public String email;
    public String gender;
    public transient Bitmap profilePhoto;
    public String imageUrl;
    public String location;
    public int isAuthenticated;
    public String phoneNumber;
    public String birthday;
}
