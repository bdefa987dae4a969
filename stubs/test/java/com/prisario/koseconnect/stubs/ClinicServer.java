/*
 * Replacement for the clinic backend (https://backend.example/clinic/api/, which can't be had
 * here): a small HTTP server on 127.0.0.1 serving the calls this app's jobs make, from the clinics
 * and users in clinic-data.json beside it. The app is pointed at it with the system property
 * api.base.url. OTPs it sends are printed and kept, readable with otpFor (the phone's inbox).
 */
package com.prisario.koseconnect.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClinicServer {

    private static ClinicServer shared;

    private final JsonArray clinics;
    private final JsonArray users;
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private final Map<String, String[]> fcmTokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1000;
    private volatile boolean down;
    private HttpServer server;

    public ClinicServer() {
        JsonObject data = new JsonParser().parse(new InputStreamReader(
                ClinicServer.class.getResourceAsStream("/clinic-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        clinics = data.getAsJsonArray("clinics");
        users = data.getAsJsonArray("users");
    }

    /** One server for the whole run, with the app pointed at it (the app keeps its first base URL). */
    public static synchronized ClinicServer startShared() throws IOException {
        if (shared == null) {
            shared = new ClinicServer();
            System.setProperty("api.base.url", shared.start());
        }
        return shared;
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL of the API. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** While down, every call is dropped before an answer, as by a failing network. */
    public void setDown(boolean down) {
        this.down = down;
    }

    public String otpFor(String mobile) {
        return otps.get(mobile);
    }

    /** The token and role saved for a user id, or null. */
    public String[] fcmTokenOf(String userId) {
        return fcmTokens.get(userId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (down) {
            exchange.close();
            return;
        }
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        JsonObject answer;
        switch (exchange.getRequestURI().getPath()) {
            case "/v1/basic_data":
                answer = basicData(params.get("code"));
                break;
            case "/v1/login_otp":
                answer = loginOtp(params);
                break;
            case "/v1/login":
                answer = login(params);
                break;
            case "/v1/register":
                answer = register(params);
                break;
            case "/v1/save_fcm":
                answer = saveFcm(params);
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject basicData(String code) {
        for (JsonElement clinic : clinics) {
            if (clinic.getAsJsonObject().get("code").getAsString().equals(code)) {
                JsonObject basicData = clinic.getAsJsonObject().getAsJsonObject("basic_data");
                JsonObject answer = answer("1", "Your clinic is " + basicData.get("title").getAsString() + ".");
                answer.add("basic_data", basicData);
                return answer;
            }
        }
        return answer("0", "No clinic has the code " + code + ".");
    }

    private JsonObject loginOtp(Map<String, String> params) {
        if (findUser(params, params.get("user_role")) == null) {
            return answer("0", "This number is not registered with the clinic.");
        }
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(params.get("mobile"), otp);
        System.out.println("[clinic server] OTP for +" + params.get("country_code") + " " + params.get("mobile") + ": " + otp);
        return answer("1", "An OTP has been sent to your number.");
    }

    private JsonObject login(Map<String, String> params) {
        JsonObject user = findUser(params, params.get("user_role"));
        String otp = otps.get(params.get("mobile"));
        if (user == null || otp == null || !otp.equals(params.get("password"))) {
            return answer("0", "The OTP is not correct.");
        }
        otps.remove(params.get("mobile"));
        JsonObject answer = answer("1", "Welcome back.");
        answer.add("user", user);
        return answer;
    }

    private synchronized JsonObject register(Map<String, String> params) {
        if (params.getOrDefault("firstname", "").isEmpty()) {
            return answer("0", "Please give your first name.");
        }
        if (findUser(params, "4") != null) {
            return answer("0", "This number is already registered with the clinic.");
        }
        JsonObject user = new JsonObject();
        user.addProperty("clinic", params.get("code"));
        user.addProperty("userId", String.valueOf(nextUserId++));
        user.addProperty("userRole", "4");
        String[][] fields = {{"firstName", "firstname"}, {"lastName", "lastname"}, {"countryCode", "country_code"},
                {"mobile", "mobile"}, {"gender", "sex"}, {"email", "email"}, {"dateOfBirth", "date_of_birth"},
                {"address", "address"}, {"bloodGroup", "blood_group"}, {"phone", "phone"}};
        for (String[] field : fields) {
            user.addProperty(field[0], params.getOrDefault(field[1], ""));
        }
        users.add(user);
        JsonObject answer = answer("1", "Your account has been created.");
        answer.add("user", user);
        return answer;
    }

    private synchronized JsonObject saveFcm(Map<String, String> params) {
        for (JsonElement user : users) {
            if (user.getAsJsonObject().get("userId").getAsString().equals(params.get("user_id"))) {
                fcmTokens.put(params.get("user_id"), new String[]{params.get("fcm"), params.get("user_role")});
                return answer("1", "Token saved.");
            }
        }
        return answer("0", "No user has the id " + params.get("user_id") + ".");
    }

    private synchronized JsonObject findUser(Map<String, String> params, String role) {
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("clinic").getAsString().equals(params.get("code"))
                    && user.get("countryCode").getAsString().equals(params.get("country_code"))
                    && user.get("mobile").getAsString().equals(params.get("mobile"))
                    && user.get("userRole").getAsString().equals(role)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject answer(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            String[] parts = pair.split("=", 2);
            params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }
}
