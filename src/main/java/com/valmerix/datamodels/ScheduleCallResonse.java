/*
 * Holds the reply to a scheduling request: a message under the capitalised key "Message" and the
 * scheduled id.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScheduleCallResonse {

    @Expose
    @SerializedName("Message")
    private String message;

    /**
     * A boxed Integer, so an absent ScheduledId stays null; assigning the getter's result to an
     * int then throws NullPointerException on unboxing.
     */
    @Expose
    @SerializedName("ScheduledId")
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
