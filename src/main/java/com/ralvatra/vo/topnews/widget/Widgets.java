/*
 * Wraps the WidgetsConfig object found under the widgets key, with no accessor.
 */
package com.ralvatra.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Widgets {
    @SerializedName("widgets")
    @Expose
    private WidgetsConfig widgets;
}
