package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Stand-in for the servers the app talks to (the platform's SDK server, the log server and the
 * micro client's game server), on 127.0.0.1 with the JDK's HTTP server. assets/KPSet.ini points the
 * app at port {@link #PORT}. Each part mounts its own paths; the push channel (PushServer) starts beside it.
 */
public class StandInServer {

    public static final int PORT = 18760;

    /** Robolectric loads these classes anew in each sandbox; the JVM-wide server is kept here. */
    private static final String RUNNING = "standin.server";

    private static HttpServer server;

    /**
     * Starts the stand-in on {@link #PORT} and returns it. A server that another sandbox of the same
     * JVM started is stopped first, so that the handlers serve this sandbox's state.
     */
    public static synchronized HttpServer start() throws IOException {
        Object running = System.getProperties().get(RUNNING);
        if (server == null || running != server) {
            if (running != null) {
                ((HttpServer) running).stop(0);
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            LogServer.mount(server);
            GameServer.mount(server);
            PlatformServer.mount(server);
            PayServer.mount(server);
            server.start();
            System.getProperties().put(RUNNING, server);
        }
        try {
            PushServer.serve();
        } catch (Exception e) {
            throw new IOException(e);
        }
        return server;
    }
}
