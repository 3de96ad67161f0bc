/*
 * Gson-parsed body grouping the capsule sections with a list of Order entries; keys such as
 * top_strory and big_strory are matched exactly as written.
 */
package com.ralvatra.vo.dailycapsule;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DailyCapsuleData
{
    @SerializedName("top_strory")
    private DCTopStory topStrory;

    private Breaking breaking;

    @SerializedName("big_strory")
    private BigStory bigStrory;

    @SerializedName("score_card")
    private ScoreCard scoreCard;

    private ArrayList<Order> order;

    private Newswrap newswrap;
}
