/*
 * One HttpsServer bound to a fixed local port sends every request to handle. handle decodes the
 * urlencoded body into a form map and passes it, with the path, to answer(). The result, or a fail
 * object if answer throws, goes back as JSON with status 200 either way. Accounts and SMS codes
 * live in concurrent maps that persist across requests. Order requests pass only if jh_app_id
 * matches and sign equals the MD5 that answer recomputes from the form fields and appKey. start()
 * must follow construction, and stop() releases the port so another instance can bind it.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's servers (oauth.paysdk.example, pay.paysdk.example and
 * lianyun.paysdk.example), which can't be had here; src/test/hosts points those names at
 * 127.0.0.1:443, where this listens over HTTPS with the key that the build makes (the tests trust
 * its certificate through javax.net.ssl.trustStore, which holds the key too). For the sign-in
 * service it is a plain stand-in: accounts live in memory, and an SMS code is kept for smsCode()
 * to read instead of being sent. Answers are {"ret":1,"content":...} or {"ret":0,"msg":...}.
 */
public class StandInServer {
    private final HttpsServer http;
    private final String appId;
    private final String appKey;
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    /** The app id and key that a game's manifest gives; order requests must be signed with the key. */
    public StandInServer(String appId, String appKey) throws Exception {
        this.appId = appId;
        this.appKey = appKey;
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        http = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls));
        http.createContext("/", this::handle);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this phone number. */
    public String smsCode(String tel) {
        return smsCodes.get(tel);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
            }
        }
        byte[] answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), form).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            answer = fail("bad request: " + e).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    protected Object answer(String path, Map<String, String> form) throws Exception {
        String userName = form.get("user_name");
        String tel = form.get("tel");
        switch (path) {
            case "/oauth/authorize":
                if (userName == null || !form.get("password").equals(passwords.get(userName))) {
                    return fail("用户名或密码错误");
                }
                return ok(new JSONObject().put("user_name", userName).put("uid", md5(userName).substring(0, 8))
                        .put("authorize_code", token()).put("access_token", token()));
            case "/user/quickRegV2":
                String freeName;
                do {
                    freeName = "jh" + (100000 + random.nextInt(900000));
                } while (passwords.containsKey(freeName));
                return ok(new JSONObject().put("user_name", freeName).put("password", token().substring(0, 8)));
            case "/user/userRegV2":
                if (userName == null || userName.isEmpty() || passwords.putIfAbsent(userName, form.get("password")) != null) {
                    return fail("用户名已被使用");
                }
                return ok(new JSONObject().put("user_name", userName).put("uid", md5(userName).substring(0, 8)));
            case "/user/sendCode":
                smsCodes.put(tel, String.valueOf(100000 + random.nextInt(900000)));
                return ok("验证码已发送");
            case "/user/changeUserInfo":
                if (!passwords.containsKey(tel)) {
                    return fail("该手机号未注册");
                }
                if (!form.get("code").equals(smsCodes.get(tel))) {
                    return fail("验证码错误");
                }
                smsCodes.remove(tel);
                passwords.put(tel, form.get("password"));
                return ok("密码已重置");
            case "/index/floatSetting":
                JSONObject pages = new JSONObject();
                for (String page : new String[] {"account", "home_page", "activity", "gift"}) {
                    pages.put(page, "https://lianyun.paysdk.example/" + page + "?jh_app_id=" + form.get("jh_app_id"));
                }
                return ok(new JSONObject().put("float_widget", pages));
            case "/api/request/1":
                String message = "order_data=" + form.get("order_data") + "&extra_data=" + form.get("extra_data")
                        + "&jh_app_id=" + form.get("jh_app_id") + "&jh_sign=" + appKey + "&time=" + form.get("time");
                if (!appId.equals(form.get("jh_app_id")) || !md5(message).equals(form.get("sign"))) {
                    return fail("签名错误");
                }
                JSONObject order = new JSONObject(URLDecoder.decode(form.get("order_data"), "UTF-8"));
                String type = form.get("type");
                String query = "type=" + type + "&product=" + order.optString("product") + "&total_fee=" + order.optString("total_fee");
                // Alipay (type 1) takes the order string; the other types get a pay page
                return ok("1".equals(type) ? query : "https://pay.paysdk.example/page?" + query);
            default:
                return fail("no such endpoint: " + path);
        }
    }

    private static JSONObject ok(Object content) throws Exception {
        return new JSONObject().put("ret", 1).put("content", content);
    }

    private static JSONObject fail(String msg) {
        return new JSONObject(Map.of("ret", 0, "msg", msg));
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
    }
}
