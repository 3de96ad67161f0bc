/*
 * Holds the single "signed_url" value from a response.
 */
package com.ralvatra.vo.livetv;

import com.google.gson.annotations.SerializedName;

public class ChannelDetailsSignedURL
{
    @SerializedName("signed_url")
    private String signedURL;

    public String getSignedUrl()
    {
        return signedURL;
    }
}
