// Stand-in for the app's content server: HTTP server, router, and the image/media/web endpoints.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * A small replacement of the app's content server. It serves by path, whatever the host: the
 * last path segments name the endpoint (so /appapi/lt/storydetail, /api/category/11 and
 * /data/2.5/weather all resolve), and "{base}" in any served document becomes this server's own
 * http://host:port, so image, media and share URLs point back here.
 */
public final class BackendServer {

    /** A refusal in the app's error shape: HTTP status, and the server_error_master id. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int http;
        final String errorId;

        Fail(int http, String errorId) {
            super(errorId);
            this.http = http;
            this.errorId = errorId;
        }
    }

    /** One parsed request: query parameters, and the body (JSON or form) as one object. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final JsonObject body;
        final Headers headers;

        Req(String method, String path, Map<String, String> query, JsonObject body, Headers headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }

        /** A body field, else a query parameter; null when absent or empty. */
        String p(String key) {
            String v = Store.str(body, key);
            if (v == null || v.isEmpty()) {
                v = query.get(key);
            }
            return v == null || v.isEmpty() ? null : v;
        }

        String need(String key) {
            String v = p(key);
            if (v == null) {
                throw new Fail(400, "1014");
            }
            return v;
        }

        int page(String key) {
            try {
                return Math.max(1, Integer.parseInt(p(key)));
            } catch (RuntimeException e) {
                return 1;
            }
        }
    }

    interface Handler {
        Object handle(Req req, String arg) throws Exception;
    }

    /** Raw bytes with a content type (anything else a handler returns is sent as JSON). */
    record Bytes(int status, String type, byte[] data, Map<String, String> headers) {
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] SIGN_KEY = "stand-in-signing-key".getBytes(StandardCharsets.UTF_8);

    private final HttpServer http;
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixes = new HashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private BackendServer(int port, Path dataDir) throws IOException {
        store = new Store(dataDir);
        Content content = new Content(store);
        Accounts accounts = new Accounts(content, store);
        content.register(routes);
        accounts.register(routes);
        prefixes.put("category", content::category);
        prefixes.put("images", (r, a) -> image(a));
        prefixes.put("media", this::media);
        prefixes.put("web", (r, a) -> page(r.path));
        prefixes.put("share", (r, a) -> page(r.path));
        prefixes.put("static", (r, a) -> staticFile(a));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a fresh server (port 0 picks a free port) with state seeded from dataDir. */
    public static BackendServer start(int port, Path dataDir) throws IOException {
        return new BackendServer(port, dataDir);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The OTP last issued for the account with this e-mail (forgot_password / resend_otp), or null. */
    public String lastOtp(String email) {
        synchronized (store) {
            JsonObject u = store.userByEmail(email);
            return u == null ? null : store.otps.get(Store.str(u, "user_id"));
        }
    }

    /** Usage: BackendServer [port [dataDir]]; port defaults to 8080, dataDir to stubs/backend/data. */
    public static void main(String[] args) throws Exception {
        String[] a = args.length == 1 ? args[0].trim().split("\\s+") : args;
        int port = a.length > 0 && !a[0].isEmpty() ? Integer.parseInt(a[0]) : 8080;
        Path data = Paths.get(a.length > 1 ? a[1] : "stubs/backend/data");
        BackendServer server = start(port, data);
        System.out.println("[backend] serving " + data.toAbsolutePath() + " on " + server.baseUrl());
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            stopped.countDown();
        }));
        stopped.await();
    }

    private void exchange(HttpExchange ex) throws IOException {
        String base = "http://" + (ex.getRequestHeaders().getFirst("Host") != null
                ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port());
        Object result;
        int status = 200;
        try {
            Req req = parse(ex);
            synchronized (store) {
                result = dispatch(req);
            }
        } catch (Fail f) {
            status = f.http;
            result = error(f.errorId);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            result = Store.o("status_code", 500, "status_message", String.valueOf(e));
        }
        Bytes out;
        if (result instanceof Bytes) {
            out = (Bytes) result;
        } else {
            String json = GSON.toJson((JsonElement) result).replace("{base}", base);
            out = new Bytes(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8), Map.of());
        }
        ex.getResponseHeaders().set("Content-Type", out.type());
        out.headers().forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(out.status(), head || out.data().length == 0 ? -1 : out.data().length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out.data());
            }
        }
        ex.close();
    }

    private Req parse(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonObject body = new JsonObject();
        if (raw.startsWith("{")) {
            body = JsonParser.parseString(raw).getAsJsonObject();
        } else if (!raw.isEmpty()) {
            form(raw).forEach(body::addProperty);
        }
        return new Req(ex.getRequestMethod(), path, query, body, ex.getRequestHeaders());
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    m.putIfAbsent(k, v);
                }
            }
        }
        return m;
    }

    /**
     * Tries the path and then ever shorter tails of it: an exact endpoint name, or a prefix
     * (category/x, images/..., media/...) whose remaining segments are the argument.
     */
    private Object dispatch(Req req) throws Exception {
        List<String> seg = Arrays.stream(req.path.split("/")).filter(s -> !s.isEmpty())
                .map(s -> URLDecoder.decode(s, StandardCharsets.UTF_8)).toList();
        for (int i = 0; i < seg.size(); i++) {
            Handler exact = routes.get(String.join("/", seg.subList(i, seg.size())));
            if (exact != null) {
                return exact.handle(req, null);
            }
            Handler prefix = prefixes.get(seg.get(i));
            if (prefix != null && i + 1 < seg.size()) {
                return prefix.handle(req, String.join("/", seg.subList(i + 1, seg.size())));
            }
        }
        throw new Fail(404, "1015");
    }

    /** The error body: status_code is the server_error_master id, status_message its description. */
    JsonObject error(String errorId) {
        String message = "Request failed.";
        try {
            JsonObject doc = store.read("config/server_error_master.json").getAsJsonObject();
            for (JsonElement e : doc.getAsJsonObject("data").getAsJsonArray("error_list")) {
                if (errorId.equals(Store.str(e.getAsJsonObject(), "id"))) {
                    message = Store.str(e.getAsJsonObject(), "description");
                }
            }
        } catch (IOException | RuntimeException ignored) {
        }
        return Store.o("status_code", Integer.parseInt(errorId), "status_message", message);
    }

    /** A 64x40 PNG in a colour derived from the name, encoded by hand (no AWT needed). */
    private Bytes image(String name) {
        byte[] png = images.computeIfAbsent(name, n -> {
            int w = 64, h = 40, c = n.hashCode();
            byte[] raw = new byte[h * (1 + w * 3)];
            for (int y = 0, p = 0; y < h; y++) {
                raw[p++] = 0;
                for (int x = 0; x < w; x++) {
                    boolean bar = y >= 28 && y < 32 && x >= 8 && x < 56;
                    for (int k = 0; k < 3; k++) {
                        raw[p++] = (byte) (bar ? 255 : 80 + ((c >> (8 * k)) & 0x7f));
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            byte[] buf = new byte[raw.length + 64];
            chunk(out, "IDAT", Arrays.copyOf(buf, deflater.deflate(buf)));
            deflater.end();
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        });
        return new Bytes(200, "image/png", png, Map.of());
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static String sign(String path, long expires) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_KEY, "HmacSHA256"));
            return HexFormat.of().formatHex(mac.doFinal((path + "|" + expires).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A small deterministic payload for any /media path (a playlist for .m3u8). A URL carrying
     * expires and signature (from signed_url) is checked first. Range requests are honoured so
     * downloads can resume.
     */
    private Bytes media(Req req, String name) {
        String signature = req.query.get("signature");
        if (signature != null) {
            long expires;
            try {
                expires = Long.parseLong(req.query.getOrDefault("expires", "0"));
            } catch (NumberFormatException e) {
                expires = 0;
            }
            if (expires < System.currentTimeMillis() / 1000 || !sign("/media/" + name, expires).equals(signature)) {
                throw new Fail(403, "1017");
            }
        }
        if (name.endsWith(".m3u8")) {
            String list = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\nsegment-1.ts\n#EXTINF:4.0,\nsegment-2.ts\n#EXT-X-ENDLIST\n";
            return new Bytes(200, "application/vnd.apple.mpegurl", list.getBytes(StandardCharsets.UTF_8), Map.of());
        }
        byte[] data = new byte[16 * 1024];
        int h = name.hashCode();
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (h + i * 31);
        }
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".mp3") ? "audio/mpeg"
                : name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".xml") ? "application/xml"
                : name.endsWith(".ts") ? "video/mp2t" : "application/octet-stream";
        String range = req.headers.getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", 2);
            int from = r[0].isEmpty() ? Math.max(0, data.length - Integer.parseInt(r[1])) : Integer.parseInt(r[0]);
            int to = r[0].isEmpty() || r.length < 2 || r[1].isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(r[1]), data.length - 1);
            if (from >= data.length || from > to) {
                return new Bytes(416, type, new byte[0], Map.of("Content-Range", "bytes */" + data.length));
            }
            return new Bytes(206, type, Arrays.copyOfRange(data, from, to + 1),
                    Map.of("Content-Range", "bytes " + from + "-" + to + "/" + data.length, "Accept-Ranges", "bytes"));
        }
        return new Bytes(200, type, data, Map.of("Accept-Ranges", "bytes"));
    }

    private static Bytes page(String path) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Stand-in</title></head>"
                + "<body><h1>Stand-in page</h1><p>" + path.replace("<", "&lt;") + "</p></body></html>";
        return new Bytes(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), Map.of());
    }

    private static Bytes staticFile(String name) {
        String type = name.endsWith(".css") ? "text/css" : name.endsWith(".js") ? "application/javascript" : "text/plain";
        String body = name.endsWith(".css") ? "body{font-family:sans-serif;line-height:1.5}\n" : "/* stand-in */\n";
        return new Bytes(200, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8), Map.of());
    }
}
