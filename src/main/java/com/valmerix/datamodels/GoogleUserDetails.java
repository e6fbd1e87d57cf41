/*
 * Holds five sign-in profile strings as an immutable value: the constructor alone sets them, and
 * each getter returns its field unchanged, so a null passed in stays null.
 */
package com.valmerix.datamodels;

/**
 * The profile a Google sign-in hands back, passed on to the social login.
 */
public class GoogleUserDetails {

    private final String firstName;
    private final String lastName;
    private final String userId;
    private final String pictureUrl;
    private final String email;

    /**
     * All five parameters are Strings, so swapped arguments such as userId and email still compile
     * without any warning.
     */
    public GoogleUserDetails(String firstName, String lastName, String userId, String pictureUrl, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.userId = userId;
        this.pictureUrl = pictureUrl;
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUserId() {
        return userId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getEmail() {
        return email;
    }
}
