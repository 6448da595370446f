package testsupport;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import app.cart.data.AppConfig;
import standin.server.ApiServer;

/** Starts the stand-in API server, freshly seeded, for a test class and points the app's base URL at it (call from @BeforeClass). */
public final class StandIn {
    private static ApiServer server;

    private StandIn() {
    }

    public static synchronized String start() throws Exception {
        int port = 0;
        if (server != null) {
            port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/$", "$1"));
            server.stop();
        }
        server = ApiServer.start(port);
        System.setProperty("app.baseUrl", server.url());
        return server.url();
    }

    /** Posts to the stand-in server as the app does, with the app's token; answers the whole envelope. */
    public static JsonObject post(String api, String data) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.baseUrl") + api).openConnection();
        c.setDoOutput(true);
        String form = "API=" + api + "&TOKEN=" + (AppConfig.token == null ? "" : AppConfig.token) + "&data=" + URLEncoder.encode(data, "UTF-8");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }
}
