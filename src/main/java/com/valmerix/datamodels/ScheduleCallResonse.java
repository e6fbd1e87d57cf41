package com.valmerix.datamodels;

import com.google.gson.annotations.a;
import com.google.gson.annotations.c;

/**
 * Response model for scheduling a call. scheduledId is a boxed Integer, so it is null when the key
 * is absent, and unboxing it to int then throws NullPointerException.
 */
public class ScheduleCallResonse {

    @a
    @c("Message")
    private String message;

    @a
    @c("ScheduledId")
    private Integer scheduledId;

    public String getMessage() {
        return message;
    }

    public Integer getScheduledId() {
        return scheduledId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setScheduledId(Integer scheduledId) {
        this.scheduledId = scheduledId;
    }
}
