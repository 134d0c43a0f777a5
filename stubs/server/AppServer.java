package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Working replacement of the app's own HTTP server (the real one can't be had), on the JDK's
 * com.sun.net.httpserver, bound to 127.0.0.1, with an in-memory store. It answers the routes of
 * shared/notes/api.md in the app's envelope: {"code", "message", "dateTime", "data"}, code 0 =
 * success, HTTP 200 also for business errors, bodies never compressed. It also takes the uploads of
 * com.upyun.api under /upyun (see Uploads).
 *
 * A route is one line: on(method, "/user/{type}/{id}", handler). "{x}" takes one path segment, any
 * other segment must match as written; where several routes match, the one with a literal further
 * left wins (so "/user/logout" before "/user/{id}"). Each area adds its own XxxRoutes.add(this).
 */
public class AppServer {

    /** A route's answer: an envelope made by ok(..) or fail(..). */
    public interface Route {
        JSONObject answer(Request request) throws Exception;
    }

    /** Thrown by a route or by Request to answer with a business error code. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static class Entry {
        final String method;
        final String[] segments;
        final Route route;

        Entry(String method, String path, Route route) {
            this.method = method;
            this.segments = Request.split(path);
            this.route = route;
        }

        boolean matches(String m, String[] s) {
            if (!method.equals(m) || segments.length != s.length) {
                return false;
            }
            for (int i = 0; i < s.length; i++) {
                if (!isVariable(segments[i]) && !segments[i].equals(s[i])) {
                    return false;
                }
            }
            return true;
        }

        /** True when this route has a literal where the other has a variable, first from the left. */
        boolean before(Entry other) {
            for (int i = 0; i < segments.length; i++) {
                boolean mine = isVariable(segments[i]), his = isVariable(other.segments[i]);
                if (mine != his) {
                    return his;
                }
            }
            return false;
        }

        static boolean isVariable(String segment) {
            return segment.startsWith("{") && segment.endsWith("}");
        }
    }

    private final List<Entry> mRoutes = new ArrayList<Entry>();
    private Entry mLogin = null;
    private final Store mStore = new Store();
    private HttpServer mHttpServer;
    private ExecutorService mExecutor;

    public AppServer() {
        myLoadData();
        UserRoutes.add(this);
        BaseRoutes.add(this);
        FriendRoutes.add(this);
        ThingRoutes.add(this);
    }

    /**
     * Data that no request of the app creates (DataAll entries, advertisements, later venues): the JSON file named by the
     * setting app.server.data, by default stubs/server/data.json; each top-level array becomes the table of its name.
     * "{server}" in a text is this server's address (see url()).
     */
    private void myLoadData() {
        String path = System.getProperty("app.server.data", "stubs/server/data.json");
        try {
            JSONObject data = new JSONObject(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path)), StandardCharsets.UTF_8));
            for (java.util.Iterator<String> names = data.keys(); names.hasNext(); ) {
                String name = names.next();
                org.json.JSONArray rows = data.getJSONArray(name);
                for (int i = 0; i < rows.length(); i++) {
                    mStore.table(name).add(rows.getJSONObject(i));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("server data file " + path, e);
        }
    }

    /** A stored row as answered: "{server}" in its texts becomes this server's address. */
    JSONObject withAddress(JSONObject row) throws JSONException {
        return new JSONObject(row.toString().replace("{server}", url()));
    }

    public void on(String method, String path, Route route) {
        synchronized (mRoutes) {
            mRoutes.add(new Entry(method, path, route));
        }
    }

    /** The log-in route: it gives the user a new uuid, so it is the one route that an old uuid may call. */
    void onLogin(String method, String path, Route route) {
        on(method, path, route);
        mLogin = mRoutes.get(mRoutes.size() - 1);
    }

    /** Every request of a known user carries where he is (the app's public parameters): kept as his position. */
    private void myKeepPosition(Request request) {
        JSONObject user = request.param("userId") == null ? null : mStore.table("user").get(request.param("userId"));
        if (user != null && !"-1".equals(request.param("cityId"))) {
            for (String name : new String[]{"city", "cityId", "longitude", "latitude"}) {
                if (request.param(name) != null && !request.param(name).isEmpty()) {
                    put(user, name, request.param(name));
                }
            }
        }
    }

    /**
     * A request of a known user with another uuid than his last log-in gave: that user has logged in on another
     * device since. The app answers such a request with code 1000 (log out, "logged in elsewhere").
     */
    private boolean isLoggedInElsewhere(Request request) {
        String userId = request.param("userId"), uuid = request.param("uuid");
        synchronized (mStore) {
            JSONObject user = userId == null || uuid == null ? null : mStore.table("user").get(userId);
            return user != null && !user.optString("uuid").isEmpty() && !user.optString("uuid").equals(uuid);
        }
    }

    public Store store() {
        return mStore;
    }

    /** Starts on 127.0.0.1 at the given port, or at a free one for 0. */
    public AppServer start(int port) throws IOException {
        mHttpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mHttpServer.createContext("/", this::myHandle);
        mHttpServer.createContext(Uploads.PATH, new Uploads(mStore));
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        });
        mHttpServer.setExecutor(mExecutor);
        mHttpServer.start();
        return this;
    }

    public void stop() {
        mHttpServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** The address for the setting app.server, e.g. http://127.0.0.1:PORT */
    public String url() {
        return "http://127.0.0.1:" + mHttpServer.getAddress().getPort();
    }

    public static JSONObject ok(Object data) {
        return put(fail(0, "ok"), "data", data);
    }

    public static JSONObject ok() {
        return ok(null);
    }

    /** 1000 and 666 make the app log out, so no route may answer them by chance. */
    public static JSONObject fail(int code, String message) {
        if (code == 1000 || code == 666) {
            throw new IllegalArgumentException("code " + code + " logs the user out");
        }
        return json("code", code, "message", message, "dateTime", now());
    }

    /** A JSON object from names and values; a null value leaves its name out. */
    public static JSONObject json(Object... namesAndValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            put(o, (String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return o;
    }

    public static JSONObject put(JSONObject o, String name, Object value) {
        try {
            return o.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private void myHandle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI(),
                    new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            Entry entry = myFind(request.method, request.segments);
            if (entry == null) {
                answer = fail(404, "no API: " + request.method + " " + exchange.getRequestURI().getPath());
            } else if (entry != mLogin && isLoggedInElsewhere(request)) {
                answer = json("code", 1000, "message", "logged in on another device", "dateTime", now());
            } else {
                synchronized (mStore) {
                    myKeepPosition(request);
                    answer = entry.route.answer(request);
                }
            }
        } catch (Fail f) {
            answer = fail(f.code, f.getMessage());
        } catch (Exception e) {
            answer = fail(888, String.valueOf(e));
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Entry myFind(String method, String[] segments) {
        Entry best = null;
        synchronized (mRoutes) {
            for (Entry e : mRoutes) {
                if (e.matches(method, segments) && (best == null || e.before(best))) {
                    best = e;
                }
            }
        }
        return best;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
