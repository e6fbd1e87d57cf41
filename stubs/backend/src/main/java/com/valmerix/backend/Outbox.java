package com.valmerix.backend;

import java.util.HashMap;
import java.util.Map;

/**
 * Where the server's SMS and mail go: each message is written to the log (standard output), and
 * the last code sent to each address is kept so a tester can read it.
 */
public class Outbox {

    private final Map<String, String> lastCodes = new HashMap<>();

    public synchronized void send(String to, String text, String code) {
        lastCodes.put(to, code);
        System.out.println("[backend] message to " + to + ": " + text);
    }

    /** The last code sent to the address, or null. */
    public synchronized String lastCodeSentTo(String to) {
        return lastCodes.get(to);
    }
}
