/*
 * Serves as the top-level Gson target for a quiz reply, pairing a status code and message with the
 * QuizData payload found under "data".
 */
package com.ralvatra.vo.quiz;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizResponse {
    @Expose
    @SerializedName("status_code")
    private String statusCode;
    @Expose
    @SerializedName("status_message")
    private String statusMessage;
    @Expose
    @SerializedName("data")
    private QuizData quizData;

    public QuizData getQuizData() {
        return quizData;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
