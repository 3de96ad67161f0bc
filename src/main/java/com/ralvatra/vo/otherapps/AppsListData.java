/*
 * Data block of the other-apps reply, holding the app list under the key android.
 */
package com.ralvatra.vo.otherapps;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppsListData {

    @SerializedName("android")
    private List<Android> androidList;

    public List<Android> getAndroidList() {
        return androidList;
    }
}
