/*
 * Request body that Gson serializes to follow or unfollow an author. Callers set the user id, auth
 * token, author id and isfollow flag, and Gson writes them under the snake_case keys shown. Fields
 * left unset stay null, and Gson omits them by default.
 */
package com.ralvatra.vo.author;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowAuthorRequest {
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("author_id")
    @Expose
    private String authorId;
    @SerializedName("authtoken_id")
    @Expose
    private String authtokenId;
    /**
     * Kept as a string, so it is sent exactly as it was given to setIsfollow.
     */
    @SerializedName("isfollow")
    @Expose
    private String isfollow;

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthtokenId(String authtokenId) {
        this.authtokenId = authtokenId;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getIsfollow() {
        return isfollow;
    }
}
