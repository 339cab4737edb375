/*
 * Sends account and device requests to the Xlink REST API and reports each answer back as a
 * broadcast. Each account or device method builds its JSON body with json() and hands it to
 * request(). request() runs send() on the cached pool and turns the status and body into the
 * broadcast's extras. Wi-Fi setup posts go through configWifi onto a single thread instead, and
 * their futures are kept so stopConfigs can cancel them. The token from setAccessToken is shared
 * by later requests on every thread.
 */
package com.belririo.rondurewifi.utils;

import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's calls to the Xlink cloud's v2 REST API, at the address of the setting CLOUD_SETTING
 * (the system property "xlink.cloud", for example http://127.0.0.1:8080). Each request runs off the
 * main thread; its answer goes out as a broadcast limited to this app, with int extra "status" (0
 * for success, else the HTTP status, or -1 when the cloud does not answer) and String extra
 * "responseString" (the answer's body).
 */
public class XLinkRestClient {
    public static final String CLOUD_SETTING = "xlink.cloud";
    private static final int NO_ANSWER = -1;

    /**
     * A cached pool lets several account requests run at once, so their broadcasts can arrive in
     * any order.
     */
    private static final ExecutorService requests = Executors.newCachedThreadPool();
    /**
     * One thread runs the Wi-Fi setup posts one at a time, in the order configWifi submitted them.
     */
    private static final ExecutorService configs = Executors.newSingleThreadExecutor();
    /**
     * Holds every config future, finished ones included, until stopConfigs clears it; the
     * copy-on-write list lets stopConfigs iterate while configWifi adds.
     */
    private static final List<Future<?>> configRequests = new CopyOnWriteArrayList<>();
    /**
     * The field is volatile so pool threads see the newest token without locking.
     */
    private static volatile String accessToken;

    public static void setAccessToken(String token) {
        accessToken = token;
    }

    public static void login(Context context, JSONObject json) {
        // login and refresh share a path and differ only in the action, which is how receivers
        // tell the two answers apart.
        request(context, "com.rondruewifi.login", "POST", "/v2/user_auth", json);
    }

    public static void refresh(Context context, JSONObject json) {
        request(context, "com.rondruewifi.refresh", "POST", "/v2/user_auth", json);
    }

    public static void register(Context context, JSONObject json) {
        request(context, "com.rondruewifi.register", "POST", "/v2/user_register", json);
    }

    public static void forgetPassword(Context context, String email) {
        request(context, "com.rondruewifi.forget", "POST", "/v2/user/password/forgot", json("email", email));
    }

    public static void changePassword(Context context, String oldPassword, String newPassword) {
        request(context, "com.rondruewifi.changepassword", "PUT", "/v2/user/password/reset",
                json("old_password", oldPassword, "new_password", newPassword));
    }

    public static void getDevices(Context context, int userId) {
        request(context, "com.rondruewifi.devices", "GET", "/v2/user/" + userId + "/subscribe/devices", null);
    }

    public static void unsubscribeDevice(Context context, int deviceId, int userId) {
        request(context, "com.rondruewifi.unsubscribe", "POST", "/v2/user/" + userId + "/unsubscribe",
                json("device_id", deviceId));
    }

    public static void changeDeviceName(Context context, String deviceId, String name) {
        request(context, "com.rondruewifi.changedevicename", "PUT", "/v2/device/" + deviceId, json("name", name));
    }

    /**
     * Gives the bed being set up the home Wi-Fi name and password; the requests are queued in order
     * until stopConfigs cancels them.
     */
    public static void configWifi(Context context, String ssid, String password) {
        JSONObject json = json("ssid", ssid, "password", password);
        configRequests.add(configs.submit(() -> send("POST", "/config/wifi", json)));
    }

    public static void stopConfigs() {
        for (Future<?> configRequest : configRequests) {
            configRequest.cancel(true);
        }
        configRequests.clear();
    }

    /**
     * Takes keys and values in turns: json("device_id", 5) gives {"device_id":5}. An odd count
     * runs past the array and a non-String key fails the cast. A JSONException, such as one for a
     * NaN value, comes out as an IllegalArgumentException.
     */
    private static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    private static void request(Context context, String action, String method, String path, JSONObject json) {
        requests.execute(() -> {
            String[] answer = send(method, path, json);
            Intent intent = new Intent(action);
            intent.setPackage(context.getPackageName());
            // With no answer, responseString is left out, so receivers read null for it along with
            // status -1.
            if (answer == null) {
                intent.putExtra("status", NO_ANSWER);
            } else {
                int code = Integer.parseInt(answer[0]);
                // Any 2xx code becomes 0: 200 and 201 both give 0, while 404 stays 404.
                intent.putExtra("status", code / 100 == 2 ? 0 : code);
                intent.putExtra("responseString", answer[1]);
            }
            context.sendBroadcast(intent);
        });
    }

    /**
     * Returns {HTTP status, body}, or null when the cloud does not answer.
     */
    private static String[] send(String method, String path, JSONObject json) {
        String cloud = System.getProperty(CLOUD_SETTING);
        // Without the property, nothing is sent and the caller sees no answer.
        if (cloud == null) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(cloud + path).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // The token header goes only on requests made after setAccessToken gave a non-null
            // value.
            if (accessToken != null) {
                connection.setRequestProperty("Access-Token", accessToken);
            }
            // A null body, as from getDevices, sends neither a body nor a Content-Type.
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Codes of 400 and up carry their body on the error stream, which may be null; the
            // body then stays empty.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            connection.disconnect();
            return new String[]{String.valueOf(code), body.toString("UTF-8")};
        } catch (Exception e) {
            return null;
        }
    }
}
