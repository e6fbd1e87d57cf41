package com.valmerix.backend;

import com.google.gson.JsonArray;

import java.util.List;
import java.util.Map;

/** Test-only access to what the server holds: an account's e-money balance, the feedback sent and the call-back purposes offered. */
public final class Held {

    private Held() {
    }

    public static void giveEmoney(BackendServer backend, long userId, int rupees) {
        backend.getStore().accounts.get(userId).emoney = rupees;
    }

    public static List<Map<String, String>> feedback(BackendServer backend) {
        return backend.getStore().community.feedback;
    }

    public static void clearCallPurposes(BackendServer backend) {
        JsonArray purposes = backend.getStore().list("callPurposes");
        while (purposes.size() != 0) {
            purposes.remove(0);
        }
    }
}
