package server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the app-server replacement: location codes (/location), the app version (/version), and the data file's
 * DataAll entries (/data/all) and advertisements (/advertisement/..).
 * Table "location" starts with a few provinces and cities (with the app's own fallback place, 浙江省 杭州市); a city's id begins with the first three
 * digits of its province's id, as the app's MyCityCode reads them.
 */
class BaseRoutes {

    private static final String TIME = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";

    static void add(final AppServer s) {
        final Store.Table locations = s.store().table("location");
        Object[] seed = {1100000, "北京", 1100100, "北京市", 3100000, "上海", 3100100, "上海市", 1310000, "浙江省", 1310500, "杭州市",
                4400000, "广东省", 4400100, "广州市", 4400300, "深圳市"};
        for (int i = 0; i < seed.length; i += 2) {
            locations.add(AppServer.json("id", seed[i], "name", seed[i + 1], "updatedAt", "2014-01-01 00:00:00"));
        }
        final Store.Table versions = s.store().table("version");
        versions.add(AppServer.json("softVersion", 1.0, "isMustUpdate", 0));

        // 省市编码: GET /location, rows changed between beginTime and endTime (each optional)
        s.on("GET", "/location", r -> {
            String begin = time(r, "beginTime"), end = time(r, "endTime");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject row : locations.all()) {
                String at = row.getString("updatedAt");
                if ((begin == null || at.compareTo(begin) >= 0) && (end == null || at.compareTo(end) <= 0)) {
                    rows.add(AppServer.json("id", row.getLong("id"), "name", row.getString("name")));
                }
            }
            return AppServer.ok(new JSONArray(rows));
        });

        // 配置表: GET /data/all, the rows of the data file's "dataAll"
        s.on("GET", "/data/all", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject row : s.store().table("dataAll").all()) {
                rows.add(s.withAddress(row));
            }
            return AppServer.ok(AppServer.json("list", new JSONArray(rows)));
        });

        // 广告: GET /advertisement/{upside|underside}/city/{cityId}, the data file's advertisements of that city (cityId -1:
        // the city named by city)
        s.on("GET", "/advertisement/{side}/city/{cityId}", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            String cityId = s.cityId(r.seg(3), r.param("city"));
            for (JSONObject row : s.store().table("advertisement").where("side", r.seg(1))) {
                if (row.optString("cityId").equals(cityId)) {
                    rows.add(s.withAddress(row));
                }
            }
            return AppServer.ok(r.page(rows));
        });

        // 检查更新: GET /version, the newest version kept
        s.on("GET", "/version", r -> {
            List<JSONObject> all = versions.all();
            return AppServer.ok(all.get(all.size() - 1));
        });
    }

    private static String time(Request r, String name) {
        String value = r.param(name);
        if (value == null || value.isEmpty()) {
            return null;
        }
        if (!value.matches(TIME)) {
            throw new AppServer.Fail(400, name + " is no yyyy-MM-dd HH:mm:ss: " + value);
        }
        return value;
    }
}
