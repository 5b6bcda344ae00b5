package com.vallevel.platform.utils.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.vallevel.platform.utils.http.HttpResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's Gson, plus readers of the decrypted envelope {state, code, message, obj, linkUrl}:
 * its payload as an object or a list, or the envelope with a typed payload.
 */
public class GsonUtil {
    private static volatile GsonUtil sInstance;
    private final Gson gson;

    private GsonUtil() {
        gson = new GsonBuilder().disableHtmlEscaping().create();
    }

    public static GsonUtil getInstance() {
        if (sInstance == null) {
            synchronized (GsonUtil.class) {
                if (sInstance == null) {
                    sInstance = new GsonUtil();
                }
            }
        }
        return sInstance;
    }

    public Gson getGson() {
        return gson;
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    /** A JSON array text → list of T (empty for empty text). */
    public <T> List<T> fromJsonList(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<>();
        }
        return toList(JsonParser.parseString(json), clazz);
    }

    /** Same as {@link #fromJsonList}. */
    public <T> List<T> jsonToListParsing(String json, Class<T> clazz) {
        return fromJsonList(json, clazz);
    }

    /** The envelope's obj as T; null when there is none. A String T gets obj's text. */
    @SuppressWarnings("unchecked")
    public <T> T fromHttpParsing(String response, Class<T> clazz) {
        JsonElement obj = payload(response);
        if (obj == null) {
            return null;
        }
        if (clazz == String.class) {
            return (T) (obj.isJsonPrimitive() ? obj.getAsString() : obj.toString());
        }
        return gson.fromJson(obj, clazz);
    }

    /** The envelope's obj (a JSON array) as a list; null when there is no obj. */
    public <T> List<T> fromListParsing(Object response, Class<T> clazz) {
        JsonElement obj = payload(String.valueOf(response));
        if (obj == null) {
            return null;
        }
        return toList(obj, clazz);
    }

    /**
     * The envelope's obj as a list: obj itself when it is an array, else the first array inside
     * obj (such as {"list": [...]}); empty when there is none.
     */
    public <T> List<T> fromObjListParsing(String response, Class<T> clazz) {
        JsonElement obj = payload(response);
        if (obj == null) {
            return new ArrayList<>();
        }
        if (obj.isJsonArray()) {
            return toList(obj, clazz);
        }
        if (obj.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : obj.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonArray()) {
                    return toList(entry.getValue(), clazz);
                }
            }
        }
        return new ArrayList<>();
    }

    /** The whole envelope with obj as T. */
    public <T> HttpResult<T> fromHttpResultParsing(String response, Class<T> clazz) {
        Type type = TypeToken.getParameterized(HttpResult.class, clazz).getType();
        return gson.fromJson(response, type);
    }

    /** The whole envelope with obj as a list of T. */
    public <T> HttpResult<List<T>> fromhttpResultListParsing(String response, Class<T> clazz) {
        Type listType = TypeToken.getParameterized(List.class, clazz).getType();
        Type type = TypeToken.getParameterized(HttpResult.class, listType).getType();
        return gson.fromJson(response, type);
    }

    private JsonElement payload(String response) {
        if (response == null || response.trim().isEmpty()) {
            return null;
        }
        JsonElement root = JsonParser.parseString(response);
        if (!root.isJsonObject()) {
            return null;
        }
        JsonElement obj = ((JsonObject) root).get("obj");
        return obj == null || obj.isJsonNull() ? null : obj;
    }

    private <T> List<T> toList(JsonElement element, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (element == null || !element.isJsonArray()) {
            return list;
        }
        JsonArray array = element.getAsJsonArray();
        for (JsonElement item : array) {
            list.add(gson.fromJson(item, clazz));
        }
        return list;
    }
}
