package server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Part of the app-server replacement: relations between users (shared/notes/api.md "Friends / black list / follows /
 * visitors / people lists"). Table "black" holds one row {userId, blackUserId} per user that a user has blocked, with
 * the report's content and picture when he reported him too.
 */
class FriendRoutes {

    static void add(final AppServer s) {
        final Store.Table users = s.store().table("user");
        final Store.Table blacks = s.store().table("black");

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
