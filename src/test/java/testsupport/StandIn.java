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
        return server.url();
    }
}
