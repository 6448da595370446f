/*
 * Reads two things from a server reply: parseThemeConfig turns the data.theme array into a
 * JsonObject keyed by each element's module value, each holding a copy of that element, and
 * getCityId pulls data.city_id. Both parse the string afresh and swallow failures, returning null
 * and "0" respectively.
 */
package com.dorronor.waimai.sample;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Set;

public class ThemeParser {
    public static JsonObject parseThemeConfig(String json) {
        JsonObject configMap = null;
        try {
            // Appending an empty string turns a null argument into the text "null" for logging.
            Log.e("json", json + "");
            configMap = new JsonObject();
            JsonObject jsonObject = (JsonObject) new JsonParser().parse(json);
            JsonObject dataObj = jsonObject.getAsJsonObject("data");
            JsonArray config = dataObj.getAsJsonArray("theme");
            for (int i = 0; i < config.size(); i++) {
                JsonObject obj = config.get(i).getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entrys = obj.entrySet();
                // A repeated module name overwrites the earlier entry, since JsonObject.add
                // replaces an existing key.
                String module = obj.get("module").getAsString();
                JsonObject moduleJson = new JsonObject();
                for (Map.Entry<String, JsonElement> entry :
                        entrys) {
                    moduleJson.add(entry.getKey(), entry.getValue());
                }
                configMap.add(module, moduleJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return configMap;
    }

    public static String getCityId(String json) {
        try {
            JsonObject jsonObject = (JsonObject) new JsonParser().parse(json);
            JsonObject dataObj = jsonObject.getAsJsonObject("data");
            // A missing city_id makes get return null and the call throw, which lands in the
            // catch; a numeric value such as 12 comes back as "12".
            return dataObj.get("city_id").getAsString();
        } catch (Exception e) {
            return "0";
        }
    }
}
