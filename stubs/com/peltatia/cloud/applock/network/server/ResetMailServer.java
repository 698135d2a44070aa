// A stand-in for the password-reset mail server that network/client/ApiClient points at
// (GET /misc_api.php?function_id=1&app_name=..&reset_mail=..&reset_code=..).
// It sends no mail: it keeps each mail it is asked to send (to, code) in getMails() and prints it.
// Start: java -cp target/classes com.peltatia.cloud.applock.network.server.ResetMailServer [port]
// (default port: the one in the system property applock.mail_base_url, else 18081).
package com.peltatia.cloud.applock.network.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResetMailServer {

    /** One mail the server was asked to send. */
    public static class Mail {
        public final String to;
        public final String code;

        Mail(String to, String code) {
            this.to = to;
            this.code = code;
        }
    }

    private final HttpServer server;
    private final List<Mail> mails = Collections.synchronizedList(new ArrayList<Mail>());

    public ResetMailServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/misc_api.php", this::handle);
    }

    /** The port of applock.mail_base_url, or 18081. */
    public static int configuredPort() {
        int port = URI.create(System.getProperty("applock.mail_base_url", "http://127.0.0.1:18081")).getPort();
        return port > 0 ? port : 18081;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Mail> getMails() {
        synchronized (mails) {
            return new ArrayList<>(mails);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String to = query.get("reset_mail");
        String code = query.get("reset_code");
        String responseCode;
        if ("GET".equals(exchange.getRequestMethod()) && "1".equals(query.get("function_id"))
                && to != null && to.contains("@") && code != null && !code.isEmpty()) {
            mails.add(new Mail(to, code));
            System.out.println("ResetMailServer: mail to " + to + " code " + code);
            responseCode = "000";
        } else {
            // Another code for a request that cannot be served (no address, no code, other function).
            responseCode = "001";
        }
        byte[] body = ("{\"response_code\":\"" + responseCode + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (rawQuery == null) return values;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return values;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : configuredPort();
        new ResetMailServer(port).start();
        System.out.println("ResetMailServer listening on http://127.0.0.1:" + port);
    }
}
