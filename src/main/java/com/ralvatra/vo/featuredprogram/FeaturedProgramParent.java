/*
 * Top-level featured-program response. Only the data object has a getter; the status code and
 * message are parsed but not exposed.
 */
package com.ralvatra.vo.featuredprogram;

import com.google.gson.annotations.SerializedName;

public class FeaturedProgramParent
{
    @SerializedName("status_code")
    private String statusCode;
    @SerializedName("status_message")
    private String statusMessage;
    private FeaturedProgramData data;

    public FeaturedProgramData getData()
    {
        return data;
    }
}
