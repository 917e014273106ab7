// Stand-in for the app's backend (see stubs/server): a loopback HTTP server that parses the app's request
// envelope, answers from its own state (Store) and serves the CDN chapter files, fonts and generated covers.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a loopback HTTP server on daemon threads, with one root handler for every path. GET and
 * HEAD requests first try the file routes: chapter lists and texts under /cdn, fonts, and
 * solid-colour PNGs generated once per path and cached. Any other request becomes an Api.Call. To
 * build it, parse reads params from a form body, a plain JSON object or an envelope whose data
 * string may be Base64, then adds any query parameters the body lacks. It takes token and device
 * from the envelope first, then the params, then the headers. The Api reply, or code 500 on a
 * runtime exception, goes back inside a JSON envelope with HTTP status 200.
 */
public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";

    private final Store store;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private Api api;
    private String baseUrl;

    public BackendServer() { this(new Store()); }

    public BackendServer(Store store) { this.store = store; }

    public Store store() { return store; }

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (http != null) throw new IllegalStateException("already started");
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        int bound = http.getAddress().getPort();
        baseUrl = "http://127.0.0.1:" + bound;
        api = new Api(store, baseUrl);
        return bound;
    }

    /** http://127.0.0.1:PORT, no trailing slash. */
    public String baseUrl() { return baseUrl; }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
    }

    // ------------------------------------------------------------------ dispatch
    private void serve(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            if (path == null || path.isEmpty()) path = "/";
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            if ((method.equals("GET") || method.equals("HEAD")) && serveFile(ex, path)) return;
            Api.Call call = parse(ex, method, path, body);
            Api.Reply reply = api.handle(call);
            JsonObject env = new JsonObject();
            env.addProperty("code", reply.code);
            env.addProperty("message", reply.message);
            env.addProperty("currentTime", System.currentTimeMillis());
            env.add("data", reply.data);
            send(ex, 200, JSON, GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject env = new JsonObject();
            env.addProperty("code", 500);
            env.addProperty("message", "server error: " + e);
            env.addProperty("currentTime", System.currentTimeMillis());
            env.add("data", new JsonObject());
            send(ex, 200, JSON, GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * Envelope parsing: the inner "data" string (or a plain body, form, query) becomes the params. A
     * {"qdata":…} body (ReportEncryptor, RequestHelper.encryptParams) is Base64-decoded first and
     * stands for the body.
     */
    static Api.Call parse(HttpExchange ex, String method, String path, byte[] body) {
        Api.Call c = new Api.Call();
        c.method = method;
        c.path = path;
        c.body = new String(body, StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        String text = c.body.trim();
        String envToken = null, envDevice = null;
        if (type.contains("application/x-www-form-urlencoded")) {
            form(text, c.params);
        } else if (!text.isEmpty()) {
            JsonElement el = tryJson(text);
            if (el != null && el.isJsonObject() && el.getAsJsonObject().has("qdata")) {
                c.body = decode(Api.str(el.getAsJsonObject(), "qdata"));
                el = tryJson(c.body);
            }
            if (el != null && el.isJsonObject()) {
                JsonObject o = el.getAsJsonObject();
                if (isEnvelope(o)) {
                    c.envelope = true;
                    envToken = Api.str(o, "token");
                    envDevice = Api.str(o, "device");
                    c.bookLang = Api.str(o, "book_lang");
                    c.params = inner(o.get("data"), Api.str(o, "encrypted").equals("true"));
                } else {
                    c.params = o;
                }
            }
        }
        JsonObject query = new JsonObject();
        form(ex.getRequestURI().getRawQuery(), query);
        for (String k : query.keySet()) if (!c.params.has(k)) c.params.add(k, query.get(k));
        String header = ex.getRequestHeaders().getFirst("token");
        c.token = envToken != null ? envToken : first(Api.str(c.params, "token"), header);
        c.device = envDevice != null ? envDevice : first(Api.str(c.params, "device"), ex.getRequestHeaders().getFirst("device"));
        if (c.bookLang.isEmpty()) c.bookLang = Api.str(c.params, "book_lang");
        return c;
    }

    private static boolean isEnvelope(JsonObject o) {
        for (String k : new String[]{"data", "device", "dtu", "platform", "encrypted", "version_name"}) if (o.has(k)) return true;
        return false;
    }

    /**
     * data may be a JSON string (Base64 of it under "encrypted":true), "null", absent, an object, or
     * not JSON at all → defaults.
     */
    private static JsonObject inner(JsonElement d, boolean encrypted) {
        if (d == null || d.isJsonNull()) return new JsonObject();
        if (d.isJsonObject()) return d.getAsJsonObject();
        if (d.isJsonPrimitive() && d.getAsJsonPrimitive().isString()) {
            JsonElement e = tryJson(encrypted ? decode(d.getAsString()) : d.getAsString());
            if (e != null && e.isJsonObject()) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    /** The InnoSecure stand-in encrypts nothing, so the Base64 text decodes to the plain text. */
    private static String decode(String base64) {
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    private static JsonElement tryJson(String s) {
        try { return JsonParser.parseString(s); } catch (RuntimeException e) { return null; }
    }

    private static void form(String raw, JsonObject into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.addProperty(k, v);
        }
    }

    private static String first(String a, String b) {
        if (a != null && !a.isEmpty()) return a;
        return b == null ? "" : b;
    }

    // ------------------------------------------------------------------ non-enveloped GETs
    private boolean serveFile(HttpExchange ex, String path) throws IOException {
        String[] seg = path.substring(1).split("/");
        if (seg.length == 4 && seg[0].equals("cdn") && seg[1].equals("list")) {
            Store.Book b = store.book(seg[2]);
            if (b == null) return notFound(ex);
            JsonArray arr = api.chapterArray(b);
            send(ex, 200, JSON, arr.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (seg.length == 4 && seg[0].equals("cdn") && seg[1].equals("text")) {
            Store.Book b = store.book(seg[2]);
            String id = seg[3].replaceAll("[_.].*$", "");
            Store.Chapter c = null;
            try { c = b == null ? null : b.chapter(Long.parseLong(id)); } catch (NumberFormatException ignored) { }
            if (c == null) return notFound(ex);
            send(ex, 200, JSON, c.textJson.getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (seg.length == 2 && seg[0].equals("font")) {
            Store.Font f = store.font(seg[1].replaceAll("\\.[^.]*$", ""));
            if (f == null) return notFound(ex);
            Path file = store.fontPath(f);
            if (!Files.isRegularFile(file)) return notFound(ex);
            sendFile(ex, "font/ttf", Files.readAllBytes(file));
            return true;
        }
        if (seg.length == 3 && seg[0].equals("img")) {
            String key = seg[1] + "/" + seg[2];
            byte[] png = images.computeIfAbsent(key, k -> png(seg[1], seg[2].replaceAll("\\.[^.]*$", "")));
            sendFile(ex, "image/png", png);
            return true;
        }
        return false;
    }

    private boolean notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        return true;
    }

    /** A small solid-colour PNG: covers use the book's colour, other images a colour from their name. */
    private byte[] png(String kind, String id) {
        Store.Book b = store.book(id);
        Color color;
        try {
            color = b != null && b.color != null ? Color.decode(b.color) : new Color(id.hashCode() & 0xffffff);
        } catch (NumberFormatException e) {
            color = new Color(id.hashCode() & 0xffffff);
        }
        int w = 60, h = 80;
        if (kind.equals("banner")) { w = 160; h = 60; }
        else if (kind.equals("avatar")) { w = 48; h = 48; }
        else if (kind.equals("font")) { w = 120; h = 30; }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A file answer: "Range: bytes=N-" gets 206 with the bytes from N on. A cut set by
     * Store.cutNextFile declares the whole length but closes the connection after that many bytes.
     */
    private void sendFile(HttpExchange ex, String type, byte[] bytes) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.matches("bytes=\\d+-")) {
            from = (int) Math.min(Long.parseLong(range.substring(6, range.length() - 1)), bytes.length);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        byte[] part = java.util.Arrays.copyOfRange(bytes, from, bytes.length);
        int cut = ex.getRequestMethod().equalsIgnoreCase("HEAD") ? -1 : store.takeFileCut();
        if (cut < 0 || cut >= part.length) {
            send(ex, from > 0 ? 206 : 200, type, part);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(from > 0 ? 206 : 200, part.length);
        OutputStream os = ex.getResponseBody();
        os.write(part, 0, cut);
        os.flush();
        // A body closed short of its length throws: the exchange fails and the server drops the
        // connection, which the client sees as a cut.
        os.close();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);   // fixed length → Content-Length
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
