// Stand-in for the app's server, which can't be had: a small in-memory HTTP server on loopback
// (the JDK's com.sun.net.httpserver) that answers the app's api calls with JSON.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer implements HttpHandler {

    // Settings, with their defaults, that a test may set.
    public volatile int isMobileReg;
    public volatile int realnameScope;
    public volatile int qaSwitch;
    public final Map<String, Integer> redPacket = new ConcurrentHashMap<>(Map.of("id", 1, "amount", 10,
            "channelNum", 0, "hoursLong", 24, "interceptNum", 3, "isAgain", 0, "isDouble", 0));
    /** Api name to the message it is refused with. */
    public final Map<String, String> refusals = new ConcurrentHashMap<>();
    /** Ids of the users who paid, and of those who uploaded their info. */
    public final Set<String> paid = ConcurrentHashMap.newKeySet();
    public final Set<String> uploadedInfo = ConcurrentHashMap.newKeySet();

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final List<Map<String, String>> users = new ArrayList<>();
    private final HttpServer http;

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.start();
    }

    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    /** Makes a user with a new id, account and password. */
    public synchronized Map<String, String> newUser() {
        String id = String.valueOf(10001 + users.size());
        Map<String, String> user = Map.of("id", id, "account", "u" + id,
                "password", String.format("%06d", random.nextInt(1000000)));
        users.add(user);
        return user;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String api = exchange.getRequestURI().getPath();
        Map<?, ?> request = gson.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Map.class);
        Map<String, Object> answer = new HashMap<>();
        String refusal = refusals.get(api);
        if (refusal == null) {
            switch (api) {
                case "/setting/initApp":
                    answer.put("isSucceed", 1);
                    answer.put("isMobileReg", isMobileReg);
                    answer.put("realnameScope", realnameScope);
                    break;
                case "/user/register":
                    answer.put("listUser", new ArrayList<>(users));
                    answer.put("user", newSession(exchange, newUser()));
                    answer.put("isQaSwitch", qaSwitch);
                    break;
                case "/user/login":
                    Map<String, String> user = find("account", request.get("account"));
                    if (user == null || !user.get("password").equals(request.get("password"))) {
                        refusal = "账号或密码错误";
                    } else {
                        answer.put("user", newSession(exchange, user));
                        answer.put("isNoPayPasswordUser", paid.contains(user.get("id")) ? 1 : 0);
                    }
                    break;
                case "/user/userInfoMiai":
                    user = find("id", request.get("memberId"));
                    answer.put("user", user);
                    answer.put("alreadyUploadInfo", user != null && uploadedInfo.contains(user.get("id")) ? 1 : 0);
                    break;
                case "/search/getYuanfen":
                    int pageSize = ((Number) request.get("pageSize")).intValue();
                    int from = Math.min(users.size(), (((Number) request.get("page")).intValue() - 1) * pageSize);
                    answer.put("listUser", users.subList(from, Math.min(users.size(), from + pageSize)));
                    break;
                case "/setting/getRedPacketStrategy":
                    answer.put("redPacketCfg", redPacket);
                    break;
                case "/recommend/getRegisterQA":
                case "/setting/getConfigInfo":
                    break;
                default:
                    refusal = "没有这个接口";
            }
        }
        byte[] body = (refusal == null ? gson.toJson(answer) : refusal).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(refusal == null ? 200 : 403, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Map<String, String> find(String key, Object value) {
        for (Map<String, String> user : users) {
            if (user.get(key).equals(value)) {
                return user;
            }
        }
        return null;
    }

    private Map<String, String> newSession(HttpExchange exchange, Map<String, String> user) {
        exchange.getResponseHeaders().set("sessionId", UUID.randomUUID().toString());
        return user;
    }
}
