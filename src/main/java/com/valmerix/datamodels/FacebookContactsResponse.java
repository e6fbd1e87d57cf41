package com.valmerix.datamodels;

import com.google.gson.annotations.a;
import com.google.gson.annotations.c;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable. Person must also be serializable for the users list to serialize.
 */
public class FacebookContactsResponse implements Serializable {
    @c("status")
    @a
    private int status;
    @c("message")
    @a
    private String message;

    /**
     * Null when the input has no users entry, so check before iterating.
     */
    @c("users")
    @a
    private ArrayList<Person> users;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Person> getUsers() {
        return users;
    }
}
