/*
 * Gson model for a response holding a status code, a message and a list of Person objects. It has
 * no setters, so Gson fills the fields. Java serialization of it also serializes every Person in
 * users.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FacebookContactsResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("users")
    @Expose
    private ArrayList<Person> users;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null if the JSON had no "users"
     * array.
     */
    public ArrayList<Person> getUsers() {
        return users;
    }
}
