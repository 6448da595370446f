// Stand-in for the app's own API server: JDK HttpServer + Gson, answers <base><endpoint> from in-memory state seeded by seed.json.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Request contract: POST (or GET) to base + endpoint (e.g. "client/index/index"), form fields API=endpoint,
 * CLIENT_API, TOKEN=token, data=JSON string; the token may also come in header "token" and the endpoint in
 * form field / header "API" when the path is empty. Answer: {"error":0,"message":"success","data":...};
 * error 101 = log in again.
 */
public class ApiServer {
    interface Handler {
        Object handle(Req r);
    }

    /** An answer with a non-zero error code. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A raw (non-JSON) answer, such as the image code. */
    static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** One parsed request: endpoint, token and params (data JSON merged over plain form fields). */
    static class Req {
        final Db db;
        final String api;
        final String token;
        final JsonObject p;

        Req(Db db, String api, String token, JsonObject p) {
            this.db = db;
            this.api = api;
            this.token = token;
            this.p = p;
        }

        String str(String k) {
            String v = Db.s(p, k);
            return v == null ? "" : v;
        }

        int num(String k, int def) {
            try {
                return str(k).isEmpty() ? def : (int) Double.parseDouble(str(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int page() {
            return Math.max(1, num("page", 1));
        }

        String need(String k, String what) {
            if (str(k).isEmpty()) throw new ApiError(1, what);
            return str(k);
        }

        /** The signed-in member or null. */
        JsonObject member() {
            if (token == null || token.isEmpty()) return null;
            return db.find("members", "token", token);
        }

        /** The signed-in member, else error 101 (log in again). */
        JsonObject me() {
            JsonObject m = member();
            if (m == null) throw new ApiError(101, "请先登录");
            return m;
        }
    }

    private final HttpServer http;
    final Db db;
    final Map<String, Handler> routes = new HashMap<>();
    /** Files the app uploaded (photos, recordings), by their path under the base URL ("upload/3.jpg"). */
    private final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();

    private ApiServer(HttpServer http, Db db) {
        this.http = http;
        this.db = db;
        Endpoints.register(this);
    }

    public static ApiServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ApiServer server = new ApiServer(http, Db.load());
            http.createContext("/", server::serve);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base URL ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
    }

    void on(String api, Handler h) {
        routes.put(api, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        JsonObject p = new JsonObject();
        String query = ex.getRequestURI().getRawQuery();
        readForm(query, p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(chunk)) > 0; ) buf.write(chunk, 0, n);
        byte[] body = buf.toByteArray();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (text.startsWith("{")) {
            mergeJson(text, p);
        } else if (ctype.contains("multipart/form-data")) {
            readMultipart(body, ctype, p);
        } else {
            readForm(text, p);
        }
        if (p.has("data")) {
            String data = Db.s(p, "data");
            if (data != null && data.trim().startsWith("{")) mergeJson(data, p);
        }
        String api = ex.getRequestURI().getPath().replaceFirst("^/+", "").replaceAll("/+$", "");
        if (api.isEmpty() || !routes.containsKey(api)) {
            String alt = Db.s(p, "API");
            if (alt == null) alt = ex.getRequestHeaders().getFirst("API");
            if (alt != null && routes.containsKey(alt)) api = alt;
        }
        String token = Db.s(p, "TOKEN");
        if (token == null || token.isEmpty()) token = ex.getRequestHeaders().getFirst("token");
        JsonObject out = new JsonObject();
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        Handler h = routes.get(api);
        if (h == null && api.startsWith("img/")) h = r -> r.db.obj("uploads").has(r.api)
                ? new Raw("image/jpeg", java.util.Base64.getDecoder().decode(Db.s(r.db.obj("uploads"), r.api))) : new Raw("image/png", picture(r.api));
        if (h == null && files.containsKey(api)) h = r -> {
            String t = java.net.URLConnection.guessContentTypeFromName(r.api);
            return new Raw(t == null ? "application/octet-stream" : t, files.get(r.api));
        };
        try {
            if (h == null) throw new ApiError(404, "接口不存在: " + api);
            Object data;
            synchronized (db) {
                data = h.handle(new Req(db, api, token, p));
            }
            if (data instanceof Raw) {
                type = ((Raw) data).type;
                bytes = ((Raw) data).body;
            } else {
                out.addProperty("error", 0);
                out.addProperty("message", "success");
                out.add("data", data == null ? new JsonObject() : data instanceof JsonElement ? (JsonElement) data : Db.GSON.toJsonTree(data));
                bytes = out.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            out.addProperty("error", e.code);
            out.addProperty("message", e.getMessage());
            out.add("data", new JsonObject());
            bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out.addProperty("error", 500);
            out.addProperty("message", "服务器错误: " + e);
            out.add("data", new JsonObject());
            bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (type.startsWith("application/json")) {
            bytes = new String(bytes, StandardCharsets.UTF_8).replace("{base}", url()).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void readForm(String text, JsonObject p) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            try {
                p.addProperty(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Form fields become params; each file part is kept under upload/ and its link ({base}upload/N.ext) added
     * to the array param of its field name.
     */
    private void readMultipart(byte[] body, String ctype, JsonObject p) {
        String boundary = "--" + ctype.substring(ctype.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 maps each byte to one char, so a file part's bytes come back unchanged
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int n = part.indexOf("name=\"");
            int b = part.indexOf("\r\n\r\n");
            if (n < 0 || b < 0) continue;
            String name = part.substring(n + 6, part.indexOf('"', n + 6));
            String value = part.substring(b + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            int f = part.substring(0, b).indexOf("filename=\"");
            if (f < 0) {
                p.addProperty(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                continue;
            }
            String fileName = part.substring(f + 10, part.indexOf('"', f + 10));
            String path;
            synchronized (files) {
                path = "upload/" + (files.size() + 1) + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
                files.put(path, value.getBytes(StandardCharsets.ISO_8859_1));
            }
            if (!p.has(name) || !p.get(name).isJsonArray()) p.add(name, new JsonArray());
            p.getAsJsonArray(name).add("{base}" + path);
        }
    }

    private static void mergeJson(String text, JsonObject p) {
        try {
            JsonObject o = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) p.add(e.getKey(), e.getValue());
        } catch (RuntimeException ignored) {
        }
    }

    static byte[] bytes(java.awt.image.BufferedImage img) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", bo);
            return bo.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain picture for seed image paths (img/...): a solid colour from the name. */
    static byte[] picture(String name) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0x808080 | (name.hashCode() & 0x7F7F7F)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        return bytes(img);
    }

    static JsonArray arrOf(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }
}
