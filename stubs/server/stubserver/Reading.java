// Stand-in for the BookService's reading methods (its server can't be reached from here): see StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The BookService's reading methods (news, jokes and funny videos, dialogues), answered from the
 * rows of stubs/data news.json, laugth.json, talk.json and talk-lines.json, newest (highest Id)
 * first, as the JSON array text the service returns; null (no result) when no row matches.
 * A where clause is a list of {@code Field op value} joined by "and" (op: = <> < > <= >=; value: a
 * number or a '...' string). Media paths of the rows are served from this server's address.
 */
public class Reading {

    private static final Pattern CONDITION = Pattern.compile(
            "\\G\\s*(\\w+)\\s*(<=|>=|<>|=|<|>)\\s*('(?:[^']|'')*'|-?\\d+)\\s*(?:(?i:and)\\s+|$)");
    private static final String[] MEDIA = {"TitlePic", "MediaUrl", "ImgUrl"};

    public static String GetNewsList(Map<String, String> params) {
        return top("news.json", params);
    }

    public static String GetTalkList(Map<String, String> params) {
        return top("talk.json", params);
    }

    public static String GetTalkLinesList(Map<String, String> params) {
        return top("talk-lines.json", params);
    }

    /** Page currentPage (from 1) of pageSize rows matching condition. */
    public static String GetLaugthListByPro(Map<String, String> params) {
        List<JsonObject> rows = select("laugth.json", params.get("condition"));
        int size = Integer.parseInt(params.get("pageSize"));
        int from = (Integer.parseInt(params.get("currentPage")) - 1) * size;
        return answer(rows.subList(Math.min(Math.max(from, 0), rows.size()), Math.min(Math.max(from, 0) + size, rows.size())));
    }

    private static String top(String file, Map<String, String> params) {
        List<JsonObject> rows = select(file, params.get("strWhere"));
        return answer(rows.subList(0, Math.min(Integer.parseInt(params.get("top")), rows.size())));
    }

    private static List<JsonObject> select(String file, String where) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : JsonParser.parseString(StubServer.data(file)).getAsJsonArray()) {
            if (matches(row.getAsJsonObject(), where == null ? "" : where.trim())) {
                rows.add(row.getAsJsonObject());
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject row) -> row.get("Id").getAsInt()).reversed());
        return rows;
    }

    private static boolean matches(JsonObject row, String where) {
        Matcher m = CONDITION.matcher(where);
        int end = 0;
        boolean all = true;
        while (end < where.length()) {
            if (!m.find()) {
                throw new IllegalArgumentException("bad where clause: " + where);
            }
            end = m.end();
            JsonElement field = row.get(m.group(1));
            if (field == null) {
                throw new IllegalArgumentException("no column " + m.group(1));
            }
            String value = m.group(3);
            int c = value.startsWith("'")
                    ? field.getAsString().compareTo(value.substring(1, value.length() - 1).replace("''", "'"))
                    : Long.compare(field.getAsLong(), Long.parseLong(value));
            switch (m.group(2)) {
                case "=": all &= c == 0; break;
                case "<>": all &= c != 0; break;
                case "<": all &= c < 0; break;
                case ">": all &= c > 0; break;
                case "<=": all &= c <= 0; break;
                default: all &= c >= 0;
            }
        }
        return all;
    }

    private static String answer(List<JsonObject> rows) {
        if (rows.isEmpty()) {
            return null;
        }
        String base = System.getProperty("daydayenglish.bookservice.addr") + ":" + System.getProperty("daydayenglish.bookservice.port");
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject copy = row.deepCopy();
            for (String media : MEDIA) {
                if (copy.has(media) && copy.get(media).getAsString().startsWith("/")) {
                    copy.add(media, new JsonPrimitive(base + copy.get(media).getAsString()));
                }
            }
            out.add(copy);
        }
        return out.toString();
    }
}
