/*
 * Plain stand-in for the ad server (http://api.adserver.example/phone/...), which can't be had here.
 * The SDK reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<its port>.
 * It serves config.php (from a file that a run can swap), get.php (an ad built from the request),
 * heart.php, the tracking URLs, a landing page and an .apk that aapt makes, and prints each request.
 * Alone: java stubs/adserver/AdServerStub.java [port] [config file]
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdServerStub {
    static final String BASE = "http://api.adserver.example/phone/";
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";

    /** Path and query of each request, in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The file config.php answers with; read on each request. */
    public volatile Path configFile = Paths.get("stubs/config.json");

    private final HttpServer server;
    public final byte[] apk;
    private int adCount;

    public AdServerStub(int port) throws IOException, InterruptedException {
        apk = makeApk();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Count of the requests to one path, such as "/phone/get.php". */
    public int count(String path) {
        synchronized (requests) {
            return (int) requests.stream().filter(r -> r.equals(path) || r.startsWith(path + "?")).count();
        }
    }

    /** A package archive of its own, packed by aapt from a manifest. */
    private static byte[] makeApk() throws IOException, InterruptedException {
        Path dir = Files.createTempDirectory("stub-apk");
        Path manifest = dir.resolve("AndroidManifest.xml");
        Files.writeString(manifest, "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"com.example.advertised\" android:versionCode=\"1\" android:versionName=\"1.0\">"
                + "<application android:hasCode=\"false\" /></manifest>");
        Path out = dir.resolve("app.apk");
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.toString(),
                "-I", FRAMEWORK_RES, "-F", out.toString()).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IOException("aapt failed");
        }
        return Files.readAllBytes(out);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String line = query == null ? path : path + "?" + query;
        requests.add(line);
        System.out.println("[ad server] " + exchange.getRequestMethod() + " " + line);
        Map<String, String> params = params(exchange.getRequestURI().getQuery());
        if (path.equals("/phone/config.php")) {
            send(exchange, 200, "application/json", Files.readAllBytes(configFile));
        } else if (path.equals("/phone/get.php")) {
            send(exchange, 200, "application/json", ad(params).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/phone/app.apk")) {
            send(exchange, 200, "application/vnd.android.package-archive", apk);
        } else if (path.startsWith("/phone/landing")) {
            String page = "<html><head><title>Landing " + params.get("ad") + "</title></head><body>"
                    + "<a href=\"tel:10086\">Call</a> <a href=\"" + BASE + "app.apk\">Install</a></body></html>";
            send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
        } else if (path.matches("/phone/(heart|click|imp|downstart)\\.php")) {
            send(exchange, 200, "application/json", "{\"res\":0}".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An ad of the asked type and size, numbered, whose links all point back here. */
    private String ad(Map<String, String> params) {
        int n;
        synchronized (this) {
            n = ++adCount;
        }
        String html = "<html><body><a href=\\\"" + BASE + "landing.html?ad=" + n + "\\\">Ad " + n + "</a>"
                + " <a href=\\\"" + BASE + "app.apk\\\">Install</a></body></html>";
        return "{\"res\":0,\"msg\":\"\",\"ad\":{"
                + "\"adt\":" + number(params.get("adt")) + ",\"adw\":" + number(params.get("adw"))
                + ",\"adh\":" + number(params.get("adh")) + ",\"html\":\"" + html + "\""
                + ",\"click\":[\"" + BASE + "click.php?ad=" + n + "\"]"
                + ",\"imp\":[\"" + BASE + "imp.php?ad=" + n + "\"]"
                + ",\"adext\":{\"pkg\":\"com.example.advertised\",\"downstart\":[\"" + BASE + "downstart.php?ad=" + n + "\"]}}}";
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        AdServerStub stub = new AdServerStub(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        if (args.length > 1) {
            stub.configFile = Paths.get(args[1]);
        }
        System.out.println("[ad server] listening on 127.0.0.1:" + stub.port()
                + "; run the SDK with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + stub.port());
    }
}
