package server;

import org.json.JSONObject;

/**
 * Part of the app-server replacement: what the settings screens send (shared/notes/api.md "Users / login / registration"
 * binding and phone, "Base data" feedback). A bound account is the user's wechatId, weiboId, qqId or phone field (the
 * fields the log-in of UserRoutes looks up); table "feedback" holds one row {userId, content, createdAt} per feedback.
 */
class SetRoutes {

    static void add(final AppServer s) {
        final Store.Table users = s.store().table("user");
        final Store.Table feedbacks = s.store().table("feedback");

        // 绑定微信/微博/QQ: POST /user/{wechat|weibo|qq}/{thirdId}, userId
        // 解绑: DELETE /user/{wechat|weibo|qq}, userId
        for (final String[] kind : new String[][]{{"wechat", "wechatId"}, {"weibo", "weiboId"}, {"qq", "qqId"}}) {
            s.on("POST", "/user/" + kind[0] + "/{thirdId}", r -> bind(users, r, kind[1], r.seg(2)));
            s.on("DELETE", "/user/" + kind[0], r -> unbind(users, r, kind[1]));
        }

        // 绑定手机: POST /user/phone/{phone}, userId
        s.on("POST", "/user/phone/{phone}", r -> {
            if (!r.seg(2).matches("1\\d{10}")) {
                return AppServer.fail(400, "no phone number: " + r.seg(2));
            }
            return bind(users, r, "phone", r.seg(2));
        });

        // 解绑手机: DELETE /user/phone, userId
        s.on("DELETE", "/user/phone", r -> unbind(users, r, "phone"));

        // 意见反馈: POST /feedback, userId, data = {content}
        s.on("POST", "/feedback", r -> {
            if (users.get(r.need("userId")) == null) {
                return AppServer.fail(1004, "no such user");
            }
            String content = r.data().optString("content").trim();
            if (content.isEmpty()) {
                return AppServer.fail(400, "content is missing");
            }
            feedbacks.add(AppServer.json("userId", r.param("userId"), "content", content, "createdAt", AppServer.now()));
            return AppServer.ok();
        });
    }

    /** 1009 when another user has this account, 1015 when the user has one of this kind bound already. */
    private static JSONObject bind(Store.Table users, Request r, String field, String account) throws Exception {
        JSONObject user = users.get(r.need("userId"));
        if (user == null) {
            return AppServer.fail(1004, "no such user");
        }
        JSONObject owner = users.find(field, account);
        if (owner != null && owner != user) {
            return AppServer.fail(1009, "already registered");
        }
        if (!user.optString(field).isEmpty() && !user.optString(field).equals(account)) {
            return AppServer.fail(1015, "already bound");
        }
        user.put(field, account);
        user.put("updatedAt", AppServer.now());
        return AppServer.ok();
    }

    /** 1016 when nothing of this kind is bound. */
    private static JSONObject unbind(Store.Table users, Request r, String field) throws Exception {
        JSONObject user = users.get(r.need("userId"));
        if (user == null) {
            return AppServer.fail(1004, "no such user");
        }
        if (user.optString(field).isEmpty()) {
            return AppServer.fail(1016, "not bound");
        }
        user.put(field, "");
        user.put("updatedAt", AppServer.now());
        return AppServer.ok();
    }
}
