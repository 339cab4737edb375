// Stand-in for the Xlink SDK's agent (the real SDK can't be had here), with only the members the app
// calls. The Xlink cloud and the beds on the phone's Wi-Fi are played by stubs/xlink-cloud, which this
// reaches over HTTP at the address of the setting XLINK_CLOUD (the system property "xlink.cloud", the
// one the app's XLinkRestClient uses). Listeners are called on the main thread.
package io.xlink.wifi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.xlink.wifi.sdk.listener.ConnectDeviceListener;
import io.xlink.wifi.sdk.listener.GetSubscribeKeyListener;
import io.xlink.wifi.sdk.listener.ScanDeviceListener;
import io.xlink.wifi.sdk.listener.SendPipeListener;
import io.xlink.wifi.sdk.listener.SetDeviceAccessKeyListener;
import io.xlink.wifi.sdk.listener.SubscribeDeviceListener;
import io.xlink.wifi.sdk.listener.XlinkNetListener;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XlinkAgent {
    public static final String XLINK_CLOUD = "xlink.cloud";
    /** Returned when the agent is not started. */
    private static final int NOT_STARTED = -4;
    /** Returned for a bed that the cloud stand-in does not play. */
    private static final int NOT_FOUND = -6;
    /** Returned when the cloud stand-in does not answer. */
    private static final int NO_NETWORK = -10;

    private static XlinkAgent instance;

    private final List<XlinkNetListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** HTTP runs here, never on the caller's thread, which waits for the answer. */
    private final ExecutorService network = Executors.newCachedThreadPool();
    private volatile boolean started;
    private int userId;
    private int sequence;

    public static void init(Context context) {
        instance = new XlinkAgent();
    }

    public static synchronized XlinkAgent getInstance() {
        if (instance == null) {
            instance = new XlinkAgent();
        }
        return instance;
    }

    public void addXlinkListener(XlinkNetListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public int start() {
        started = true;
        mainHandler.post(() -> {
            for (XlinkNetListener listener : listeners) {
                listener.onStart(0);
            }
        });
        return 0;
    }

    public void stop() {
        started = false;
    }

    /** Reports onLogin with 0 when the cloud knows the pair, its HTTP status when not, -10 without an answer. */
    public int login(int userId, String authorize) {
        int status = status(request("POST", "/sdk/login", object("user_id", userId, "authorize", authorize)));
        if (status == 0) {
            this.userId = userId;
        }
        mainHandler.post(() -> {
            for (XlinkNetListener listener : listeners) {
                listener.onLogin(status);
            }
        });
        return 0;
    }

    public int scanDeviceByProductId(String productId, ScanDeviceListener listener) {
        if (!started) {
            return NOT_STARTED;
        }
        String[] answer = request("GET", "/sdk/scan?product_id=" + productId, null);
        if (status(answer) != 0) {
            return NO_NETWORK;
        }
        try {
            JSONArray beds = new JSONArray(answer[1]);
            for (int i = 0; i < beds.length(); i++) {
                JSONObject bed = beds.getJSONObject(i);
                XDevice device = new XDevice();
                device.macAddress = bed.getString("mac");
                device.deviceID = bed.getInt("id");
                device.productID = bed.getString("product_id");
                device.version = 3;
                device.mcuHardVersion = bed.getInt("mcu_version");
                device.mcuSoftVersion = bed.getInt("firmware_version");
                mainHandler.post(() -> listener.onGotDeviceByScan(device));
            }
        } catch (JSONException e) {
            return NO_NETWORK;
        }
        return 0;
    }

    public int initDevice(XDevice device) {
        return 0;
    }

    public int setDeviceAccessKey(XDevice device, int accessKey, SetDeviceAccessKeyListener listener) {
        int status = status(request("POST", "/sdk/accesskey", object("mac", device.macAddress, "access_key", accessKey)));
        if (status != 0) {
            return NOT_FOUND;
        }
        device.accessKey = accessKey;
        int sequence = nextSequence();
        mainHandler.post(() -> listener.onSetLocalDeviceAccessKey(device, 0, sequence));
        return sequence;
    }

    public int getDeviceSubscribeKey(XDevice device, int accessKey, GetSubscribeKeyListener listener) {
        String[] answer = request("POST", "/sdk/subkey", object("mac", device.macAddress, "access_key", accessKey));
        int status = status(answer);
        if (status == 0) {
            try {
                device.subKey = new JSONObject(answer[1]).getInt("subkey");
            } catch (JSONException e) {
                status = NO_NETWORK;
            }
        }
        int result = status;
        int sequence = nextSequence();
        mainHandler.post(() -> listener.onGetSubscribekey(device, result, sequence));
        return sequence;
    }

    /** Subscribes the logged-in account to the bed, so the cloud then lists it among the account's beds. */
    public int subscribeDevice(XDevice device, int subKey, SubscribeDeviceListener listener) {
        if (!started) {
            return NOT_STARTED;
        }
        if (status(request("POST", "/sdk/subscribe", object("user_id", userId, "mac", device.macAddress))) != 0) {
            return NOT_FOUND;
        }
        mainHandler.post(() -> listener.onSubscribeDevice(device, 0));
        return 0;
    }

    /** Connects over the LAN: 0 and a callback with 0 for a bed that the stand-in plays, -6 otherwise. */
    public int connectDevice(XDevice device, int accessKey, int subKey, ConnectDeviceListener listener) {
        if (!started) {
            return NOT_STARTED;
        }
        int result = sendProbe(device);
        if (result == 0) {
            mainHandler.post(() -> listener.onConnectDevice(device, 0));
        }
        return result;
    }

    public int sendProbe(XDevice device) {
        return status(request("GET", "/sdk/probe?mac=" + device.macAddress, null)) == 0 ? 0 : NOT_FOUND;
    }

    /** Delivers the bytes to the bed and returns the frame's sequence number, or an error code below 0. */
    public int sendPipeData(XDevice device, byte[] data, SendPipeListener listener) {
        if (!started) {
            return NOT_STARTED;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02X", b));
        }
        String[] answer = request("POST", "/sdk/pipe", object("mac", device.macAddress, "data", hex.toString()));
        if (answer == null) {
            return NO_NETWORK;
        }
        if (status(answer) != 0) {
            return NOT_FOUND;
        }
        int sequence = nextSequence();
        mainHandler.post(() -> listener.onSendLocalPipeData(device, 0, sequence));
        return sequence;
    }

    /** Reads {"protocol":1,"device":{"macAddress","deviceID","version","mcuHardVersion","mucSoftVersion","productID","accesskey"}}. */
    public static XDevice JsonToDevice(JSONObject json) throws JSONException {
        JSONObject data = json.getJSONObject("device");
        XDevice device = new XDevice();
        device.macAddress = data.getString("macAddress");
        device.deviceID = data.getInt("deviceID");
        device.version = data.getInt("version");
        device.mcuHardVersion = data.getInt("mcuHardVersion");
        device.mcuSoftVersion = data.getInt("mucSoftVersion");
        device.productID = data.getString("productID");
        device.accessKey = data.getInt("accesskey");
        return device;
    }

    private synchronized int nextSequence() {
        return ++sequence;
    }

    private static JSONObject object(Object... pairs) {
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

    /** 0 for an HTTP 2xx answer, the HTTP status for another answer, -10 for none. */
    private static int status(String[] answer) {
        if (answer == null) {
            return NO_NETWORK;
        }
        int code = Integer.parseInt(answer[0]);
        return code / 100 == 2 ? 0 : code;
    }

    /** {HTTP status, body}, or null when the cloud stand-in does not answer. */
    private String[] request(String method, String path, JSONObject body) {
        String cloud = System.getProperty(XLINK_CLOUD);
        if (cloud == null) {
            return null;
        }
        try {
            return network.submit(() -> {
                HttpURLConnection connection = (HttpURLConnection) new URL(cloud + path).openConnection();
                connection.setRequestMethod(method);
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = connection.getResponseCode();
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        text.write(buffer, 0, n);
                    }
                    in.close();
                }
                connection.disconnect();
                return new String[]{String.valueOf(code), text.toString("UTF-8")};
            }).get();
        } catch (Exception e) {
            return null;
        }
    }
}
