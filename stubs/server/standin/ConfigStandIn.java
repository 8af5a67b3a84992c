package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for the config host config.example (not reachable here), from which WebActivity reads
 * its start page. stubs/hosts maps config.example to this machine; this serves port 80 there.
 * GET /gexingqianming/gexingxiaoshuo.html answers a small HTML file whose body is the novel
 * start URL.
 */
public final class ConfigStandIn {
    private static final String NOVEL_URL = "http://novel.example/?CHANNEL_ID";
    private static HttpServer server;

    private ConfigStandIn() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
            s.createContext("/gexingqianming/gexingxiaoshuo.html", exchange -> {
                byte[] body = ("<html><body>" + NOVEL_URL + "</body></html>").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            s.start();
            server = s;
        } catch (BindException e) {
            // Another copy already serves the port.
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
