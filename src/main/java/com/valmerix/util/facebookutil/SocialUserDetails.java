/*
 * An immutable holder for one social-login profile: the constructor fills nine String fields once,
 * and each getter returns one of them unchanged. Four fields have two getters each (id, first
 * name, last name, picture), so either name of a pair returns the same value.
 */
package com.valmerix.util.facebookutil;

/**
 * The profile a social login hands back: the account's token and id, names, e-mail, gender,
 * picture URL, birthday and the business token.
 */
public class SocialUserDetails {

    private final String accessToken;
    private final String id;
    private final String first_name;
    private final String last_name;
    private final String email;
    private final String gender;
    private final String picture;
    private final String birthday;
    private final String businessToken;

    /**
     * All nine arguments are Strings taken by position, so passing them in the wrong order, such
     * as last name before first name, still compiles. No argument is checked, so a null is stored
     * and later returned as null.
     */
    public SocialUserDetails(String accessToken, String id, String first_name, String last_name, String email,
                             String gender, String picture, String birthday, String businessToken) {
        this.accessToken = accessToken;
        this.id = id;
        this.first_name = first_name;
        this.last_name = last_name;
        this.email = email;
        this.gender = gender;
        this.picture = picture;
        this.birthday = birthday;
        this.businessToken = businessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the same field as getId.
     */
    public String getUserId() {
        return id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getFirstName() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getLastName() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * Returns the same field as getPicture.
     */
    public String getPictureUrl() {
        return picture;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBusinessToken() {
        return businessToken;
    }
}
