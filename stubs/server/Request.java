package server;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the app-server replacement: one request as the app sends it. GET and DELETE carry their
 * parameters in the query, POST in a UTF-8 form body; structured input comes in the parameter
 * "data" as JSON text. Path segments are raw (an empty item gives an empty segment).
 */
public class Request {

    /** Rows per page of every list; "page" is 1-based. */
    public static final int PAGE_SIZE = 20;

    public final String method;
    public final String[] segments;
    private final Map<String, String> mParams = new HashMap<String, String>();

    Request(String method, URI uri, String body) {
        this.method = method;
        this.segments = split(uri.getPath());
        myParse(uri.getRawQuery());
        if ("POST".equals(method) || "PUT".equals(method)) {
            myParse(body);
        }
    }

    static String[] split(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.split("/", -1);
    }

    private void myParse(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            mParams.put(decode(key), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new AppServer.Fail(400, "bad encoding: " + s);
        }
    }

    /** The i-th path segment (0 = the first word of the path). */
    public String seg(int i) {
        return segments[i];
    }

    /** A parameter, or null when it was not sent. */
    public String param(String name) {
        return mParams.get(name);
    }

    /** A parameter that must be sent and not be empty, else 400. */
    public String need(String name) {
        String value = mParams.get(name);
        if (value == null || value.isEmpty()) {
            throw new AppServer.Fail(400, name + " is missing");
        }
        return value;
    }

    /** An integer parameter, the default when it was not sent, else 400 when it is no number. */
    public int intParam(String name, int byDefault) {
        String value = mParams.get(name);
        if (value == null || value.isEmpty()) {
            return byDefault;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new AppServer.Fail(400, name + " is no number: " + value);
        }
    }

    /** The parameter "data" as a JSON object; {} when it was not sent, 400 when it is no JSON object. */
    public JSONObject data() {
        String value = mParams.get("data");
        if (value == null || value.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            throw new AppServer.Fail(400, "data is no JSON object: " + value);
        }
    }

    /** The parameter "data" as a JSON array; 400 when it is missing or no JSON array. */
    public JSONArray dataArray() {
        try {
            return new JSONArray(need("data"));
        } catch (JSONException e) {
            throw new AppServer.Fail(400, "data is no JSON array: " + param("data"));
        }
    }

    /**
     * One page of rows as the lists of the app read it: {"count", "page", "list"}. "page" is 1-based
     * (missing = 1), "perPage" is 20 unless sent, -1 gives all rows.
     */
    public JSONObject page(List<JSONObject> rows) {
        int page = intParam("page", 1);
        int perPage = intParam("perPage", PAGE_SIZE);
        if (page < 1 || perPage == 0 || perPage < -1) {
            throw new AppServer.Fail(400, "page starts at 1: page=" + page + ", perPage=" + perPage);
        }
        int from = perPage == -1 ? 0 : Math.min(rows.size(), (page - 1) * perPage);
        int to = perPage == -1 ? rows.size() : Math.min(rows.size(), from + perPage);
        return AppServer.json("count", rows.size(), "page", page, "list", new JSONArray(rows.subList(from, to)));
    }
}
