/*
 * Serves a small JSON API on loopback with the JDK HTTP server, with accounts seeded at start from
 * the data folder and all later state kept in memory. Each request runs route while holding this
 * object's lock, the same lock NotificationSocket takes to look up tokens. Route keys a handler by
 * method, first path segment and the third segment if present, else the second, so GET
 * /rooms/r1/channels becomes "GET rooms channels" with the id in path[1]. Control, catalogue and
 * the auth calls other than upgrade need no token; the rest resolve the account from a Bearer
 * header or fail with 401. A null answer becomes 204 with no body, a Failure sends its status and
 * any other exception sends 400, each with a message object.
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own server, which cannot be had: a small working replacement on the JDK's HTTP server that
 * serves the paths of the app's Retrofit interfaces. It keeps accounts (register, sign in with the right password only,
 * bearer tokens, a password-reset code that a reset must match, upgrade), refuses calls without a valid token, keeps
 * each account's rooms and what the sync call sends (rooms, their service providers, LCN changes, reminders), and
 * answers the catalogue and the EPG of a room's channels out of the data files in stubs/standin/server/data. State
 * lives in memory.
 * The content-change notification WebSocket (notification_service_base_url) is NotificationSocket; a control call of
 * the stand-in's own, POST /control/{ContentChanged|CurrentContent|FirstDecision}?account=..&channel=.., has it send that
 * frame for the channel (see control).
 */
public final class StandInServer {
    static final ObjectMapper JSON = new ObjectMapper();
    private static final SecureRandom RANDOM = new SecureRandom();

    final Catalogue catalogue;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> tokens = new HashMap<>();
    /** The texts the search call was asked for, in order. */
    public final List<String> searches = new ArrayList<>();
    private final HttpServer http;
    private final NotificationSocket notifications;

