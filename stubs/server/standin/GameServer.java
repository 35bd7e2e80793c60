package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the micro client's game server, under /game of the stand-in server: the latest
 * version of the game (/game/version), the game package of a version (/game/package?version=N, a
 * zip of the game's script), the game page of a version (/game/page?version=N) and the runtime
 * package (/game/xwalk, a zip). Each answer is built from the request and the latest version.
 */
public class GameServer implements HttpHandler {

    /** The latest version of the game. */
    private static final int VERSION = 1;

    static void mount(HttpServer server) {
        server.createContext("/game/", new GameServer());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        int asked = query != null && query.matches("version=\\d+") ? Integer.parseInt(query.substring(8)) : 0;
        byte[] body = null;
        if (path.equals("/game/version")) {
            body = ("{\"version\":\"" + VERSION + "\"}").getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/game/xwalk")) {
            body = zip("runtime.properties", "name=xwalk\n");
        } else if (asked >= 1 && asked <= VERSION && path.equals("/game/package")) {
            body = zip("game.js", "var gameVersion = " + asked + ";\n"
                    + "function onMessage(id, data) { document.title = id + (data ? ' ' + data : ''); }\n"
                    + "function loginCallback(result) { document.getElementById('player').textContent = result.data.openId; }\n"
                    + "function quit() { GameSDKAndroid.closeApp(); }\n");
        } else if (asked >= 1 && asked <= VERSION && path.equals("/game/page")) {
            body = ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>fire233 " + asked + "</title>"
                    + "<script src=\"game.js\"></script></head>\n"
                    + "<body><p id=\"player\"></p><button onclick=\"quit()\">quit</button></body></html>\n")
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
        }
        exchange.close();
    }

    private static byte[] zip(String name, String content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content.getBytes(StandardCharsets.UTF_8));
        zip.close();
        return bytes.toByteArray();
    }
}
