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

/** The rules of the gift, coin and picture routes that the app's screens rest on but don't reach. */
@RunWith(RobolectricTestRunner.class)
public class GiftRoutesTest {

    private AppServer mServer;

    @Before
    public void start() throws Exception {
        mServer = new AppServer().start(0);
    }

    @After
    public void stop() {
        mServer.stop();
    }

    private JSONObject send(String method, String path, String form) throws Exception {
        return TestApp.send(mServer, method, path, form);
    }

    private static String data(String json) throws Exception {
        return "data=" + URLEncoder.encode(json, "UTF-8");
    }

    @Test
    public void aPayNoticeAddsTheCoinsOfItsOrderOnce() throws Exception {
        String id = TestApp.register(mServer, "13000000001", "买家", 1);
        JSONObject order = send("POST", "/price", "userId=" + id + "&price=12").getJSONObject("data");
        String notice = "/price/notify/" + order.getLong("id");
        assertEquals(400, send("POST", notice, "out_trade_no=other&trade_status=TRADE_SUCCESS").getInt("code"));
        assertEquals(-1, send("GET", "/price/" + order.getLong("id"), "").getJSONObject("data").getInt("status"));

        for (int i = 0; i < 2; i++) {
            send("POST", notice, "out_trade_no=" + order.getString("runningId") + "&trade_status=TRADE_SUCCESS");
        }
        assertEquals(0, send("GET", "/price/" + order.getLong("id"), "").getJSONObject("data").getInt("status"));
        assertEquals(1000, mServer.store().table("user").get(id).getInt("price"));
        assertEquals(400, send("POST", "/price", "userId=" + id + "&price=7").getInt("code"));
    }

    @Test
    public void giftsNeedTheCoinsPicturesGoOnlyByTheirOwnerAndWealthRanksByCoinsSpent() throws Exception {
        String poor = TestApp.register(mServer, "13000000002", "少", 1), rich = TestApp.register(mServer, "13000000003", "多", 0);
        mServer.store().table("user").get(poor).put("price", 50);
        mServer.store().table("user").get(rich).put("price", 500);
        assertEquals(1051, send("POST", "/user/" + poor + "/gift/" + rich, "userId=" + poor + "&" + data("{\"giftId\":2}")).getInt("code"));
        assertEquals(50, mServer.store().table("user").get(poor).getInt("price"));
        assertEquals(0, send("POST", "/user/" + rich + "/gift/" + poor, "userId=" + rich + "&" + data("{\"giftId\":2}")).getInt("code"));
        assertEquals(0, send("POST", "/user/" + poor + "/gift/" + rich, "userId=" + poor + "&" + data("{\"giftId\":1}")).getInt("code"));
        JSONObject ranking = send("GET", "/user/rank/price/-1", "page=1").getJSONObject("data");
        assertEquals(rich, ranking.getJSONArray("list").getJSONObject(0).getString("id"));
        assertEquals(100, ranking.getJSONArray("list").getJSONObject(0).getInt("costPrice"));

        long pic = send("POST", "/pic/user/" + rich, "userId=" + rich + "&" + data("[{\"pic\":\"/a.jpg\"}]")).getJSONArray("data").getJSONObject(0).getLong("id");
        assertEquals(1002, send("DELETE", "/pic/" + pic, "userId=" + poor).getInt("code"));
        assertEquals(0, send("DELETE", "/pic/" + pic, "userId=" + rich).getInt("code"));
        assertEquals(0, send("GET", "/pic/user/" + rich, "begin=1&end=20").getJSONObject("data").getJSONArray("list").length());
    }
}
