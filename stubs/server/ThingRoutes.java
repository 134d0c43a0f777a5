package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the app-server replacement: posts ("things"), their praises and comments (shared/notes/api.md "Things (posts)
 * / comments / praise"), and the charm of a share. Table "thing" holds one row per post, and also the activities that
 * /activity/addByUser adds (rows with activityId ...), so a route takes any row; the publisher's name, picture, sex,
 * birthday and block flag are read from table "user" when answered. Table "thingAttention" holds one row {userId,
 * thingId} per praise (or sign-up), "thingComment" one row {thingId, userId, comment, toUserId?} per comment,
 * "thingReport" one row per report, "share" the day of each user's last share that added charm.
 * The friends page takes the posts of the user, of his friends (table "friend": {userId, friendUserId}, either way round)
 * and of those he follows (table "attention": {userId, attentionUserId}).
 * A praise or comment of another user is pushed to the publisher as the server does, through the chat service
 * (types 1200-1205, see ThingMessageAnalysis).
 */
class ThingRoutes {

    /** The post fields of SendNewThingAtPost's data kept as sent. */
    private static final String[] POST_FIELDS = {"signPic", "signPicSizeWidth", "signPicSizeHeight", "signPic2", "signPic3",
            "signPic4", "signPic5", "signPic6", "signPic7", "signPic8", "signPic9", "signVoice", "signVoiceDuration",
            "signVideo", "longitude", "latitude", "location", "baiduId", "city"};

    /** Charm added by the first share of a day. */
    private static final int SHARE_CHARM = 5;

    static void add(final AppServer s) {
        final Store store = s.store();
        final Store.Table users = store.table("user");
        final Store.Table things = store.table("thing");
        final Store.Table praises = store.table("thingAttention");
        final Store.Table comments = store.table("thingComment");

        // 发布新鲜事: POST /thing/new/{cityId}, userId, shopId?, data = {info, signPic.., signVoice, signVideo, location ...}
        s.on("POST", "/thing/new/{cityId}", r -> {
            JSONObject user = users.get(r.need("userId"));
            if (user == null) {
                return AppServer.fail(1004, "no such user");
            }
            JSONObject data = r.data();
            if (data.optString("info").trim().isEmpty() && data.optString("signPic").isEmpty()
                    && data.optString("signVoice").isEmpty() && data.optString("signVideo").isEmpty()) {
                return AppServer.fail(400, "an empty post");
            }
            JSONObject thing = AppServer.json("userId", user.getString("id"), "cityId", r.seg(2),
                    "signInfo", data.optString("info"), "isShop", -1, "shopWinningId", -1, "isCertification", 0,
                    "createdAt", AppServer.now());
            for (String field : POST_FIELDS) {
                if (data.has(field)) {
                    thing.put(field, data.get(field));
                }
            }
            String shopId = r.param("shopId");
            if (shopId != null && !shopId.isEmpty()) {
                thing.put("shopId", shopId);
                thing.put("isShop", shopId);
                JSONObject shop = store.table("shop").get(shopId);
                if (shop != null) {
                    thing.put("shopName", shop.optString("name"));
                    thing.put("shopPic", shop.optString("pic"));
                    thing.put("type", shop.optString("type"));
                }
            }
            things.add(thing);
            JSONObject shop = shopId == null ? null : store.table("shop").get(shopId);
            if (shop != null) {
                Map<String, Object> push = Push.attributes(1007, user);
                push.put("content", Push.encrypt(thing.optString("signInfo")));
                push.put("thingId", thing.getInt("id"));
                for (String field : new String[]{"signPic", "signVoice", "signVideo"}) {
                    push.put(field, thing.optString(field));
                }
                SiteRoutes.sceneNotice(store, push, user, shop);
            }
            return AppServer.ok(AppServer.json("id", thing.getLong("id")));
        });

        // 城市新鲜事: GET /thing/city/{cityId}, the latest first
        s.on("GET", "/thing/city/{cityId}", r -> AppServer.ok(r.page(views(s, latestFirst(things.where("cityId", r.seg(2))), r))));

        // 好友、关注的人和自己的新鲜事: GET /thing/friendAndAttention, userId
        s.on("GET", "/thing/friendAndAttention", r -> {
            String me = r.need("userId");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject thing : things.all()) {
                String author = thing.optString("userId");
                if (author.equals(me) || isFriend(store, me, author) || isFollowed(store, me, author)) {
                    rows.add(thing);
                }
            }
            return AppServer.ok(r.page(views(s, latestFirst(rows), r)));
        });

        // 个人动态: GET /thing/user/{userId|openfireId}
        s.on("GET", "/thing/user/{userId}", r -> AppServer.ok(r.page(views(s, latestFirst(things.where("userId", r.seg(2))), r))));

        // 场所留言板: GET /thing/shop/{shopId}
        s.on("GET", "/thing/shop/{shopId}", r -> AppServer.ok(r.page(views(s, latestFirst(things.where("shopId", r.seg(2))), r))));

        // 动态详情: GET /thing/{thingId}
        s.on("GET", "/thing/{thingId}", r -> AppServer.ok(view(s, thing(things, r.seg(1)), r.param("userId"))));

        // 删除动态: DELETE /thing/{thingId}, userId = the publisher
        s.on("DELETE", "/thing/{thingId}", r -> {
            JSONObject thing = thing(things, r.seg(1));
            if (!thing.optString("userId").equals(r.param("userId"))) {
                return AppServer.fail(1002, "not the publisher");
            }
            things.remove(thing);
            for (Store.Table table : new Store.Table[]{praises, comments}) {
                for (JSONObject row : table.where("thingId", r.seg(1))) {
                    table.remove(row);
                }
            }
            return AppServer.ok();
        });

        // 点赞 / 报名: POST /thing/{userId}/attention/{thingId}; 2003 when already done
        s.on("POST", "/thing/{userId}/attention/{thingId}", r -> {
            thing(things, r.seg(3));
            if (praise(praises, r.seg(1), r.seg(3)) != null) {
                return AppServer.fail(2003, "already praised");
            }
            praises.add(AppServer.json("userId", r.seg(1), "thingId", r.seg(3), "createdAt", AppServer.now()));
            notice(s, 1201, things.get(r.seg(3)), r.seg(1), null);
            return AppServer.ok();
        });

        // 取消点赞: DELETE /thing/{userId}/attention/{thingId}; 2004 when there is none
        s.on("DELETE", "/thing/{userId}/attention/{thingId}", r -> {
            thing(things, r.seg(3));
            JSONObject praise = praise(praises, r.seg(1), r.seg(3));
            if (praise == null) {
                return AppServer.fail(2004, "already un-praised");
            }
            praises.remove(praise);
            return AppServer.ok();
        });

        // 点赞 / 报名的人: GET /user/thingAttention/{thingId}, the latest first
        s.on("GET", "/user/thingAttention/{thingId}", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject praise : praises.where("thingId", r.seg(2))) {
                JSONObject row = withUser(users, new JSONObject(), praise.getString("userId"));
                row.put("createdAt", praise.getString("createdAt"));
                rows.add(0, row);
            }
            return AppServer.ok(r.page(rows));
        });

        // 评论列表: GET /thing/comment/{thingId}, the oldest first; thingCommentId = answer the page that holds it
        s.on("GET", "/thing/comment/{thingId}", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject comment : comments.where("thingId", r.seg(2))) {
                JSONObject row = withUser(users, new JSONObject(comment.toString()), comment.getString("userId"));
                if (comment.has("toUserId")) {
                    JSONObject to = users.get(comment.getString("toUserId"));
                    row.put("toUserName", to == null ? "" : to.optString("name"));
                }
                rows.add(row);
            }
            String commentId = r.param("thingCommentId");
            int page = r.intParam("page", 1);
            for (int i = 0; commentId != null && i < rows.size(); i++) {
                if (rows.get(i).getString("id").equals(commentId)) {
                    page = i / Request.PAGE_SIZE + 1;
                }
            }
            int from = Math.min(rows.size(), Math.max(0, page - 1) * Request.PAGE_SIZE);
            return AppServer.ok(AppServer.json("count", rows.size(), "page", page,
                    "list", new JSONArray(rows.subList(from, Math.min(rows.size(), from + Request.PAGE_SIZE)))));
        });

        // 评论: POST /thing/comment/{thingId}, userId, data = {comment}; 1113 when the activity has ended
        s.on("POST", "/thing/comment/{thingId}", r -> comment(s, r, r.seg(2), null));

        // 回复评论: POST /thing/comment/reply/{thingId}, userId, toUserId, thingCommentId, data = {comment}
        s.on("POST", "/thing/comment/reply/{thingId}", r -> comment(s, r, r.seg(3), r.need("toUserId")));

        // 删除评论: DELETE /thing/comment/id/{commentId}, userId = the writer or the publisher
        s.on("DELETE", "/thing/comment/id/{commentId}", r -> {
            JSONObject comment = comments.get(r.seg(3));
            JSONObject thing = comment == null ? null : things.get(comment.getString("thingId"));
            if (thing == null) {
                return AppServer.fail(1114, "post deleted");
            }
            String me = r.param("userId");
            if (!comment.getString("userId").equals(me) && !thing.optString("userId").equals(me)) {
                return AppServer.fail(1002, "not the writer");
            }
            comments.remove(comment);
            return AppServer.ok();
        });

        // 举报动态: POST /report/thing/{thingId}, userId
        s.on("POST", "/report/thing/{thingId}", r -> {
            thing(things, r.seg(2));
            store.table("thingReport").add(AppServer.json("thingId", r.seg(2), "userId", r.need("userId"),
                    "createdAt", AppServer.now()));
            return AppServer.ok();
        });

        // 分享加魅力: POST /user/{userId}/share, userId; the first share of a day adds SHARE_CHARM, later ones 1011
        s.on("POST", "/user/{userId}/share", r -> {
            JSONObject user = users.get(r.seg(1));
            if (user == null || !r.seg(1).equals(r.param("userId"))) {
                return AppServer.fail(1004, "no such user");
            }
            if (user.optString("sharedAt").startsWith(AppServer.now().substring(0, 10))) {
                return AppServer.fail(1011, "already shared today");
            }
            user.put("sharedAt", AppServer.now());
            user.put("shareCnt", user.optInt("shareCnt") + 1);
            UserRoutes.addCharm(s.store(), user, SHARE_CHARM);
            return AppServer.ok(AppServer.json("addCharm", SHARE_CHARM));
        });
    }

    /** Adds a comment (a reply when toUserId is given) to the thing. */
    private static JSONObject comment(AppServer s, Request r, String thingId, String toUserId) throws Exception {
        JSONObject thing = thing(s.store().table("thing"), thingId);
        String me = r.need("userId");
        String text = r.data().optString("comment");
        if (s.store().table("user").get(me) == null) {
            return AppServer.fail(1004, "no such user");
        }
        if (text.trim().isEmpty()) {
            return AppServer.fail(400, "comment is missing");
        }
        String end = thing.optString("activityEndTime");
        if (end.length() >= 19 && end.compareTo(AppServer.now()) < 0) {
            return AppServer.fail(1113, "activity ended");
        }
        JSONObject comment = AppServer.json("thingId", thingId, "userId", me, "comment", text, "createdAt", AppServer.now());
        if (toUserId != null) {
            comment.put("toUserId", toUserId);
            comment.put("thingCommentId", r.param("thingCommentId"));
        }
        s.store().table("thingComment").add(comment);
        notice(s, 1204, thing, me, comment);
        return AppServer.ok();
    }

    /**
     * 动态通知: pushes to the thing's publisher that another user praised (base type 1201) or commented (1204) it; an
     * activity's notice is one type lower (sign-up 1200, comment 1203), a venue message's one higher (1202, 1205).
     * Names and texts go DES-encrypted, as ThingMessageAnalysis reads them.
     */
    private static void notice(AppServer s, int type, JSONObject thing, String fromId, JSONObject comment) throws Exception {
        JSONObject from = s.store().table("user").get(fromId);
        if (from == null || thing.optString("userId").equals(fromId)) {
            return;
        }
        boolean isActivity = !thing.optString("activityId").isEmpty();
        boolean isShop = !isActivity && !thing.optString("shopId").isEmpty();
        Map<String, Object> push = Push.attributes(isActivity ? type - 1 : isShop ? type + 1 : type, from);
        push.put("thingId", thing.getInt("id"));
        push.put("signInfo", Push.encrypt(thing.optString("signInfo")));
        push.put("signPic", thing.optString("signPic"));
        if (isActivity) {
            push.put("activityId", thing.optInt("activityId"));
            push.put("activityName", Push.encrypt(thing.optString("activityName")));
            push.put("activityPic", thing.optString("activityPic"));
        }
        if (comment != null) {
            push.put("thingCommentId", comment.getInt("id"));
            push.put("comment", Push.encrypt(comment.getString("comment")));
        }
        Push.send(thing.optString("userId"), push);
    }

    /** The stored thing, else 1114 (deleted). */
    private static JSONObject thing(Store.Table things, String id) {
        JSONObject thing = things.get(id);
        if (thing == null) {
            throw new AppServer.Fail(1114, "post deleted");
        }
        return thing;
    }

    private static JSONObject praise(Store.Table praises, String userId, String thingId) {
        for (JSONObject praise : praises.where("thingId", thingId)) {
            if (praise.optString("userId").equals(userId)) {
                return praise;
            }
        }
        return null;
    }

    private static List<JSONObject> latestFirst(List<JSONObject> rows) {
        List<JSONObject> copy = new ArrayList<JSONObject>(rows);
        copy.sort((a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
        return copy;
    }

    private static List<JSONObject> views(AppServer s, List<JSONObject> things, Request r) throws Exception {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject thing : things) {
            rows.add(view(s, thing, r.param("userId")));
        }
        return rows;
    }

    /**
     * The thing as the feeds read it: every post field (empty when not sent, as the feeds read signPic2..9 all), its
     * publisher, counts and whether the viewer has praised it.
     */
    static JSONObject view(AppServer s, JSONObject thing, String viewerId) throws Exception {
        JSONObject row = withUser(s.store().table("user"), s.withAddress(thing), thing.optString("userId"));
        for (String field : POST_FIELDS) {
            if (!row.has(field)) {
                row.put(field, "");
            }
        }
        String id = thing.getString("id");
        row.put("attentionCnt", s.store().table("thingAttention").where("thingId", id).size());
        row.put("commentCnt", s.store().table("thingComment").where("thingId", id).size());
        row.put("isAttention", praise(s.store().table("thingAttention"), viewerId, id) == null ? 0 : 1);
        return row;
    }

    /** The row with the user's name, picture, sex, birthday and block flag as userName, userPic ... */
    private static JSONObject withUser(Store.Table users, JSONObject row, String userId) throws Exception {
        JSONObject user = users.get(userId);
        row.put("userId", userId);
        row.put("userName", user == null ? "" : user.optString("name"));
        row.put("userPic", user == null ? "" : user.optString("pic"));
        row.put("sex", user == null ? 0 : user.optInt("sex"));
        row.put("birthday", user == null ? "-1" : user.optString("birthday", "-1"));
        row.put("isBlock", user == null ? 0 : user.optInt("isBlock"));
        return row;
    }

    static boolean isFriend(Store store, String userId, String otherId) {
        for (JSONObject friend : store.table("friend").where("userId", userId)) {
            if (friend.optString("friendUserId").equals(otherId)) {
                return true;
            }
        }
        for (JSONObject friend : store.table("friend").where("userId", otherId)) {
            if (friend.optString("friendUserId").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    static boolean isFollowed(Store store, String userId, String otherId) {
        for (JSONObject attention : store.table("attention").where("userId", userId)) {
            if (attention.optString("attentionUserId").equals(otherId)) {
                return true;
            }
        }
        return false;
    }
}
