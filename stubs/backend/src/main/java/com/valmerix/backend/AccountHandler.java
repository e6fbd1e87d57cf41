package com.valmerix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Start, sign-in and account paths: first start, update check, sign up and sign in (email,
 * social, phone code, session token), sign out, passwords, phone verification, device
 * registration and the per-account device limit.
 */
public class AccountHandler {

    static final String SESSION_ENDED = "Your session has ended. Please sign in again.";
    /** How long a device refused by the device limit is locked out before it may try again. */
    private static final int DEVICE_LOCK_MINUTES = 15;
    private static final String[] DEVICE_FIELDS = {"androidId", "androidVersion", "appVersion", "brand",
            "carrierName", "connectionMode", "manufacturer", "model"};

    private final Store store;
    private final Outbox outbox;
    private final PeopleHandler people;

    AccountHandler(Store store, Outbox outbox, PeopleHandler people) {
        this.store = store;
        this.outbox = outbox;
        this.people = people;
    }

    void register(Router router) {
        router.add("SaveUserData_FirstAppCall", this::saveFirstAppCall);
        router.add("UpdateApp", this::updateApp);
        router.add("TokenLogin", this::tokenLogin);
        router.add("SaveSharedPreference", this::savePreferences);
        router.add("GetSharedPreference", this::getPreferences);
        router.add("SignIn", this::signIn);
        router.add("Signup", this::signUp);
        router.add("SignOut", this::signOut);
        router.add("SocialLogin", this::socialLogin);
        router.add("GenerateOTP_Login", this::generateLoginCode);
        router.add("LoginWithPhone_OTP", this::loginWithPhone);
        router.add("GenerateCode", this::generateCode);
        router.add("ValidateOTP", this::validateCode);
        router.add("UpdateUserPhone", this::updatePhone);
        router.add("UpdateUserPhone_trueCaller", this::updatePhoneTrueCaller);
        router.add("ResetPassword", this::resetPassword);
        router.add("ChangePassword", this::changePassword);
        router.add("Add_Password", this::addPassword);
        router.add("UpdateDeviceToken", this::updateDeviceToken);
        router.add("UpdateAndroidAdvertiserId", this::updateAdvertiserId);
        router.add("CheckDeviveUseAllowed", this::checkDeviceUseAllowed);
        router.add("InsertUsersDeviceInfo", this::insertDeviceInfo);
        router.add("SaveAppOpenLink", this::saveAppOpenLink);
    }

