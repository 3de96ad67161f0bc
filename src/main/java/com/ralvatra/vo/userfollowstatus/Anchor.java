/*
 * Gson model for one followed anchor, read from its "a_id" key.
 */
package com.ralvatra.vo.userfollowstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Anchor {
    @SerializedName("a_id")
    @Expose
    private String aId;

    public String getAId() {
        return aId;
    }

}
