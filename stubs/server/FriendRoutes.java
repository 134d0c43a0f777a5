package server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Part of the app-server replacement: relations between users (shared/notes/api.md "Friends / black list / follows /
 * visitors / people lists"). Table "black" holds one row {userId, blackUserId} per user that a user has blocked, with
 * the report's content and picture when he reported him too. Table "attention" one row {userId, attentionUserId} per
 * user that a user likes; "friendApply" the open friend requests {userId, friendUserId, content}; "friend" one row
 * {userId, friendUserId} each way per friendship; "invite" the match invitations {userId, friendUserId}.
 */
class FriendRoutes {

    static void add(final AppServer s) {
        final Store.Table users = s.store().table("user");
        final Store.Table blacks = s.store().table("black");
        final Store.Table attentions = s.store().table("attention");
        final Store.Table applies = s.store().table("friendApply");
        final Store.Table friends = s.store().table("friend");
        final Store.Table invites = s.store().table("invite");

        // 好友列表: GET /user/{userId}/friend, the latest first
        s.on("GET", "/user/{userId}/friend", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject friend : friends.where("userId", r.seg(1))) {
                rows.add(0, UserRoutes.view(users.get(friend.getString("friendUserId"))));
            }
            return AppServer.ok(r.page(rows));
        });

        // 申请加好友: POST /user/{userId}/friend/{targetId}/message, data = {content, gift?: {id}}; 1005 friends already,
        // 1010 blocked by him, 1023 asked already, 1050 no such gift, 1051 too few coins for it; pushes 1001 to him, with
        // the gift, which is given as a gift sent (GiftRoutes.give)
        s.on("POST", "/user/{userId}/friend/{targetId}/message", r -> {
            String me = r.seg(1), him = r.seg(3);
            if (users.get(him) == null) {
                return AppServer.fail(1004, "no such user");
            }
            if (me.equals(him)) {
                return AppServer.fail(1003, "not yourself");
            }
            if (find(friends, "friendUserId", me, him) != null) {
                return AppServer.fail(1005, "friends already");
            }
            if (isBlocked(blacks, him, me)) {
                return AppServer.fail(1010, "blocked");
            }
            if (find(applies, "friendUserId", me, him) != null) {
                return AppServer.fail(1023, "asked already");
            }
            JSONObject gift = null;
            if (r.data().optJSONObject("gift") != null) {
                gift = s.store().table("gift").get(r.data().getJSONObject("gift").optString("id"));
                if (gift == null) {
                    return AppServer.fail(1050, "no such gift");
                }
                GiftRoutes.give(s.store(), users.get(me), users.get(him), gift);
            }
            applies.add(AppServer.json("userId", me, "friendUserId", him, "content", r.data().optString("content"),
                    "createdAt", AppServer.now()));
            java.util.Map<String, Object> push = Push.attributes(1001, users.get(me));
            push.put("content", Push.encrypt(r.data().optString("content")));
            if (gift != null) {
                push.put("gift", s.withAddress(gift).toString());
            }
            Push.send(him, push);
            return AppServer.ok(AppServer.json("addCharm", 0, "addPoint", 0, "addPrice", gift == null ? 0 : -gift.optInt("price")));
        });

        // 同意加好友: POST /user/{userId}/friend/{fromUserId}, the request of fromUserId to userId; 1005 friends already
        s.on("POST", "/user/{userId}/friend/{fromUserId}", r -> {
            String me = r.seg(1), him = r.seg(3);
            if (find(friends, "friendUserId", me, him) != null) {
                return AppServer.fail(1005, "friends already");
            }
            JSONObject apply = find(applies, "friendUserId", him, me);
            if (apply == null) {
                return AppServer.fail(400, "no request of " + him);
            }
            applies.remove(apply);
            friends.add(AppServer.json("userId", me, "friendUserId", him, "createdAt", AppServer.now()));
            friends.add(AppServer.json("userId", him, "friendUserId", me, "createdAt", AppServer.now()));
            return AppServer.ok();
        });

        // 删除好友: DELETE /user/{userId}/friend/{targetId}, both ways
        s.on("DELETE", "/user/{userId}/friend/{targetId}", r -> {
            friends.remove(find(friends, "friendUserId", r.seg(1), r.seg(3)));
            friends.remove(find(friends, "friendUserId", r.seg(3), r.seg(1)));
            return AppServer.ok();
        });

        // 我喜欢的人: GET /user/{userId}/attention, the latest first
        s.on("GET", "/user/{userId}/attention", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject attention : attentions.where("userId", r.seg(1))) {
                rows.add(0, UserRoutes.view(users.get(attention.getString("attentionUserId"))));
            }
            return AppServer.ok(r.page(rows));
        });

        // 喜欢我的人: GET /user/attention/{userId}, the latest first
        s.on("GET", "/user/attention/{userId}", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject attention : attentions.where("attentionUserId", r.seg(2))) {
                rows.add(0, UserRoutes.view(users.get(attention.getString("userId"))));
            }
            return AppServer.ok(r.page(rows));
        });

        // 喜欢 / 取消喜欢: POST /user/{userId}/attention/{targetId}, data.isDeleted 0 now liked, 1 no longer; 1010 blocked;
        // a like pushes 1003 to him
        s.on("POST", "/user/{userId}/attention/{targetId}", r -> {
            String me = r.seg(1), him = r.seg(3);
            if (users.get(him) == null) {
                return AppServer.fail(1004, "no such user");
            }
            JSONObject old = find(attentions, "attentionUserId", me, him);
            if (old != null) {
                attentions.remove(old);
                return AppServer.ok(AppServer.json("isDeleted", 1));
            }
            if (isBlocked(blacks, him, me)) {
                return AppServer.fail(1010, "blocked");
            }
            attentions.add(AppServer.json("userId", me, "attentionUserId", him, "createdAt", AppServer.now()));
            Push.send(1003, users.get(me), him, null);
            return AppServer.ok(AppServer.json("isDeleted", 0));
        });

        // 巧遇: GET /user/loveorhate/-1, userId, cityId, likeSex (-1 all); the users of his city that he neither likes nor
        // has blocked, with isAttention and fanCnt
        s.on("GET", "/user/loveorhate/{id}", r -> {
            String me = r.need("userId");
            int sex = r.intParam("likeSex", -1);
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject user : users.where("cityId", r.need("cityId"))) {
                String id = user.getString("id");
                if (!id.equals(me) && (sex == -1 || user.optInt("sex") == sex) && !isBlocked(blacks, me, id)
                        && find(attentions, "attentionUserId", me, id) == null) {
                    rows.add(relations(s, UserRoutes.view(user), me));
                }
            }
            return AppServer.ok(r.page(rows));
        });

        // 缘分配对邀请: POST /ProblemMatch/{userId}/invite/{friendId}; 1109 invited already
        s.on("POST", "/ProblemMatch/{userId}/invite/{friendId}", r -> {
            if (users.get(r.seg(3)) == null) {
                return AppServer.fail(1004, "no such user");
            }
            if (find(invites, "friendUserId", r.seg(1), r.seg(3)) != null) {
                return AppServer.fail(1109, "invited already");
            }
            invites.add(AppServer.json("userId", r.seg(1), "friendUserId", r.seg(3), "createdAt", AppServer.now()));
            return AppServer.ok();
        });

        // 黑名单: GET /user/{userId}/black, the latest first
        s.on("GET", "/user/{userId}/black", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject black : blacks.where("userId", r.seg(1))) {
                rows.add(0, UserRoutes.view(users.get(black.getString("blackUserId"))));
            }
            return AppServer.ok(r.page(rows));
        });

        // 拉黑 (举报): POST /user/{userId}/black/{targetId}, data = {content, pic} when reporting
        s.on("POST", "/user/{userId}/black/{targetId}", r -> {
            if (users.get(r.seg(3)) == null) {
                return AppServer.fail(1004, "no such user");
            }
            if (!isBlocked(blacks, r.seg(1), r.seg(3))) {
                JSONObject data = r.data();
                blacks.add(AppServer.json("userId", r.seg(1), "blackUserId", r.seg(3), "content", data.optString("content"),
                        "pic", data.optString("pic"), "createdAt", AppServer.now()));
            }
            return AppServer.ok();
        });

        // 移出黑名单: DELETE /user/{userId}/black/{targetId}
        s.on("DELETE", "/user/{userId}/black/{targetId}", r -> {
            for (JSONObject black : blacks.where("userId", r.seg(1))) {
                if (black.getString("blackUserId").equals(r.seg(3))) {
                    blacks.remove(black);
                }
            }
            return AppServer.ok();
        });
    }

    /** The row of the table whose userId is the first user and whose given field is the second, or null. */
    private static JSONObject find(Store.Table table, String field, String userId, String otherId) {
        for (JSONObject row : table.where("userId", userId)) {
            if (row.optString(field).equals(otherId)) {
                return row;
            }
        }
        return null;
    }

    /**
     * A user as another one (viewer) sees him: isAttention (the viewer likes him), isFriend, isBlacked (he has blocked the
     * viewer), fanCnt (the users that like him). A user's look at himself gets none of them (his own row keeps no such field).
     */
    static JSONObject relations(AppServer s, JSONObject user, String viewer) throws Exception {
        String id = user.getString("id");
        if (id.equals(viewer)) {
            return user;
        }
        user.put("isAttention", find(s.store().table("attention"), "attentionUserId", viewer, id) == null ? 0 : 1);
        user.put("isFriend", find(s.store().table("friend"), "friendUserId", viewer, id) == null ? 0 : 1);
        user.put("isBlacked", isBlocked(s.store().table("black"), id, String.valueOf(viewer)) ? 1 : 0);
        user.put("fanCnt", s.store().table("attention").where("attentionUserId", id).size());
        return user;
    }

    /** True when the first user has blocked the second. */
    static boolean isBlocked(Store.Table blacks, String userId, String otherId) {
        for (JSONObject black : blacks.where("userId", userId)) {
            if (black.optString("blackUserId").equals(otherId)) {
                return true;
            }
        }
        return false;
    }
}
