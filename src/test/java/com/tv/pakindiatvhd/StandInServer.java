package com.tv.pakindiatvhd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;

/**
 * The stand-in server for tests, a rule that runs for each test where the app's strings point (localhost:8765): it serves the files
 * of stubs/server, or the bodies a test puts in place of them, and records the paths asked for.
 */
class StandInServer extends ExternalResource {
    static final Path FILES = Paths.get("stubs/server");
    final Map<String, String> bodies = new HashMap<>();
    final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Override
    protected void before() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8765), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            Path file = FILES.resolve(path.substring(1));
            byte[] body = bodies.containsKey(path) ? bodies.get(path).getBytes("UTF-8")
                    : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    @Override
    protected void after() {
        server.stop(0);
    }

    /** The configuration JSON that the served configuration document carries in its "key". */
    static String configuration() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(FILES.resolve("cGkxLjAuanNvbgcvf")), "UTF-8")).getString("key");
    }

    /** Runs the main looper until the value is neither null nor false; fails after ten seconds. */
    static <T> T await(Callable<T> value) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }
}
