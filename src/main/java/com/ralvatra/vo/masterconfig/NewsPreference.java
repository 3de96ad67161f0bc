/*
 * One news preference entry from the master config: id, title, type and icon URL. It also carries
 * a local selection flag. The setters can overwrite every parsed field.
 */
package com.ralvatra.vo.masterconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsPreference {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("icon_url")
    private String iconUrl;
    private boolean isSelected = true;

    /**
     * The parameter is named visible, but it sets the selection flag.
     */
    public void setSelected(boolean visible) {
        isSelected = visible;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
