package server;

import static org.junit.Assert.assertEquals;

import com.xx.yoju.TestApp;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the post routes that the feeds and the details pages rest on (the jobs themselves run through the screens). */
@RunWith(RobolectricTestRunner.class)
public class ThingRoutesTest {

    private AppServer mServer;
    private String mAuthor;
    private String mReader;

    @Before
    public void start() throws Exception {
        mServer = new AppServer().start(0);
        mAuthor = TestApp.register(mServer, "13300000001", "作者", 0);
        mReader = TestApp.register(mServer, "13300000002", "读者", 1);
    }

    @After
    public void stop() {
        mServer.stop();
    }

    private int code(String method, String path, String form) throws Exception {
        return TestApp.send(mServer, method, path, form).getInt("code");
    }

    private String post() throws Exception {
        return TestApp.send(mServer, "POST", "/thing/new/1310500", "userId=" + mAuthor + "&data=" + data("info", "一条"))
                .getJSONObject("data").getString("id");
    }

    private static String data(String name, String value) throws Exception {
        return URLEncoder.encode(new JSONObject().put(name, value).toString(), "UTF-8");
    }

    @Test
    public void praiseCountsOnceAndADeletedPostAnswers1114() throws Exception {
        String thing = post();
        String praise = "/thing/" + mReader + "/attention/" + thing;
        assertEquals(0, code("POST", praise, "userId=" + mReader));
        assertEquals(2003, code("POST", praise, "userId=" + mReader));
        assertEquals(1, TestApp.send(mServer, "GET", "/thing/" + thing, "userId=" + mReader).getJSONObject("data").getInt("attentionCnt"));
        assertEquals(0, code("DELETE", praise, "userId=" + mReader));
        assertEquals(2004, code("DELETE", praise, "userId=" + mReader));

        assertEquals("only the publisher deletes", 1002, code("DELETE", "/thing/" + thing, "userId=" + mReader));
        assertEquals(0, code("DELETE", "/thing/" + thing, "userId=" + mAuthor));
        assertEquals(1114, code("POST", praise, "userId=" + mReader));
        assertEquals(1114, code("POST", "/thing/comment/" + thing, "userId=" + mReader + "&data=" + data("comment", "迟了")));
        assertEquals(1114, code("GET", "/thing/" + thing, ""));
    }

    @Test
    public void aCommentIsFoundOnItsPageAndAnEndedActivityTakesNoComment() throws Exception {
        String thing = post();
        for (int i = 1; i <= 21; i++) {
            assertEquals(0, code("POST", "/thing/comment/" + thing, "userId=" + mReader + "&data=" + data("comment", "第" + i + "条")));
        }
        String last = mServer.store().table("thingComment").where("comment", "第21条").get(0).getString("id");
        JSONObject page = TestApp.send(mServer, "GET", "/thing/comment/" + thing, "page=1&thingCommentId=" + last).getJSONObject("data");
        assertEquals(2, page.getInt("page"));
        assertEquals(21, page.getInt("count"));
        assertEquals("第21条", page.getJSONArray("list").getJSONObject(0).getString("comment"));

        JSONObject activity = mServer.store().table("thing").add(new JSONObject().put("userId", mAuthor)
                .put("activityId", "9").put("activityName", "唱歌").put("activityEndTime", "2000-01-01 00:00:00"));
        assertEquals(1113, code("POST", "/thing/comment/" + activity.getString("id"), "userId=" + mReader + "&data=" + data("comment", "还有吗")));
    }

    @Test
    public void aShareAddsCharmOnceADay() throws Exception {
        JSONObject first = TestApp.send(mServer, "POST", "/user/" + mReader + "/share", "userId=" + mReader);
        assertEquals(0, first.getInt("code"));
        assertEquals(1011, code("POST", "/user/" + mReader + "/share", "userId=" + mReader));
        assertEquals(first.getJSONObject("data").getInt("addCharm"), mServer.store().table("user").get(mReader).getInt("charm"));
    }
}
