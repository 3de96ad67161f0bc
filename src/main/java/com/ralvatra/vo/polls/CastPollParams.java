/*
 * Request parameters for casting a poll vote, set one at a time through setters. There are no
 * getters or annotations, so the snake_case field names are the keys that any field-based
 * serializer writes.
 */
package com.ralvatra.vo.polls;

public class CastPollParams {

    private String device_id;

    private String device_type;

    private String option_id;

    private String poll_id;

    private String user_id;

    public void setDeviceId(String deviceId) {

        device_id = deviceId;
    }

    public void setDeviceType(String deviceType) {

        device_type = deviceType;
    }

    public void setOptionId(String optionId) {

        option_id = optionId;
    }

    public void setPollId(String pollId) {

        poll_id = pollId;
    }

    public void setUserId(String userId) {

        user_id = userId;
    }
}
