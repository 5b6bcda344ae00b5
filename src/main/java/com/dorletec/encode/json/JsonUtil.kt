/*
 * Wraps one shared Gson instance: encode writes values as JSON text, and the decode overloads turn
 * text, a parsed tree or a reflected Type into objects or arrays. Text overloads stop at blank
 * input, and tree overloads stop at a missing or JSON null element, before Gson runs.
 */
package com.dorletec.encode.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.lang.reflect.Type

/**
 * JSON encoding and decoding shared by the repository and the screens. Decoding never throws:
 * empty or malformed input gives null.
 */
object JsonUtil {

    /**
     * With HTML escaping off, characters such as < > = & are written as they are, not as unicode
     * escapes.
     */
    @JvmStatic
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    @JvmStatic
    fun encode(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun <T> decode(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrBlank()) return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun <T> decode(json: JsonElement?, clazz: Class<T>): T? {
        if (json == null || json.isJsonNull) return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun <T> decode(json: JsonElement?, type: Type): T? {
        if (json == null || json.isJsonNull) return null
        return try {
            // The Type picks the result, so a parameterized type such as List<Item> gives a typed
            // list.
            gson.fromJson<T>(json, type)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Parses the text into a JSON tree (object, array or primitive); null when it is not JSON.
     */
    @JvmStatic
    fun decode(json: String?): JsonElement? {
        if (json.isNullOrBlank()) return null
        return try {
            val element = JsonParser.parseString(json)
            // The text null parses to JsonNull, which is returned here as null like a failure.
            if (element.isJsonNull) null else element
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> decodeArray(json: String?, clazz: Class<T>): Array<T>? {
        if (json.isNullOrBlank()) return null
        return try {
            // An empty T[] gives the array class: clazz String yields String[].class, which Gson
            // fills from a JSON array.
            val arrayClass = java.lang.reflect.Array.newInstance(clazz, 0).javaClass as Class<Array<T>>
            gson.fromJson(json, arrayClass)
        } catch (e: Exception) {
            null
        }
    }
}
