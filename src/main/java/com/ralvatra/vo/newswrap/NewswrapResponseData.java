/*
 * Data block of the news reply, holding its timestamp string and the news list. getNews returns
 * null when the news key is absent.
 */
package com.ralvatra.vo.newswrap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewswrapResponseData {

    @SerializedName("updated_datetime")
    private String updatedDatetime;
    @SerializedName("news")
    private List<NewswrapNews> news = null;

    @SerializedName("news")
    public List<NewswrapNews> getNews() {
        return news;
    }


}
