/*
 * Gson target for a photo list response, holding status fields and the data object that only its
 * getter exposes.
 */
package com.ralvatra.vo.photolist;

import com.google.gson.annotations.SerializedName;

public class PhotoList {

    /**
     * No annotation, so Gson fills this from a JSON key named "daoId" if one is present.
     */
    private Long daoId;

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    @SerializedName("data")
    private PhotoListData photoListData;

    public PhotoListData getPhotoListData(){ return photoListData;}


}
