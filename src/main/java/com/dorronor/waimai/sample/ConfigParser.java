/*
 * Turns a server reply whose data.config is an array of objects, each holding a module name, into
 * one JsonObject keyed by that name, where each value is a copy of the element's fields, module
 * included. Any parse failure or missing field prints the stack trace and returns null.
 */
package com.dorronor.waimai.sample;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Set;

/**
 * 解析配置文件
 */
public class ConfigParser {
    public static JsonObject parseConfigModules(String json) {
        JsonObject configMap = null;
        try {
            configMap = new JsonObject();
            JsonObject jsonObject = (JsonObject) new JsonParser().parse(json);
            JsonObject dataObj = jsonObject.getAsJsonObject("data");
            JsonArray config = dataObj.getAsJsonArray("config");
            for (int i = 0; i < config.size(); i++) {
                JsonObject obj = config.get(i).getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entrys = obj.entrySet();
                // A later element with the same module name replaces the earlier one, since
                // JsonObject.add overwrites an existing key.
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

}
