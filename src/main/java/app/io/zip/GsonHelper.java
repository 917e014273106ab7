/*
 * Builds a Gson instance whose number adapters turn empty or "null" text into zero and whose map
 * deserializer converts JSON into plain Java lists, maps, strings, booleans and numbers. The
 * number adapters pass parse failures to reportError, which forwards them to the error action held
 * by JSONUtils when one is set, before rethrowing.
 */
package app.io.zip;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.norvarel.framework.core.utils.JSONUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GsonHelper {

    public static void reportError(final Throwable throwable) {
        dispatchError(throwable);
    }

    /**
     * With no action registered, the throwable is dropped silently.
     */
    public static void dispatchError(final Throwable throwable) {
        if (JSONUtils.getErrorAction() != null) {
            JSONUtils.getErrorAction().action(throwable);
        }
    }

    /**
     * Boxed and primitive forms are both registered because registerTypeAdapter matches the exact
     * type. The map deserializer applies only to targets declared as Map<String, Object>.
     */
    public static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Integer.class, new IntAdapter())
                .registerTypeAdapter(int.class, new IntAdapter())
                .registerTypeAdapter(Double.class, new DoubleAdapter())
                .registerTypeAdapter(double.class, new DoubleAdapter())
                .registerTypeAdapter(Long.class, new LongAdapter())
                .registerTypeAdapter(long.class, new LongAdapter())
                .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                }.getType(), new MapDeserializer())
                .create();
    }

    public static class IntAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {

        @Override
        public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }

        /**
         * Works in two passes. First, text equal to "" or "null" yields 0 (so "" gives 0 while "7"
         * goes on to give 7); if getAsString itself throws, the error is reported and parsing
         * continues. Second, a NumberFormatException from getAsInt, as for "abc", is reported and
         * rethrown as JsonSyntaxException; other exceptions from that call propagate unchanged.
         */
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            try {
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {
                    return 0;
                }
            } catch (Exception e) {
                GsonHelper.reportError(e);
            }

            try {
                return json.getAsInt();
            } catch (NumberFormatException e) {
                GsonHelper.reportError(e);
                throw new JsonSyntaxException(e);
            }
        }
    }

    public static class DoubleAdapter implements JsonSerializer<Double>, JsonDeserializer<Double> {

        @Override
        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }

        /**
         * Same scheme as IntAdapter, with 0.00 for empty or "null" text and getAsDouble for
         * everything else.
         */
        @Override
        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            try {
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {
                    return 0.00;
                }
            } catch (Exception e) {
                GsonHelper.reportError(e);
            }

            try {
                return json.getAsDouble();
            } catch (NumberFormatException e) {
                GsonHelper.reportError(e);
                throw new JsonSyntaxException(e);
            }
        }
    }

    public static class LongAdapter implements JsonSerializer<Long>, JsonDeserializer<Long> {

        @Override
        public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }

        /**
         * Same scheme as IntAdapter, returning 0L for empty or "null" text and parsing everything
         * else with getAsLong.
         */
        @Override
        public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            try {
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {
                    return 0L;
                }
            } catch (Exception e) {
                GsonHelper.reportError(e);
            }

            try {
                return json.getAsLong();
            } catch (NumberFormatException e) {
                GsonHelper.reportError(e);
                throw new JsonSyntaxException(e);
            }
        }
    }

    public static class MapDeserializer implements JsonDeserializer<Map<String, Object>> {

        /**
         * Delegates the whole tree to parseElement; the cast is unchecked, so the top-level
         * element is expected to be a JSON object.
         */
        @Override
        public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext
                context) throws JsonParseException {
            return (Map) parseElement(json);
        }

        /**
         * Recurses depth first. Arrays become ArrayList, objects become LinkedTreeMap in JSON key
         * order, and primitives become Boolean, String, Long or Double. JSON null, and any
         * primitive that is none of these, becomes null.
         */
        public Object parseElement(JsonElement je) {

            if (je.isJsonArray()) {
                List<Object> list = new ArrayList<>();
                JsonArray arr = je.getAsJsonArray();
                for (JsonElement anArr : arr) {
                    list.add(parseElement(anArr));
                }
                return list;
            } else if (je.isJsonObject()) {
                Map<String, Object> map = new LinkedTreeMap<>();
                JsonObject objChild = je.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> set = objChild.entrySet();
                for (Map.Entry<String, JsonElement> entry : set) {
                    map.put(entry.getKey(), parseElement(entry.getValue()));
                }
                return map;
            } else if (je.isJsonPrimitive()) {
                JsonPrimitive primitive = je.getAsJsonPrimitive();
                if (primitive.isBoolean()) {
                    return primitive.getAsBoolean();
                } else if (primitive.isString()) {
                    return primitive.getAsString();
                } else if (primitive.isNumber()) {
                    Number num = primitive.getAsNumber();
                    // Whole numbers become Long, the rest Double
                    if (num.doubleValue() == num.longValue()) {
                        return num.longValue();
                    } else {
                        return num.doubleValue();
                    }
                }
            }

            return null;
        }
    }
}
