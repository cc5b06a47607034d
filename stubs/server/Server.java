// Backend stand-in written for this project: serves every DefaultApi call from in-memory state (see Db).
package server;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.swagger.client.api.DefaultApi;

/**
 * POST /api/{method} with form (or multipart) parameters named as DefaultApi's, answered with HTTP 200 and
 * JSON in the shape of the model DefaultApi's listener for that method declares: code 200 with data, 400 with
 * msg for a refused request, 401 for a missing or unknown token where one is needed, 500 for a fault.
 * GET /files/{name} serves uploaded files (and a placeholder picture for seed image names).
 */
public class Server {
    /** 1x1 grey PNG served for seed image names nobody uploaded. */
    private static final byte[] PLACEHOLDER = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mNoaGgAAAMEAYF1LgG8AAAAAElFTkSuQmCC");

    /** The state; tests reach in here (e.g. {@code server.db.order(no).paid = true}). */
    public final Db db = Db.load();
    final Gson gson = new Gson();
    final Random random = new Random();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Type> replyTypes = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    /** Turns one call into the data of its reply (or a Top for fields beside code and msg). */
    interface Route {
        Object handle(Call c);
    }

    /** A refusal (400), missing login (401) or other coded answer. */
    static class Reply extends RuntimeException {
        final int code;

