/*
 * Serves a PNG from the app's drawable resources over HTTP on the loopback address, so device
 * entries can carry a real icon URL. url gives the full address, and close stops the server.
 */
package jp.co.welrirel.android.smartfamilink.digitalmediaselector;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/** A device's icon on the network: a 24 by 24 PNG served on 127.0.0.1. */
class IconServer implements AutoCloseable {

    private final HttpServer server;

    IconServer() throws IOException {
        // The path is relative to the working directory, so the tests must run from the project
        // root. The file is read once and served on every request.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/img_tv.png"));
        // Port 0 lets the system pick a free port, which url reads back. A backlog of 0 uses the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            // Sending the exact length gives the client a fixed-length body.
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
    }

    @Override
    public void close() {
        // A zero delay stops at once, without waiting for open exchanges.
        server.stop(0);
    }
}
