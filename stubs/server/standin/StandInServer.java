/*
 * Stand-in for the app's backend (service.php and the access-check address of UserBiz) and for the
 * reverse-geocoding service (maps/api/geocode/json), which can't be had here: one small HTTP server on
 * this machine that the app reaches through the JVM's proxy setting (http.proxyHost/http.proxyPort),
 * and Apache's client through the hosts file stubs/server/hosts. It answers from data.json beside it,
 * in the shapes that the app's model classes read; images are one plain placeholder PNG.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

public class StandInServer {
    private final HttpServer server;
    private final JsonObject data;
    /** What the last calls brought: the city that Public_selectCity reported, the backend's cookies, the geocoding address. */
    public volatile String selectedCity, lastCookies, lastGeocode;

    /** Starts the server on 127.0.0.1 at port (0: a free one). */
    public StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/service.php", this::backend);
        server.createContext("/Home/common/czzsqx", this::flag);
        server.createContext("/maps/api/geocode/json", this::geocode);
        server.createContext("/img/", this::image);
        server.createContext("/", e -> send(e, 404, "text/plain", new byte[0]));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** service.php: answers by the request's head.code; keeps a session cookie. */
    private void backend(HttpExchange e) throws IOException {
        JsonObject request = JsonParser.parseString(new String(read(e), StandardCharsets.UTF_8)).getAsJsonObject();
        String code = request.getAsJsonObject("head").get("code").getAsString();
        lastCookies = e.getRequestHeaders().getFirst("Cookie");
        if (cookie(e, "PHPSESSID") == null) {
            e.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + UUID.randomUUID() + "; path=/");
        }
        JsonElement body;
        switch (code) {
            case "Public_newindex":
                body = data.get("newindex");
                break;
            case "Public_lists":
                body = data.get("lists");
                break;
            case "Public_banners":
                body = data.get("banners");
                break;
            case "Public_citys":
                body = data.get("citys");
                break;
            case "Public_selectCity":
                selectedCity = request.getAsJsonObject("field").get("cityname").getAsString();
                body = new JsonObject();
                body.getAsJsonObject().addProperty("cityname", selectedCity);
                break;
            default:
                reply(e, "1001", "未知的接口: " + code, null);
                return;
        }
        reply(e, "0000", "成功", body);
    }

    /** The political assistant's access check: 0 no "mobile" cookie, 1 not allowed, 2 allowed. */
    private void flag(HttpExchange e) throws IOException {
        read(e);
        lastCookies = e.getRequestHeaders().getFirst("Cookie");
        String mobile = cookie(e, "mobile");
        int flag = mobile == null ? 0 : data.getAsJsonArray("allowed_mobiles").contains(new JsonPrimitive(mobile)) ? 2 : 1;
        JsonObject body = new JsonObject();
        body.addProperty("flag", flag);
        reply(e, "0000", "成功", body);
    }

    /** Reverse geocoding: the nearest city of the data file, as a city result and a province result. */
    private void geocode(HttpExchange e) throws IOException {
        read(e);
        lastGeocode = e.getRequestURI().toString();
        JsonObject answer = new JsonObject();
        JsonArray results = new JsonArray();
        // Only latlng is read from the query, so a key, language or result_type parameter changes
        // nothing here, whereas the public reverse-geocoding service needs a key and filters its
        // results by result_type.
        String query = URLDecoder.decode(e.getRequestURI().getRawQuery(), "UTF-8");
        String[] latlng = query.replaceAll(".*latlng=([^&]*).*", "$1").split(",");
        try {
            double lat = Double.parseDouble(latlng[0]);
            double lng = Double.parseDouble(latlng[1]);
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            // The city is the data file's entry with the smallest squared difference in degrees,
            // not the area that really contains the point, so a point near a border can be given
            // the neighbouring city.
            for (JsonElement c : data.getAsJsonArray("cities")) {
                JsonObject city = c.getAsJsonObject();
                double d = Math.pow(city.get("lat").getAsDouble() - lat, 2) + Math.pow(city.get("lng").getAsDouble() - lng, 2);
                if (d < best) {
                    best = d;
                    nearest = city;
                }
            }
            String name = nearest.get("name").getAsString();
            String province = nearest.get("province").getAsString();
            // When the point parses, the answer has exactly two results, city then province, each
            // ending in the country. The public service usually answers a point with more results,
            // beginning with a street-level address.
            results.add(result(province + name, component(name, "locality"), component(province, "administrative_area_level_1")));
            results.add(result(province, component(province, "administrative_area_level_1")));
            answer.addProperty("status", "OK");
        } catch (RuntimeException ex) {
            answer.addProperty("status", "INVALID_REQUEST");
        }
        answer.add("results", results);
        send(e, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject result(String address, JsonObject... components) {
        JsonArray list = new JsonArray();
        for (JsonObject c : components) list.add(c);
        list.add(component("中国", "country"));
        JsonObject result = new JsonObject();
        result.add("address_components", list);
        result.addProperty("formatted_address", "中国" + address);
        return result;
    }

    private static JsonObject component(String name, String type) {
        JsonObject c = new JsonObject();
        c.addProperty("long_name", name);
        c.addProperty("short_name", name);
        JsonArray types = new JsonArray();
        types.add(type);
        types.add("political");
        c.add("types", types);
        return c;
    }

    private void image(HttpExchange e) throws IOException {
        read(e);
        try (InputStream in = StandInServer.class.getResourceAsStream("placeholder.png")) {
            send(e, 200, "image/png", readAll(in));
        }
    }

    /** {"head":{"res_code","res_arg"},"body":...}, the body last. */
    private static void reply(HttpExchange e, String resCode, String resArg, JsonElement body) throws IOException {
        JsonObject head = new JsonObject();
        head.addProperty("res_code", resCode);
        head.addProperty("res_arg", resArg);
        JsonObject answer = new JsonObject();
        answer.add("head", head);
        if (body != null) answer.add("body", body);
        send(e, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String cookie(HttpExchange e, String name) {
        for (String header : e.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList())) {
            for (String pair : header.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
        }
        return null;
    }

    private static byte[] read(HttpExchange e) throws IOException {
        return readAll(e.getRequestBody());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange e, int status, String type, byte[] bytes) throws IOException {
        e.getResponseHeaders().set("Content-Type", type);
        e.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(bytes);
        }
    }
}
