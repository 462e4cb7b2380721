package jallerex.app.fox008.util;

import com.google.gson.Gson;

/**
 * JSON 与对象之间的转换 (Gson). Field names map one to one to JSON keys. Malformed text throws
 * Gson's unchecked JsonSyntaxException.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * Same as fromJson.
     */
    public static <T> T parse(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
