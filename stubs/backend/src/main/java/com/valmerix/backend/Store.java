package com.valmerix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The server's data, in memory: the seed (settings, categories, courses, tests, questions and
 * content, from seed.json) and everything the requests add (accounts, sessions, codes, installs).
 */
public class Store {

    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject seed;
    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final Map<String, Long> sessions = new HashMap<>();
    /** The device (Android id) each session passed the device check on. */
    final Map<String, String> sessionDevices = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    /** Uploaded files, by the id in their link. */
    final Map<String, Request.Upload> files = new HashMap<>();
    /** Device details sent by SaveUserData_FirstAppCall, one entry per first start. */
    final List<Map<String, String>> installs = new ArrayList<>();
    /** Links the app was opened with (SaveAppOpenLink). */
    final List<Map<String, String>> openLinks = new ArrayList<>();
    /** When the server started; seeded dates (banners, live classes) are counted from it. */
    final long startedAt = System.currentTimeMillis();
    /** Posts, follows, chats, classes, notifications and the rest users make (Community). */
    final Community community = new Community();
    /** The address the request being answered was sent to (requests run one at a time), for links back to this server. */
    String baseUrl = "";
    private long nextUserId = 1001;

    /** A code sent by SMS, found by the security key handed to the app. */
    static class Code {
        final String value;
        final long userId;
        final String destination;
        final long expiresAt;
        boolean validated;

        Code(String value, long userId, String destination, long expiresAt) {
            this.value = value;
            this.userId = userId;
            this.destination = destination;
            this.expiresAt = expiresAt;
        }
    }

    Store(JsonObject seed) {
        this.seed = seed;
        // The seed's accounts (the course creators and the authors of the seeded forum posts), which nobody signs in to.
        for (JsonElement element : list("accounts")) {
            Account account = newAccount();
            account.name = element.getAsJsonObject().get("name").getAsString();
            account.registeredDateTime = Community.now();
            community.profile(account.userId).put("designation", element.getAsJsonObject().get("designation").getAsString());
        }
    }

    static Store fromSeed() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path");
            }
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's settings (device limit, app versions, ...), which its operators may change while it runs. */
    public JsonObject getSettings() {
        return seed.getAsJsonObject("settings");
    }

    JsonObject setting(String name) {
        return seed.getAsJsonObject("settings").getAsJsonObject(name);
    }

    int intSetting(String name) {
        return seed.getAsJsonObject("settings").get(name).getAsInt();
    }

    JsonArray list(String name) {
        JsonElement element = seed.get(name);
        return element == null ? new JsonArray() : element.getAsJsonArray();
    }

    Account newAccount() {
        Account account = new Account(nextUserId++);
        accounts.put(account.userId, account);
        return account;
    }

    /** The seed's account of this name, which the seed names as the author of its posts. */
    Account seedAccount(String name) {
        for (Account account : accounts.values()) {
            if (name.equals(account.name)) {
                return account;
            }
        }
        return null;
    }

    Account findByEmail(String email) {
        for (Account account : accounts.values()) {
            if (account.email != null && account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    /** The account with this number; spaces and dashes the app's number field adds are ignored. */
    Account findByPhone(String countryCode, String phone) {
        String digits = phone.replaceAll("\\D", "");
        for (Account account : accounts.values()) {
            if (!digits.isEmpty() && digits.equals(account.phone.replaceAll("\\D", ""))
                    && (countryCode.isEmpty() || account.countryCode.isEmpty() || countryCode.equals(account.countryCode))) {
                return account;
            }
        }
        return null;
    }

    /** The account a session token belongs to, or null for an unknown or ended session. */
    Account bySession(String token) {
        Long userId = sessions.get(token);
        return userId == null ? null : accounts.get(userId);
    }

    String newSession(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account.userId);
        return token;
    }

    /** Makes a six-digit code valid for ten minutes and returns its security key. */
    String newCode(long userId, String destination) {
        String value = String.format("%06d", RANDOM.nextInt(1000000));
        String key = UUID.randomUUID().toString();
        codes.put(key, new Code(value, userId, destination, System.currentTimeMillis() + 10 * 60 * 1000));
        return key;
    }

    /** The live code behind a security key, or null when it is unknown or has expired. */
    Code code(String key) {
        Code code = codes.get(key);
        if (code != null && code.expiresAt < System.currentTimeMillis()) {
            codes.remove(key);
            return null;
        }
        return code;
    }
}
