/*
 * Local replacement of the app's servers (stubs/backend): the HTTP plumbing. One small server on the
 * JDK's com.sun.net.httpserver, bound to 127.0.0.1 only, routing each path to a handler: the older
 * generation's format here (OldApi), the newer one's in NewApi. Tests start it in-process with start(0);
 * `java backend.BackendServer [port]` starts it from the command line.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.ImService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class BackendServer {

    /** Name of the cookie that carries the session token. */
    public static final String SESSION_COOKIE = "BR_SESSION";

    /** One endpoint: reads the request, answers the envelope's {@code result} or throws {@link BackendState.Refused}. */
    public interface Route {
        Object handle(Call call);
    }

    /** An endpoint that reads the body and writes the answer's JSON itself (the newer format, NewApi). */
    public interface RawRoute {
        String handle(Map<String, String> query, String body);
    }

    /** An endpoint that reads a parsed form or multipart request and writes the answer's JSON itself. */
    public interface UploadRoute {
        String handle(Call call);
    }

    /** What a handler sees of a request, and the session it may start. */
    public static final class Call {
        public final String method;
        public final String path;
        /** Query-string and form-body parameters (the body wins on a clash). */
        public final Map<String, String> params;
        /** Files of a multipart body (parts that are not plain text), in body order. */
        public final List<Upload> files = new ArrayList<>();
        final String sessionToken;
        String newSessionToken;

        Call(String method, String path, Map<String, String> params, String sessionToken) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.sessionToken = sessionToken;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** Token of the session cookie the request carries, or null. */
        public String session() {
            return sessionToken;
        }

        /** Hands the client a session cookie with this answer. */
        public void setSession(String token) {
            newSessionToken = token;
        }
    }

    /** One file part of a multipart request. */
    public static final class Upload {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Path under which uploaded files are served back (GET {@code UPLOADS + name}). */
    public static final String UPLOADS = "/br/front/upload/files/";

    /** Path of the placeholder pictures the seed's picture fields name (GET {@code PICTURES + name}). */
    public static final String PICTURES = "/img/";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final BackendState state;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, RawRoute> rawRoutes = new HashMap<>();
    private final Map<String, UploadRoute> uploadRoutes = new HashMap<>();
    private HttpServer http;
    private ExecutorService workers;

    private BackendServer(BackendState state) {
        this.state = state;
        ImService.start(LiveApi.imCallbacks(this, state));
        OldApi.register(this, state);
        NewApi.register(this, state);
        TradeApi.register(this, state);
        CartApi.register(this, state);
        CatalogApi.register(this, state);
        MeApi.register(this, state);
        HomeApi.register(this, state);
        ProductApi.register(this, state);
        OrderApi.register(this, state);
        MainApi.register(this, state);
        DetailApi.register(this, state);
        PersonApi.register(this, state);
        SettingsApi.register(this, state);
        AccountApi.register(this, state);
        ConfirmApi.register(this, state);
        RefundApi.register(this, state);
        LiveApi.register(this, state);
        BrowseApi.register(this, state);
        ShareApi.register(this, state);
        PreOrderApi.register(this, state);
    }

    /** Starts a server seeded from seed.json on 127.0.0.1:{@code port} (0 = a free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(BackendState.fromSeed());
        server.listen(port);
        return server;
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(workers);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL to give the app, the value of the system property {@code lvcheng.backend}. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    public BackendState state() {
        return state;
    }

    /** The SMS code last sent to {@code mobile} and not used yet, or null. */
    public String lastCode(String mobile) {
        return state.lastCode(mobile);
    }

    /** Lets every open session run out: the next call that needs a login answers code 403. */
    public void expireSessions() {
        state.expireSessions();
    }

    /** Adds the handler of a path; a path has one handler, whichever components call it. */
    public void route(String path, Route route) {
        checkFree(path);
        routes.put(path, route);
    }

    /** Adds the handler of a path that speaks its own format; a path has one handler. */
    public void rawRoute(String path, RawRoute route) {
        checkFree(path);
        rawRoutes.put(path, route);
    }

    /** Adds the handler of a path that gets its form or multipart request parsed and speaks its own format. */
    public void uploadRoute(String path, UploadRoute route) {
        checkFree(path);
        uploadRoutes.put(path, route);
    }

    private void checkFree(String path) {
        if (routes.containsKey(path) || rawRoutes.containsKey(path) || uploadRoutes.containsKey(path)) {
            throw new IllegalStateException("second handler for " + path);
        }
    }

    // ---- plumbing

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(UPLOADS)) {
                serveUpload(ex, path.substring(UPLOADS.length()));
                return;
            }
            if (path.startsWith(PICTURES)) {
                servePicture(ex, path);
                return;
            }
            Route route = routes.get(path);
            RawRoute rawRoute = rawRoutes.get(path);
            UploadRoute uploadRoute = uploadRoutes.get(path);
            byte[] video = route == null && rawRoute == null && uploadRoute == null ? VideoFiles.file(state, path) : null;
            if (video != null) {
                ex.getResponseHeaders().set("Content-Type", "video/mp4");
                ex.sendResponseHeaders(200, video.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(video);
                }
                return;
            }
            if (route == null && rawRoute == null && uploadRoute == null) {
                Map<String, String> query = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), query);
                String body = readBody(ex.getRequestBody());
                if (NewApi.isNewFormat(body)) {
                    reply(ex, 404, NewApi.notFound(path, query, body));
                } else {
                    reply(ex, 404, envelope(404, "接口不存在: " + path, null), null);
                }
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] raw = readBytes(ex.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            if (rawRoute != null) {
                reply(ex, 200, rawRoute.handle(params, body));
                return;
            }
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            }
            Call call = new Call(ex.getRequestMethod(), path, params, sessionCookie(ex));
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(type, raw, params, call.files);
            }
            if (uploadRoute != null) {
                reply(ex, 200, uploadRoute.handle(call));
                return;
            }
            JsonObject answer;
            try {
                Object result = route.handle(call);
                // A success always carries a result ("" when there is nothing to return).
                answer = envelope(0, "success", result == null ? "" : result);
            } catch (BackendState.Refused r) {
                answer = envelope(r.code, r.getMessage(), null);
            }
            reply(ex, 200, answer, call.newSessionToken);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, envelope(500, "服务器错误: " + e, null), null);
        } finally {
            ex.close();
        }
    }

    /** The older generation's envelope {code, message, result}; 0 = success. */
    static JsonObject envelope(int code, String message, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        return o;
    }

    private void reply(HttpExchange ex, int status, JsonObject answer, String newSession)
            throws IOException {
        if (newSession != null) {
            ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + newSession + "; Path=/; HttpOnly");
        }
        reply(ex, status, GSON.toJson(answer));
    }

    private void reply(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = pictures(json, url()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An answer's JSON with each picture path as a full address of the server at {@code base}, as an upload's fullPath. */
    static String pictures(String json, String base) {
        return json.replace("\"" + PICTURES, "\"" + base + PICTURES);
    }

    private static String readBody(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    /** An uploaded file, as it was sent; 404 when there is none of that name. */
    private void serveUpload(HttpExchange ex, String name) throws IOException {
        try {
            Upload file;
            synchronized (state) {
                file = state.person().upload(name);
            }
            if (file == null) {
                reply(ex, 404, envelope(404, "文件不存在: " + name, null), null);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", file.contentType);
            ex.sendResponseHeaders(200, file.bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(file.bytes);
            }
        } finally {
            ex.close();
        }
    }

    /** A placeholder picture: a PNG of one colour, which the path picks, so that different things differ. */
    private static void servePicture(HttpExchange ex, String path) throws IOException {
        try {
            BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[64 * 64];
            Arrays.fill(pixels, path.hashCode() & 0xFFFFFF);
            picture.setRGB(0, 0, 64, 64, pixels, 0, 64);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", png);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.size());
            try (OutputStream out = ex.getResponseBody()) {
                png.writeTo(out);
            }
        } finally {
            ex.close();
        }
    }

    /**
     * multipart/form-data: text parts join the params, the others are files. A part that is itself
     * multipart (Retrofit's {@code @Part RequestBody} holding a MultipartBody) gives its own parts.
     */
    private static void parseMultipart(String type, byte[] body, Map<String, String> params, List<Upload> files)
            throws UnsupportedEncodingException {
        String boundary = headerParam(type, "boundary");
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String disposition = null;
            String partType = null;
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                if (key.equalsIgnoreCase("Content-Disposition")) {
                    disposition = line.substring(colon + 1).trim();
                } else if (key.equalsIgnoreCase("Content-Type")) {
                    partType = line.substring(colon + 1).trim();
                }
            }
            String name = disposition == null ? null : headerParam(disposition, "name");
            String fileName = disposition == null ? null : headerParam(disposition, "filename");
            if (partType != null && partType.startsWith("multipart/")) {
                parseMultipart(partType, content, params, files);
            } else if (fileName == null && (partType == null || partType.startsWith("text/plain"))) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                files.add(new Upload(name, fileName, partType == null ? "application/octet-stream" : partType, content));
            }
            at = next;
        }
    }

    /** The value of {@code key=value} (quoted or not) in a header such as Content-Type or Content-Disposition. */
    private static String headerParam(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.regionMatches(true, 0, key + "=", 0, key.length() + 1)) {
                String v = p.substring(key.length() + 1).trim();
                return v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String sessionCookie(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) {
            return null;
        }
        for (String header : headers) {
            for (String cookie : header.split(";")) {
                String c = cookie.trim();
                if (c.startsWith(SESSION_COOKIE + "=")) {
                    return c.substring(SESSION_COOKIE.length() + 1);
                }
            }
        }
        return null;
    }

    /** Starts the server on the port in args[0] (default 0 = free port) and prints its address. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        final BackendServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend listening on " + server.url()
                + "  (run the app with -Dlvcheng.backend=" + server.url() + ")");
    }
}
