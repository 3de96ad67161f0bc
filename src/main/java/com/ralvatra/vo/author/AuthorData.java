/*
 * Gson model for the data block of an author list response; only the author list can be read.
 */
package com.ralvatra.vo.author;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthorData {
    /**
     * Fields without a SerializedName, such as title, anchor and id, match JSON keys with the same
     * names.
     */
    private String title;
    private List<Author> anchor;

    @SerializedName("author")
    @Expose
    private List<Author> author = null;
    @SerializedName("anchor_display_count")
    private String anchorDisplayCount;
    @SerializedName("anchor_pagination_cap")
    private String anchorPaginationCap;
    @SerializedName("anchor_count")
    private String anchorCount;

    private String id;

    /**
     * Null when the JSON has no author key.
     */
    public List<Author> getAuthor() {
        return author;
    }
}
