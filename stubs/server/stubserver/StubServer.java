package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the outside servers the app talks to, which can't be reached from here: the
 * BookService SOAP service, the iciba dictionary API and the LeanCloud REST API, all on one port
 * of 127.0.0.1, answering from the data files in stubs/data. start() also points the app's
 * settings (system properties) at it. Run alone: java ... stubserver.StubServer [port]
 */
public class StubServer {

    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("stub server on http://127.0.0.1:" + port);
    }

    /** Starts the server once (port 0: any free port) and points the app's settings at it. */
    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/lookService/BookServiceHost/Service.svc", new SoapService());
            server.createContext("/api/dictionary.php", new IcibaService());
            server.createContext("/1.1/", new LeanCloudService());
            server.start();
        }
        String base = "http://127.0.0.1";
        int p = server.getAddress().getPort();
        System.setProperty("daydayenglish.bookservice.addr", base);
        System.setProperty("daydayenglish.bookservice.port", String.valueOf(p));
        System.setProperty("daydayenglish.iciba.url", base + ":" + p);
        System.setProperty("daydayenglish.leancloud.url", base + ":" + p);
        return p;
    }

    public static int start() throws IOException {
        return start(0);
    }

    /** A data file of stubs/data, as text; null when there is none. */
    public static String data(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/" + name)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String q = exchange.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                String key = i < 0 ? pair : pair.substring(0, i);
                String value = i < 0 ? "" : pair.substring(i + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    public static String body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    public static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
