package app.home.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Splits a home or micro page answer ({"error":..,"data":{"config":[modules],"data":{entries}}})
 * into its module list and the data entries the modules read (shop lists, goods, barrage).
 */
public final class HomeJsonParser {

    private HomeJsonParser() {
    }

    /** One module of the page: its name and its whole JSON, read again into the module's bean. */
    public static class ModuleEntry {
        public final String module;
        public final JsonElement element;

        public ModuleEntry(String module, JsonElement element) {
            this.module = module;
            this.element = element;
        }
    }

    /**
     * Returns the inner "data" object, or null when the root or its "data" is not a JSON object. A
     * malformed string makes JsonParser throw.
     */
    private static JsonObject data(String json) {
        JsonElement root = JsonParser.parseString(json);
        if (!root.isJsonObject()) return null;
        JsonElement data = root.getAsJsonObject().get("data");
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : null;
    }

    /** The page's modules in the server's order, or null when the answer holds no page. */
    public static List<ModuleEntry> parseConfigList(String json) {
        JsonObject data = data(json);
        if (data == null || !data.has("config") || !data.get("config").isJsonArray()) return null;
        JsonArray config = data.getAsJsonArray("config");
        List<ModuleEntry> list = new ArrayList<>();
        for (JsonElement e : config) {
            // Non-object entries are skipped, so the list can be shorter than the config array.
            if (!e.isJsonObject()) continue;
            JsonElement module = e.getAsJsonObject().get("module");
            // A missing or JSON null module name becomes a null name, and the entry is still kept.
            list.add(new ModuleEntry(module == null || module.isJsonNull() ? null : module.getAsString(), e));
        }
        return list;
    }

    /** The page's data entries by name ("waimai", "mall", "product", "barrage"). */
    public static Map<String, JsonElement> parseHomeEntries(String json) {
        Map<String, JsonElement> map = new HashMap<>();
        JsonObject data = data(json);
        // Unlike parseConfigList, a missing page gives an empty map, never null.
        if (data == null || !data.has("data") || !data.get("data").isJsonObject()) return map;
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("data").entrySet()) {
            map.put(e.getKey(), e.getValue());
        }
        return map;
    }
}
