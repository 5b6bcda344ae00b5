/*
 * Local replacement of the app's servers (stubs/backend): the one setting that sends the app's HTTP
 * clients to the local server. The hosts written in the app's code stay as they are.
 */
package backend;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * When the system property {@code lvcheng.backend} names a server (e.g. http://127.0.0.1:8080), every
 * request is sent there instead: scheme, host and port are replaced, path and query are kept. Without
 * the property requests pass through unchanged. Add it with {@code addInterceptor} (an application
 * interceptor), so that a CookieJar sees the rewritten address and one session serves every host.
 */
public final class BackendRedirect implements Interceptor {

    public static final String PROPERTY = "lvcheng.backend";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String target = System.getProperty(PROPERTY);
        if (target == null || target.trim().isEmpty()) {
            return chain.proceed(request);
        }
        HttpUrl base = HttpUrl.parse(target.trim());
        if (base == null) {
            throw new IOException("bad -D" + PROPERTY + " value: " + target);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