    /** Starts on the port of the server_base_url setting, or on the one given. */
    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : configuredPort());
        System.out.println("Stand-in server on http://127.0.0.1:" + server.port() + "/, notifications on ws://127.0.0.1:"
                + server.notifications.getPort() + "/notifications (Ctrl-C stops it)");
    }

    /** The port of the app's server_base_url string resource. */
    public static int configuredPort() throws IOException {
        return configuredPort("server_base_url");
    }

    /** The port of the URL in the app's string resource of that name. */
    static int configuredPort(String name) throws IOException {
        // Reads strings.xml relative to the working directory, so this and the data folder in
        // start are only found when run from the module's root; a URL in the resource without an
        // explicit port gives -1 from getPort.
        String strings = new String(Files.readAllBytes(new File("src/main/res/values/strings.xml").toPath()), StandardCharsets.UTF_8);
        Matcher url = Pattern.compile("name=\"" + name + "\"[^>]*>([^<]+)<").matcher(strings);
        if (!url.find()) throw new IllegalStateException("no " + name + " in strings.xml");
        return URI.create(url.group(1)).getPort();
    }

    /** The HTTP server on the port given, the notification socket on that of notification_service_base_url. */
    public static StandInServer start(int port) throws Exception {
        return new StandInServer(port, new File("stubs/standin/server/data"));
    }

    private StandInServer(int port, File data) throws Exception {
        catalogue = new Catalogue(JSON, data);
        for (JsonNode seed : catalogue.data.path("accounts")) seed(seed);
        notifications = new NotificationSocket(this, configuredPort("notification_service_base_url"));
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            notifications.close();
            throw e;
        }
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        try {
            notifications.close();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class Account {
        final String id = UUID.randomUUID().toString();
        String username, email, password, type, resetCode;
        final Map<String, ObjectNode> rooms = new LinkedHashMap<>();
        /** Per room id: the service-provider links by provider id, and the channels' LCNs by channel id. */
        final Map<String, Map<String, ObjectNode>> providers = new HashMap<>();
        final Map<String, Map<String, Integer>> lcns = new HashMap<>();
        /** The reminders the app pushed, by id. */
        final Map<String, JsonNode> reminders = new HashMap<>();
    }

    private void seed(JsonNode seed) {
        Account account = new Account();
        account.username = seed.get("username").asText();
        account.email = seed.get("email").asText();
        account.password = seed.get("password").asText();
        account.type = "REGISTERED";
        accounts.put(account.username, account);
        for (JsonNode room : seed.path("rooms")) {
            String roomId = room.get("id").asText();
            account.rooms.put(roomId, catalogue.entity(roomId).put("name", room.get("name").asText()));
            Map<String, ObjectNode> links = account.providers.computeIfAbsent(roomId, k -> new LinkedHashMap<>());
            for (JsonNode link : room.path("providers")) {
                ObjectNode stored = catalogue.entity(roomId).put("serviceProviderId", link.get("serviceProvider").asText())
                        .put("deviceId", link.path("device").asText(null)).put("remoteId", link.path("remote").asText(null));
                stored.set("channelSetIds", link.get("channelSets"));
                links.put(stored.get("serviceProviderId").asText(), stored);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            synchronized (this) {
                body = route(exchange);
            }
            if (body == null) status = 204;
        } catch (Failure failure) {
            status = failure.status;
            body = JSON.createObjectNode().put("message", failure.getMessage());
        } catch (Exception e) {
            status = 400;
            body = JSON.createObjectNode().put("message", String.valueOf(e));
        }
        byte[] bytes = body == null ? new byte[0] : JSON.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        String call = exchange.getRequestMethod() + " " + path[0] + (path.length > 2 ? " " + path[2] : path.length > 1 ? " " + path[1] : "");
        Map<String, String> query = decode(exchange.getRequestURI().getRawQuery());
        byte[] raw = exchange.getRequestBody().readAllBytes();
        if (path[0].equals("control")) return control(path.length > 1 ? path[1] : "", query);
        if (path[0].equals("auth")) {
            Map<String, String> form = decode(new String(raw, StandardCharsets.UTF_8));
            switch (call) {
                case "POST auth register": return register(form);
                case "POST auth login": return login(form);
                case "POST auth code": return resetCode(form);
                case "POST auth reset": return reset(form);
                case "POST auth upgrade": return upgrade(account(exchange), form);
                default: throw new Failure(404, "No such call: " + call);
            }
        }
        // The catalogue is the same for everyone: the first run reads it before it has an account.
        switch (call) {
            case "GET providers": return list(catalogue.providers.keySet(), catalogue::provider);
            case "GET providers channel-sets":
                return list(Catalogue.find(catalogue.providers, path[1], "service provider").get("channelSets"), catalogue::channelSet);
            case "GET providers devices":
                return list(Catalogue.find(catalogue.providers, path[1], "service provider").get("devices"), id -> catalogue.device(id, null));
            case "GET devices remotes":
                return list(Catalogue.find(catalogue.devices, path[1], "device").get("remotes"), catalogue::remote);
        }
        Account account = account(exchange);
        switch (call) {
            case "GET rooms": return JSON.valueToTree(account.rooms.values());
            case "GET rooms providers": return roomProviders(account, path[1]);
            case "GET rooms channels": return roomChannels(account, path[1]);
            case "GET epg":
                return epg(account, List.of(room(account, query.getOrDefault("room", ""))), LocalDateTime.parse(query.get("from")), 3,
                        query.containsKey("since") ? LocalDateTime.parse(query.get("since")) : null, null);
            case "GET search":
                searches.add(query.getOrDefault("query", ""));
                return epg(account, new ArrayList<>(account.rooms.keySet()), LocalDateTime.now(ZoneOffset.UTC), 24, null,
                        query.getOrDefault("query", "").toLowerCase());
            case "POST sync": return sync(account, JSON.readTree(raw));
            default: throw new Failure(404, "No such call: " + call);
        }
    }

    // Accounts

    private Account account(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        Account account = header != null && header.startsWith("Bearer ") ? tokens.get(header.substring(7)) : null;
        if (account == null) throw new Failure(401, "Not signed in");
        return account;
    }

    private ObjectNode profile(Account account, String token) {
        return JSON.createObjectNode().put("id", account.id).put("name", account.username).put("email", account.email)
                .put("type", account.type).put("token", token);
    }

    private String signIn(Account account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return token;
    }

    private static String required(Map<String, String> form, String field) {
        String value = form.get(field);
        if (value == null || value.isEmpty()) throw new Failure(400, field + " is required");
        return value;
    }

    private Account byEmail(String email) {
        for (Account account : accounts.values()) if (email.equalsIgnoreCase(account.email)) return account;
        return null;
    }

    private void checkFree(Account self, String username, String email) {
        Account other = accounts.get(username);
        if (other != null && other != self) throw new Failure(409, "The username is taken");
        other = email == null ? null : byEmail(email);
        if (other != null && other != self) throw new Failure(409, "The e-mail address is taken");
    }

    private ObjectNode register(Map<String, String> form) {
        Account account = new Account();
        account.username = required(form, "username");
        account.password = required(form, "password");
        // The first run's account has no e-mail address.
        account.email = form.getOrDefault("email", "").isEmpty() ? null : form.get("email");
        account.type = "REGISTERED";
        checkFree(null, account.username, account.email);
        accounts.put(account.username, account);
        return profile(account, signIn(account));
    }

    private ObjectNode login(Map<String, String> form) {
        Account account = accounts.get(required(form, "username"));
        if (account == null || !account.password.equals(required(form, "password")))
            throw new Failure(401, "Wrong username or password");
        return profile(account, signIn(account));
    }

    /** Makes a reset code and "mails" it: the stand-in prints it. */
    private Object resetCode(Map<String, String> form) {
        Account account = byEmail(required(form, "email"));
        if (account == null) throw new Failure(404, "No account has this e-mail address");
        account.resetCode = String.format("%06d", RANDOM.nextInt(1_000_000));
        System.out.println("Password-reset code for " + account.email + ": " + account.resetCode);
        return null;
    }

    private Object reset(Map<String, String> form) {
        Account account = byEmail(required(form, "email"));
        if (account == null || account.resetCode == null || !account.resetCode.equals(required(form, "token")))
            throw new Failure(403, "Wrong reset code");
        if (!required(form, "password").equals(form.get("confirm"))) throw new Failure(400, "The passwords differ");
        account.password = form.get("password");
        account.resetCode = null;
        return null;
    }

    private ObjectNode upgrade(Account account, Map<String, String> form) {
        String username = required(form, "username");
        checkFree(account, username, form.get("email"));
        accounts.remove(account.username);
        account.username = username;
        account.email = form.get("email");
        account.password = required(form, "password");
        account.type = "REGISTERED";
        accounts.put(username, account);
        return profile(account, signIn(account));
    }

    // Rooms, the sync call and the EPG

    private String room(Account account, String roomId) {
        if (!account.rooms.containsKey(roomId)) throw new Failure(404, "Unknown room: " + roomId);
        return roomId;
    }

    private interface Render {
        JsonNode render(String id);
    }

    private static ArrayNode list(Iterable<?> ids, Render render) {
        ArrayNode result = JSON.createArrayNode();
        for (Object id : ids) result.add(render.render(id instanceof JsonNode ? ((JsonNode) id).asText() : (String) id));
        return result;
    }

    private ArrayNode roomProviders(Account account, String roomId) {
        ArrayNode result = JSON.createArrayNode();
        for (ObjectNode link : account.providers.getOrDefault(room(account, roomId), Map.of()).values()) {
            ObjectNode node = result.addObject();
            node.set("serviceProvider", catalogue.provider(link.get("serviceProviderId").asText()));
            String device = link.path("deviceId").asText(null);
            node.set("device", device == null ? null : catalogue.device(device, link.path("remoteId").asText(null)));
            node.put("createdAt", link.get("createdAt").asText()).put("modifiedAt", link.get("modifiedAt").asText())
                    .put("deleted", link.get("deleted").asBoolean());
        }
        return result;
    }

    /** The sets a room takes from a provider: those chosen for the room, else all the provider's. */
    private List<String> channelSets(ObjectNode link) {
        JsonNode chosen = link.path("channelSetIds");
        if (chosen.size() == 0)
            chosen = Catalogue.find(catalogue.providers, link.get("serviceProviderId").asText(), "service provider").get("channelSets");
        List<String> ids = new ArrayList<>();
        for (JsonNode id : chosen) ids.add(id.asText());
        return ids;
    }

    /** The channels of a room's provider channel sets, each once, with the set's LCN unless the room changed it. */
    private ArrayNode roomChannels(Account account, String roomId) {
        Map<String, Integer> lcns = new LinkedHashMap<>();
        for (ObjectNode link : account.providers.getOrDefault(room(account, roomId), Map.of()).values()) {
            if (link.get("deleted").asBoolean()) continue;
            for (String set : channelSets(link))
                for (JsonNode entry : Catalogue.find(catalogue.channelSets, set, "channel set").get("channels"))
                    lcns.putIfAbsent(entry.get(0).asText(), entry.get(1).asInt());
        }
        lcns.putAll(account.lcns.getOrDefault(roomId, Map.of()));
        ArrayNode result = JSON.createArrayNode();
        lcns.entrySet().stream().sorted(Map.Entry.comparingByValue())
                .forEach(e -> result.add(catalogue.channel(e.getKey(), e.getValue())));
        return result;
    }

    /** The programmes of the rooms' channels from a time for some hours, those whose title holds the text if given. */
    private ArrayNode epg(Account account, List<String> roomIds, LocalDateTime from, int hours, LocalDateTime since, String text) {
        ArrayNode result = JSON.createArrayNode();
        List<String> seen = new ArrayList<>();
        for (String roomId : roomIds)
            for (JsonNode channel : roomChannels(account, roomId)) {
                String channelId = channel.get("id").asText();
                if (seen.contains(channelId)) continue;
                seen.add(channelId);
                for (ObjectNode entry : catalogue.epg(channelId, from, from.plusHours(hours), since))
                    if (text == null || entry.get("content").get("title").asText().toLowerCase().contains(text)) result.add(entry);
            }
        return result;
    }

    /**
     * The stand-in's own control call (no token; the account by its username): sends the account's notification sockets
     * "ContentChanged channel,type" (type COMMERCIALS by default; for COMMERCIALS the count and ids of the programmes
     * running now on the account's other channels, else firstDecision, false by default), "CurrentContent channel,type"
     * (with those programmes for COMMERCIALS) or "FirstDecision channel" (no channel: none). Answers the frame and the
     * number of sockets that got it.
     */
    private ObjectNode control(String command, Map<String, String> query) {
        Account account = accounts.get(query.getOrDefault("account", ""));
        if (account == null) throw new Failure(404, "Unknown account");
        String channel = query.get("channel"), type = query.getOrDefault("type", "COMMERCIALS"), frame;
        switch (command) {
            case "ContentChanged":
            case "CurrentContent":
                frame = command + " " + channel + "," + type;
                if (type.equals("COMMERCIALS")) {
                    List<String> running = new ArrayList<>();
                    // With hours 0 the EPG window runs from now to now, so which programmes count
                    // as running is up to Catalogue.epg; for example, channel c1 with p1 and p2
                    // running on other channels gives "ContentChanged c1,COMMERCIALS,2,p1,p2", and
                    // with none running it gives "ContentChanged c1,COMMERCIALS,0".
                    for (JsonNode entry : epg(account, new ArrayList<>(account.rooms.keySet()), LocalDateTime.now(ZoneOffset.UTC), 0, null, null))
                        if (!entry.get("channelId").asText().equals(channel)) running.add(entry.get("id").asText());
                    frame += "," + running.size() + (running.isEmpty() ? "" : "," + String.join(",", running));
                } else if (command.equals("ContentChanged")) {
                    frame += "," + query.getOrDefault("firstDecision", "false");
                }
                break;
            case "FirstDecision":
                frame = channel == null ? command : command + " " + channel;
                break;
            default:
                throw new Failure(404, "No such control call: " + command);
        }
        // The frame is built and answered even when sent is 0, which happens when the account has
        // no authenticated open socket.
        return JSON.createObjectNode().put("frame", frame).put("sent", notifications.send(account, frame));
    }

    /** Applies what the app pushes: rooms, then their service providers, then LCN changes, then reminders. */
    private Object sync(Account account, JsonNode command) {
        for (JsonNode room : command.path("rooms")) {
            ObjectNode stored = catalogue.entity(room.get("id").asText());
            for (String field : new String[]{"name", "createdAt", "modifiedAt", "deleted"}) stored.set(field, room.get(field));
            account.rooms.put(stored.get("id").asText(), stored);
        }
        for (JsonNode link : command.path("roomServiceProviders")) {
            String roomId = room(account, link.get("roomId").asText());
            String provider = link.get("serviceProviderId").asText();
            Catalogue.find(catalogue.providers, provider, "service provider");
            if (!link.path("deviceId").isNull()) catalogue.device(link.get("deviceId").asText(), link.path("remoteId").asText(null));
            Map<String, ObjectNode> links = account.providers.computeIfAbsent(roomId, k -> new LinkedHashMap<>());
            ObjectNode stored = link.deepCopy();
            // No channel sets in the command: the room keeps those it has.
            if (stored.path("channelSetIds").isNull() && links.containsKey(provider))
                stored.set("channelSetIds", links.get(provider).get("channelSetIds"));
            links.put(provider, stored);
        }
        for (JsonNode change : command.path("roomChannels")) {
            Catalogue.find(catalogue.channels, change.get("channelId").asText(), "channel");
            account.lcns.computeIfAbsent(room(account, change.get("roomId").asText()), k -> new HashMap<>())
                    .put(change.get("channelId").asText(), change.get("lcn").asInt());
        }
        for (JsonNode reminder : command.path("reminders")) account.reminders.put(reminder.get("id").asText(), reminder);
        return null;
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return values;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }
}