    /** The UserData reply for an account signed in with the given session token, at the given level. */
    static Map<String, Object> userData(Account account, String token, String message, int level) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", 200);
        map.put("message", message);
        map.put("userId", account.userId);
        map.put("token", token);
        map.put("name", account.name);
        map.put("email", account.email);
        map.put("phone", account.phone);
        map.put("isdCode", account.countryCode);
        map.put("isMobileVerified", account.mobileVerified);
        map.put("isPasswordSet", account.isPasswordSet());
        map.put("showCourses", !account.enrolledCourseIds.isEmpty());
        map.put("isFirstTime", account.enrolledCourseIds.isEmpty() ? 1 : 0);
        map.put("registeredDateTime", account.registeredDateTime);
        map.put("sImage", account.image);
        map.put("oImage", account.image);
        map.put("isSubscribed", false);
        map.put("activeSubscriptions", new ArrayList<>());
        map.put("chatAllowed", true);
        map.put("level", level);
        map.put("levelNew", level);
        map.put("levelString", "Level " + level);
        return map;
    }

    /** A UserData reply that carries no user (userId 0): the outcome is in status and message. */
    private static Reply noUser(int status, String message) {
        Map<String, Object> map = Reply.statusMap(status, message);
        map.put("userId", 0);
        return Reply.json(map);
    }

    private Account create(String name, String email) {
        Account account = store.newAccount();
        account.name = name;
        account.email = email;
        account.registeredDateTime = Community.now();
        return account;
    }

    private Reply signedIn(Account account, String message) {
        return Reply.json(userData(account, store.newSession(account), message, ProfileHandler.level(people.points(account))));
    }

    private Reply saveFirstAppCall(Request request) {
        Map<String, String> install = new HashMap<>();
        for (String field : DEVICE_FIELDS) {
            install.put(field, request.get(field));
        }
        Account account = store.bySession(request.get("token"));
        install.put("userId", account == null ? "" : String.valueOf(account.userId));
        store.installs.add(install);
        return Reply.status(200, "Saved");
    }

    private Reply updateApp(Request request) {
        JsonObject update = store.setting("appUpdate");
        int latest = update.get("latestVersion").getAsInt();
        int installed = request.getInt("AppVersion", 0);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("Version", latest);
        map.put("IsForce", installed < update.get("minimumVersion").getAsInt());
        map.put("Message", installed < latest ? update.get("message").getAsString() : "");
        map.put("Url", update.get("url").getAsString());
        map.put("PlayStoreVersionUrl", update.get("playStoreUrl").getAsString());
        return Reply.json(map);
    }

    private Reply tokenLogin(Request request) {
        String token = request.get("token");
        Account account = store.bySession(token);
        if (account == null) {
            return noUser(401, SESSION_ENDED);
        }
        Map<String, Object> map = userData(account, token, "Signed in", ProfileHandler.level(people.points(account)));
        people.putProfile(map, account);
        return Reply.json(map);
    }

    private Reply savePreferences(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, SESSION_ENDED);
        }
        try {
            JsonParser.parseString(request.get("JSONValues")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.status(400, "The preferences are not a JSON object.");
        }
        account.preferencesJson = request.get("JSONValues");
        return Reply.status(200, "Saved");
    }

    private Reply getPreferences(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, SESSION_ENDED);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        if (!account.preferencesJson.isEmpty()) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(account.preferencesJson).getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsJsonPrimitive().isBoolean()) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("Key", entry.getKey());
                    item.put("Value", entry.getValue().getAsBoolean());
                    list.add(item);
                }
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("SharedPreferences", list);
        return Reply.json(map);
    }

    private Reply signIn(Request request) {
        String userName = request.get("userName");
        Account account = store.findByEmail(userName);
        if (account == null) {
            account = store.findByPhone("", userName);
        }
        if (account == null) {
            return Reply.error(401, "No account is registered with this email.");
        }
        if (!account.isPasswordSet()) {
            return Reply.error(401, "This account has no password yet. Sign in with Google or reset the password.");
        }
        if (!account.checkPassword(request.get("Password"))) {
            return Reply.error(401, "The password you entered is incorrect.");
        }
        return signedIn(account, "Signed in");
    }

    private Reply signUp(Request request) {
        String email = request.get("Email");
        String password = request.get("Password");
        String name = request.get("FullName");
        if (name.isEmpty() || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.error(400, "Please enter your name and a valid email.");
        }
        if (password.length() < 6) {
            return Reply.error(400, "The password must have at least 6 characters.");
        }
        if (store.findByEmail(email) != null) {
            return Reply.error(402, "An account with this email already exists. Please sign in.");
        }
        Account account = create(name, email);
        account.setPassword(password);
        account.phone = request.get("PhoneNumber");
        account.gender = request.get("Gender");
        account.registrationUrl = request.get("registrationUrl");
        account.advertiserId = request.get("AndroidAdvertiserId");
        return signedIn(account, "Welcome, " + name);
    }

    /**
     * Ends the device's registration for pushes and frees the device the session was checked on,
     * making room under the limit. The session token stays valid: the app keeps it for "Continue as".
     */
    private Reply signOut(Request request) {
        String token = request.get("token");
        Account account = store.bySession(token);
        if (account == null) {
            return Reply.status(401, SESSION_ENDED);
        }
        account.deviceToken = "";
        String androidId = store.sessionDevices.remove(token);
        if (androidId != null && !store.sessionDevices.containsValue(androidId)) {
            account.devices.remove(androidId);
        }
        return Reply.status(200, "Signed out");
    }

    /**
     * The provider's token cannot be checked against Google or Facebook from here. A Google
     * account arrives verified by the device's Google sign-in (no token is sent); a Facebook
     * sign-in needs its access token. Either needs the provider's user id or email, and finds the
     * account by the provider's id, then by email, or creates it.
     */
    private Reply socialLogin(Request request) {
        String type = request.get("userType");
        String socialId = request.get("socialUserID");
        String email = request.get("email");
        if ((type.equals("fb") && request.get("access_token").isEmpty()) || (socialId.isEmpty() && email.isEmpty())) {
            return Reply.error(401, "The sign-in could not be verified. Please try again.");
        }
        Account account = null;
        for (Account each : store.accounts.values()) {
            if (!socialId.isEmpty() && socialId.equals(each.socialId) && type.equals(each.socialType)) {
                account = each;
            }
        }
        if (account == null && !email.isEmpty()) {
            account = store.findByEmail(email);
        }
        if (account == null) {
            account = create((request.get("first_name") + " " + request.get("last_name")).trim(), email);
            account.gender = request.get("sex");
            account.image = request.get("pic_big");
            account.registrationUrl = request.get("registrationUrl");
            account.advertiserId = request.get("AndroidAdvertiserId");
        }
        account.socialType = type;
        account.socialId = socialId;
        return signedIn(account, "Signed in");
    }

    private Reply generateLoginCode(Request request) {
        String countryCode = request.get("countryCode");
        String phone = request.get("phoneNumber");
        Account account = store.findByPhone(countryCode, phone);
        if (account == null) {
            return Reply.status(400, "No account is registered with this phone number.");
        }
        String to = "+" + countryCode + " " + account.phone;
        String key = store.newCode(account.userId, to);
        String code = store.code(key).value;
        outbox.send(to, "Your login code is " + code, code);
        return Reply.status(200, key);
    }

    private Reply loginWithPhone(Request request) {
        Store.Code code = store.code(request.get("securityKey"));
        if (code == null) {
            return noUser(400, "This code has expired. Please ask for a new one.");
        }
        Account account = store.accounts.get(code.userId);
        if (!code.value.equals(request.get("otp"))) {
            return noUser(402, "Wrong OTP");
        }
        store.codes.remove(request.get("securityKey"));
        account.mobileVerified = true;
        return signedIn(account, "Signed in");
    }

    /**
     * Sends a code to a number the signed-in user wants to verify. The number arrives encoded
     * (ab_aa, with its country code in ab_bb) and is used as given as the address.
     */
    private Reply generateCode(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, SESSION_ENDED);
        }
        if (request.get("ab_aa").isEmpty()) {
            return Reply.status(400, "Please enter your phone number.");
        }
        String to = request.get("ab_bb") + " " + request.get("ab_aa");
        String key = store.newCode(account.userId, to);
        String code = store.code(key).value;
        outbox.send(to, "Your verification code is " + code, code);
        return Reply.status(200, key);
    }

    private Reply validateCode(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, SESSION_ENDED);
        }
        Store.Code code = store.code(request.get("securityKey"));
        if (code == null || code.userId != account.userId) {
            return Reply.status(400, "This code has expired. Please ask for a new one.");
        }
        if (!code.value.equals(request.get("otp"))) {
            return Reply.status(402, "Wrong OTP");
        }
        code.validated = true;
        return Reply.status(200, "Verified");
    }

    /** Saves the number ("code-number") once a code sent for it has been validated. */
    private Reply updatePhone(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, SESSION_ENDED);
        }
        String validatedKey = null;
        for (Map.Entry<String, Store.Code> entry : store.codes.entrySet()) {
            if (entry.getValue().userId == account.userId && entry.getValue().validated) {
                validatedKey = entry.getKey();
            }
        }
        if (validatedKey == null) {
            return Reply.status(400, "Please verify the number with the code we send first.");
        }
        String[] parts = request.get("Phone").split("-", 2);
        String countryCode = parts.length == 2 ? parts[0] : "";
        String phone = parts[parts.length - 1];
        Reply taken = phoneTaken(account, countryCode, phone);
        if (taken != null) {
            return taken;
        }
        store.codes.remove(validatedKey);
        return phoneSaved(account, countryCode, phone);
    }

    /** Truecaller has verified the number on the device; the server saves it. */
    private Reply updatePhoneTrueCaller(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, SESSION_ENDED);
        }
        String countryCode = request.get("countryCode");
        String phone = request.get("phone");
        Reply taken = phoneTaken(account, countryCode, phone);
        return taken != null ? taken : phoneSaved(account, countryCode, phone);
    }

    private Reply phoneTaken(Account account, String countryCode, String phone) {
        if (phone.isEmpty()) {
            return Reply.status(400, "Please enter your phone number.");
        }
        Account owner = store.findByPhone(countryCode, phone);
        if (owner != null && owner != account) {
            return Reply.status(400, "This number is linked to another account.");
        }
        return null;
    }

    private Reply phoneSaved(Account account, String countryCode, String phone) {
        account.countryCode = countryCode;
        account.phone = phone;
        account.mobileVerified = true;
        Map<String, Object> map = Reply.statusMap(200, "Your phone number has been verified.");
        map.put("phone", phone);
        map.put("c_code", countryCode);
        return Reply.json(map);
    }

    /** Sets a new random password and mails it (to the log). */
    private Reply resetPassword(Request request) {
        String email = request.get("email");
        Account account = store.findByEmail(email);
        if (account == null) {
            return Reply.status(400, "No account is registered with this email.");
        }
        String password = Long.toString(Math.abs(new java.security.SecureRandom().nextLong()), 36).substring(0, 8);
        account.setPassword(password);
        outbox.send(email, "Your new password is " + password, password);
        return Reply.status(200, "We have sent a new password to " + email + ".");
    }

    /** Answers in plain text, read by the app as a String. */
    private Reply changePassword(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, SESSION_ENDED);
        }
        if (!account.checkPassword(request.get("oldPassword"))) {
            return Reply.error(400, "Your old password is incorrect.");
        }
        if (request.get("newPassword").length() < 6) {
            return Reply.error(400, "The password must have at least 6 characters.");
        }
        account.setPassword(request.get("newPassword"));
        return Reply.text("Your password has been changed.");
    }

    private Reply addPassword(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, SESSION_ENDED);
        }
        if (account.isPasswordSet()) {
            return Reply.status(400, "A password is already set. Use Change Password instead.");
        }
        if (request.get("newPassword").length() < 6) {
            return Reply.status(400, "The password must have at least 6 characters.");
        }
        account.setPassword(request.get("newPassword"));
        return Reply.status(200, "Your password has been set.");
    }

    private Reply updateDeviceToken(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, SESSION_ENDED);
        }
        account.deviceToken = request.get("deviceToken");
        return Reply.status(200, "Saved");
    }

    private Reply updateAdvertiserId(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, SESSION_ENDED);
        }
        account.advertiserId = request.get("AndroidAdvertiserId");
        return Reply.status(200, "Saved");
    }

    /**
     * An account may be used on at most settings.deviceLimit devices (by Android id); a device
     * already on the list stays allowed, a new one is added while there is room and refused after.
     */
    private Reply checkDeviceUseAllowed(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, SESSION_ENDED);
        }
        String androidId = request.get("androidId");
        int limit = store.intSetting("deviceLimit");
        Map<String, Object> map = new LinkedHashMap<>();
        Map<String, String> device = account.devices.get(androidId);
        if (device == null && account.devices.size() < limit && !androidId.isEmpty()) {
            device = new LinkedHashMap<>();
            account.devices.put(androidId, device);
        }
        if (device != null) {
            store.sessionDevices.put(request.get("token"), androidId);
            for (String field : DEVICE_FIELDS) {
                device.put(field, request.get(field));
            }
            map.put("isAllowed", true);
            map.put("message", "");
            map.put("disableForMinutes", 0);
        } else {
            map.put("isAllowed", false);
            map.put("message", "This account is already in use on " + limit
                    + " devices, the most allowed. Sign out on one of them to use it here.");
            map.put("disableForMinutes", DEVICE_LOCK_MINUTES);
            if (!account.devices.isEmpty()) {
                Map<String, Object> first = new LinkedHashMap<>(account.devices.values().iterator().next());
                first.put("userId", account.userId);
                map.put("deviceDetails", first);
            }
        }
        return Reply.json(map);
    }

    /** Updates the details of a device the account already uses; it registers no new device. */
    private Reply insertDeviceInfo(Request request) {
        Account account = store.bySession(request.get("token"));
        if (account == null) {
            return Reply.error(401, SESSION_ENDED);
        }
        Map<String, String> device = account.devices.get(request.get("androidId"));
        if (device == null) {
            return Reply.status(404, "This device is not registered with the account.");
        }
        for (String field : DEVICE_FIELDS) {
            device.put(field, request.get(field));
        }
        return Reply.status(200, "Device details saved.");
    }

    /** Keeps the link the app was opened with, with the account when signed in. */
    private Reply saveAppOpenLink(Request request) {
        if (request.get("url").isEmpty()) {
            return Reply.status(400, "No link given.");
        }
        Account account = store.bySession(request.get("token"));
        Map<String, String> open = new LinkedHashMap<>();
        open.put("url", request.get("url"));
        open.put("userId", account == null ? "" : String.valueOf(account.userId));
        open.put("dateTime", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        store.openLinks.add(open);
        return Reply.status(200, "Link saved.");
    }
}
