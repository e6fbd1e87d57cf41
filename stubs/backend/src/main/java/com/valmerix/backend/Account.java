package com.valmerix.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A user account as the server keeps it. The password is kept only as a salted SHA-256 hash.
 */
public class Account {

    private static final SecureRandom RANDOM = new SecureRandom();

    final long userId;
    String name;
    String email;
    String phone = "";
    String countryCode = "";
    String gender = "";
    boolean mobileVerified;
    String registeredDateTime;
    String registrationUrl = "";
    String advertiserId = "";
    String deviceToken = "";
    String socialType = "";
    String socialId = "";
    String image = "";
    /** The user's e-money (wallet) balance in rupees, which the plans offer to spend. */
    int emoney;
    /** The app's own settings as last saved with SaveSharedPreference (a JSON object). */
    String preferencesJson = "";
    /** Courses the account is enrolled in; the Learn feed shows once there is one. */
    final Set<String> enrolledCourseIds = new LinkedHashSet<>();
    /** Content the user opened, most recent last. */
    final List<String> viewedContentIds = new ArrayList<>();
    /** When the user last opened each content, by its id. */
    final Map<String, String> viewedDates = new HashMap<>();
    /** Tests the user has attempted. */
    final Set<String> attemptedTestIds = new LinkedHashSet<>();
    /** Devices the account is used on, by Android id, in the order they were first seen. */
    final Map<String, Map<String, String>> devices = new LinkedHashMap<>();
    private String salt;
    private String passwordHash;

    Account(long userId) {
        this.userId = userId;
    }

    boolean isPasswordSet() {
        return passwordHash != null;
    }

    void setPassword(String password) {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        salt = Base64.getEncoder().encodeToString(bytes);
        passwordHash = hash(salt, password);
    }

    boolean checkPassword(String password) {
        return passwordHash != null && passwordHash.equals(hash(salt, password));
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return Base64.getEncoder().encodeToString(digest.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
