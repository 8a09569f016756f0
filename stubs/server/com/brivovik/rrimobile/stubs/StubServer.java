/*
 * Stand-in for the app's API servers, which can't be reached here: a small JDK HttpServer on a
 * loopback port chosen at start, run in-process by the tests and the start command. Every answer
 * is computed from the data files under stubs/server/data (filtered, paged, counted by the
 * section classes Stub*); nothing is canned. Starting it sets the system property
 * "rrimobile.api", which UrlBuilderHelper reads to point every host at this machine.
 */
package com.brivovik.rrimobile.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    public static class Request {
        public String method;
        public String path;
        public Map<String, String> query = new HashMap<>();
        public Map<String, String> form = new HashMap<>();
        // the files of a multipart upload, by field name
        public Map<String, byte[]> files = new HashMap<>();

        public int param(String name, int def) {
            String v = query.containsKey(name) ? query.get(name) : form.get(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }
    }

    public static final String PROPERTY = "rrimobile.api";

    public final String base;
    private final HttpServer server;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Integer> views = new ConcurrentHashMap<>();
    // files uploaded to the server, by the /media/ path they are served under
    final Map<String, byte[]> media = new ConcurrentHashMap<>();

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::serve);
    }

    public static StubServer start() throws IOException {
        StubServer s = new StubServer();
        // media streams and files: the bytes uploaded there, or else bytes made from the name
        s.route("/media/", r -> {
            if (s.media.containsKey(r.path)) {
                return s.media.get(r.path);
            }
            byte[] name = r.path.getBytes(StandardCharsets.UTF_8);
            byte[] out = new byte[64 * 1024];
            for (int i = 0; i < out.length; i++) {
                out[i] = name[i % name.length];
            }
            return out;
        });
        StubNews.register(s);
        StubEditorial.register(s);
        StubMagazine.register(s);
        StubRRINet.register(s);
        StubRRI30.register(s);
        StubBeyoung.register(s);
        s.server.start();
        System.setProperty(PROPERTY, s.base);
        return s;
    }

    public void stop() {
        System.clearProperty(PROPERTY);
        server.stop(0);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Counts one view of item "id" of kind "type" (service/add_view). */
    public void addView(String type, String id) {
        views.merge(type + ":" + id, 1, Integer::sum);
    }

    /** How many views of item "id" of kind "type" were counted. */
    public int views(String type, String id) {
        return views.getOrDefault(type + ":" + id, 0);
    }

    /** Loads stubs/server/data/NAME.json, with {base} replaced by this server's address. */
    public Object data(String name) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/data", name + ".json")), StandardCharsets.UTF_8);
        try {
            return new JSONTokener(text.replace("{base}", base)).nextValue();
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    /** The items of page "page" (1-based) of "page_size" (default 10). */
    public static JSONArray page(JSONArray items, Request r) {
        int page = Math.max(1, r.param("page", 1));
        int size = r.param("page_size", 10);
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(items.length(), page * size); i++) {
            out.put(items.opt(i));
        }
        return out;
    }

    private Handler find(String path) {
        if (routes.containsKey(path)) {
            return routes.get(path);
        }
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            if (e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        parse(ex.getRequestURI().getRawQuery(), r.query);
        byte[] input = readAll(ex.getRequestBody());
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("multipart/form-data")) {
            parseMultipart(input, contentType.substring(contentType.indexOf("boundary=") + 9), r);
        } else {
            parse(new String(input, StandardCharsets.UTF_8), r.form);
        }
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        Handler h = find(r.path);
        try {
            Object out = h == null ? null : h.handle(r);
            if (out == null) {
                status = 404;
                body = "{\"status\":false}".getBytes(StandardCharsets.UTF_8);
            } else if (out instanceof byte[]) {
                body = (byte[]) out;
                type = "application/octet-stream";
            } else {
                body = out.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** A multipart/form-data body: its fields into r.form, its files' bytes into r.files. */
    private static void parseMultipart(byte[] input, String boundary, Request r) {
        // one char a byte, so that a file's bytes come back unchanged
        String body = new String(input, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) {
                continue;
            }
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) {
                r.files.put(name.group(1), content);
            } else {
                r.form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
