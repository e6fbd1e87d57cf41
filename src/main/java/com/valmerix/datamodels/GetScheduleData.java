package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Choices for scheduling a call back.
 */
public class GetScheduleData {

    @SerializedName("CallPurpose")
    @Expose
    private ArrayList<CallPurpose> callPurpose;

    public ArrayList<CallPurpose> getCallPurpose() {
        return callPurpose;
    }

    /**
     * One purpose a call can be booked for; id is sent back with the booking, value is shown.
     */
    public static class CallPurpose {

        @SerializedName("Id")
        @Expose
        private int id;
        @SerializedName("Value")
        @Expose
        private String value;

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
