package com.vallevel.share.utils.download;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the share pictures and videos into the pictures folder ({@link #filePath}), one file per
 * URL, named after the URL's last path segment. Each download is an Observable that emits the
 * {@link DownloadInfo} as bytes arrive and completes when the file is whole; disposing it cancels the
 * transfer and removes the partial file.
 */
public class FileDownloadManager {

    /**
     * The folder downloads are saved in, with its trailing separator: filePath + fileName is the file.
     */
    public static final String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/";

    public static final FileDownloadManager instance = new FileDownloadManager();

    public static FileDownloadManager getInstance() {
        return instance;
    }

    private final OkHttpClient client;

    private FileDownloadManager() {
        client = new OkHttpClient.Builder()
                .addInterceptor(new backend.BackendRedirect())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The download of url, run on the io scheduler, its emissions delivered on the main thread.
     */
    public Observable<DownloadInfo> download(final String url) {
        return Observable.<DownloadInfo>create(emitter -> {
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("下载地址为空");
            }
            DownloadInfo info = new DownloadInfo(url, fileNameOf(url));
            File dir = new File(filePath);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("无法创建目录 " + filePath);
            }
            File target = new File(dir, info.getFileName());
            Call call = client.newCall(new Request.Builder().url(url).build());
            emitter.setCancellable(call::cancel);
            boolean done = false;
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("下载失败: " + response.code());
                }
                info.setTotal(body.contentLength());
                emitter.onNext(info);
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (emitter.isDisposed()) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        read += n;
                        info.setProgress(read);
                        emitter.onNext(info);
                    }
                }
                done = !emitter.isDisposed();
            } catch (IOException e) {
                if (!emitter.isDisposed()) {
                    throw e;
                }
                return;
            } finally {
                if (!done) {
                    //noinspection ResultOfMethodCallIgnored
                    target.delete();
                }
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The last path segment of the URL without its query, e.g. "https://h/a/b.jpg?x=1" gives "b.jpg";
     * a URL without one gets a name made from its hash.
     */
    static String fileNameOf(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        if (TextUtils.isEmpty(name)) {
            name = "download_" + Integer.toHexString(url.hashCode());
        }
        return name;
    }
}