        Reply(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Reply fields beside code (a model whose lists sit at the top, or a msg other than "success"). */
    static class Top extends LinkedHashMap<String, Object> {
    }

    Server() {
        for (Method m : DefaultApi.class.getDeclaredMethods()) {
            Type[] ps = m.getGenericParameterTypes();
            if (ps.length >= 2 && ps[ps.length - 2] instanceof ParameterizedType
                    && ((ParameterizedType) ps[ps.length - 2]).getRawType() == Response.Listener.class) {
                replyTypes.put(m.getName(), ((ParameterizedType) ps[ps.length - 2]).getActualTypeArguments()[0]);
            }
        }
        Accounts.routes(this);
        Content.routes(this);
        Clips.routes(this);
        Shop.routes(this);
        TreeSet<String> missing = new TreeSet<>(replyTypes.keySet());
        missing.removeAll(routes.keySet());
        if (!missing.isEmpty()) throw new IllegalStateException("no route for " + missing);
    }

    void route(String method, Route route) {
        if (!replyTypes.containsKey(method)) throw new IllegalStateException("DefaultApi has no " + method);
        routes.put(method, route);
    }

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public static Server start(int port) throws IOException {
        Server s = new Server();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    /** The base URL, with a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + s.url());
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/files/")) {
                byte[] file = db.files.get(path.substring(7));
                if (file == null && path.matches(".*\\.(jpg|png)$")) file = PLACEHOLDER;
                send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            String method = path.startsWith("/api/") ? path.substring(5) : "";
            Route route = routes.get(method);
            if (route == null || !"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain", ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Call c = new Call(ex.getRequestHeaders().getFirst("Content-Type"), body);
            String json;
            try {
                Object data;
                synchronized (db) {
                    data = route.handle(c);
                }
                json = reply(method, 200, "success", data, "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
            } catch (Reply r) {
                json = reply(method, r.code, r.getMessage(), null, "");
            } catch (RuntimeException e) {
                e.printStackTrace();
                json = "{\"code\":500,\"msg\":\"服务器错误\"}";
            }
            send(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    /** Builds the reply and passes it through the caller's model, so only what the app reads goes out. */
    private String reply(String method, int code, String msg, Object data, String base) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        if (data instanceof Top) {
            for (Map.Entry<String, Object> e : ((Top) data).entrySet()) r.add(e.getKey(), gson.toJsonTree(e.getValue()));
        } else if (data != null) {
            r.add("data", gson.toJsonTree(data));
        }
        Object model = gson.fromJson(absolute(r, base), replyTypes.get(method));
        return gson.toJson(model);
    }

    /** Stored file names ("files/...") become URLs on this server. */
    private JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) f.setValue(absolute(f.getValue(), base));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i), base));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("files/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, String> map2(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static Top top(Object... kv) {
        Top t = new Top();
        t.putAll(map(kv));
        return t;
    }

    static Reply refuse(String msg) {
        return new Reply(400, msg);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    int newId() {
        return ++db.nextId;
    }

    /** Tells userId (unless it is the actor) about something; see Db.Notice for the types. */
    void notice(int userId, int fromUserId, int msgType, int workId, int discussId, String content, String orderNum) {
        if (userId == fromUserId) return;
        Db.Notice n = new Db.Notice();
        n.id = newId();
        n.userId = userId;
        n.fromUserId = fromUserId;
        n.msgType = msgType;
        n.workid = workId;
        n.discussid = discussId;
        n.content = content;
        n.orderNum = orderNum;
        n.time = now();
        db.notices.add(n);
    }

    /** One request: its parameters, and the user its token names. */
    class Call {
        final Map<String, String> params = new HashMap<>();
        String fileName;
        byte[] file;

        Call(String contentType, byte[] body) {
            Matcher b = Pattern.compile("boundary=(.+)").matcher(contentType == null ? "" : contentType);
            if (contentType != null && contentType.startsWith("multipart/") && b.find()) {
                String all = new String(body, StandardCharsets.ISO_8859_1);
                for (String part : all.split("--" + Pattern.quote(b.group(1)))) {
                    int split = part.indexOf("\r\n\r\n");
                    Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                    if (split < 0 || !name.find()) continue;
                    String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                    Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
                    if (fn.find()) {
                        fileName = fn.group(1);
                        file = value.getBytes(StandardCharsets.ISO_8859_1);
                    } else {
                        params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1),
                                StandardCharsets.UTF_8));
                    }
                }
            } else {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }

        String s(String name) {
            return params.get(name);
        }

        /** A required text parameter; refused with msg when empty. */
        String need(String name, String msg) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) throw refuse(msg);
            return v.trim();
        }

        Integer i(String name) {
            String v = params.get(name);
            try {
                return v == null || v.isEmpty() ? null : Integer.valueOf(v.trim());
            } catch (NumberFormatException e) {
                throw refuse("参数错误：" + name);
            }
        }

        int i(String name, int dflt) {
            Integer v = i(name);
            return v == null ? dflt : v;
        }

        /** Comma-separated ids. */
        List<Integer> ids(String name) {
            List<Integer> ids = new ArrayList<>();
            String v = params.get(name);
            if (v != null) {
                for (String s : v.split(",")) {
                    if (!s.trim().isEmpty()) {
                        try {
                            ids.add(Integer.valueOf(s.trim()));
                        } catch (NumberFormatException e) {
                            throw refuse("参数错误：" + name);
                        }
                    }
                }
            }
            return ids;
        }

        /** The logged-in user, or 401. */
        Db.User user() {
            Db.User u = viewer();
            if (u == null) throw new Reply(401, "请重新登录");
            return u;
        }

        /** The logged-in user, or null where a call works without one. */
        Db.User viewer() {
            Integer id = params.get("token") == null ? null : db.tokens.get(params.get("token"));
            return id == null ? null : db.user(id);
        }

        int viewerId() {
            Db.User u = viewer();
            return u == null ? 0 : u.id;
        }

        /** One page of list: parameters page (from 1) and size (default 10). */
        <T> List<T> page(List<T> list) {
            int size = Math.max(1, i("size", 10));
            int from = (Math.max(1, i("page", 1)) - 1) * size;
            return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
        }

        /** The number of the next page, or 0 after the last. */
        int nextPage(List<?> list) {
            int size = Math.max(1, i("size", 10));
            int page = Math.max(1, i("page", 1));
            return page * size < list.size() ? page + 1 : 0;
        }
    }
}
