// Stand-in for the iciba dictionary API (its server can't be reached from here): see StubServer.
package stubserver;

import com.google.gson.JsonArray;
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
 * iciba-xml.json (type=xml: word to its XML entry text). An unknown word gets an empty entry.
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
            // A word iciba doesn't know still gets an answer: an entry holding nothing but the word.
            if (xml) {
                String key = word.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                StubServer.send(exchange, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                        + "<dict num=\"219\" id=\"219\" name=\"219\">\n<key>" + key + "</key>\n</dict>\n");
            } else {
                JsonObject empty = new JsonObject();
                empty.addProperty("word_name", word);
                JsonArray symbols = new JsonArray();
                JsonObject symbol = new JsonObject();
                symbol.add("parts", new JsonArray());
                symbols.add(symbol);
                empty.add("symbols", symbols);
                StubServer.send(exchange, 200, "application/json", empty.toString());
            }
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
