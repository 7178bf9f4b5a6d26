package standin;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's HTTP API (the real server can't be had): a small server on this machine's loopback that
 * answers /api/&lt;name&gt; on any path prefix, from in-memory data seeded from stubs/server/seed.json (see Store),
 * in the envelope StringRequest reads. Each area's endpoints sit in their own class (HomeApi, AccountApi, ...),
 * registered here. Any GET of an image path (.png/.jpg/...) is answered with a small generated PNG.
 * Run: java standin.StandInServer [port] ; point the app at it with -Dbbapp.api.base=http://127.0.0.1:PORT
 */
public final class StandInServer {
    /** One endpoint: reads the request, works on the store, answers an envelope (see Reply). */
    public interface Endpoint {
        JsonObject handle(Req r);
    }

    private final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    public StandInServer() {
        store.reset();
        HomeApi.register(this, store);
        AccountApi.register(this, store);
        PlanningApi.register(this, store);
        GuestApi.register(this, store);
        VendorApi.register(this, store);
        StoryApi.register(this, store);
        PayApi.register(this, store);
        VenueApi.register(this, store);
        DemandApi.register(this, store);
    }

    /** Registers the endpoint answering /api/name. */
    public void on(String name, Endpoint e) {
        endpoints.put(name, e);
    }

    /** Starts on 127.0.0.1:port (0 picks a free port); returns this. */
    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the bbapp.api.base setting: http://127.0.0.1:PORT */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The data the endpoints work on (tests may read it to check what was saved). */
    public Store store() {
        return store;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.matches("(?i).*\\.(png|jpe?g|gif|webp|bmp)$")) {
                send(ex, 200, "image/png", png(path.hashCode()));
                return;
            }
            int at = path.indexOf("/api/");
            String name = at < 0 ? path.substring(path.lastIndexOf('/') + 1) : path.substring(at + 5);
            Endpoint e = endpoints.get(name);
            JsonObject answer;
            if (e == null) {
                answer = Reply.failure(404, "Unknown endpoint " + path);
            } else {
                Req r = new Req(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
                try {
                    synchronized (store) {
                        answer = e.handle(r);
                    }
                } catch (Reply.Fail f) {
                    answer = Reply.failure(500, f.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException err) {
            err.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(err).getBytes(StandardCharsets.UTF_8));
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

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 16x16 PNG of one solid colour (picked from seed, so different paths give different colours). */
    static byte[] png(int seed) throws IOException {
        int size = 16;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (0x60 + (seed & 0x7f));
                raw[i++] = (byte) (0x60 + ((seed >> 8) & 0x7f));
                raw[i++] = (byte) (0x60 + ((seed >> 16) & 0x7f));
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API stand-in at " + s.baseUrl());
    }
}
