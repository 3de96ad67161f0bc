/*
 * Gson model for one followed author, read from its own "a_id" key.
 */
package com.ralvatra.vo.userfollowstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Author {

    @SerializedName("a_id")
    @Expose
    private String aId;

    public String getAId() {
        return aId;
    }
}
