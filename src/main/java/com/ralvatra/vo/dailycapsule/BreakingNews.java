/*
 * One breaking-news entry parsed by Gson; it implements Serializable so that Breaking can write
 * its list to a Parcel with writeSerializable.
 */
package com.ralvatra.vo.dailycapsule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BreakingNews implements Serializable
{
    @SerializedName("n_id")
    private String nID;

    @SerializedName("n_type")
    private String nType;

    @SerializedName("n_title")
    private String nTitle;

    @SerializedName("updated_datetime")
    private String updatedDatetime;
}
