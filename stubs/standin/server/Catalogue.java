package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server data: the catalogue of service providers, channel sets, channels, devices and IR remotes (Pronto
 * hex codes, '|'-separated where a key sends several frames), read from data/catalogue.json, and each channel's daily
 * programme cycle, read from data/programmes.json. The EPG is computed from the cycle for the asked time.
 */
final class Catalogue {
    final ObjectMapper json;
    final JsonNode data;
    final String stamp;
    final Map<String, JsonNode> providers = new LinkedHashMap<>();
    final Map<String, JsonNode> channelSets = new LinkedHashMap<>();
    final Map<String, JsonNode> channels = new LinkedHashMap<>();
    final Map<String, JsonNode> devices = new LinkedHashMap<>();
    final Map<String, JsonNode> remotes = new LinkedHashMap<>();
    final JsonNode programmes;

    Catalogue(ObjectMapper json, File dir) throws IOException {
        this.json = json;
        data = json.readTree(new File(dir, "catalogue.json"));
        programmes = json.readTree(new File(dir, "programmes.json"));
        stamp = data.get("modifiedAt").asText();
        index("providers", providers);
        index("channelSets", channelSets);
        index("channels", channels);
        index("devices", devices);
        index("remotes", remotes);
    }

    private void index(String name, Map<String, JsonNode> into) {
        for (JsonNode node : data.get(name)) into.put(node.get("id").asText(), node);
    }

    /** The id, createdAt, modifiedAt and deleted fields every synced entity carries. */
    ObjectNode entity(String id) {
        ObjectNode node = json.createObjectNode();
        node.put("id", id).put("createdAt", stamp).put("modifiedAt", stamp).put("deleted", false);
        return node;
    }

    ObjectNode provider(String id) {
        return entity(id).put("name", find(providers, id, "service provider").get("name").asText());
    }

    ObjectNode channelSet(String id) {
        return entity(id).put("name", find(channelSets, id, "channel set").get("name").asText());
    }

    ObjectNode remote(String id) {
        ObjectNode node = entity(id);
        ArrayNode keys = node.putArray("keys");
        Iterator<Map.Entry<String, JsonNode>> it = find(remotes, id, "remote").get("keys").fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> key = it.next();
            keys.addObject().put("command", key.getKey()).put("sequence", key.getValue().asText());
        }
        return node;
    }

    /** A device with its remote (the one given, else the device's own). */
    ObjectNode device(String id, String remoteId) {
        JsonNode device = find(devices, id, "device");
        ObjectNode node = entity(id).put("type", device.get("type").asText()).put("name", device.get("name").asText());
        String remote = remoteId != null ? remoteId : device.path("remote").asText(null);
        node.set("remote", remote == null ? null : remote(remote));
        return node;
    }

    ObjectNode channel(String id, int lcn) {
        JsonNode channel = find(channels, id, "channel");
        ObjectNode node = entity(id).put("name", channel.get("name").asText()).put("sid", channel.get("sid").asInt());
        node.set("logo", channel.get("logo"));
        return node.put("lcn", lcn);
    }

    static JsonNode find(Map<String, JsonNode> map, String id, String what) {
        JsonNode node = map.get(id);
        if (node == null) throw new StandInServer.Failure(404, "Unknown " + what + ": " + id);
        return node;
    }

    /**
     * The programmes of a channel that run between from and to, each with the one after it as next, or none when the
     * programme data has not changed since the given time.
     */
    List<ObjectNode> epg(String channelId, LocalDateTime from, LocalDateTime to, LocalDateTime since) {
        List<ObjectNode> result = new ArrayList<>();
        JsonNode cycle = programmes.get(channelId);
        if (cycle == null || (since != null && !LocalDateTime.parse(stamp).isAfter(since))) return result;
        int length = 0;
        for (JsonNode programme : cycle) length += programme.get("minutes").asInt();
        // The cycle repeats from 1970-01-01 00:00 UTC on: find the cycle that holds from, and walk on from its start.
        long minutes = from.toEpochSecond(ZoneOffset.UTC) / 60;
        LocalDateTime start = LocalDateTime.ofEpochSecond((minutes - Math.floorMod(minutes, length)) * 60, 0, ZoneOffset.UTC);
        for (int i = 0; start.isBefore(to); i = (i + 1) % cycle.size()) {
            LocalDateTime end = start.plusMinutes(cycle.get(i).get("minutes").asInt());
            if (end.isAfter(from)) {
                int next = (i + 1) % cycle.size();
                ObjectNode entry = programme(channelId, cycle, i, start, end);
                entry.set("next", programme(channelId, cycle, next, end, end.plusMinutes(cycle.get(next).get("minutes").asInt())));
                result.add(entry);
            }
            start = end;
        }
        return result;
    }

    private ObjectNode programme(String channelId, JsonNode cycle, int index, LocalDateTime start, LocalDateTime end) {
        JsonNode programme = cycle.get(index);
        ObjectNode content = entity(channelId + "#" + index);
        for (String field : new String[]{"title", "description", "releaseYear", "season", "episode", "cover"})
            content.set(field, programme.get(field));
        ObjectNode entry = entity(channelId + "@" + start).put("channelId", channelId)
                .put("startDate", start.toString()).put("endDate", end.toString());
        entry.set("content", content);
        entry.putNull("next");
        return entry;
    }
}
