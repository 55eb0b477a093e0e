// Stand-in for the app store's app page read by VersionCheckTask (the store can't be reached
// here). A small HTTP server on 127.0.0.1 that serves, for any ?id=<package>, a page carrying the
// version and change text it was given, in the markup the task scans. Point the task at it with
// System.setProperty("coolphone.store.url", server.urlFormat()); without that property the task
// keeps the store's own URL.
package localstore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class StorePageServer implements HttpHandler {

    private final HttpServer server;
    private final String version;
    private final String changes;

    /**
     * Starts serving on a free port of 127.0.0.1. changes may hold several lines; each becomes one
     * change entry of the page.
     */
    public StorePageServer(String version, String changes) throws IOException {
        this.version = version;
        this.changes = changes;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/store/apps/details", this);
        server.start();
    }

    /**
     * The page's URL with %1$s in place of the package name, as VersionCheckTask formats it.
     */
    public String urlFormat() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/store/apps/details?id=%1$s&hl=en";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // Any id, even an empty or unknown one, gets a 200 page with the same version, where the
        // Play store answers an unknown package with 404; the hl language parameter is ignored.
        String query = exchange.getRequestURI().getQuery();
        String id = "";
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith("id=")) {
                id = pair.substring(3);
            }
        }
        StringBuilder page = new StringBuilder("<html><head><title>").append(id).append("</title></head><body>\n");
        page.append("<div class=\"details\" data-docid=\"").append(id).append("\">\n");
        page.append("<div class=\"content\" itemprop=\"softwareVersion\"> ").append(version).append(" </div>\n");
        // All change entries on one line, as the task reads them line by line.
        for (String line : changes.split("\n")) {
            page.append("<div class=\"recent-change\">").append(line).append("</div>");
        }
        page.append("\n");
        page.append("</div></body></html>\n");
        byte[] body = page.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getRequestBody().close();
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
