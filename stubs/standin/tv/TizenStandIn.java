/*
 * Stand-in Samsung Tizen TV (not a real TV): the remote-control WebSocket on wss port 8002. It issues
 * a token to a client that comes without one, refuses a token it never issued, and records the key of
 * each remote-control message.
 */
package standin.tv;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;

public final class TizenStandIn extends StandInTv {
    public static final int PORT = 8002;

    public final Set<String> issuedTokens = ConcurrentHashMap.newKeySet();
    private final TlsServer server;

    public TizenStandIn(String host) throws Exception {
        super(host, "Stand-in Tizen TV");
        ObjectMapper json = new ObjectMapper();
        server = new TlsServer(host, PORT) {
            @Override
            public void onOpen(WebSocket connection, ClientHandshake handshake) {
                String token = null;
                String query = URI.create(handshake.getResourceDescriptor()).getQuery();
                for (String parameter : query == null ? new String[0] : query.split("&")) {
                    if (parameter.startsWith("token=")) {
                        token = parameter.substring(6);
                    }
                }
                if (token != null && !issuedTokens.contains(token)) {
                    connection.send("{\"event\":\"ms.channel.unauthorized\"}");
                    return;
                }
                // A token is issued here with no prompt, whereas a real Tizen TV first asks on
                // screen whether to allow the new client before it sends a token.
                if (token == null) {
                    token = Integer.toString(10000000 + issuedTokens.size());
                    issuedTokens.add(token);
                    System.out.println("Stand-in Tizen TV " + host + ": issued token " + token);
                }
                connection.send("{\"event\":\"ms.channel.connect\",\"data\":{\"token\":\"" + token + "\"}}");
            }

            @Override
            public void onMessage(WebSocket connection, String message) {
                try {
                    JsonNode tree = json.readTree(message);
                    if ("ms.remote.control".equals(tree.path("method").asText())) {
                        received.add(tree.path("params").path("DataOfCmd").asText());
                    }
                } catch (Exception e) {
                    received.add("bad message: " + message);
                }
            }
        }.startTls(host);
    }

    @Override
    public void close() throws Exception {
        server.stop();
        super.close();
    }
}
