/*
 * Top-level horizontal-menu response. Only data has a getter; the status fields are parsed but not
 * exposed.
 */
package com.ralvatra.vo.horizontalmenu;

import com.google.gson.annotations.SerializedName;

public class HorizontalMenu
{
    @SerializedName("status_code")
    private String statusCode;
    private HorizontalMenuData data;
    @SerializedName("status_message")
    private String statusMessage;

    public HorizontalMenuData getData()
    {
        return data;
    }
}
