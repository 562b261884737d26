// Stand-in for the app's backend server: the read-only seed data (one JSON file) and filter/page helpers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class Seed {
    private final JsonObject root;

    /** Reads the file named by system property backend.seed, by default stubs/backend/seed.json. */
    Seed() {
        String file = System.getProperty("backend.seed", "stubs/backend/seed.json");
        try (Reader in = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read seed " + file, e);
        }
    }

    /** A copy of the value under key (null when absent), free for the caller to change. */
    public JsonElement get(String key) {
        JsonElement e = root.get(key);
        return e == null ? null : e.deepCopy();
    }

    /** A copy of the array under key (empty when absent). */
    public JsonArray array(String key) {
        JsonElement e = root.get(key);
        return e == null ? new JsonArray() : e.getAsJsonArray().deepCopy();
    }

    /** A field as a string (null when absent, null or not a plain value). */
    public static String str(JsonObject item, String field) {
        JsonElement e = item.get(field);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    public static List<JsonObject> objects(Iterable<? extends JsonElement> items) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items) out.add(e.getAsJsonObject());
        return out;
    }

    /** The items whose field equals value; all items when value is null or empty. */
    public static List<JsonObject> filter(Iterable<? extends JsonElement> items, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : objects(items)) {
            if (value == null || value.isEmpty() || value.equals(str(item, field))) out.add(item);
        }
        return out;
    }

    /** The items where one of the fields contains keyword, ignoring case; all items when keyword is null or empty. */
    public static List<JsonObject> search(Iterable<? extends JsonElement> items, String keyword, String... fields) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : objects(items)) {
            boolean hit = keyword == null || keyword.isEmpty();
            for (String field : fields) {
                String v = str(item, field);
                hit = hit || v != null && v.toLowerCase().contains(keyword.toLowerCase());
            }
            if (hit) out.add(item);
        }
        return out;
    }

    /** The slice named by the request's page (1-based, default 1) and pageSize (default 10). */
    public static List<JsonObject> page(List<JsonObject> items, Req req) {
        int size = Math.max(1, req.intParam("pageSize", 10));
        int from = (Math.max(1, req.intParam("page", 1)) - 1) * size;
        return new ArrayList<>(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
    }

    public static int totalPage(List<JsonObject> items, Req req) {
        int size = Math.max(1, req.intParam("pageSize", 10));
        return (items.size() + size - 1) / size;
    }
}
