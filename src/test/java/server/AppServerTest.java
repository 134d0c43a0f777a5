package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xx.yoju.utils.Servlet.MyServletUrls;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The server replacement's own rules (routing, paging, answers to bad input, the location table), with
 * requests built as base/GetServerData builds them: MyServletUrls.UrlAddress + the path field + "/" + raw
 * segments; GET/DELETE parameters in the query (values URL-encoded), POST parameters in a UTF-8 form body,
 * sent with the same DefaultHttpClient. The app's own requests are tested through its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppServerTest {

    private AppServer mServer;

    @Before
    public void start() throws Exception {
        mServer = new AppServer().start(0);
        MyServletUrls.UrlAddress = mServer.url();
    }

    @After
    public void stop() {
        mServer.stop();
    }

    @Test
    public void unknownRoutesAndBadInputAnswerHttp200WithTheirCode() throws Exception {
        assertEquals(404, send("GET", "/nothing/here", params()).getInt("code"));
        assertEquals("a known path with another method", 404,
                send("DELETE", MyServletUrls.UserLogOut, params("userId", "1")).getInt("code"));
        assertEquals("data that is no JSON", 400,
                send("POST", MyServletUrls.UserAdd + "/3/qq1", params("data", "{name:")).getInt("code"));
        assertEquals("a log-in type that is none", 400,
                send("GET", MyServletUrls.UserHas + "/9/qq1", params()).getInt("code"));
        assertEquals("an empty segment", 400, send("GET", MyServletUrls.UserHas + "/3/", params()).getInt("code"));
    }

    @Test
    public void aLiteralSegmentWinsOverAVariableFromTheLeftAndListsArePagedByTwenty() throws Exception {
        final List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 1; i <= 45; i++) {
            rows.add(AppServer.json("id", i));
        }
        mServer.on("GET", "/t/{a}/x", r -> AppServer.ok("variable first"));
        mServer.on("GET", "/t/y/{b}", r -> AppServer.ok("literal first"));
        mServer.on("GET", "/t/rows", r -> AppServer.ok(r.page(rows)));
        assertEquals("literal first", send("GET", "/t/y/x", params()).getString("data"));
        assertEquals("variable first", send("GET", "/t/z/x", params()).getString("data"));

        JSONObject first = send("GET", "/t/rows", params()).getJSONObject("data");
        assertEquals(45, first.getInt("count"));
        assertEquals(1, first.getInt("page"));
        assertEquals(20, first.getJSONArray("list").length());
        assertEquals(1, first.getJSONArray("list").getJSONObject(0).getInt("id"));
        JSONArray last = send("GET", "/t/rows", params("page", "3")).getJSONObject("data").getJSONArray("list");
        assertEquals(5, last.length());
        assertEquals(41, last.getJSONObject(0).getInt("id"));
        assertEquals(45, send("GET", "/t/rows", params("perPage", "-1")).getJSONObject("data").getJSONArray("list").length());
        assertEquals(400, send("GET", "/t/rows", params("page", "0")).getInt("code"));
        assertEquals(400, send("GET", "/t/rows", params("page", "x")).getInt("code"));
    }

    @Test
    public void locationCodesLetACityFindItsProvince() throws Exception {
        JSONObject answer = send("GET", MyServletUrls.UpdateLocationCode,
                params("beginTime", "2014-01-01 00:00:00", "endTime", "2015-01-01 00:00:00"));
        JSONArray rows = answer.getJSONArray("data");
        Map<String, String> names = new LinkedHashMap<String, String>();
        for (int i = 0; i < rows.length(); i++) {
            names.put(rows.getJSONObject(i).getLong("id") + "", rows.getJSONObject(i).getString("name"));
        }
        assertNotNull(names.get("3100100"));
        assertNotNull("MyCityCode: province = first 3 digits + 0000", names.get("3100000"));
        assertEquals(0, send("GET", MyServletUrls.UpdateLocationCode, params("endTime", "2013-01-01 00:00:00"))
                .getJSONArray("data").length());
        assertEquals(400, send("GET", MyServletUrls.UpdateLocationCode, params("endTime", "today")).getInt("code"));
    }

    private static Map<String, String> params(String... namesAndValues) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    /** One request as base/GetServerData sends it; the body of an HTTP 200 answer, parsed. */
    private static JSONObject send(String method, String path, Map<String, String> params) throws Exception {
        String url = MyServletUrls.UrlAddress + path;
        HttpUriRequest request;
        if ("POST".equals(method)) {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            for (Map.Entry<String, String> e : params.entrySet()) {
                pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
            }
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            request = post;
        } else {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.append(query.length() == 0 ? "?" : "&").append(e.getKey()).append("=")
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            request = "GET".equals(method) ? new HttpGet(url + query) : new HttpDelete(url + query);
            request.setHeader("accept-encoding", "utf-8, deflate");
        }
        HttpResponse response = new DefaultHttpClient().execute(request);
        assertEquals(200, response.getStatusLine().getStatusCode());
        assertNull("never compressed", response.getFirstHeader("Content-Encoding"));
        JSONObject body = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
        assertTrue(body.has("code"));
        return body;
    }
}
