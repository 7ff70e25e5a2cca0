/*
 * Stand-in LG webOS TV (not a real TV): the second-screen WebSocket on wss port 3001 (hello, register
 * with a client key it issues, requests) and a pointer socket for buttons. It records each request's
 * URI and each button and click.
 */
package standin.tv;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;

public final class WebOsStandIn extends StandInTv {
    public static final int PORT = 3001;

    public final Set<String> issuedKeys = ConcurrentHashMap.newKeySet();
    public volatile boolean muted;
    private final TlsServer server;
    private final TlsServer pointer;

    public WebOsStandIn(String host) throws Exception {
        super(host, "Stand-in webOS TV");
        ObjectMapper json = new ObjectMapper();
        SSLContext tls = selfSignedTls(host);
        pointer = new TlsServer(host, 0) {
            @Override
            public void onOpen(WebSocket connection, ClientHandshake handshake) {
            }

            @Override
            public void onMessage(WebSocket connection, String message) {
                // "type:button\nname:X\n\n" or "type:click\n\n"
                received.add(message.startsWith("type:click") ? "click" : "button:" + message.split("\n")[1].substring(5));
            }
        }.startTls(tls);
        server = new TlsServer(host, PORT) {
            @Override
            public void onOpen(WebSocket connection, ClientHandshake handshake) {
            }

            @Override
            public void onMessage(WebSocket connection, String message) {
                try {
                    JsonNode tree = json.readTree(message);
                    String id = tree.path("id").asText();
                    switch (tree.path("type").asText()) {
                        case "hello":
                            connection.send("{\"type\":\"hello\",\"id\":\"" + id + "\",\"payload\":{\"protocolVersion\":1}}");
                            break;
                        case "register":
                            // A client key is issued at once, whereas a real LG webOS TV first
                            // prompts the viewer on screen to accept the pairing before it sends
                            // registered.
                            String key = tree.path("payload").path("client-key").asText(null);
                            if (key == null || !issuedKeys.contains(key)) {
                                key = "key-" + issuedKeys.size();
                                issuedKeys.add(key);
                                System.out.println("Stand-in webOS TV " + host + ": issued client key " + key);
                            }
                            connection.send("{\"type\":\"registered\",\"id\":\"" + id + "\",\"payload\":{\"client-key\":\"" + key + "\"}}");
                            break;
                        default:
                            String uri = tree.path("uri").asText();
                            String payload = "{\"returnValue\":true}";
                            if (uri.endsWith("getPointerInputSocket")) {
                                payload = "{\"socketPath\":\"wss://" + host + ":" + pointer.getPort() + "/resources/pointer\"}";
                            } else if (uri.equals("ssap://audio/getMute")) {
                                payload = "{\"mute\":" + muted + "}";
                            } else if (uri.equals("ssap://audio/setMute")) {
                                muted = tree.path("payload").path("mute").asBoolean();
                            }
                            received.add(uri);
                            connection.send("{\"type\":\"response\",\"id\":\"" + id + "\",\"payload\":" + payload + "}");
                    }
                } catch (Exception e) {
                    received.add("bad message: " + message);
                }
            }
        }.startTls(tls);
    }

    @Override
    public void close() throws Exception {
        server.stop();
        pointer.stop();
        super.close();
    }
}
