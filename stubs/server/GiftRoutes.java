package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the app-server replacement: gifts, coins, tasks, referral codes, album pictures and the wealth ranking
 * (shared/notes/api.md "Gifts / wealth / charm / lottery / tasks / pictures"). The data file holds the gift catalogue
 * ("gift": id name pic price addCharm addPoint), the coin prices ("coinPrice": price in yuan, coins) and the tasks
 * ("task": taskId title addPrice addPoint addCharm isEveryday, doneWhen what the user must have done, shareUrl
 * shareTitle sharePic for a task done by sharing). Requests fill "giftSent" {userId, toUserId, giftId}, "priceOrder" {userId, price, coins, runningId,
 * status -1 unpaid / 0 paid}, "taskDone" {userId, taskId, day}, "pic" {userId, pic} and "report". A user's coins
 * are his "price", his referrer's id is his "isRecommend" (0 = none).
 */
class GiftRoutes {

    static void add(final AppServer s) {
        final Store.Table users = s.store().table("user");
        final Store.Table gifts = s.store().table("gift");
        final Store.Table sent = s.store().table("giftSent");
        final Store.Table orders = s.store().table("priceOrder");
        final Store.Table tasks = s.store().table("task");
        final Store.Table done = s.store().table("taskDone");
        final Store.Table pics = s.store().table("pic");

        // 可购买的礼物: GET /gift, userId, page; isBuy 1 = the catalogue sells it
        s.on("GET", "/gift", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject gift : gifts.all()) {
                rows.add(AppServer.put(s.withAddress(gift), "isBuy", 1));
            }
            return AppServer.ok(r.page(rows));
        });

        // 送礼物: POST /user/{userId}/gift/{friendId}, data = {giftId}; the price leaves my coins, the gift's charm
        // and points go to the friend, who gets a 1002 push (content: what he got, gift: the gift); the answer is what
        // changed for me
        s.on("POST", "/user/{userId}/gift/{friendId}", r -> {
            JSONObject me = owner(users, r), friend = users.get(r.seg(3));
            JSONObject gift = gifts.get(r.data().optString("giftId"));
            if (friend == null) {
                return AppServer.fail(1004, "no such user");
            }
            if (gift == null) {
                return AppServer.fail(1050, "no such gift");
            }
            if (FriendRoutes.isBlocked(s.store().table("black"), friend.getString("id"), me.getString("id"))) {
                return AppServer.fail(1010, "blocked by the receiver");
            }
            give(s.store(), me, friend, gift);
            Map<String, Object> push = Push.attributes(1002, me);
            push.put("content", Push.encrypt("送了你" + gift.optString("name") + "。魅力+" + gift.optInt("addCharm")));
            push.put("gift", s.withAddress(gift).toString());
            Push.send(friend.getString("id"), push);
            return AppServer.ok(AppServer.json("addPrice", -gift.optInt("price"), "addCharm", 0, "addPoint", 0));
        });

        // 最新收到的礼物: GET /gift/new/user/{userId}, the latest first
        s.on("GET", "/gift/new/user/{userId}", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject row : sent.where("toUserId", r.seg(3))) {
                JSONObject gift = s.withAddress(gifts.get(row.getString("giftId")));
                rows.add(0, AppServer.json("id", gift.get("id"), "name", gift.optString("name"), "pic", gift.optString("pic"),
                        "price", gift.optInt("price"), "userId", row.getString("userId"), "createdAt", row.getString("createdAt")));
            }
            return AppServer.ok(r.page(rows));
        });

        // 收到的全部礼物: GET /gift/all/user/{userId}, one row per gift with how many came
        s.on("GET", "/gift/all/user/{userId}", r -> {
            Map<String, JSONObject> byGift = new LinkedHashMap<String, JSONObject>();
            for (JSONObject row : sent.where("toUserId", r.seg(3))) {
                JSONObject count = byGift.get(row.getString("giftId"));
                if (count == null) {
                    JSONObject gift = s.withAddress(gifts.get(row.getString("giftId")));
                    count = AppServer.json("id", gift.get("id"), "name", gift.optString("name"), "pic", gift.optString("pic"),
                            "price", gift.optInt("price"), "cnt", 0);
                    byGift.put(row.getString("giftId"), count);
                }
                count.put("cnt", count.getInt("cnt") + 1);
            }
            return AppServer.ok(r.page(new ArrayList<JSONObject>(byGift.values())));
        });

        // 财富榜: GET /user/rank/price/{cityId|-1}, by the coins spent on gifts, the most first
        s.on("GET", "/user/rank/price/{cityId}", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject user : "-1".equals(r.seg(3)) ? users.all() : users.where("cityId", r.seg(3))) {
                int cost = 0;
                for (JSONObject row : sent.where("userId", user.getString("id"))) {
                    cost += gifts.get(row.getString("giftId")).optInt("price");
                }
                rows.add(AppServer.put(UserRoutes.view(user), "costPrice", cost));
            }
            rows.sort((a, b) -> b.optInt("costPrice") - a.optInt("costPrice"));
            return AppServer.ok(r.page(rows));
        });

        // 充值订单: POST /price, userId, price (yuan, one of the data file's coin prices)
        s.on("POST", "/price", r -> {
            JSONObject user = users.get(r.need("userId"));
            JSONObject coinPrice = s.store().table("coinPrice").find("price", r.need("price"));
            if (user == null) {
                return AppServer.fail(1004, "no such user");
            }
            if (coinPrice == null) {
                return AppServer.fail(400, "no such price: " + r.param("price"));
            }
            JSONObject order = orders.add(AppServer.json("userId", user.getString("id"), "price", coinPrice.getInt("price"),
                    "coins", coinPrice.getInt("coins"), "status", -1, "createdAt", AppServer.now()));
            order.put("runningId", "YJ" + System.currentTimeMillis() + order.getLong("id"));
            return AppServer.ok(AppServer.json("id", order.getLong("id"), "callbackUrl", s.url() + "/price/notify/" + order.getLong("id"),
                    "title", coinPrice.getInt("coins") + "金币", "info", coinPrice.getInt("coins") + "金币",
                    "price", String.valueOf(coinPrice.getInt("price")), "runningId", order.getString("runningId"),
                    "payAccount", "yoju"));
        });

        // 支付通知 (the payment service calls the order's callbackUrl): out_trade_no, trade_status; a paid order adds its coins once
        s.on("POST", "/price/notify/{orderId}", r -> {
            JSONObject order = orders.get(r.seg(2));
            if (order == null || !order.getString("runningId").equals(r.param("out_trade_no"))) {
                return AppServer.fail(400, "no such order");
            }
            if ("TRADE_SUCCESS".equals(r.param("trade_status")) && order.getInt("status") == -1) {
                order.put("status", 0);
                JSONObject user = users.get(order.getString("userId"));
                user.put("price", user.optInt("price") + order.getInt("coins"));
            }
            return AppServer.ok();
        });

        // 订单状态: GET /price/{orderId}, status -1 unpaid, 0 paid
        s.on("GET", "/price/{orderId}", r -> {
            JSONObject order = orders.get(r.seg(1));
            if (order == null) {
                return AppServer.fail(400, "no such order");
            }
            return AppServer.ok(AppServer.json("status", order.getInt("status")));
        });

        // 任务列表: GET /task/list/{userId}; canSubmit "1" while the reward is not taken (every-day tasks: today) and the
        // task is done, or, for a task done by sharing, can be done by the share that the app starts from its button
        s.on("GET", "/task/list/{userId}", r -> {
            JSONObject user = users.get(r.seg(2));
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject task : tasks.all()) {
                JSONObject row = s.withAddress(task);
                boolean can = user != null && (isDoneBy(user, task) || !task.optString("shareUrl").isEmpty());
                row.put("canSubmit", can && !isDone(done, r.seg(2), task) ? "1" : "0");
                rows.add(row);
            }
            return AppServer.ok(AppServer.json("count", rows.size(), "list", new JSONArray(rows)));
        });

        // 领任务奖励: POST /task/submit/{taskId}, userId; 1115 when it was taken already, 1026 when it is not done
        s.on("POST", "/task/submit/{taskId}", r -> {
            JSONObject user = users.get(r.need("userId"));
            JSONObject task = tasks.find("taskId", r.seg(2));
            if (user == null || task == null) {
                return AppServer.fail(400, "no such user or task");
            }
            if (isDone(done, user.getString("id"), task)) {
                return AppServer.fail(1115, "already taken");
            }
            if (!isDoneBy(user, task)) {
                return AppServer.fail(1026, "task not done");
            }
            done.add(AppServer.json("userId", user.getString("id"), "taskId", task.getString("taskId"), "day", today()));
            user.put("price", user.optInt("price") + task.optInt("addPrice"));
            user.put("point", user.optInt("point") + task.optInt("addPoint"));
            UserRoutes.addCharm(s.store(), user, task.optInt("addCharm"));
            return AppServer.ok(AppServer.json("addPrice", String.format("%d.00", task.optInt("addPrice")),
                    "addPoint", String.valueOf(task.optInt("addPoint")), "addCharm", String.valueOf(task.optInt("addCharm"))));
        });

        // 填推荐码: POST /user/{otherId}/recommend, userId; once per user, never oneself
        s.on("POST", "/user/{otherId}/recommend", r -> {
            JSONObject me = users.get(r.need("userId")), other = users.get(r.seg(1));
            if (me == null || other == null) {
                return AppServer.fail(1004, "no such user");
            }
            if (me == other) {
                return AppServer.fail(1003, "not oneself");
            }
            if (me.optLong("isRecommend") > 0) {
                return AppServer.fail(1108, "already recommended");
            }
            me.put("isRecommend", other.getLong("id"));
            return AppServer.ok();
        });

        // 我推荐的人: GET /user/{userId}/recommend/list
        s.on("GET", "/user/{userId}/recommend/list", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject user : users.where("isRecommend", r.seg(1))) {
                rows.add(UserRoutes.view(user));
            }
            return AppServer.ok(r.page(rows));
        });

        // 相册: GET /pic/user/{userId}, begin..end (1-based), the latest first
        s.on("GET", "/pic/user/{userId}", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject pic : pics.where("userId", r.seg(2))) {
                rows.add(0, AppServer.json("id", pic.getLong("id"), "pic", pic.getString("pic")));
            }
            int begin = Math.max(1, r.intParam("begin", 1)), end = Math.min(rows.size(), r.intParam("end", rows.size()));
            List<JSONObject> range = begin > end ? new ArrayList<JSONObject>() : rows.subList(begin - 1, end);
            return AppServer.ok(AppServer.json("count", rows.size(), "list", new JSONArray(range)));
        });

        // 上传照片: POST /pic/user/{userId}, data = [{pic}]; the answer [{id, pic}] in the same order
        s.on("POST", "/pic/user/{userId}", r -> {
            if (users.get(r.seg(2)) == null || !r.seg(2).equals(r.param("userId"))) {
                return AppServer.fail(1002, "not the owner");
            }
            JSONArray sentPics = r.dataArray(), added = new JSONArray();
            for (int i = 0; i < sentPics.length(); i++) {
                JSONObject pic = pics.add(AppServer.json("userId", r.seg(2), "pic", sentPics.getJSONObject(i).getString("pic"),
                        "createdAt", AppServer.now()));
                added.put(AppServer.json("id", pic.getLong("id"), "pic", pic.getString("pic")));
            }
            return AppServer.ok(added);
        });

        // 删除照片: DELETE /pic/{picId}, userId (the owner)
        s.on("DELETE", "/pic/{picId}", r -> {
            JSONObject pic = pics.get(r.seg(1));
            if (pic == null) {
                return AppServer.fail(1017, "no such picture");
            }
            if (!pic.getString("userId").equals(r.param("userId"))) {
                return AppServer.fail(1002, "not the owner");
            }
            pics.remove(pic);
            return AppServer.ok();
        });

        // 举报照片: POST /report, userId, toUserId, data = {content, pic}
        s.on("POST", "/report", r -> {
            JSONObject data = r.data();
            s.store().table("report").add(AppServer.json("userId", r.need("userId"), "toUserId", r.need("toUserId"),
                    "content", data.optString("content"), "pic", data.optString("pic"), "createdAt", AppServer.now()));
            return AppServer.ok();
        });
    }

    /** The user of /user/{userId}/.. when he is the one asking (userId), else 1002. */
    /** A gift from me to a friend: its price leaves my coins (1051 when they are too few), its charm and points go to him. */
    static void give(Store store, JSONObject me, JSONObject friend, JSONObject gift) {
        int price = gift.optInt("price");
        if (me.optInt("price") < price) {
            throw new AppServer.Fail(1051, "not enough coins");
        }
        AppServer.put(me, "price", me.optInt("price") - price);
        UserRoutes.addCharm(store, friend, gift.optInt("addCharm"));
        AppServer.put(friend, "point", friend.optInt("point") + gift.optInt("addPoint"));
        store.table("giftSent").add(AppServer.json("userId", me.optString("id"), "toUserId", friend.optString("id"),
                "giftId", gift.optString("id"), "createdAt", AppServer.now()));
    }

    private static JSONObject owner(Store.Table users, Request r) {
        JSONObject user = users.get(r.seg(1));
        if (user == null || !r.seg(1).equals(r.param("userId"))) {
            throw new AppServer.Fail(1002, "not the owner");
        }
        return user;
    }

    /** True when the user has taken the task's reward: ever, or today for an every-day task. */
    private static boolean isDone(Store.Table done, String userId, JSONObject task) throws Exception {
        for (JSONObject row : done.where("userId", userId)) {
            if (row.getString("taskId").equals(task.getString("taskId"))
                    && (task.optInt("isEveryday") != 1 || row.getString("day").equals(today()))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the user did what the task asks (its doneWhen): set an avatar, logged in today, shared today. */
    private static boolean isDoneBy(JSONObject user, JSONObject task) {
        switch (task.optString("doneWhen")) {
            case "avatar":
                return !user.optString("pic").isEmpty();
            case "loggedInToday":
                return today().equals(user.optString("loginDay"));
            case "sharedToday":
                return user.optString("sharedAt").startsWith(today());
            default:
                return false;
        }
    }

    private static String today() {
        return AppServer.now().substring(0, 10);
    }
}
