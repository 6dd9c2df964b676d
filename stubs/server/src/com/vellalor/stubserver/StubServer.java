package com.vellalor.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on loopback that answers
 * each path the app posts to, from the data in {@link Store} (seeded from stubs/server/seed/*.json).
 * Only the path counts, so any host the app names reaches it once the system property knight.server
 * points the app's requests here. Run: StubServer [seedDir] [port].
 */
public class StubServer {

    public interface Route {
        Object handle(Map<String, String> form, Request request) throws Exception;
    }

    public static class Request {
        public final String path;
        public final String baseUrl;

        Request(String path, String baseUrl) {
            this.path = path;
            this.baseUrl = baseUrl;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Store store;
    private HttpServer server;

    public StubServer(Store store) {
        this.store = store;
        HubApi.register(this);
        BillApi.register(this);
        PoolApi.register(this);
        OrderApi.register(this);
        CreateApi.register(this);
    }

    public Store store() {
        return store;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "").trim();
        Map<String, String> form = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), form);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), form);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Route route = routes.get(path);
        int code = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (route == null) {
            code = 404;
            body = JSONObject.toJSONString(fail("没有这个接口: " + path)).getBytes(StandardCharsets.UTF_8);
        } else {
            try {
                Object reply;
                synchronized (store) {
                    reply = route.handle(form, new Request(path, base));
                }
                if (reply instanceof byte[]) {
                    body = (byte[]) reply;
                    type = "application/octet-stream";
                } else {
                    body = JSONObject.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                code = 500;
                body = JSONObject.toJSONString(fail("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8);
            }
        }
        System.out.println("stub server: /" + path + " " + form + " -> " + code);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String text, Map<String, String> form) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static JSONObject pass(Object... pairs) {
        JSONObject reply = new JSONObject(true);
        reply.put("result", "pass");
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            reply.put((String) pairs[i], pairs[i + 1]);
        }
        return reply;
    }

    public static JSONObject fail(String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("result", "fail");
        reply.put("message", message);
        return reply;
    }

    public static void main(String[] args) throws IOException {
        String seed = args.length > 0 ? args[0] : "stubs/server/seed";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("port", 8750);
        StubServer server = new StubServer(new Store(seed));
        port = server.start(port);
        System.out.println("stub server listening on http://127.0.0.1:" + port);
    }
}
