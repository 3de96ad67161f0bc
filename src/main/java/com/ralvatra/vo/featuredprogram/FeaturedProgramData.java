/*
 * Gson target for the data object of a featured-program response.
 */
package com.ralvatra.vo.featuredprogram;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeaturedProgramData
{
    /**
     * Has no annotation, so Gson matches the JSON key "program" to this field.
     */
    private List<FeaturedPrograms> program;
    @SerializedName("updated_datetime")
    private String updatedDatetime;

    public List<FeaturedPrograms> getPrograms()
    {
        return program;
    }
}
