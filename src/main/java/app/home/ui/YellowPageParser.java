package app.home.ui;

import com.dorronor.mall.model.YellowPageBean;
import com.dorronor.waimai.sample.ResponseParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.functions.Function;

/**
 * Reads a shop's yellow page answer into its bean; a non-zero error becomes an ApiException with
 * the server's message.
 */
public class YellowPageParser implements Function<String, YellowPageBean> {

    @Override
    public YellowPageBean apply(String json) {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        // A missing error field counts as success.
        int error = root.has("error") ? root.get("error").getAsInt() : 0;
        if (error != 0) {
            JsonElement message = root.get("message");
            // A missing or null message becomes an empty one; the error code is still carried.
            throw new ResponseParser.ApiException(message == null || message.isJsonNull() ? "" : message.getAsString(), error);
        }
        return new Gson().fromJson(root.get("data"), YellowPageBean.class);
    }
}
