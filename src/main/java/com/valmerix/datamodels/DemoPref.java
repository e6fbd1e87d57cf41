package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The user's demo (walk-through) flags as stored on the server.
 */
public class DemoPref {

    @SerializedName("SharedPreferences")
    @Expose
    private ArrayList<SharedPreference> sharedPreferences;

    public ArrayList<SharedPreference> getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * One flag, e.g. key "demoReport" with value true once that demo was seen.
     */
    public static class SharedPreference {

        @SerializedName("Key")
        @Expose
        private String key;
        @SerializedName("Value")
        @Expose
        private boolean value;

        public String getKey() {
            return key;
        }

        public boolean getValue() {
            return value;
        }
    }
}
