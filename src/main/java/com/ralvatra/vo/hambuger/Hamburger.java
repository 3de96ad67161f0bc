/*
 * Top-level hamburger-menu response. The numeric id is parsed as a Long; only data has a getter.
 */
package com.ralvatra.vo.hambuger;

import com.google.gson.annotations.SerializedName;

public class Hamburger
{
    private Long id;
    @SerializedName("status_code")
    private String statusCode;
    private HamburgerData data;
    @SerializedName("status_message")
    private String statusMessage;

    public HamburgerData getData()
    {
        return data;
    }
}
