// Stand-in for the app's server (its HttpUrl bases and fixed addresses), run on this machine's loopback.
// Every answer is computed from the request and the Store (seeded from data.json); the app reaches it
// through the system property "gamebox.server" = address().
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Base64;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class StubServer {

    /**
     * One endpoint: answers the request's parameters (query, form or multipart fields). A String is
     * sent as it is (HTML when it starts with "<"), byte[] as a PNG, anything else as Gson's JSON.
     */
    public interface Route {
        Object answer(Map<String, String> p);
    }

    /** GetDataImpl paths whose answers it reads as plain text (dorequest), not packed like the others (unzip). */
    private static final java.util.Set<String> PLAIN = new java.util.HashSet<>(java.util.Arrays.asList(
            "comments/get", "comments/listscomments"));

    public final Store store;
    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store(System.getProperty("stubserver.data", "stubs/stubserver/data.json"), address());
        StartRoutes.add(this, store);
        AccountRoutes.add(this, store);
        HomeRoutes.add(this, store);
        HallRoutes.add(this, store);
        DetailRoutes.add(this, store);
        WelfareRoutes.add(this, store);
        TradeRoutes.add(this, store);
        RebateRoutes.add(this, store);
        WebRoutes.add(this, store);
        OldRoutes.add(this, store);
        server.createContext("/", this::handle);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.server.start();
        return s;
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * path without the leading "/" and "cdcloud/" (case does not matter); "img/*" matches every
     * path under img/, the rest of the path given as parameter "path". Returns the route it replaces.
     */
    public Route route(String path, Route r) {
        return routes.put(path.toLowerCase(), r);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        boolean packed = false;
        Object out;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("(?i)^cdcloud/", "");
            Map<String, String> p = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), p);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = readAll(ex.getRequestBody());
            packed = body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b;
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), p);
            } else if (packed) {
                // GetDataImpl's body: gzip of the JSON parameters encoded by util.Encrypt (Base64)
                String json = new String(Base64.getDecoder().decode(readAll(new GZIPInputStream(new ByteArrayInputStream(body)))), StandardCharsets.UTF_8);
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                    p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
                packed = !PLAIN.contains(path.toLowerCase());
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), p);
            }
            Route r = routes.get(path.toLowerCase());
            int slash = path.indexOf('/');
            if (r == null && slash > 0 && (r = routes.get(path.substring(0, slash).toLowerCase() + "/*")) != null) {
                p.put("path", path.substring(slash + 1));
            }
            if (r == null) {
                status = 404;
                out = Store.obj("code", 404, "msg", "no such path: " + path);
                System.err.println("stubserver: 404 " + ex.getRequestMethod() + " /" + path + " " + p);
            } else {
                out = r.answer(p);
            }
            if (out == null) {
                status = 404;
                out = Store.obj("code", 404, "msg", "not found: " + path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = Store.obj("code", 500, "msg", String.valueOf(e));
        }
        byte[] bytes;
        String type;
        if (out instanceof byte[]) {
            bytes = (byte[]) out;
            type = "image/png";
        } else {
            String text = out instanceof String ? (String) out : gson.toJson(out);
            bytes = text.getBytes(StandardCharsets.UTF_8);
            type = text.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
            if (packed) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                    gz.write(Base64.getEncoder().encode(bytes));
                }
                bytes = zipped.toByteArray();
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parseQuery(String query, Map<String, String> p) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                p.put(k, v);
            }
        }
    }

    /**
     * Text fields go into p; a file field is kept in the store and p gets its address (/files/N).
     */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> p) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String name = head.replaceFirst("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            String data = part.substring(end + 4).replaceFirst("\r\n$", "");
            byte[] raw = data.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                p.merge(name, store.saveFile(raw), (a, b) -> a + "," + b);   // several files of one name: all, comma-joined
            } else {
                p.put(name, new String(raw, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Runs the server by itself: port from args (default 8080), prints its address, serves until killed.
     */
    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.address());
        Thread.currentThread().join();
    }
}
