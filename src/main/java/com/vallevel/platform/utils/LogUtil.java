package com.vallevel.platform.utils;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logcat output of the app ("vallevel" tag) and of HTTP bodies.
 */
public class LogUtil {
    private static final String TAG = "vallevel";
    /** Bodies larger than this are not read for logging. */
    private static final long MAX_BODY = 1024 * 1024;

    private LogUtil() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /** Text bodies (text/*, JSON, XML, forms) can be printed. */
    public static boolean isParseable(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        String type = mediaType.type().toLowerCase();
        String subtype = mediaType.subtype().toLowerCase();
        return type.equals("text") || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("plain") || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }

    /** The request body as text, "" when there is none. */
    public static String parseParams(Request request) {
        RequestBody body = request.body();
        if (body == null) {
            return "";
        }
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                Charset own = contentType.charset(charset);
                if (own != null) {
                    charset = own;
                }
            }
            return buffer.readString(charset);
        } catch (IOException e) {
            return "";
        }
    }

    /** The response body as text without consuming it, "" when there is none. */
    public static String printResult(Response response) {
        ResponseBody body = response.body();
        if (body == null) {
            return "";
        }
        try {
            return response.peekBody(MAX_BODY).string();
        } catch (IOException e) {
            return "";
        }
    }

    public static void printJson(String tag, String msg, String headString) {
        Log.d(tag, headString + "\n" + msg);
    }
}
