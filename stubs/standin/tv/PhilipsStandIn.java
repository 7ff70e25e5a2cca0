/*
 * Stand-in Philips TV (not a real TV): the JSON API on http port 1925. GET /1/system answers, and each
 * POST to /1/input/key is recorded by its key name.
 */
package standin.tv;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class PhilipsStandIn extends StandInTv {
    public static final int PORT = 1925;

    private final HttpServer server;

    public PhilipsStandIn(String host) throws Exception {
        super(host, "Stand-in Philips TV");
        ObjectMapper json = new ObjectMapper();
        server = HttpServer.create(new InetSocketAddress(host, PORT), 0);
        server.createContext("/1/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Other paths under /1/, and non-POST key calls, get an empty 404; the real set's API
            // also serves paths such as volume and sources.
            int status = 404;
            byte[] body = new byte[0];
            if (path.equals("/1/system")) {
                status = 200;
                body = ("{\"name\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/1/input/key") && exchange.getRequestMethod().equals("POST")) {
                received.add(json.readTree(exchange.getRequestBody()).path("key").asText());
                status = 200;
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @Override
    public void close() throws Exception {
        server.stop(0);
        super.close();
    }
}
