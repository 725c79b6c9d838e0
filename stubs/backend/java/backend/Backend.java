/*
 * Stand-in for the app's REST backend, which can't be had here: a small HTTP server on this
 * machine that answers RetrofitAPI's paths under /index.php/api/ from the seed data in
 * stubs/backend (seed.json, labels.json, files/) and keeps what the calls change in memory while
 * it runs. Run it alone with `java backend.Backend [port]` (see the README); tests start it with
 * start().
 */
package backend;

import com.google.gson.Gson;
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
    final JsonObject labels;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Api api;
    private RefreshSocket socket;

    private Backend(int port) throws IOException {
        host = "http://127.0.0.1:" + port + "/";
        data = JsonParser.parseString(read("seed.json")).getAsJsonObject();
        labels = JsonParser.parseString(read("labels.json")).getAsJsonObject();
        api = new Api(this, data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/index.php/api/", this::api);
        server.createContext("/files/", this::file);
        server.createContext("/uploads/", this::upload);
        server.createContext("/media/", this::media);
        server.createContext("/page.php", this::page);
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
        if (socket != null) {
            socket.stop();
        }
    }

    /** Opens the refresh socket on its port (the app's socket_url setting). */
    public RefreshSocket startSocket() {
        socket = new RefreshSocket(RefreshSocket.PORT);
        return socket;
    }

    /**
     * An edit of the app's content, as the CMS makes it: the change is applied to the data and
     * announced on the refresh socket with "52", the type for changed content.
     */
    public synchronized void changeContent(java.util.function.Consumer<JsonObject> change) {
        change.accept(data);
        if (socket != null) {
            socket.refresh(data.getAsJsonObject("app").get("appId").getAsString(), "52");
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT).startSocket();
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
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), request.params);
        }
        Object answer;
        synchronized (this) {
            answer = api.answer(endpoint, request);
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

    /**
     * A lesson's media: two seconds of silent MP3 (MPEG-1 layer III frames whose audio data is all
     * zero), for any id and extension; an .m3u8 address gets a playlist of one such segment.
     */
    private void media(HttpExchange exchange) throws IOException {
        String name = Paths.get(exchange.getRequestURI().getPath()).getFileName().toString();
        if (name.endsWith(".m3u8")) {
            String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXTINF:2.0,\n"
                    + name.replace(".m3u8", "-0.mp3") + "\n#EXT-X-ENDLIST\n";
            send(exchange, 200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
            return;
        }
        // 128 kbit/s at 44.1 kHz: 417 bytes a frame, 1152 samples (26 ms) each.
        byte[] mp3 = new byte[77 * 417];
        for (int frame = 0; frame < 77; frame++) {
            mp3[frame * 417] = (byte) 0xFF;
            mp3[frame * 417 + 1] = (byte) 0xFB;
            mp3[frame * 417 + 2] = (byte) 0x90;
            mp3[frame * 417 + 3] = (byte) 0x64;
        }
        send(exchange, 200, "audio/mpeg", mp3);
    }

    /** The web page behind an article's or a course tab's content URL. */
    private void page(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String html = "<html><body><h1>TelleVan</h1><p>Page: " + (query == null ? "" : query.replace("<", "&lt;")) + "</p></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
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

}
