package com.fn.sdk.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dormelor.sdk.library.ApiUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad SDK's server, which cannot be had here: HTTP on 127.0.0.1 on a port of its
 * own, answering the SDK's JSON posts from a data file (DATA by default). start() points the SDK
 * at it through the ApiUrls.BASE_URL_PROPERTY system property.
 * Every answer is {"code":0,"msg":"ok","data":...}, or a non-zero code and its msg. The event report
 * upload of a known app is taken (state "4").
 * Endpoints are the routes below: one routes.put line each. A route ending in "/" serves every
 * path under it, and a leading "/v7" (the SDK's v7 URLs) is served like the default.
 */
public final class SdkServer {
    public static final String DATA = "stubs/com/fn/sdk/server/sdk-server.json";

    /** The paths received, in order, and the last body posted to each. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    public final Map<String, JSONObject> lastBody = new ConcurrentHashMap<>();
    /** Each order id a strategy answer gave, and the body of the request it was given for. */
    public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    public final JSONObject data;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final HttpServer http;

    private SdkServer(JSONObject data) throws IOException {
        this.data = data;
        routes.put("/check/init_jc", (path, body) -> ok(app(body).getJSONObject("init")));
        routes.put("/device/push", (path, body) -> ok(null));
        routes.put("/ad/", this::strategy);
        routes.put("/report/report", (path, body) -> {
            app(body);
            return ok(Collections.singletonMap("state", "4"));
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static SdkServer start() {
        return start(DATA);
    }

    public static SdkServer start(String dataFile) {
        try {
            SdkServer server = new SdkServer(JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)));
            System.setProperty(ApiUrls.BASE_URL_PROPERTY, server.url());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("sdk server: " + dataFile, e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Lets the answers under way finish first: one cut after its headers reaches the SDK as an empty 200. */
    public void stop() {
        http.stop(1);
    }

    /** The app entry of the body's appId; an unknown one answers 50103. */
    public JSONObject app(JSONObject body) {
        JSONObject app = data.getJSONObject("apps").getJSONObject(body.getString("appId"));
        if (app == null) throw new ApiError(50103, "appId was error");
        return app;
    }

    /** /ad/{type}: the strategy of the body's posId for that ad type, with an orderId of its own for this request. */
    private JSONObject strategy(String path, JSONObject body) {
        app(body);
        JSONObject byPos = data.getJSONObject("strategies").getJSONObject(path.substring(path.lastIndexOf('/') + 1));
        JSONObject strategy = byPos == null ? null : byPos.getJSONObject(body.getString("posId"));
        if (strategy == null) throw new ApiError(40004, "no strategy for posId " + body.getString("posId"));
        JSONObject answer = (JSONObject) strategy.clone();
        String orderId = UUID.randomUUID().toString();
        orders.put(orderId, body);
        answer.put("orderId", orderId);
        return ok(answer);
    }

    public static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("msg", "ok");
        answer.put("data", data);
        return answer;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/v7/", "/");
        JSONObject body = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        received.add(path);
        lastBody.put(path, body == null ? new JSONObject() : body);
        Route route = routes.get(path);
        if (route == null) route = routes.get(path.substring(0, path.lastIndexOf('/') + 1));
        JSONObject answer;
        int status = 200;
        try {
            if (route == null) throw new ApiError(404, "no such path " + path);
            answer = route.answer(path, lastBody.get(path));
        } catch (ApiError e) {
            answer = new JSONObject();
            answer.put("code", e.code);
            answer.put("msg", e.getMessage());
            status = e.code == 404 ? 404 : 200;
        }
        byte[] out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    public interface Route {
        JSONObject answer(String path, JSONObject body);
    }

    /** An error answer: its code and msg go back to the SDK. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
