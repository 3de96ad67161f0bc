/*
 * Top-level reply for the top-news call: status code and message as strings, a list of TopNewsType
 * sections and an optional cube widget. Callers read the sections, status code and widget through
 * getters.
 */
package com.ralvatra.vo.topnews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopNewsApiResponse {

    @SerializedName("status_code")
    @Expose
    private String statusCode;

    /**
     * Read from JSON but has no getter in this class.
     */
    @SerializedName("status_message")
    @Expose
    private String statusMessage;

    /**
     * Null when "data" is absent, so callers of getData must check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<TopNewsType> data = null;


    @SerializedName("cube_widget")
    @Expose
    private CubeWidget cubeWidget;

    public CubeWidget getCubeWidget() {
        return cubeWidget;
    }

    public List<TopNewsType> getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }

}
