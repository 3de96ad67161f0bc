/*
 * Envelope of a photo-gallery reply: an int status code, a message, and the data block parsed as
 * PhotoListDetails, which carries the photo list.
 */
package com.ralvatra.vo.photodetails;

import com.google.gson.annotations.SerializedName;

public class PhotoDetailStatus {
    private Long daoId;
    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("status_message")
    private String statusMessage;
    @SerializedName("data")
    private PhotoListDetails photoListDetails;


    public PhotoListDetails getPhotoListDetails() {
        return photoListDetails;
    }

    public int getStatusCode() {
        return statusCode;
    }

}
