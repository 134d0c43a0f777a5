package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the app-server replacement: venues ("shop"), being on site ("scene"), the shake lottery and the prizes won
 * (shared/notes/api.md "Circles / sites" and the lottery). Venues ("shop", with cityId and position) and their prizes
 * ("prize": shopId, title, offerName, pic, info, cnt = how many are left, days = how long a won prize can be used) come
 * from the data file, and so do service messages ("shopService": shopId, content, isHandle), which only the venue's
 * bindUserId may handle. Computed from requests: "scene" (one row per user on site: userId, shopId, signInfo), "shopJoin"
 * (followed venues), "correction" (reports of wrong venue information), "paper" (notes sent on site), "lottery" (draws
 * per user, venue and day) and "winning" (prizes won; "usedAt" only once used, as the app reads any usedAt as used).
 * Posts at a venue are ThingRoutes' table "thing" (shopId). A check-in or a post at a venue is pushed to the others on site.
 */
class SiteRoutes {

    /** Charm added by a user's first check-in of a day. */
    private static final int SIGN_CHARM = 5;

    /** Draws a user has per venue and day. */
    private static final int DRAWS_PER_DAY = 3;

    private static final Random RANDOM = new Random();

    /** The paper types 1..5 by the names that 搭一搭 (DaYiDaItem) gives them when a paper is sent. */
    private static final String[] PAPER_TYPES = {"我买单", "你买单", "一起玩", "脱光", "干坏事"};

    static void add(final AppServer s) {
        final Store.Table users = s.store().table("user");
        final Store.Table shops = s.store().table("shop");
        final Store.Table scenes = s.store().table("scene");
        final Store.Table joins = s.store().table("shopJoin");
        final Store.Table prizes = s.store().table("prize");
        final Store.Table winnings = s.store().table("winning");

        // 附近的场所: GET /shop/city/{cityId}, type (-1 all, 0 the ones userId follows: 搭一搭's 关注现场), sort (1 nearest
        // first, else the most posts first)
        s.on("GET", "/shop/city/{cityId}", r -> {
            int type = r.intParam("type", -1);
            List<JSONObject> rows = new ArrayList<JSONObject>();
            List<String> followed = new ArrayList<String>();
            for (JSONObject join : joins.where("userId", String.valueOf(r.param("userId")))) {
                followed.add(join.optString("shopId"));
            }
            for (JSONObject shop : shops.where("cityId", r.seg(2))) {
                if (type == -1 || shop.optInt("type") == type || type == 0 && followed.contains(shop.optString("id"))) {
                    rows.add(view(s, shop, r));
                }
            }
            Comparator<JSONObject> nearest = Comparator.comparingDouble(row -> row.optDouble("distance"));
            rows.sort(r.intParam("sort", 2) == 1 ? nearest
                    : Comparator.<JSONObject>comparingInt(row -> -row.optInt("allActiveCnt")).thenComparing(nearest));
            return AppServer.ok(r.page(rows));
        });

        // 搜索场所: POST /shop/search, name (a part of the venue's name), cityId
        s.on("POST", "/shop/search", r -> {
            String name = r.need("name").trim();
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject shop : shops.all()) {
                if (shop.optString("name").contains(name)
                        && (r.param("cityId") == null || shop.optString("cityId").equals(r.param("cityId")))) {
                    rows.add(view(s, shop, r));
                }
            }
            rows.sort(Comparator.comparingDouble(row -> row.optDouble("distance")));
            return AppServer.ok(r.page(rows));
        });

        // 可签到的场所: GET /shop/sign/{cityId}, seeLongitude, seeLatitude, distance (metres); the nearest first
        s.on("GET", "/shop/sign/{cityId}", r -> {
            double within = number(r.param("distance"), Double.MAX_VALUE);
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject shop : shops.where("cityId", r.seg(2))) {
                JSONObject row = view(s, shop, r);
                if (row.optDouble("distance") <= within) {
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparingDouble(row -> row.optDouble("distance")));
            return AppServer.ok(r.page(rows));
        });

