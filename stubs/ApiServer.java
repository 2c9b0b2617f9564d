/*
 * Stand-in for the SDK's web server that ApiClient talks to; not the real server.
 * As a licence server it always refuses; it keeps uploaded exception logs.
 *
 * Run alone:  java stubs/ApiServer.java PORT [DIR]     (listens on 127.0.0.1:PORT, keeps logs in DIR, default "reports")
 *   POST /api/request.php            key, package, manufacturer, device, architecture, android_version,
 *                                    sdk_version, app_version, t, sign  -> {"status":"refused"}
 *   POST /api/renew.php              key, token, t, sign                -> {"status":"refused"}
 *                                    (a form that lacks a field gets {"status":"invalid"})
 *   POST /api/SLUG/reportException   multipart key and file: the file is kept in DIR -> {"status":"success"}
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    private static final String[] REQUEST_FIELDS = {"key", "package", "manufacturer", "device", "architecture",
            "android_version", "sdk_version", "app_version", "t", "sign"};
    private static final String[] RENEW_FIELDS = {"key", "token", "t", "sign"};

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path dir = Paths.get(args.length > 1 ? args[1] : "reports");
        Files.createDirectories(dir);

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/request.php", exchange -> refuse(exchange, REQUEST_FIELDS));
        server.createContext("/api/renew.php", exchange -> refuse(exchange, RENEW_FIELDS));
        server.createContext("/api/", exchange -> report(exchange, dir));
        server.start();
        System.out.println("listening on 127.0.0.1:" + port);
    }

    private static String body(HttpExchange exchange) throws IOException {
        // ISO-8859-1 keeps every byte as one char, so an uploaded file is written back unchanged
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
    }

    private static void answer(HttpExchange exchange, int code, String status) throws IOException {
        byte[] json = ("{\"status\":\"" + status + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    private static void refuse(HttpExchange exchange, String[] fields) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body(exchange).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        for (String field : fields) {
            if (!form.containsKey(field)) {
                answer(exchange, 200, "invalid");
                return;
            }
        }
        answer(exchange, 200, "refused");
    }

    private static void report(HttpExchange exchange, Path dir) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (!exchange.getRequestURI().getPath().endsWith("/reportException") || type == null || !type.contains("boundary=")) {
            answer(exchange, 404, "not found");
            return;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        Pattern fileName = Pattern.compile("name=\"file\"; filename=\"([^\"/\\\\]+)\"");
        for (String part : body(exchange).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher m = fileName.matcher(split < 0 ? "" : part.substring(0, split));
            if (m.find() && part.endsWith("\r\n")) {
                String content = part.substring(split + 4, part.length() - 2);
                Files.write(dir.resolve(m.group(1)), content.getBytes(StandardCharsets.ISO_8859_1));
                answer(exchange, 200, "success");
                return;
            }
        }
        answer(exchange, 200, "invalid");
    }
}
