// Stand-in for the app store: serves, for any package, a page publishing one given version.
// Run: java stubs/store/StoreServer.java <port> <version>   (port 0 = any free port)
package store;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class StoreServer {

    /** Starts serving on 127.0.0.1:port; every request gets a page publishing version. */
    public static HttpServer start(int port, String version) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final byte[] page = ("<html><body><div itemprop=\"softwareVersion\">" + version
                + "</div></body></html>").getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println(server.getAddress().getPort());
    }
}
