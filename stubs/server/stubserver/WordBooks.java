// Stand-in for the BookService's word-book methods (its server can't be reached from here): see StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * The BookService's word-book methods, answered from stubs/data/wordbooks.json: table, then tag
 * (the book or volume), then the lesson label ("第1课") to its words.
 */
public class WordBooks {

    /** The words of one lesson as the JSON array text the app parses ([] when it has none). */
    public static String GetWords(Map<String, String> p) {
        JsonElement lessons = JsonParser.parseString(StubServer.data("wordbooks.json")).getAsJsonObject().get(p.get("table"));
        JsonElement lesson = lessons == null ? null : lessons.getAsJsonObject().get(p.get("tag"));
        JsonElement words = lesson == null ? null : lesson.getAsJsonObject().get(p.get("course"));
        JsonArray result = new JsonArray();
        if (words != null) {
            // Word_Mp3 in the file is a path on this server.
            String base = System.getProperty("daydayenglish.bookservice.addr") + ":" + System.getProperty("daydayenglish.bookservice.port");
            for (JsonElement w : words.getAsJsonArray()) {
                JsonObject word = w.getAsJsonObject().deepCopy();
                word.addProperty("Word_Mp3", base + word.get("Word_Mp3").getAsString());
                result.add(word);
            }
        }
        return result.toString();
    }
}
