/*
 * Wraps a list of NewsPreference under the key preference. It has no accessors, so only Gson
 * reflection reads or fills the list.
 */
package com.ralvatra.vo.masterconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserPreference {
    @Expose
    @SerializedName("preference")
    private List<NewsPreference> preference = null;
}
