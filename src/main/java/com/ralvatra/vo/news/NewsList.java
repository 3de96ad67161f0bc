/*
 * Top-level response envelope decoded by Gson: the data payload plus a status code and message,
 * with a getter only for the payload.
 */
package com.ralvatra.vo.news;

import com.google.gson.annotations.SerializedName;

public class NewsList {
    public NewsListData getNewsListData() {
        return newsListData;
    }

    @SerializedName("data")
    private NewsListData newsListData;
    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String statusMessage;

}
