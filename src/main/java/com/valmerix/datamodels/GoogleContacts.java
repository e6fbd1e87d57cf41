/*
 * Bundles a contact's name, email and phone, set only through the constructor since there are no
 * setters.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoogleContacts implements Serializable {
    @Expose
    @SerializedName("Name")
    private String Name;
    @Expose
    @SerializedName("Email")
    private String Email;
    @Expose
    @SerializedName("Phone")
    private String Phone;

    /**
     * Gson can create instances without running this constructor, in which case the fields come
     * straight from the "Name", "Email" and "Phone" keys.
     */
    public GoogleContacts(String name, String email, String phone) {
        Name = name;
        Email = email;
        Phone = phone;
    }

    public String getEmail() {
        return Email;
    }

    public String getName() {
        return Name;
    }

    public String getPhone() {
        return Phone;
    }

}
