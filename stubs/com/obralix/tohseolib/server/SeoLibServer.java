// A stand-in for the more-apps server that tohseolib's RetrofitClient calls (GET /seolib.php?app_id=..&type=..).
// It serves the lists of the data file seolib-apps.json kept beside it: type 1, 2 and 3 answer
// {"more_apps":[..]}, {"gift_apps":[..]} and {"new_apps":[..]}; type 0 answers all three.
// Port: that of the system property seolib.base_url (default http://127.0.0.1:18080).
// Command line, from the project folder: java -cp target/classes com.obralix.tohseolib.server.SeoLibServer [data file]
package com.obralix.tohseolib.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class SeoLibServer {
    public static final String DATA_FILE = "stubs/com/obralix/tohseolib/server/seolib-apps.json";
    private static final String[] LISTS = {"more_apps", "gift_apps", "new_apps"};

    private final HttpServer server;
    private final File dataFile;

    public SeoLibServer(int port, File dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/seolib.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    /** The port of the seolib.base_url setting, as the app sees it. */
    public static int configuredPort() {
        int port = URI.create(System.getProperty("seolib.base_url", "http://127.0.0.1:18080")).getPort();
        return port > 0 ? port : 80;
    }

    public static SeoLibServer startDefault() throws IOException {
        SeoLibServer s = new SeoLibServer(configuredPort(), new File(DATA_FILE));
        s.start();
        return s;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String type = query.get("type");
        int status = 200;
        String body;
        if (!"GET".equals(exchange.getRequestMethod())) {
            status = 405;
            body = "{\"error\":\"GET only\"}";
        } else if (query.get("app_id") == null || type == null || !type.matches("[0-3]")) {
            status = 400;
            body = "{\"error\":\"app_id and type (0..3) are required\"}";
        } else {
            JsonObject data;
            try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
                data = new JsonParser().parse(reader).getAsJsonObject();
            }
            int t = Integer.parseInt(type);
            JsonObject out = new JsonObject();
            for (int i = 0; i < LISTS.length; i++) {
                if ((t == 0 || t == i + 1) && data.has(LISTS[i])) {
                    out.add(LISTS[i], data.get(LISTS[i]));
                }
            }
            body = out.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (rawQuery == null) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            map.put(key, value);
        }
        return map;
    }

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : DATA_FILE);
        SeoLibServer s = new SeoLibServer(configuredPort(), data);
        s.start();
        System.out.println("seolib stand-in on http://127.0.0.1:" + configuredPort() + "/seolib.php, data " + data);
    }
}
