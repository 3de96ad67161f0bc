/*
 * Gson model for one followed topic, read from its "t_id" key.
 */
package com.ralvatra.vo.userfollowstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Topic {
    @SerializedName("t_id")
    @Expose
    private String tID;

    public String getTID() {
        return tID;
    }

}
