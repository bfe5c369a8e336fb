package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * The iciba dictionary API: GET /api/dictionary.php?w=WORD&type=json|xml&key=... answered from
 * the entries of stubs/data: iciba-en.json and iciba-zh.json (type=json: word to its JSON entry),
 * iciba-xml.json (type=xml: word to its XML entry text).
 */
public class IcibaService implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = StubServer.query(exchange);
        String word = q.getOrDefault("w", "").trim();
        boolean xml = "xml".equals(q.get("type"));
        JsonElement entry = xml ? lookup("iciba-xml.json", word) : lookup("iciba-en.json", word);
        if (entry == null && !xml) {
            entry = lookup("iciba-zh.json", word);
        }
        if (entry == null) {
            StubServer.send(exchange, 404, "text/plain", "no entry for " + word);
        } else if (xml) {
            StubServer.send(exchange, 200, "text/xml", entry.getAsString());
        } else {
            StubServer.send(exchange, 200, "application/json", entry.toString());
        }
    }

    private static JsonElement lookup(String file, String word) {
        String text = StubServer.data(file);
        if (text == null) {
            return null;
        }
        JsonObject entries = JsonParser.parseString(text).getAsJsonObject();
        JsonElement entry = entries.get(word);
        return entry != null ? entry : entries.get(word.toLowerCase());
    }
}
