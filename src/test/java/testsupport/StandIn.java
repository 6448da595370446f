package testsupport;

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
        // ButterKnife's click debounce turns itself back on through a main-looper post, which
        // Robolectric drops when a test ends: a class that starts after such a click gets it back on
        java.lang.reflect.Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        return server.url();
    }
}
