// Stand-in for the maker's ad service, which can't be had here: serves the one call that
// HomePage_Activity.updateDownloadCount makes, POST /localadservice/updatedownloadcount.php with the
// form field packagename, and counts the downloads of each package name.
// Run alone with: java stubs/DownloadCountServer.java (listens on 127.0.0.1:80).
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadCountServer {
    public final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private final HttpServer server;

    public DownloadCountServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/localadservice/updatedownloadcount.php", exchange -> {
            String packageName = "";
            if (exchange.getRequestMethod().equals("POST")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String field : body.split("&")) {
                    String[] pair = field.split("=", 2);
                    if (pair.length == 2 && URLDecoder.decode(pair[0], StandardCharsets.UTF_8).equals("packagename")) {
                        packageName = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
                    }
                }
            }
            if (!packageName.isEmpty()) {
                counts.merge(packageName, 1, Integer::sum);
            }
            byte[] answer = ("{\"success\":" + (packageName.isEmpty() ? 0 : 1) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new DownloadCountServer(80);
    }
}
