// Stand-in for the app's config server, which can't be had here: plain HTTP on 127.0.0.1, its
// port the config.port setting (0, the default, takes any free port). It answers the app's POST,
// at whatever path the app builds, with the data file it is given, its lines trimmed and joined
// into compact JSON; a request without the app's form fields gets code "0" and a msg.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigServer {
    private static final String[] FORM_FIELDS = {"token", "token1", "token2", "token3", "v_code"};

    private final HttpServer server;
    private final String answer;
    // The form fields of every request received, in order
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();

    public ConfigServer(Path dataFile) throws IOException {
        StringBuilder json = new StringBuilder();
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            json.append(line.trim());
        }
        answer = json.toString();
        int port = Integer.parseInt(System.getProperty("config.port", "0"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        requests.add(form);

        boolean complete = exchange.getRequestMethod().equals("POST");
        for (String field : FORM_FIELDS) {
            complete &= form.get(field) != null && !form.get(field).isEmpty();
        }
        byte[] out = (complete ? answer : "{\"code\":\"0\",\"msg\":\"Request without the app's fields\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }
}
