// Stand-in for the Xlink cloud and for the beds on the phone's Wi-Fi, which can't be had here. JDK only:
//   java stubs/xlink-cloud/XlinkCloud.java PORT PRODUCT_ID MAC [MAC ...]
// plays one bed of product PRODUCT_ID for each MAC and keeps everything in memory. The app's
// XLinkRestClient calls its Xlink v2 REST paths; the stand-in SDK in stubs/xlink-sdk calls its /sdk/
// paths (the LAN side: the beds' keys, their subscriptions and the pipe frames they receive).
// Port 0 takes a free port; the first line printed names the address.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XlinkCloud {

    static class Account {
        int id;
        String email;
        String password;
        String authorize = UUID.randomUUID().toString();
        Set<Bed> beds = new LinkedHashSet<>();
    }

    static class Bed {
        int id;
        String mac;
        String productId;
        String name;
        int accessKey;
        int subKey;
        String ssid;
        String wifiPassword;

        String json() {
            return "{\"id\":" + id + ",\"mac\":" + quote(mac) + ",\"product_id\":" + quote(productId)
                    + ",\"name\":" + quote(name) + ",\"access_key\":" + accessKey
                    + ",\"mcu_version\":1,\"firmware_version\":1}";
        }
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, Account> tokens = new HashMap<>();
    private static final List<Bed> beds = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        for (int i = 2; i < args.length; i++) {
            Bed bed = new Bed();
            bed.id = 1000 + i - 1;
            bed.mac = args[i];
            bed.productId = args[1];
            bed.name = "Bed " + (i - 1);
            beds.add(bed);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            synchronized (XlinkCloud.class) {
                serve(exchange);
            }
        });
        server.start();
        System.out.println("xlink-cloud stand-in listening on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> body = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                body.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        Account caller = tokens.get(exchange.getRequestHeaders().getFirst("Access-Token"));
        String[] answer = route(method, path, body, caller);
        System.out.println(method + " " + path + " -> " + answer[0]);
        byte[] bytes = answer[1].getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(Integer.parseInt(answer[0]), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String[] route(String method, String path, Map<String, String> body, Account caller) {
        String key = method + " " + path;
        Matcher user = Pattern.compile("/v2/user/(\\d+)/(subscribe/devices|unsubscribe)").matcher(path);
        Matcher device = Pattern.compile("/v2/device/(\\d+)").matcher(path);
        if (key.equals("POST /v2/user_register")) {
            String email = body.get("email");
            if (email == null || body.get("password") == null || accounts.containsKey(email)) {
                return error(400, "email missing or already registered");
            }
            Account account = new Account();
            account.id = 10000 + accounts.size() + 1;
            account.email = email;
            account.password = body.get("password");
            accounts.put(email, account);
            return ok("{\"user_id\":" + account.id + "}");
        }
        if (key.equals("POST /v2/user_auth")) {
            Account account = accounts.get(body.get("email"));
            if (account == null || !account.password.equals(body.get("password"))) {
                return error(403, "wrong e-mail or password");
            }
            String accessToken = UUID.randomUUID().toString();
            tokens.put(accessToken, account);
            return ok("{\"user_id\":" + account.id + ",\"access_token\":" + quote(accessToken)
                    + ",\"refresh_token\":" + quote(UUID.randomUUID().toString())
                    + ",\"expire_in\":7200,\"authorize\":" + quote(account.authorize) + "}");
        }
        if (key.equals("POST /v2/user/password/forgot")) {
            if (!accounts.containsKey(body.get("email"))) {
                return error(404, "no such account");
            }
            System.out.println("validation e-mail sent to " + body.get("email"));
            return ok("{}");
        }
        if (key.equals("PUT /v2/user/password/reset")) {
            if (caller == null || !caller.password.equals(body.get("old_password")) || body.get("new_password") == null) {
                return error(403, "wrong token or old password");
            }
            caller.password = body.get("new_password");
            return ok("{}");
        }
        if (user.matches()) {
            if (caller == null || caller.id != Integer.parseInt(user.group(1))) {
                return error(403, "wrong token");
            }
            if (method.equals("GET") && user.group(2).equals("subscribe/devices")) {
                List<String> list = new ArrayList<>();
                for (Bed bed : caller.beds) {
                    list.add(bed.json());
                }
                return ok("[" + String.join(",", list) + "]");
            }
            if (method.equals("POST") && user.group(2).equals("unsubscribe")) {
                Bed bed = bedWhere("id", body.get("device_id"));
                return bed != null && caller.beds.remove(bed) ? ok("{}") : error(404, "not subscribed");
            }
        }
        if (method.equals("PUT") && device.matches()) {
            Bed bed = bedWhere("id", device.group(1));
            if (caller == null || bed == null || !caller.beds.contains(bed) || body.get("name") == null) {
                return error(403, "not subscribed");
            }
            bed.name = body.get("name");
            return ok(bed.json());
        }
        if (key.equals("POST /config/wifi")) {
            for (Bed bed : beds) {
                bed.ssid = body.get("ssid");
                bed.wifiPassword = body.get("password");
                System.out.println("bed " + bed.mac + " wifi " + bed.ssid + " password " + bed.wifiPassword);
            }
            return ok("{}");
        }
        if (key.equals("POST /sdk/login")) {
            for (Account account : accounts.values()) {
                if (String.valueOf(account.id).equals(body.get("user_id")) && account.authorize.equals(body.get("authorize"))) {
                    return ok("{}");
                }
            }
            return error(403, "unknown user or authorize");
        }
        if (key.equals("GET /sdk/scan")) {
            List<String> list = new ArrayList<>();
            for (Bed bed : beds) {
                if (bed.productId.equals(body.get("product_id"))) {
                    list.add(bed.json());
                }
            }
            return ok("[" + String.join(",", list) + "]");
        }
        Bed bed = bedWhere("mac", body.get("mac"));
        if (path.startsWith("/sdk/") && bed == null) {
            return error(404, "no such bed");
        }
        switch (key) {
            case "GET /sdk/probe":
                return ok("{}");
            case "POST /sdk/accesskey":
                bed.accessKey = Integer.parseInt(body.get("access_key"));
                bed.subKey = 0;
                return ok("{}");
            case "POST /sdk/subkey":
                if (bed.accessKey == 0 || !String.valueOf(bed.accessKey).equals(body.get("access_key"))) {
                    return error(403, "wrong access key");
                }
                if (bed.subKey == 0) {
                    bed.subKey = 1 + (int) (Math.random() * 99999);
                }
                return ok("{\"subkey\":" + bed.subKey + "}");
            case "POST /sdk/subscribe":
                for (Account account : accounts.values()) {
                    if (String.valueOf(account.id).equals(body.get("user_id"))) {
                        account.beds.add(bed);
                        return ok("{}");
                    }
                }
                return error(403, "not logged in");
            case "POST /sdk/pipe":
                System.out.println("bed " + bed.mac + " pipe " + body.get("data"));
                return ok("{}");
            default:
                return error(404, "no such call");
        }
    }

    private static Bed bedWhere(String field, String value) {
        for (Bed bed : beds) {
            if ((field.equals("mac") ? bed.mac : String.valueOf(bed.id)).equals(value)) {
                return bed;
            }
        }
        return null;
    }

    private static String[] ok(String json) {
        return new String[]{"200", json};
    }

    private static String[] error(int status, String message) {
        return new String[]{String.valueOf(status), "{\"error\":{\"code\":" + status + ",\"msg\":" + quote(message) + "}}"};
    }

    private static String quote(String text) {
        return text == null ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** The flat JSON objects the app and the SDK stand-in send: string, number and boolean values. */
    private static Map<String, String> parse(String json) {
        Map<String, String> values = new HashMap<>();
        Matcher m = Pattern.compile("\"([^\"]+)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[-\\w.]+)").matcher(json);
        while (m.find()) {
            values.put(m.group(1), m.group(3) != null ? m.group(3).replaceAll("\\\\(.)", "$1") : m.group(2));
        }
        return values;
    }
}