        // 关注的场所: GET /shop/user/{userId}, the latest followed first
        s.on("GET", "/shop/user/{userId}", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject join : joins.where("userId", r.seg(2))) {
                rows.add(0, view(s, shops.get(join.getString("shopId")), r));
            }
            return AppServer.ok(r.page(rows));
        });

        // 场所详情: GET /shop/{shopId}, userId; 1080 no such venue
        s.on("GET", "/shop/{shopId}", r -> AppServer.ok(view(s, shop(shops, r.seg(1)), r)));

        // 关注/取消关注场所: POST /shop/{userId}/join/{shopId}, a toggle; data.isJoin = 1 following now, 0 not
        s.on("POST", "/shop/{userId}/join/{shopId}", r -> {
            user(users, r.seg(1));
            shop(shops, r.seg(3));
            JSONObject join = find(joins, r.seg(1), r.seg(3));
            if (join == null) {
                joins.add(AppServer.json("userId", r.seg(1), "shopId", r.seg(3), "createdAt", AppServer.now()));
            } else {
                joins.remove(join);
            }
            return AppServer.ok(AppServer.json("isJoin", join == null ? 1 : 0));
        });

        // 场所信息纠错: POST /shop/error/correction, userId, data = {shopId, reason, description}
        s.on("POST", "/shop/error/correction", r -> {
            JSONObject data = r.data();
            user(users, r.need("userId"));
            shop(shops, data.optString("shopId"));
            if (data.optString("reason").isEmpty()) {
                return AppServer.fail(400, "reason is missing");
            }
            s.store().table("correction").add(AppServer.json("userId", r.param("userId"), "shopId", data.optString("shopId"),
                    "reason", data.optString("reason"), "description", data.optString("description"), "createdAt", AppServer.now()));
            return AppServer.ok();
        });

        // 进入现场: POST /scene/{userId}/scene/{shopId}; with data (QR code) it checks the user in there. Answers
        // whether he is on site there (isDeleted 0) and follows it, and the charm his check-in gave.
        s.on("POST", "/scene/{userId}/scene/{shopId}", r -> {
            JSONObject user = user(users, r.seg(1)), shop = shop(shops, r.seg(3));
            int addCharm = r.param("data") == null ? 0 : signIn(s.store(), user, shop, r.data().optString("signInfo"));
            return AppServer.ok(AppServer.json("isDeleted", find(scenes, r.seg(1), r.seg(3)) == null ? 1 : 0,
                    "name", shop.optString("name"), "pic", shop.optString("pic"),
                    "isJoin", find(joins, r.seg(1), r.seg(3)) == null ? 0 : 1,
                    "liveUrl", shop.optString("liveUrl"), "livePic", shop.optString("livePic"), "addCharm", addCharm));
        });

        // 离开现场: DELETE /scene/{userId}/scene/{shopId}
        s.on("DELETE", "/scene/{userId}/scene/{shopId}", r -> {
            JSONObject user = user(users, r.seg(1));
            for (JSONObject scene : scenes.where("userId", r.seg(1))) {
                if (scene.optString("shopId").equals(r.seg(3))) {
                    scenes.remove(scene);
                    user.put("shopId", -1);
                    user.put("shopName", "");
                    user.put("signedAt", "");
                }
            }
            return AppServer.ok();
        });

        // 现场签到: POST /scene/sign/shop/{shopId}, userId, longitude, latitude, requireLocation=1: farther from the
        // venue than DataAll 3 (metres) is 1018; data.addCharm = the charm of the day's first check-in
        s.on("POST", "/scene/sign/shop/{shopId}", r -> {
            JSONObject user = user(users, r.need("userId")), shop = shop(shops, r.seg(3));
            if ("1".equals(r.param("requireLocation"))) {
                JSONObject limit = s.store().table("dataAll").get("3");
                double metres = UserRoutes.distance(number(r.param("longitude"), 0), number(r.param("latitude"), 0),
                        shop.optDouble("longitude"), shop.optDouble("latitude"));
                if (metres > number(limit == null ? null : limit.optString("info"), 3000)) {
                    return AppServer.fail(1018, "too far from the venue: " + metres + " m");
                }
            }
            return AppServer.ok(AppServer.json("addCharm", signIn(s.store(), user, shop, r.data().optString("signInfo"))));
        });

        // 现场心情: POST /scene/mood, userId, data = {signInfo}; 1026 when he is on no site
        s.on("POST", "/scene/mood", r -> {
            JSONObject user = user(users, r.need("userId"));
            JSONObject scene = scenes.find("userId", r.param("userId"));
            if (scene == null) {
                return AppServer.fail(1026, "你不在现场");
            }
            scene.put("signInfo", r.data().optString("signInfo"));
            scene.put("updatedAt", AppServer.now());
            user.put("signInfo", scene.getString("signInfo"));
            return AppServer.ok();
        });

        // 现场的人: GET /user/scene/{shopId}, sexType (-1 all, 0 women, 1 men); the latest in first
        s.on("GET", "/user/scene/{shopId}", r -> {
            int sex = r.intParam("sexType", -1);
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject scene : scenes.where("shopId", r.seg(2))) {
                JSONObject user = users.get(scene.getString("userId"));
                if (sex == -1 || user.optInt("sex") == sex) {
                    JSONObject row = UserRoutes.view(user);
                    for (String field : new String[]{"signInfo", "createdAt", "updatedAt"}) {
                        row.put(field, scene.getString(field));
                    }
                    row.put("isDeleted", 0);
                    rows.add(0, row);
                }
            }
            return AppServer.ok(r.page(rows));
        });

        // 附近场次和活动: GET /statistic/city/{cityId}, userId; the city's people (but him) and activities, and its
        // venue with the most posts and its activity not yet ended with the most signed up (the newest of equals) as
        // the ones recommended
        s.on("GET", "/statistic/city/{cityId}", r -> {
            int people = 0;
            for (JSONObject user : users.where("cityId", r.seg(2))) {
                people += user.getString("id").equals(r.param("userId")) ? 0 : 1;
            }
            JSONObject best = null;
            for (JSONObject shop : shops.where("cityId", r.seg(2))) {
                JSONObject row = view(s, shop, r);
                if (best == null || row.getInt("allActiveCnt") > best.getInt("allActiveCnt")) {
                    best = row;
                }
            }
            JSONObject activity = null;
            int most = -1;
            for (JSONObject thing : s.store().table("thing").where("cityId", r.seg(2))) {
                String end = thing.optString("activityEndTime");
                int joined = s.store().table("thingAttention").where("thingId", thing.get("id")).size();
                if (thing.has("activityId") && !(end.length() >= 19 && end.compareTo(AppServer.now()) < 0) && joined >= most) {
                    activity = thing;
                    most = joined;
                }
            }
            return AppServer.ok(AppServer.json("nearPersonCount", people,
                    "nearActivityCount", s.store().table("activity").where("cityId", r.seg(2)).size(),
                    "recommendShopId", best == null ? -1 : best.getLong("id"), "recommendShopName", best == null ? "" : best.getString("name"),
                    "recommendActivityId", activity == null ? -1 : activity.getLong("activityId"),
                    "recommendActivityName", activity == null ? "" : activity.getString("activityName"),
                    "recommendActivityThingId", activity == null ? "-1" : activity.getString("id")));
        });

        // 现场纸条: POST /scene/{userId}/paper/{friendId}/in/{shopId}, type (1..5, else 400), data = {content}; 1010 when
        // the friend has blocked him; the paper is pushed to the friend with its type's name. Table "paper": userId,
        // toUserId, shopId, type, content, handle (-1 not answered yet)
        s.on("POST", "/scene/{userId}/paper/{friendId}/in/{shopId}", r -> {
            user(users, r.seg(1));
            user(users, r.seg(3));
            shop(shops, r.seg(5));
            if (r.intParam("type", 1) < 1 || r.intParam("type", 1) > PAPER_TYPES.length) {
                return AppServer.fail(400, "no such paper type");
            }
            if (FriendRoutes.isBlocked(s.store().table("black"), r.seg(3), r.seg(1))) {
                return AppServer.fail(1010, "blocked");
            }
            s.store().table("paper").add(AppServer.json("userId", r.seg(1), "toUserId", r.seg(3), "shopId", r.seg(5),
                    "type", r.intParam("type", 1), "content", r.data().optString("content"), "handle", -1, "createdAt", AppServer.now()));
            // pushed to the friend as paper type 1005 + 3 * type (ScenePaperAdapter answers those)
            java.util.Map<String, Object> push = Push.attributes(1005 + 3 * r.intParam("type", 1), users.get(r.seg(1)));
            push.put("shopId", r.seg(5));
            push.put("shopName", shops.get(r.seg(5)).optString("name"));
            push.put("paperContent", Push.encrypt(r.data().optString("content")));
            push.put("paperTypeName", PAPER_TYPES[r.intParam("type", 1) - 1]);
            Push.send(r.seg(3), push);
            return AppServer.ok();
        });

        // 回复纸条: POST /scene/{userId}/paper/{fromUserId}/in/{shopId}/{handle}: his answer to the latest paper that
        // user sent him there; 1026 when there is none
        s.on("POST", "/scene/{userId}/paper/{fromUserId}/in/{shopId}/{handle}", r -> {
            JSONObject paper = null;
            for (JSONObject row : s.store().table("paper").where("toUserId", r.seg(1))) {
                if (row.getString("userId").equals(r.seg(3)) && row.getString("shopId").equals(r.seg(5))) {
                    paper = row;
                }
            }
            if (paper == null) {
                return AppServer.fail(1026, "没有这张纸条");
            }
            paper.put("handle", r.seg(6));
            return AppServer.ok();
        });

        // 现场服务消息处理: POST /shopService/handle, userId, shopServiceId, isHandle; only the venue's own staff
        // (its bindUserId) may, else 1112. Service messages come from the data file's "shopService"
        s.on("POST", "/shopService/handle", r -> {
            JSONObject service = s.store().table("shopService").get(r.need("shopServiceId"));
            if (service == null) {
                return AppServer.fail(1026, "没有这条服务消息");
            }
            if (!shop(shops, service.getString("shopId")).optString("bindUserId").equals(r.need("userId"))) {
                return AppServer.fail(1112, "no site-service permission");
            }
            service.put("isHandle", r.intParam("isHandle", 1));
            return AppServer.ok();
        });

        // 摇一摇抽奖: POST /winning/shop/{shopId}, userId; DRAWS_PER_DAY draws a day (then 1107), a draw wins while the
        // venue's prizes last (data = {code, useEndTime}), else 1001
        s.on("POST", "/winning/shop/{shopId}", r -> {
            JSONObject user = user(users, r.need("userId"));
            shop(shops, r.seg(2));
            String today = AppServer.now().substring(0, 10);
            Store.Table draws = s.store().table("lottery");
            int drawn = 0;
            for (JSONObject draw : draws.where("userId", user.getString("id"))) {
                if (draw.optString("shopId").equals(r.seg(2)) && draw.optString("day").equals(today)) {
                    drawn++;
                }
            }
            if (drawn >= DRAWS_PER_DAY) {
                return AppServer.fail(1107, "no draws left today");
            }
            draws.add(AppServer.json("userId", user.getString("id"), "shopId", r.seg(2), "day", today));
            JSONObject prize = prize(prizes, r.seg(2));
            if (prize == null) {
                return AppServer.fail(1001, "no prize");
            }
            prize.put("cnt", prize.getInt("cnt") - 1);
            long now = System.currentTimeMillis();
            JSONObject won = winnings.add(AppServer.json("userId", user.getString("id"), "shopId", r.seg(2),
                    "prizeId", prize.getString("id"), "title", prize.optString("title"), "offerName", prize.optString("offerName"),
                    "pic", prize.optString("pic"), "info", prize.optString("info"),
                    "code", String.format("%08d", RANDOM.nextInt(100000000)), "useBeginTime", time(now),
                    "useEndTime", time(now + prize.optLong("days", 7) * 24 * 3600 * 1000)));
            return AppServer.ok(AppServer.json("code", won.getString("code"), "useEndTime", won.getString("useEndTime")));
        });

        // 优惠券: GET /winning/user/{userId}, the latest first
        s.on("GET", "/winning/user/{userId}", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject won : winnings.where("userId", r.seg(2))) {
                rows.add(0, s.withAddress(won));
            }
            return AppServer.ok(r.page(rows));
        });

        // 删除优惠券: DELETE /winning/{id}, userId; 1002 when it is not his
        s.on("DELETE", "/winning/{id}", r -> {
            JSONObject won = winnings.get(r.seg(1));
            if (won == null || !won.getString("userId").equals(r.param("userId"))) {
                return AppServer.fail(1002, "not your prize");
            }
            winnings.remove(won);
            return AppServer.ok();
        });
    }

    /**
     * Puts the user on site at the venue (off any other one) with his mood; the charm that gave: SIGN_CHARM for his
     * first check-in of the day, else 0.
     */
    private static int signIn(Store store, JSONObject user, JSONObject shop, String signInfo) throws Exception {
        Store.Table scenes = store.table("scene");
        for (JSONObject old : scenes.where("userId", user.getString("id"))) {
            scenes.remove(old);
        }
        String now = AppServer.now();
        scenes.add(AppServer.json("userId", user.getString("id"), "shopId", shop.getString("id"), "signInfo", signInfo,
                "createdAt", now, "updatedAt", now));
        Map<String, Object> push = Push.attributes(1251, user);
        push.put("content", Push.encrypt("进入了现场"));
        sceneNotice(store, push, user, shop);
        user.put("shopId", shop.getLong("id"));
        user.put("shopName", shop.optString("name"));
        user.put("signedAt", now);
        user.put("signInfo", signInfo);
        if (now.substring(0, 10).equals(user.optString("signDay"))) {
            return 0;
        }
        user.put("signDay", now.substring(0, 10));
        UserRoutes.addCharm(store, user, SIGN_CHARM);
        return SIGN_CHARM;
    }

    /**
     * 现场动态 (ThingType 2: 1251 a check-in, 1007 a post at the venue): the push goes, with the venue, to everyone else on
     * site there who has not switched 现场动态通知 off (isReceiveSceneMessage 0), as that switch's text tells.
     */
    static void sceneNotice(Store store, Map<String, Object> push, JSONObject from, JSONObject shop) throws Exception {
        push.put("shopId", shop.getString("id"));
        push.put("shopName", shop.optString("name"));
        for (JSONObject scene : store.table("scene").where("shopId", shop.getString("id"))) {
            JSONObject to = store.table("user").get(scene.getString("userId"));
            if (!to.getString("id").equals(from.getString("id")) && to.optInt("isReceiveSceneMessage", 1) != 0) {
                Push.send(to.getString("id"), push);
            }
        }
    }

    /**
     * The venue as the app's lists and pages read it: its data-file fields, with "{server}" made this server's address,
     * and the counts of now: people on site, posts (all, today), followers; whether the asking user (userId) follows
     * it; its prize on offer (shopWinningId, -1 none), its latest three posts, and the distance from the position asked.
     */
    private static JSONObject view(AppServer s, JSONObject shop, Request r) throws Exception {
        JSONObject row = s.withAddress(shop);
        String id = shop.getString("id"), today = AppServer.now().substring(0, 10);
        List<JSONObject> things = s.store().table("thing").where("shopId", id);
        int todayCnt = 0;
        JSONArray latest = new JSONArray();
        for (int i = things.size() - 1; i >= 0; i--) {
            todayCnt += things.get(i).optString("createdAt").startsWith(today) ? 1 : 0;
            if (latest.length() < 3) {
                latest.put(s.withAddress(things.get(i)));
            }
        }
        JSONObject prize = prize(s.store().table("prize"), id);
        Store.Table joins = s.store().table("shopJoin");
        String lng = r.param("seeLongitude") != null ? r.param("seeLongitude") : r.param("longitude");
        String lat = r.param("seeLatitude") != null ? r.param("seeLatitude") : r.param("latitude");
        row.put("sceneCnt", s.store().table("scene").where("shopId", id).size());
        row.put("allActiveCnt", things.size());
        row.put("todayActiveCnt", todayCnt);
        row.put("attentionCnt", joins.where("shopId", id).size());
        row.put("isJoin", r.param("userId") != null && find(joins, r.param("userId"), id) != null ? 1 : 0);
        row.put("shopWinningId", prize == null ? -1 : prize.getLong("id"));
        row.put("thingList", latest);
        row.put("distance", UserRoutes.distance(number(lng, 0), number(lat, 0), shop.optDouble("longitude"), shop.optDouble("latitude")));
        for (String field : new String[]{"activityId", "activityThingId"}) {
            if (!row.has(field)) {
                row.put(field, -1);
            }
        }
        for (String field : new String[]{"activityName", "activityPic", "activityTip", "pic", "info", "phone", "address",
                "wifiAccount", "wifiPassword", "serviceType", "bindUserId"}) {
            if (!row.has(field)) {
                row.put(field, "");
            }
        }
        if (!row.has("pics")) {
            row.put("pics", new JSONArray());
        }
        return row;
    }

    /** The first prize of the venue that is still to be had, or null. */
    private static JSONObject prize(Store.Table prizes, String shopId) {
        for (JSONObject prize : prizes.where("shopId", shopId)) {
            if (prize.optInt("cnt") > 0) {
                return prize;
            }
        }
        return null;
    }

    /** The row of this user and venue in a table of such pairs, or null. */
    private static JSONObject find(Store.Table table, String userId, String shopId) {
        for (JSONObject row : table.where("userId", userId)) {
            if (row.optString("shopId").equals(shopId)) {
                return row;
            }
        }
        return null;
    }

    private static JSONObject shop(Store.Table shops, String id) {
        JSONObject shop = shops.get(id);
        if (shop == null) {
            throw new AppServer.Fail(1080, "no such venue: " + id);
        }
        return shop;
    }

    private static JSONObject user(Store.Table users, String id) {
        JSONObject user = users.get(id);
        if (user == null) {
            throw new AppServer.Fail(1004, "no such user: " + id);
        }
        return user;
    }

    /** A number parameter; the default when it is missing or no number. */
    private static double number(String value, double byDefault) {
        try {
            return Double.parseDouble(value);
        } catch (NullPointerException | NumberFormatException e) {
            return byDefault;
        }
    }

    private static String time(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(millis));
    }
}
