package com.valmerix.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Maps each path (the string in NewApiInterface's @POST) to the handler that answers it; a route
 * added as "prefix/" answers every path under it. Form fields come from the urlencoded body and
 * the query string, or from the parts of a multipart body. Requests run one at a time against
 * the store, so handlers need no locking of their own.
 */
public class Router implements HttpHandler {

    /** The logic behind one path. */
    public interface Route {
        Reply handle(Request request);
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Store store;

    Router(Store store) {
        this.store = store;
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
            if (route == null && path.contains("/")) {
                route = routes.get(path.substring(0, path.indexOf('/') + 1));
            }
            if (route == null) {
                reply = Reply.error(404, "Unknown path: " + path);
            } else {
                Map<String, String> fields = new HashMap<>();
                Map<String, Request.Upload> files = new HashMap<>();
                parseForm(exchange.getRequestURI().getRawQuery(), fields);
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                byte[] body = readAll(exchange.getRequestBody());
                if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(new String(body, StandardCharsets.UTF_8), fields);
                } else if (type.startsWith("multipart/form-data") && type.contains("boundary=")) {
                    parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), fields, files);
                }
                String baseUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
                synchronized (store) {
                    store.baseUrl = baseUrl;
                    reply = route.handle(new Request(path, fields, files, baseUrl));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, "Server error: " + e);
        }
        byte[] bytes = reply.body;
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

    /** Splits a multipart body at its boundary: parts with a file name are files, others fields. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, Request.Upload> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0 || headersStart >= body.length) {
                return;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || headersEnd > next) {
                return;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = headerParameter(headers, "name");
            String fileName = headerParameter(headers, "filename");
            if (name != null && fileName != null) {
                String contentType = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        contentType = line.substring(13).trim();
                    }
                }
                files.put(name, new Request.Upload(fileName, contentType, content));
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String headerParameter(String headers, String parameter) {
        Matcher matcher = Pattern.compile("[; ]" + parameter + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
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
