package testsupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import app.cart.data.AppConfig;
import standin.server.ApiServer;

/** Starts the stand-in API server, freshly seeded, for a test class and points the app's base URL at it (call from @BeforeClass). */
public final class StandIn {
    private static ApiServer server;

    private StandIn() {
    }

    public static synchronized String start() throws Exception {
        // Port 0 lets the first start take any free port.
        int port = 0;
        if (server != null) {
            // Later starts reuse the earlier port, so base URLs the app already holds still reach
            // the server. "…:8123/" gives 8123.
            port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/$", "$1"));
            // Stopped first, otherwise the reused port would still be bound.
            server.stop();
        }
        server = ApiServer.start(port);
        // The app takes its base URL from this property, and post() below reads it too.
        System.setProperty("app.baseUrl", server.url());
        return server.url();
    }

    /** Posts to the stand-in server as the app does, with the app's token; answers the whole envelope. */
    public static JsonObject post(String api, String data) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.baseUrl") + api).openConnection();
        c.setDoOutput(true);
        // Signed out, TOKEN is sent empty rather than as "null".
        String form = "API=" + api + "&TOKEN=" + (AppConfig.token == null ? "" : AppConfig.token) + "&data=" + URLEncoder.encode(data, "UTF-8");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }

    /** Texts and hints under root that are their own view's id spelled out ("Tv title" on tv_title), as a placeholder shows. */
    public static List<String> idTexts(View root) {
        List<String> found = new ArrayList<>();
        // An id above 0 skips views with no id (NO_ID is -1).
        if (root instanceof TextView && root.getId() > 0) {
            try {
                String name = root.getResources().getResourceEntryName(root.getId());
                // Splits camel case and underscores: "tvTitle" and "tv_title" both give "tv
                // title". The text matches whatever its case.
                String spelled = name.replaceAll("([a-z0-9])([A-Z])", "$1 $2").replace('_', ' ').trim().toLowerCase();
                for (CharSequence s : new CharSequence[]{((TextView) root).getText(), ((TextView) root).getHint()}) {
                    if (s != null && s.toString().trim().toLowerCase().equals(spelled)) found.add(name + ": " + s);
                }
            } catch (android.content.res.Resources.NotFoundException e) {
                // an id made at run time has no name
            }
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(idTexts(((ViewGroup) root).getChildAt(i)));
        }
        return found;
    }
}
