package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Part of the app-server replacement: users, registration, SMS codes, log-in and log-out
 * (shared/notes/api.md "Users / login / registration"). Table "user" holds one row per user, with
 * the account names of the four log-in types in wechatId, weiboId, qqId and phone, and the password
 * (never sent back). Table "verificationcode" holds the last SMS code per phone until it is used; table "visit" the
 * last look of each user at another's profile. Also the every-day log-in charm, people near, and the charm ranking.
 */
class UserRoutes {

    /** Log-in types as the app numbers them: 1 WeChat, 2 Weibo, 3 QQ, 4 phone. */
    private static final String[] ACCOUNT_FIELDS = {null, "wechatId", "weiboId", "qqId", "phone"};

    private static final String[] FLAGS = {"isShowFriendMessage", "isShowGiftMessage", "isShowAttentionMessage",
            "isShowGiftList", "isShowRichList", "isSound", "isShake", "isReceiveSceneMessage", "isReceiveStrangerMessage"};

    private static final Random RANDOM = new Random();

    /** Charm added by the first log-in of a day. */
    private static final int DAY_CHARM = 10;

    static void add(final AppServer s) {
        final Store.Table users = s.store().table("user");
        final Store.Table codes = s.store().table("verificationcode");
        final Store.Table visits = s.store().table("visit");
        final Store.Table charms = s.store().table("charmLog");

        // 登录: GET /user/{type}/{openId|phone}
        s.onLogin("GET", "/user/{type}/{id}", r -> {
            JSONObject user = users.find(accountField(r), r.seg(2));
            if (user == null) {
                return AppServer.fail(1004, "no such user");
            }
            if ("4".equals(r.seg(1)) && !user.optString("passwd").equals(r.param("passwd"))) {
                return AppServer.fail(1014, "wrong password");
            }
            JSONObject data = r.data();
            for (String field : new String[]{"city", "cityId", "longitude", "latitude", "deviceId", "getuiId"}) {
                if (data.has(field)) {
                    user.put(field, data.get(field));
                }
            }
            user.put("cityId", s.cityId(user.optString("cityId"), user.optString("city")));
            user.put("uuid", UUID.randomUUID().toString());
            return AppServer.ok(view(user));
        });

        // 注册: POST /user/{type}/{openId|phone}, data = {pic, name, sex, birthday?, passwd?}
        s.on("POST", "/user/{type}/{id}", r -> {
            String field = accountField(r);
            JSONObject data = r.data();
            if (data.optString("name").isEmpty()) {
                return AppServer.fail(400, "name is needed");
            }
            if ("4".equals(r.seg(1)) && data.optString("passwd").isEmpty()) {
                return AppServer.fail(400, "passwd is needed");
            }
            if (users.find(field, r.seg(2)) != null) {
                return AppServer.fail(1009, "already registered");
            }
            JSONObject user = users.add(AppServer.json("name", data.optString("name"), "pic", data.optString("pic"),
                    "sex", data.optInt("sex"), "birthday", data.optString("birthday", "-1"),
                    "passwd", data.optString("passwd"), "createdAt", AppServer.now()));
            for (String f : new String[]{"wechatId", "weiboId", "qqId", "phone", "info", "signInfo", "vipEndTime",
                    "deletedAt", "emotionalState", "bodySize", "hometown", "interest", "city", "cityId", "uuid"}) {
                user.put(f, "");
            }
            for (String f : new String[]{"charm", "point", "price", "isVip", "isBlock", "isFirst", "fanCnt", "allCount",
                    "shareCnt", "isRecommend", "problemMatchType"}) {
                user.put(f, 0);
            }
            for (String f : FLAGS) {
                user.put(f, 1);
            }
            user.put(field, r.seg(2));
            user.put("openfireId", user.getString("id"));
            user.put("updatedAt", AppServer.now());
            return AppServer.ok();
        });

        // 修改资料: POST /user/{userId}, data = the changed fields (name, info, pic, sex, birthday, passwd, the switches ...)
        s.on("POST", "/user/{id}", r -> {
            JSONObject user = users.get(r.seg(1));
            if (user == null || !r.seg(1).equals(r.param("userId"))) {
                return AppServer.fail(1002, "no such user");
            }
            JSONObject data = r.data();
            for (java.util.Iterator<String> names = data.keys(); names.hasNext(); ) {
                String name = names.next();
                if (!name.equals("id") && !name.equals("uuid")) {
                    user.put(name, data.get(name));
                }
            }
            user.put("updatedAt", AppServer.now());
            return AppServer.ok();
        });

        // 校验旧密码: POST /user/check/password, userId, data = {oldPasswd}
        s.on("POST", "/user/check/password", r -> {
            JSONObject user = users.get(r.need("userId"));
            if (user == null || !user.optString("passwd").equals(r.data().optString("oldPasswd"))) {
                return AppServer.fail(1025, "wrong password");
            }
            return AppServer.ok();
        });

        // 用户信息: GET /user/{targetUserId}; another user's look (userId) is kept as a visit
        s.on("GET", "/user/{id}", r -> {
            JSONObject user = users.get(r.seg(1));
            if (user == null) {
                return AppServer.fail(1004, "no such user");
            }
            String visitor = r.param("userId");
            if (visitor != null && users.get(visitor) != null && !visitor.equals(r.seg(1))) {
                for (JSONObject old : visits.where("seeUserId", r.seg(1))) {
                    if (old.getString("userId").equals(visitor)) {
                        visits.remove(old);
                    }
                }
                visits.add(AppServer.json("userId", visitor, "seeUserId", r.seg(1), "updatedAt", AppServer.now()));
            }
            return AppServer.ok(FriendRoutes.relations(s, view(user), visitor));
        });

        // 最近访客: GET /user/see/{userId}, the latest visit first
        s.on("GET", "/user/see/{userId}", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject visit : visits.where("seeUserId", r.seg(2))) {
                JSONObject row = view(users.get(visit.getString("userId")));
                row.put("updatedAt", visit.getString("updatedAt"));
                rows.add(0, row);
            }
            return AppServer.ok(r.page(rows));
        });

        // 每天登录加魅力: POST /user/login, userId; the first of a day adds DAY_CHARM, later ones 1013
        s.on("POST", "/user/login", r -> {
            JSONObject user = users.get(r.need("userId"));
            if (user == null) {
                return AppServer.fail(1004, "no such user");
            }
            String today = AppServer.now().substring(0, 10);
            if (today.equals(user.optString("loginDay"))) {
                return AppServer.fail(1013, "already logged in today");
            }
            user.put("loginDay", today);
            addCharm(s.store(), user, DAY_CHARM);
            return AppServer.put(AppServer.ok(), "addCharm", DAY_CHARM);
        });

        // 附近的人: GET /user/city/{cityId}, userId, type (the sex shown: -1 all, 0 women, 1 men; its callers send likeSex
        // as -1 always), longitude, latitude; the nearest first, without the users that he has blocked
        s.on("GET", "/user/city/{cityId}", r -> {
            final double lng = number(r.param("longitude")), lat = number(r.param("latitude"));
            int sex = r.intParam("type", -1);
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject user : users.where("cityId", r.seg(2))) {
                if (!user.getString("id").equals(r.param("userId")) && (sex == -1 || user.optInt("sex") == sex)
                        && !FriendRoutes.isBlocked(s.store().table("black"), String.valueOf(r.param("userId")), user.getString("id"))) {
                    JSONObject row = view(user);
                    row.put("distance", distance(lng, lat, number(user.optString("longitude")), number(user.optString("latitude"))));
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
            return AppServer.ok(r.page(rows));
        });

        // 魅力排行: GET /user/rank/charm/{cityId|-1}/{period}: period -1 the most charm first; 2 (this month) and 3
        // (today) the most charm gained then first, as addCharm, of those who gained some
        s.on("GET", "/user/rank/charm/{cityId}/{period}", r -> {
            String since = "2".equals(r.seg(4)) ? AppServer.now().substring(0, 7) : "3".equals(r.seg(4)) ? AppServer.now().substring(0, 10) : null;
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject user : "-1".equals(r.seg(3)) ? users.all() : users.where("cityId", r.seg(3))) {
                int gained = 0;
                for (JSONObject log : charms.where("userId", user.getString("id"))) {
                    gained += since != null && log.getString("createdAt").startsWith(since) ? log.getInt("charm") : 0;
                }
                if (since == null || gained > 0) {
                    rows.add(since == null ? view(user) : view(user).put("addCharm", gained));
                }
            }
            rows.sort((a, b) -> since == null ? b.optInt("charm") - a.optInt("charm") : b.optInt("addCharm") - a.optInt("addCharm"));
            return AppServer.ok(r.page(rows));
        });

        // 退出登录: POST /user/logout, userId
        s.on("POST", "/user/logout", r -> {
            JSONObject user = users.get(r.need("userId"));
            if (user == null) {
                return AppServer.fail(1004, "no such user");
            }
            user.put("uuid", "");
            return AppServer.ok();
        });

        // 发送验证码: POST /verificationcode/send/{phone}; the code is kept, never answered
        s.on("POST", "/verificationcode/send/{phone}", r -> {
            String phone = r.seg(2);
            if (!phone.matches("1\\d{10}")) {
                return AppServer.fail(1026, "手机号码格式不正确");
            }
            for (JSONObject old : codes.where("phone", phone)) {
                codes.remove(old);
            }
            codes.add(AppServer.json("phone", phone, "code", String.format("%06d", RANDOM.nextInt(1000000)),
                    "createdAt", AppServer.now()));
            return AppServer.ok();
        });

        // 校验验证码: POST /verificationcode/check/{phone}/code/{code}; data = the user when the number is registered
        s.on("POST", "/verificationcode/check/{phone}/code/{code}", r -> {
            JSONObject sent = codes.find("phone", r.seg(2));
            if (sent == null || !sent.getString("code").equals(r.seg(4))) {
                return AppServer.fail(1024, "wrong code");
            }
            codes.remove(sent);
            JSONObject user = users.find("phone", r.seg(2));
            return AppServer.ok(user == null ? null : view(user));
        });
    }

    /** The user field that holds the account of /user/{type}/{id}; 400 for another type or no id. */
    private static String accountField(Request r) {
        if (!r.seg(1).matches("[1-4]") || r.seg(2).isEmpty()) {
            throw new AppServer.Fail(400, "log-in type is 1..4 and the account is needed: " + r.seg(1) + "/" + r.seg(2));
        }
        return ACCOUNT_FIELDS[Integer.parseInt(r.seg(1))];
    }

    /** Adds charm to the user, kept in table "charmLog" too ({userId, charm, createdAt}) for the rankings of a period. */
    static void addCharm(Store store, JSONObject user, int charm) {
        AppServer.put(user, "charm", user.optInt("charm") + charm);
        store.table("charmLog").add(AppServer.json("userId", user.optString("id"), "charm", charm, "createdAt", AppServer.now()));
    }

    /** A position's number; 0 when it is missing or no number. */
    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /** Metres between two positions (longitude, latitude in degrees) on the earth's sphere. */
    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** The user as the app reads it: every stored field but the password. */
    static JSONObject view(JSONObject user) throws Exception {
        JSONObject copy = new JSONObject(user.toString());
        copy.remove("passwd");
        return copy;
    }
}
