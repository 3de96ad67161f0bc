/*
 * One hamburger-menu entry parsed by Gson. Every value, including the is_new and has_subcategory
 * flags and the order, is kept as a String, so callers compare text rather than numbers or
 * booleans.
 */
package com.ralvatra.vo.hambuger;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Menu
{
    private String id;
    @SerializedName("is_new")
    private String isNew;
    private String title;
    @SerializedName("icon_url")
    private String iconUrl;
    /**
     * Has no annotation, so Gson fills it only from a JSON key spelled exactly "hamburgerId".
     */
    private String hamburgerId;
    @SerializedName("type")
    private String type;
    @SerializedName("has_subcategory")
    private String hasSubcategory;
    @SerializedName("webview_url")
    private String webviewUrl;
    /**
     * Matched by the key "subcategory"; it stays null when the key is absent.
     */
    private List<Subcategory> subcategory;
    private String order;

    public String getIconUrl()
    {
        return iconUrl;
    }

    public String getId()
    {
        return id;
    }

    public String getIsNew()
    {
        return isNew;
    }

    public String getTitle()
    {
        return title;
    }

    public String getType()
    {
        return type;
    }

    public String getWebviewUrl() {
        return webviewUrl;
    }
}
