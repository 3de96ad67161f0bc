/*
 * Holds the search array of the popular-tags payload, with each element parsed into a SearchTags
 * instance that exposes only its predefinedTag string.
 */
package com.ralvatra.vo.populartags;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PopularData {

    @Expose
    @SerializedName("search")
    private ArrayList<SearchTags> searchTags;

    public ArrayList<SearchTags> getSearchTags() {
        return searchTags;
    }

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing PopularData.
     */
    public class SearchTags {

        public String getPredefinedTag() {
            return predefinedTag;
        }

        @Expose
        @SerializedName("predefinedTag")
        private String predefinedTag;
    }
}
