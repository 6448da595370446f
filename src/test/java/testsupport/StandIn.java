package testsupport;

import standin.server.ApiServer;

/** Starts the stand-in API server for a test class and points the app's base URL at it (call from @BeforeClass). */
public final class StandIn {
    private static ApiServer server;

    private StandIn() {
    }

    public static synchronized String start() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty("app.baseUrl", server.url());
        return server.url();
    }
}
