package server;

import static org.junit.Assert.assertEquals;

import com.xx.yoju.TestApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The venue routes' own rules that the screens rest on: one site at a time, the day's first check-in, who may answer what. */
@RunWith(RobolectricTestRunner.class)
public class SiteRoutesTest {

    private AppServer mServer;

    @Before
    public void start() throws Exception {
        mServer = new AppServer().start(0);
    }

    @After
    public void stop() {
        mServer.stop();
    }

    private int code(String method, String path, String form) throws Exception {
        return TestApp.send(mServer, method, path, form).getInt("code");
    }

    @Test
    public void aCheckInElsewhereMovesTheUserAndOnlyTheDaysFirstGivesCharm() throws Exception {
        String me = TestApp.register(mServer, "13900000801", "换场", 1);
        assertEquals(5, TestApp.send(mServer, "POST", "/scene/sign/shop/1", "userId=" + me).getJSONObject("data").getInt("addCharm"));
        assertEquals(0, TestApp.send(mServer, "POST", "/scene/sign/shop/2", "userId=" + me).getJSONObject("data").getInt("addCharm"));
        assertEquals(0, TestApp.send(mServer, "GET", "/user/scene/1", "page=1").getJSONObject("data").getInt("count"));
        assertEquals(1, TestApp.send(mServer, "GET", "/user/scene/2", "page=1").getJSONObject("data").getInt("count"));
        JSONObject user = mServer.store().table("user").get(me);
        assertEquals(5, user.getInt("charm"));
        assertEquals(2, user.getLong("shopId"));
        assertEquals(0, code("DELETE", "/scene/" + me + "/scene/2", "userId=" + me));
        assertEquals(-1, user.getLong("shopId"));
        assertEquals(1080, code("POST", "/scene/sign/shop/99", "userId=" + me));
    }

    @Test
    public void onlyTheVenuesStaffHandlesItsServiceMessages() throws Exception {
        String staff = TestApp.register(mServer, "13900000802", "店员", 0);
        String guest = TestApp.register(mServer, "13900000803", "客人", 1);
        assertEquals("venue 1's bindUserId", "1", staff);
        assertEquals(1112, code("POST", "/shopService/handle", "userId=" + guest + "&shopServiceId=1&isHandle=1"));
        assertEquals(0, mServer.store().table("shopService").get("1").getInt("isHandle"));
        assertEquals(0, code("POST", "/shopService/handle", "userId=" + staff + "&shopServiceId=1&isHandle=1"));
        assertEquals(1, mServer.store().table("shopService").get("1").getInt("isHandle"));
    }

    @Test
    public void aPaperToSomeoneWhoBlockedMeIsRefusedAndHisAnswerIsKept() throws Exception {
        String a = TestApp.register(mServer, "13900000804", "甲", 1);
        String b = TestApp.register(mServer, "13900000805", "乙", 0);
        assertEquals(0, code("POST", "/user/" + b + "/black/" + a, "userId=" + b));
        assertEquals(1010, code("POST", "/scene/" + a + "/paper/" + b + "/in/1", "userId=" + a + "&type=1"));
        assertEquals(0, code("POST", "/scene/" + b + "/paper/" + a + "/in/1", "userId=" + b + "&type=2"));
        assertEquals(1026, code("POST", "/scene/" + b + "/paper/" + a + "/in/1/1", "userId=" + b));
        assertEquals(0, code("POST", "/scene/" + a + "/paper/" + b + "/in/1/1", "userId=" + a));
        assertEquals("1", mServer.store().table("paper").find("userId", b).getString("handle"));
    }
}
