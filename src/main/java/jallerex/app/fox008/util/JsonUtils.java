package jallerex.app.fox008.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * JSON 与对象之间的转换 (Gson). Field names map one to one to JSON keys. Malformed text throws
 * Gson's unchecked JsonSyntaxException.
 */
public class JsonUtils {

    /**
     * A formatter field (MessageDto.sdf) is no JSON value: it keeps its initial value, as on
     * Android, where Gson may reflect into java.text (a JDK 9+ host may not).
     */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return java.text.Format.class.isAssignableFrom(f.getDeclaredClass());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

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
