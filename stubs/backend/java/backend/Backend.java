/*
 * Stand-in for the app's REST backend, which can't be had here: a small HTTP server on this
 * machine that answers RetrofitAPI's paths under /index.php/api/ from the seed data in
 * stubs/backend (seed.json, labels.json, files/) and keeps what the calls change in memory while
 * it runs. Run it alone with `java backend.Backend [port]`; tests start it with start().
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class Backend {

    public static final int PORT = 38089;
    private static final Path DIR = Paths.get("stubs", "backend");

    private final HttpServer server;
    private final String host;
    /** The whole data set; calls read and change it. */
    public final JsonObject data;
    private final JsonObject labels;
    private final Map<String, byte[]> uploads = new HashMap<>();

    private Backend(int port) throws IOException {
        host = "http://127.0.0.1:" + port + "/";
        data = JsonParser.parseString(read("seed.json")).getAsJsonObject();
        labels = JsonParser.parseString(read("labels.json")).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/index.php/api/", this::api);
        server.createContext("/files/", this::file);
        server.createContext("/uploads/", this::upload);
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(DIR.resolve(name)), StandardCharsets.UTF_8).replace("{host}", host);
    }

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("backend stand-in on http://127.0.0.1:" + (args.length > 0 ? args[0] : PORT) + "/index.php/api/");
    }

    // region HTTP

    /** One call: the query and form fields, and the uploaded files by part name. */
    static class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        Request request = new Request();
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(readAll(exchange.getRequestBody()), type.substring(type.indexOf("boundary=") + 9), request);
        }
        Object answer;
        synchronized (this) {
            answer = answer(endpoint, request);
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", ("no such path: " + endpoint).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        Path file = DIR.resolve("files").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, Files.probeContentType(file), Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        byte[] body;
        synchronized (this) {
            body = uploads.get(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        }
        send(exchange, body == null ? 404 : 200, "application/octet-stream", body == null ? new byte[0] : body);
    }

    /** Keeps an uploaded file and answers the URL it is served back at. */
    String keepUpload(String name, byte[] content) {
        uploads.put(name, content);
        return host + "uploads/" + name;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> params) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body into text fields and files (parts with a filename). */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(delimiter)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(headers, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(headers, "filename") != null) {
                request.files.put(name, bytes);
            } else {
                request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        int start = headers.indexOf(" " + name + "=\"");
        if (start < 0) {
            start = headers.indexOf(";" + name + "=\"");
        }
        if (start < 0) {
            return null;
        }
        start += name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    // endregion

    // region answers

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    /** A failed answer with the envelope the app shows: title, description and error code. */
    static JsonObject error(String errorCode, String title, String description) {
        JsonObject answer = status("0");
        answer.addProperty("errorCode", errorCode);
        answer.addProperty("systemErrorCode", errorCode);
        answer.addProperty("title", title);
        answer.addProperty("description", description);
        answer.addProperty("message", description);
        return answer;
    }

    private JsonObject app() {
        return data.getAsJsonObject("app");
    }

    private String app(String name) {
        return app().get(name).getAsString();
    }

    Object answer(String endpoint, Request request) {
        switch (endpoint) {
            case "getUiSettingsNew":
                return uiSettings(request);
            case "getLabels":
                return labels(request);
            case "getLanguages":
                return languages();
            case "checkappVersion":
                return checkVersion(request);
            case "getNotificationKeys":
                return notificationKeys(request);
            default:
                return null;
        }
    }

    private Object uiSettings(Request request) {
        if (!app("appclientsId").equals(request.get("appclientsId"))) {
            return error("101", "Unknown app", "No app is set up for this client id.");
        }
        JsonObject answer = status("1");
        answer.addProperty("appId", app("appId"));
        answer.addProperty("appclientsId", app("appclientsId"));
        answer.addProperty("isMultiLang", app("isMultiLang"));
        answer.addProperty("languageId", app("languageId"));
        answer.add("data", data.get("uiSettings"));
        return answer;
    }

    private Object labels(Request request) {
        JsonObject language = labels.getAsJsonObject(request.get("languageId"));
        if (language == null) {
            JsonObject answer = status("0");
            answer.addProperty("message", "No labels for this language.");
            return answer;
        }
        JsonObject answer = status("1");
        answer.addProperty("message", "");
        answer.add("responseSystem", language);
        answer.add("responseCustom", language);
        return answer;
    }

    private Object languages() {
        JsonObject answer = status("1");
        answer.addProperty("message", "");
        answer.add("response", data.get("languages"));
        return answer;
    }

    /** version "1" tells the app that the version it runs is older than the oldest one allowed. */
    private Object checkVersion(Request request) {
        JsonObject answer = status("1");
        answer.addProperty("version", compareVersions(request.get("version"), app("minimumVersion")) < 0 ? "1" : "0");
        return answer;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private Object notificationKeys(Request request) {
        if (!app("appId").equals(request.get("appId"))) {
            return status("0");
        }
        JsonObject answer = status("1");
        JsonObject response = new JsonObject();
        response.addProperty("notificationInstanceId", app("notificationInstanceId"));
        answer.add("response", response);
        return answer;
    }

    // endregion
}
