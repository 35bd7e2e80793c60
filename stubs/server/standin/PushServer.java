package standin;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;

/**
 * Stand-in for the platform's push channel: a WebSocket server on 127.0.0.1 whose address the
 * socket config (137) gives; {@link #push} sends a text to every connected client.
 */
public class PushServer extends WebSocketServer {

    public static final int PORT = 18761;

    /** Like StandInServer's: the JVM-wide server is kept here across Robolectric's sandboxes. */
    private static final String RUNNING = "standin.push";

    private PushServer() {
        super(new InetSocketAddress("127.0.0.1", PORT));
        setReuseAddr(true);
        setDaemon(true);
    }

    public static String address() {
        return "ws://127.0.0.1:" + PORT;
    }

    private static PushServer server;

    /**
     * Starts the server unless it runs; a server of another sandbox (its classes are loaded anew
     * there) is stopped first.
     */
    static synchronized PushServer serve() throws Exception {
        Object running = System.getProperties().get(RUNNING);
        if (server == null || running != server) {
            if (running != null) {
                running.getClass().getMethod("stop", int.class).invoke(running, 1000);
            }
            server = new PushServer();
            server.start();
            System.getProperties().put(RUNNING, server);
        }
        return server;
    }

    /** Sends the text to every client connected now. */
    public static void push(String text) throws Exception {
        serve().broadcast(text);
    }

    /** The number of clients connected now. */
    public static int clients() {
        return server == null ? 0 : server.getConnections().size();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
    }
}
