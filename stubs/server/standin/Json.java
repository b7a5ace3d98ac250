// Stand-in backend (tests and the host launcher only): small JSON helpers over Gson's tree for the stand-in
// court server (Court) and signalling services (Signalling). Not part of the app.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    static final Gson GSON = new Gson();

    private Json() {
    }

    /** An object from key/value pairs; values are strings, numbers, booleans or JSON elements. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String key, Object v) {
        if (v == null) return;
        if (v instanceof JsonElement) o.add(key, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(key, (Number) v);
        else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
        else o.addProperty(key, v.toString());
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static JsonObject parse(String text) {
        if (text == null || text.isBlank()) return new JsonObject();
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : obj("value", e);
    }

    /** The value of key as a string, "" when absent or null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key, int dflt) {
        try {
            return Integer.parseInt(s(o, key));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static boolean b(JsonObject o, String key) {
        String v = s(o, key);
        return v.equals("true") || v.equals("1");
    }

    static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> { if (x.isJsonObject()) out.add(x.getAsJsonObject()); });
        return out;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> { if (!x.isJsonNull()) out.add(x.getAsString()); });
        return out;
    }

    /** Copies the named keys of from into to (those present). */
    static JsonObject pick(JsonObject to, JsonObject from, String... keys) {
        for (String k : keys) if (from != null && from.has(k) && !from.get(k).isJsonNull()) to.add(k, from.get(k).deepCopy());
        return to;
    }

    /** Plain Java values (maps, lists, strings, longs/doubles, booleans) for the Socket.IO server's Jackson. */
    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            e.getAsJsonObject().entrySet().forEach(en -> m.put(en.getKey(), plain(en.getValue())));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            e.getAsJsonArray().forEach(x -> l.add(plain(x)));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            String n = p.getAsString();
            return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }
        return p.getAsString();
    }

    /** The reverse of plain, for what the Socket.IO server decoded. */
    static JsonElement tree(Object v) {
        return GSON.toJsonTree(v);
    }
}
