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
    private ArrayList<KeyValue> callPurpose;

    public ArrayList<KeyValue> getCallPurpose() {
        return callPurpose;
    }
}
