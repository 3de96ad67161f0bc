/*
 * Holds the data block of a quiz response as Gson parses it: post dates, titles in two forms, a
 * link, two image references, the list of Quiz questions and the quiz id. Unlike the nested quiz
 * types, it is not Parcelable.
 */
package com.ralvatra.vo.quiz;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QuizData {
    @Expose
    @SerializedName("post_date")
    private String postDate;
    @Expose
    @SerializedName("post_modified")
    private String postModified;
    @Expose
    @SerializedName("post_title")
    private String postTitle;
    @Expose
    @SerializedName("post_title_hindi")
    private String postTitleHindi;
    @Expose
    @SerializedName("aurl")
    private String aurl;
    @Expose
    @SerializedName("FImageS")
    private String fImageS;
    @Expose
    @SerializedName("FImageL")
    private String fImageL;
    @Expose
    @SerializedName("quiz")
    private ArrayList<Quiz> quiz = null;
    @Expose
    @SerializedName("quiz_id")
    private String quizId;

    public String getAurl() {
        return aurl;
    }

    public String getFImageL() {
        return fImageL;
    }

    public String getPostTitleHindi() {
        return postTitleHindi;
    }

    public ArrayList<Quiz> getQuiz() {
        return quiz;
    }

    public String getQuizId() {
        return quizId;
    }

}
