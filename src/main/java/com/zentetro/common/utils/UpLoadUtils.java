package com.zentetro.common.utils;

import java.io.File;
import java.net.URLConnection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Bodies for the image upload parts.
 */
public class UpLoadUtils {

    /**
     * The file's bytes, typed from its name (image/jpeg, image/png ...).
     */
    public static RequestBody getRequestBody(String filePath) {
        File file = new File(filePath);
        return RequestBody.create(file, mediaType(file));
    }

    /**
     * All files in one multipart/form-data body, each as a "files" part with its file name.
     */
    public static RequestBody getRequestBody(List<String> filePaths) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : filePaths) {
            File file = new File(path);
            builder.addFormDataPart("files", file.getName(), RequestBody.create(file, mediaType(file)));
        }
        return builder.build();
    }

    private static MediaType mediaType(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }
}
