package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Stand-in for the LeanCloud storage REST API (its server can't be reached from here), as the
 * cn.leancloud SDK calls it: GET /1.1/classes/CLASS?where=..&order=..&limit=..&skip=.. and
 * ?count=1 answer from the rows of stubs/data/leancloud-CLASS.json. A where condition is a plain
 * value (equal), {"$regex": r} (r found in the value) or {"$ne": v}. Field values starting with
 * "/1.1/files/" are file URLs of this server: they are answered with its own address, and
 * GET /1.1/files/NAME sends stubs/data/files/NAME.
 */
public class LeanCloudService implements HttpHandler {

    private static final String CLASSES = "/1.1/classes/";
    private static final String FILES = "/1.1/files/";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(FILES)) {
            sendFile(exchange, path.substring(FILES.length()));
            return;
        }
        String text = path.startsWith(CLASSES) ? StubServer.data("leancloud-" + path.substring(CLASSES.length()) + ".json") : null;
        // Only reads are served here; LeanCloud's REST API also creates, updates and deletes
        // objects with POST, PUT and DELETE, which get a 404 with code 101 in this stub.
        if (text == null || !"GET".equals(exchange.getRequestMethod())) {
            error(exchange, 404, 101, "Class or object doesn't exists.");
            return;
        }
        Map<String, String> q = StubServer.query(exchange);
        List<JsonObject> rows = new ArrayList<>();
        try {
            JsonObject where = q.containsKey("where") ? JsonParser.parseString(q.get("where")).getAsJsonObject() : new JsonObject();
            for (JsonElement row : JsonParser.parseString(text).getAsJsonArray()) {
                if (matches(row.getAsJsonObject(), where)) {
                    rows.add(row.getAsJsonObject());
                }
            }
        } catch (RuntimeException e) {
            error(exchange, 400, 107, "Invalid query: " + e.getMessage());
            return;
        }
        JsonObject answer = new JsonObject();
        if ("1".equals(q.get("count"))) {
            answer.addProperty("count", rows.size());
        }
        if (q.containsKey("order")) {
            rows.sort(order(q.get("order")));
        }
        int skip = Integer.parseInt(q.getOrDefault("skip", "0"));
        int limit = Integer.parseInt(q.getOrDefault("limit", "100"));
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonArray results = new JsonArray();
        for (int i = Math.max(skip, 0); i < rows.size() && results.size() < limit; i++) {
            JsonObject row = rows.get(i).deepCopy();
            for (Map.Entry<String, JsonElement> field : row.entrySet()) {
                if (field.getValue().isJsonPrimitive() && field.getValue().getAsString().startsWith(FILES)) {
                    field.setValue(new JsonPrimitive(base + field.getValue().getAsString()));
                }
            }
            results.add(row);
        }
        answer.add("results", results);
        StubServer.send(exchange, 200, "application/json", answer.toString());
    }

    private static boolean matches(JsonObject row, JsonObject where) {
        for (Map.Entry<String, JsonElement> condition : where.entrySet()) {
            JsonElement value = row.get(condition.getKey());
            String actual = value == null || value.isJsonNull() ? null : value.getAsString();
            JsonElement c = condition.getValue();
            if (c.isJsonObject() && c.getAsJsonObject().has("$regex")) {
                // A "$options" key beside "$regex" (such as "i") is ignored here, though LeanCloud
                // applies it to the pattern.
                if (actual == null || !pattern(c.getAsJsonObject().get("$regex").getAsString()).matcher(actual).find()) {
                    return false;
                }
            } else if (c.isJsonObject() && c.getAsJsonObject().has("$ne")) {
                if (Objects.equals(actual, c.getAsJsonObject().get("$ne").getAsString())) {
                    return false;
                }
            } else if (c.isJsonObject()) {
                // LeanCloud takes more operators, such as $in, $gt or $exists; here they end as a
                // 400 with code 107.
                throw new IllegalArgumentException("unsupported condition " + c);
            } else if (!Objects.equals(actual, c.getAsString())) {
                return false;
            }
        }
        return true;
    }

    private static Pattern pattern(String regex) {
        try {
            return Pattern.compile(regex);
        } catch (PatternSyntaxException e) {
            throw new IllegalArgumentException("bad $regex " + regex);
        }
    }

    /** order=key1,-key2: ascending, or descending with "-"; values compare as text (ISO dates too). */
    private static Comparator<JsonObject> order(String order) {
        Comparator<JsonObject> result = (a, b) -> 0;
        for (String key : order.split(",")) {
            boolean descending = key.startsWith("-");
            String field = descending ? key.substring(1) : key;
            // Numbers compare as text too, so 10 sorts before 9 in ascending order here, unlike
            // LeanCloud, which orders numbers by value.
            Comparator<JsonObject> c = Comparator.comparing(row -> row.has(field) ? row.get(field).getAsString() : "");
            result = result.thenComparing(descending ? c.reversed() : c);
        }
        return result;
    }

    private static void sendFile(HttpExchange exchange, String name) throws IOException {
        try (InputStream in = name.contains("/") ? null : StubServer.class.getResourceAsStream("/files/" + name)) {
            if (in == null) {
                error(exchange, 404, 101, "File doesn't exists.");
                return;
            }
            byte[] bytes = in.readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "application/octet-stream");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        }
    }

    private static void error(HttpExchange exchange, int status, int code, String message) throws IOException {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("error", message);
        StubServer.send(exchange, status, "application/json", e.toString());
    }
}
