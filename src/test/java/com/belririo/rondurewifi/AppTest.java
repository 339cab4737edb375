package com.belririo.rondurewifi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.belririo.rondurewifi.utils.SPUtils_;
import com.belririo.rondurewifi.utils.XLinkRestClient;
import com.google.gson.Gson;

import io.xlink.wifi.sdk.XlinkAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the cloud and bed stand-in (stubs/xlink-cloud) once, points the app at it and drives the
 * app the way Android does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Passed to the test cloud and written into every bed record that bind() builds.
     */
    static final String PRODUCT = "YOUR_XLINK_PRODUCT_ID";
    static final String BED1 = "AC:CF:23:00:00:01";
    static final String BED2 = "AC:CF:23:00:00:02";
    /** What the stand-in prints: each request and each frame a bed receives. */
    static final List<String> cloudLog = new CopyOnWriteArrayList<>();
    /**
     * Static, so the test cloud starts once for the whole run and every later test reuses its
     * address.
     */
    private static String cloud;

    App app;
    SPUtils_ sp;

    @Before
    public void startCloud() throws Exception {
        // The process uses the same Java as the tests. The shutdown hook ends it when the run
        // ends.
        if (cloud == null) {
            Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "stubs/xlink-cloud/XlinkCloud.java", "0", PRODUCT, BED1, BED2).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String first = out.readLine();
            cloud = first.substring(first.indexOf("http://"));
            // The daemon thread keeps reading the output into cloudLog, so lines from every test
            // build up there. Being a daemon, it never holds the JVM open.
            Thread reader = new Thread(() -> {
                try {
                    for (String line; (line = out.readLine()) != null; ) {
                        cloudLog.add(line);
                    }
                } catch (Exception ignored) {
                }
            });
            reader.setDaemon(true);
            reader.start();
        }
        // Set before every test, not only when the process starts, because the address is kept
        // only in the static field.
        System.setProperty("xlink.cloud", cloud);
        app = (App) RuntimeEnvironment.getApplication();
        sp = new SPUtils_(app);
        // Every test starts with GPS on. A test switches it off with setGps(false).
        setGps(true);
    }

    void setGps(boolean on) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** Sends a request to the cloud stand-in as a test's own setup; returns the answer's body. */
    static String post(String path, String json) throws Exception {
        // HttpURLConnection throws on an error status when the body is read, so a failed setup
        // request fails the test.
        HttpURLConnection connection = (HttpURLConnection) new URL(cloud + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Registers a new account with the cloud stand-in and keeps its login as the login screen does. */
    JSONObject signIn() throws Exception {
        // A fresh address for each call, so accounts never clash on the shared cloud across tests.
        String email = newEmail();
        String credentials = "{\"email\":\"" + email + "\",\"password\":\"secret1\"}";
        post("/v2/user_register", credentials);
        JSONObject auth = new JSONObject(post("/v2/user_auth", credentials));
        sp.edit().userID().put(auth.getInt("user_id")).authorize().put(auth.getString("authorize"))
                .accessToken().put(auth.getString("access_token")).refreshToken().put(auth.getString("refresh_token"))
                .loginName().put(email).password().put("secret1").apply();
        // The app's own REST requests use the same token as the saved login.
        XLinkRestClient.setAccessToken(auth.getString("access_token"));
        return auth;
    }

    /** Subscribes the account to a bed of the stand-in, as the SDK does when a bed is added. */
    static void subscribe(JSONObject auth, String mac) throws Exception {
        post("/sdk/subscribe", "{\"user_id\":" + auth.getInt("user_id") + ",\"mac\":\"" + mac + "\"}");
    }

    /** Keeps a bed as the bound one, in the form the app stores it. */
    void bind(String mac, int id) throws Exception {
        // The access key is 1, so a test can tell this record from one the app stores after
        // connecting a bed.
        sp.xDevice().put(new Gson().toJson(XlinkAgent.JsonToDevice(new JSONObject("{\"protocol\":1,\"device\":{\"macAddress\":\""
                + mac + "\",\"deviceID\":" + id + ",\"version\":2,\"mcuHardVersion\":1,\"mucSoftVersion\":1,"
                + "\"productID\":\"" + PRODUCT + "\",\"accesskey\":1}}"))));
    }

    static String newEmail() {
        // "u", 8 hex characters of a random UUID, then "@example.com".
        return "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    /** Runs the main looper until the condition holds, letting background requests answer. */
    static void waitFor(BooleanSupplier condition) {
        // Up to 400 rounds with 25 ms sleeps, about 10 s plus idle time. The looper idles before
        // each check, so a condition already met after posted work returns at once. Sleeping in
        // real time lets the HTTP threads answer.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Reading the started intent consumes it, so each call checks the next activity in order.
        // The activity is built with that intent, so its extras arrive.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return (T) Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The texts and hints the screen shows, in order, for reading. */
    static String describe(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // A view with text shows that text. An empty view shows its hint in parentheses, or
            // nothing. Each is followed by " | ", in depth-first order. Example: "Save" and an
            // empty field hinted "Name" give "Save | (Name) | ".
            text.append(textView.getText().length() > 0 ? textView.getText() : textView.getHint() == null ? "" : "(" + textView.getHint() + ")").append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(describe(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
