/*
 * Carries the cube widget block: a show_widget flag as text and a list of WidgetDetail entries.
 */
package com.ralvatra.vo.topnews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CubeWidget {

    @SerializedName("show_widget")
    @Expose
    private String showWidget;

    /**
     * Gson fills this with an ArrayList; it is null when the key is absent.
     */
    @SerializedName("widget_detail")
    @Expose
    private ArrayList<WidgetDetail> widgetDetail;

    public String getShowWidget() {
        return showWidget;
    }

    public ArrayList<WidgetDetail> getWidgetDetail() {
        return widgetDetail;
    }
}
