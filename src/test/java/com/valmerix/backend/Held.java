package com.valmerix.backend;

import java.util.List;
import java.util.Map;

/** Test-only access to what the server holds: an account's e-money balance and the feedback sent. */
public final class Held {

    private Held() {
    }

    public static void giveEmoney(BackendServer backend, long userId, int rupees) {
        backend.getStore().accounts.get(userId).emoney = rupees;
    }

    public static List<Map<String, String>> feedback(BackendServer backend) {
        return backend.getStore().community.feedback;
    }
}
