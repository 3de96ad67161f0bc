/*
 * Holds one highlight title, read from the JSON key h_title and exposed read-only.
 */
package com.ralvatra.vo.newswrap;

import com.google.gson.annotations.SerializedName;

public class NewswrapHighlight {

    @SerializedName("h_title")
    private String hTitle;

    @SerializedName("h_title")
    public String getHTitle() {
        return hTitle;
    }

}
