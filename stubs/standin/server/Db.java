// Stand-in for the app's own API server: the in-memory state (seeded from seed.json) and small JSON helpers.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

class Db {
    static final Gson GSON = new Gson();
    final JsonObject root;

    Db(JsonObject root) {
        this.root = root;
    }

    /** Reads seed.json from the classpath, else from stubs/standin/server/seed.json under the working dir. */
    static Db load() {
        try (InputStream in = Db.class.getResourceAsStream("/standin/server/seed.json")) {
            if (in != null) {
                return new Db(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        } catch (Exception ignored) {
        }
        for (String p : new String[]{"stubs/standin/server/seed.json", "standin/server/seed.json", "seed.json"}) {
            Path path = Paths.get(p);
            if (Files.exists(path)) {
                try {
                    return new Db(JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8)).getAsJsonObject());
                } catch (Exception e) {
                    throw new IllegalStateException("bad seed " + path, e);
                }
            }
        }
        throw new IllegalStateException("seed.json not found");
    }

    JsonArray arr(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    JsonObject obj(String name) {
        if (!root.has(name)) root.add(name, new JsonObject());
        return root.getAsJsonObject(name);
    }

    List<JsonObject> list(String name, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(name)) {
            JsonObject o = e.getAsJsonObject();
            if (keep == null || keep.test(o)) out.add(o);
        }
        return out;
    }

    JsonObject find(String name, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : arr(name)) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(s(o, key))) return o;
        }
        return null;
    }

    /** Next numeric id for a collection, kept in the "seq" object. */
    String nextId(String name) {
        JsonObject seq = obj("seq");
        int n = seq.has(name) ? seq.get(name).getAsInt() + 1 : 1000 + arr(name).size() + 1;
        seq.addProperty(name, n);
        return String.valueOf(n);
    }

    static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String key) {
        try {
            String v = s(o, key);
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    static JsonArray toArray(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    /** One page of items, pages counted from 1. */
    static JsonArray page(List<JsonObject> items, int page, int size) {
        JsonArray a = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < items.size() && i < from + size; i++) a.add(items.get(i));
        return a;
    }

    static JsonObject items(JsonArray a) {
        JsonObject o = new JsonObject();
        o.add("items", a);
        return o;
    }
}
