package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Stand-in for the servers the app talks to (the platform's SDK server, the log server and the
 * micro client's game server), on 127.0.0.1 with the JDK's HTTP server. assets/KPSet.ini points the
 * app at port {@link #PORT}. Each part mounts its own paths.
 */
public class StandInServer {

    public static final int PORT = 18760;

    private static HttpServer server;

    /** Starts the stand-in on {@link #PORT} once per JVM and returns it. */
    public static synchronized HttpServer start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            LogServer.mount(server);
            PlatformServer.mount(server);
            server.start();
        }
        return server;
    }
}
