/*
 * Gson maps a program-detail response into this holder, reading its data array into
 * ProgramPhotoListDetails items alongside the status code and message.
 */
package com.ralvatra.vo.programdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvatra.vo.program.ProgramPhotoListDetails;

import java.util.List;

public class ProgramDetailResponse {
    /**
     * The status code is boxed, so it stays null when the key is absent.
     */
    @Expose
    @SerializedName("status_code")
    private Integer statusCode;
    @Expose
    @SerializedName("status_message")
    private String statusMessage;
    /**
     * This list stays null when the response has no data key.
     */
    @Expose
    @SerializedName("data")
    private List<ProgramPhotoListDetails> program = null;

    public List<ProgramPhotoListDetails> getProgram() {
        return program;
    }

    public Integer getStatusCode() {
        return statusCode;
    }
}
