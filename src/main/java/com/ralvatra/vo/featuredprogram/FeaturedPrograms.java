/*
 * One featured program parsed by Gson from keys with a "p_" prefix. Every field stays a String.
 * The type and short description are filled in but have no getters.
 */
package com.ralvatra.vo.featuredprogram;

import com.google.gson.annotations.SerializedName;

public class FeaturedPrograms
{
    @SerializedName("p_type")
    private String pType;
    @SerializedName("p_schedule")
    private String pSchedule;
    @SerializedName("p_image")
    private String pImage;
    @SerializedName("p_short_description")
    private String pShortDescription;
    @SerializedName("p_title")
    private String pTitle;
    @SerializedName("p_id")
    private String pId;

    /**
     * Returns the value of "p_id"; it stays null when that key is absent.
     */
    public String getId()
    {
        return pId;
    }

    public String getImage()
    {
        return pImage;
    }

    public String getSchedule()
    {
        return pSchedule;
    }

    public String getTitle()
    {
        return pTitle;
    }
}
