// Data of the app's server stand-in: the seed from data.json plus what requests change
// (users, logins, push ids, uploads, ...), with the small helpers the routes share.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Store {

    public final String base;
    public final JsonObject data;
    /** by username; each a JsonObject like data.json's "users" entries */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** login token → username */
    public final Map<String, String> tokens = new HashMap<>();
    /** push registration id → username ("" when not logged in) */
    public final Map<String, String> pushIds = new HashMap<>();
    public final List<byte[]> files = new ArrayList<>();
    /** named counters (ad rotation, new ids, ...) */
    public final Map<String, Integer> counters = new HashMap<>();

    public Store(String file, String base) throws IOException {
        this.base = base;
        try (Reader r = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            data = (JsonObject) absolute(JsonParser.parseReader(r));
        }
        for (JsonObject u : list(data, "users")) {
            users.put(s(u, "username"), u);
        }
    }

    /** Server-relative addresses in the seed (/img/…, /download/…, /cdcloud/…) made absolute. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                m.setValue(absolute(m.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, absolute(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && e.getAsString().matches("/(img|download|cdcloud|files)/.*")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    /** The user named by p's "username" (or null when absent/unknown). */
    public JsonObject user(Map<String, String> p) {
        String name = p.get("username");
        return name == null ? null : users.get(name);
    }

    public List<JsonObject> games(Predicate<JsonObject> filter) {
        return list(data, "games").stream().filter(filter).collect(Collectors.toList());
    }

    public JsonObject game(String id) {
        List<JsonObject> l = games(g -> s(g, "id").equals(id));
        return l.isEmpty() ? null : l.get(0);
    }

    /** Games carrying the tag ("0" or empty = all), most downloaded first. */
    public List<JsonObject> tagged(List<JsonObject> games, String tagId) {
        return games.stream()
                .filter(g -> tagId == null || tagId.isEmpty() || "0".equals(tagId) || has(g, "tags", tagId))
                .sorted((a, b) -> i(b, "downloadnum") - i(a, "downloadnum"))
                .collect(Collectors.toList());
    }

    public int next(String counter) {
        int n = counters.getOrDefault(counter, 0);
        counters.put(counter, n + 1);
        return n;
    }

    /** Keeps an upload and gives its address. */
    public String saveFile(byte[] bytes) {
        files.add(bytes);
        return base + "/files/" + (files.size() - 1);
    }

    // ---- helpers shared by the routes ----

    public static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                l.add(e.getAsJsonObject());
            }
        }
        return l;
    }

    public static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    public static JsonObject child(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    public static boolean has(JsonObject o, String arrayKey, String value) {
        return o != null && arr(o, arrayKey).contains(new JsonPrimitive(value));
    }

    /** String value, "" when absent or not a plain value. */
    public static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    public static int i(JsonObject o, String key) {
        try {
            return Integer.parseInt(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A field counts as set when it is a non-empty string/array/object or a non-zero number. */
    public static boolean set(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return false;
        }
        if (e.isJsonArray()) {
            return e.getAsJsonArray().size() > 0;
        }
        if (e.isJsonObject()) {
            return e.getAsJsonObject().size() > 0;
        }
        String v = e.getAsString();
        return !v.isEmpty() && !"0".equals(v);
    }

    /** Copy of the named keys; "to=from" copies from under another name. */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            String[] kv = k.split("=");
            JsonElement e = o.get(kv[kv.length - 1]);
            if (e != null) {
                r.add(kv[0], e.deepCopy());
            }
        }
        return r;
    }

    /** Ordered map from key/value pairs, for JSON answers. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            m.put(String.valueOf(kv[k]), kv[k + 1]);
        }
        return m;
    }

    /** Page number from "pagecode"/"page"/"p" (1 when absent). */
    public static int page(Map<String, String> p) {
        String v = p.getOrDefault("pagecode", p.getOrDefault("page", p.get("p")));
        try {
            return Math.max(1, Integer.parseInt(v));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static int pages(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }

    public static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public static String today() {
        return day(new Date());
    }

    public static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }
}
