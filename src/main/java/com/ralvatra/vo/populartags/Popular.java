/*
 * Gson fills this holder from a JSON response with a status code, status message, update time and
 * a nested PopularData object. Callers read the status code, update time and data through the
 * getters.
 */
package com.ralvatra.vo.populartags;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Popular {
    @Expose
    @SerializedName("status_code")
    private String statusCode;

    @Expose
    @SerializedName("status_message")
    private String statusMessage;
    @Expose
    @SerializedName("updated_datetime")
    private String updatedDatetime;

    @Expose
    @SerializedName("data")
    private PopularData data;

    public PopularData getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }
}
