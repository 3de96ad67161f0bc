/*
 * Timing and display settings for the daily capsule, read from the master config. Each window
 * start and end time is kept as an unparsed string, so callers parse and compare the times
 * themselves. show_weather and popup_display are plain ints, and custom_message is text.
 */
package com.ralvatra.vo.masterconfig;

import com.google.gson.annotations.SerializedName;

public class DailyCapsule {
    @SerializedName("starttime_morning")
    private String startTimeMorning;
    @SerializedName("endtime_morning")
    private String endTimeMorning;
    @SerializedName("starttime_evening")
    private String startTimeEvening;
    @SerializedName("endtime_evening")
    private String endTimeEvening;
    /**
     * Integer value from the show_weather key. This class does not enforce any range on it.
     */
    @SerializedName("show_weather")
    private int showWeather;
    @SerializedName("popup_display")
    private int popupDisplay;
    @SerializedName("custom_message")
    private String customMessage;

    public String getCustomMessage() {
        return customMessage;
    }

    public String getEndTimeEvening() {
        return endTimeEvening;
    }

    public String getEndTimeMorning() {
        return endTimeMorning;
    }

    public int getPopupDisplay() {
        return popupDisplay;
    }

    public int getShowWeather() {
        return showWeather;
    }

    public String getStartTimeEvening() {
        return startTimeEvening;
    }

    public String getStartTimeMorning() {
        return startTimeMorning;
    }
}
