package server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Part of the app-server replacement: activities (shared/notes/api.md "Activities / parties"). Table "activity" holds
 * what /activity/addByUser was sent, with its user, city and venue (shopId); each one is also a row of table "thing"
 * (activityId = the activity's id) that the details page reads through the /thing routes, where signing up is the
 * thing's attention. Table "activityJoin" holds one row {userId, activityId} per user that marked an activity
 * (感兴趣, /activity/{userId}/join/{activityId}).
 */
class ActivityRoutes {

    static void add(final AppServer s) {
        final Store.Table users = s.store().table("user");
        final Store.Table activities = s.store().table("activity");
        final Store.Table things = s.store().table("thing");
        final Store.Table joins = s.store().table("activityJoin");

        // 发布活动: POST /activity/addByUser, userId, cityId, shopId?, data = {name, info, pic, longitude, latitude, address,
        // beginTime, endTime, endTimeInfo, baiduId?, type, location, city}
        s.on("POST", "/activity/addByUser", r -> {
            JSONObject user = users.get(r.need("userId"));
            if (user == null) {
                return AppServer.fail(1004, "no such user");
            }
            JSONObject data = r.data();
            for (String field : new String[]{"name", "endTime", "location"}) {
                if (data.optString(field).trim().isEmpty()) {
                    return AppServer.fail(400, field + " is needed");
                }
            }
            JSONObject shop = r.param("shopId") == null ? null : s.store().table("shop").get(r.param("shopId"));
            JSONObject activity = activities.add(new JSONObject(data.toString()));
            activity.put("userId", user.getString("id"));
            activity.put("cityId", r.param("cityId") == null ? "" : r.param("cityId"));
            activity.put("shopId", r.param("shopId") == null ? "" : r.param("shopId"));
            activity.put("shopName", shop == null ? "" : shop.optString("name"));
            activity.put("seeCnt", 0);
            activity.put("createdAt", AppServer.now());
            things.add(AppServer.json("userId", user.getString("id"), "cityId", activity.getString("cityId"),
                    "shopId", activity.getString("shopId"), "isShop", shop == null ? -1 : shop.get("id"),
                    "shopName", activity.getString("shopName"), "shopPic", shop == null ? "" : shop.optString("pic"),
                    "type", shop == null ? "" : shop.opt("type"), "shopWinningId", -1, "isCertification", 0,
                    "activityId", activity.get("id"), "activityName", activity.getString("name"),
                    "activityPic", data.optString("pic"), "activityInfo", data.optString("info"),
                    "activityType", data.optInt("type"), "activityEndTime", data.optString("endTime"),
                    "activityEndTimeInfo", data.optString("endTimeInfo"), "location", data.optString("location"),
                    "city", data.optString("city"), "latitude", data.optString("latitude", "-180"),
                    "longitude", data.optString("longitude", "-180"), "signInfo", "", "signPic", "", "signVoice", "",
                    "createdAt", activity.getString("createdAt")));
            return AppServer.ok();
        });

        // 城市的活动: GET /activity/city/{cityId}, needList 0 = the count alone
        s.on("GET", "/activity/city/{cityId}", r -> {
            JSONObject page = r.page(views(s, things.where("cityId", r.seg(2)), r));
            if (r.intParam("needList", 1) == 0) {
                page.remove("list");
            }
            return AppServer.ok(page);
        });

        // 场所的活动: GET /activity/shop/{shopId}
        s.on("GET", "/activity/shop/{shopId}", r -> AppServer.ok(r.page(views(s, things.where("shopId", r.seg(2)), r))));

        // 我发起的活动: GET /activity/addByUser/{userId}
        s.on("GET", "/activity/addByUser/{userId}", r -> AppServer.ok(r.page(views(s, things.where("userId", r.seg(2)), r))));

        // 我参加的活动: GET /activity/user/{userId}; apiVersion 2 = the activities he signed up for (the attention of
        // their things), as things; before = the activities he marked (感兴趣), as activities
        s.on("GET", "/activity/user/{userId}", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            if (r.intParam("apiVersion", 1) >= 2) {
                for (JSONObject attention : s.store().table("thingAttention").where("userId", r.seg(2))) {
                    JSONObject thing = things.get(attention.optString("thingId"));
                    if (thing != null && thing.has("activityId")) {
                        rows.add(thing);
                    }
                }
                return AppServer.ok(r.page(views(s, rows, r)));
            }
            for (JSONObject join : joins.where("userId", r.seg(2))) {
                JSONObject activity = activities.get(join.getString("activityId"));
                if (activity != null) {
                    rows.add(0, activity(s, activity, r.seg(2)));
                }
            }
            return AppServer.ok(r.page(rows));
        });

        // 活动详情: GET /activity/{activityId}, userId; each look counts in seeCnt
        s.on("GET", "/activity/{activityId}", r -> {
            JSONObject activity = activities.get(r.seg(1));
            if (activity == null) {
                return AppServer.fail(1070, "no such activity");
            }
            activity.put("seeCnt", activity.getInt("seeCnt") + 1);
            return AppServer.ok(activity(s, activity, r.param("userId")));
        });

        // 感兴趣 / 取消: POST /activity/{userId}/join/{activityId}; data.isJoin = 1 now marked, 0 not
        s.on("POST", "/activity/{userId}/join/{activityId}", r -> {
            JSONObject activity = activities.get(r.seg(3));
            if (activity == null) {
                return AppServer.fail(1070, "no such activity");
            }
            JSONObject join = find(joins, r.seg(1), r.seg(3));
            if (join == null) {
                joins.add(AppServer.json("userId", r.seg(1), "activityId", r.seg(3), "createdAt", AppServer.now()));
            } else {
                joins.remove(join);
            }
            return AppServer.ok(AppServer.json("isJoin", join == null ? 1 : 0));
        });

        // 活动的参加者: GET /user/activity/{activityId}, the users who marked it, the latest first
        s.on("GET", "/user/activity/{activityId}", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject join : joins.where("activityId", r.seg(2))) {
                rows.add(0, UserRoutes.view(users.get(join.getString("userId"))));
            }
            return AppServer.ok(r.page(rows));
        });
    }

    /** The mark of a user on an activity, or null. */
    private static JSONObject find(Store.Table joins, String userId, String activityId) throws Exception {
        for (JSONObject join : joins.where("userId", userId)) {
            if (join.getString("activityId").equals(activityId)) {
                return join;
            }
        }
        return null;
    }

    /**
     * An activity as GetActivityDataAtGet and the older lists read it: its fields, joinCnt, the user's isJoin, and
     * isDeleted 1 once its thing is gone (ended on its page).
     */
    private static JSONObject activity(AppServer s, JSONObject activity, String userId) throws Exception {
        JSONObject row = s.withAddress(activity);
        row.put("joinCnt", s.store().table("activityJoin").where("activityId", activity.get("id")).size());
        row.put("isDeleted", s.store().table("thing").find("activityId", activity.get("id")) == null ? 1 : 0);
        row.put("isJoin", userId != null && find(s.store().table("activityJoin"), userId, activity.getString("id")) != null ? 1 : 0);
        return row;
    }

    /** The activity things that are left (a deleted one is no thing any more), the latest first, as the thing routes show them. */
    private static List<JSONObject> views(AppServer s, List<JSONObject> things, Request r) throws Exception {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject thing : things) {
            if (thing.has("activityId")) {
                rows.add(0, ThingRoutes.view(s, thing, r.param("userId")));
            }
        }
        return rows;
    }
}
