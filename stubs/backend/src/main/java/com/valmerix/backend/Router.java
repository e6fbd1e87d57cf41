package com.valmerix.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps each path (the string in NewApiInterface's @POST) to the handler that answers it. Form
 * fields come from the urlencoded body and the query string. Requests run one at a time against
 * the store, so handlers need no locking of their own.
 */
public class Router implements HttpHandler {

    /** The logic behind one path. */
    public interface Route {
        Reply handle(Request request);
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Object lock;

    Router(Object lock) {
        this.lock = lock;
    }

    public void add(String path, Route route) {
        routes.put(path, route);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Route route = routes.get(path);
            if (route == null) {
                reply = Reply.error(404, "Unknown path: " + path);
            } else {
                Map<String, String> fields = new HashMap<>();
                parseForm(exchange.getRequestURI().getRawQuery(), fields);
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(body, fields);
                }
                synchronized (lock) {
                    reply = route.handle(new Request(path, fields));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, "Server error: " + e);
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.httpStatus, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> fields) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
