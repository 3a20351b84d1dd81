// Replacement for the app's backend server, written for tests and local runs: app-level endpoints
// (shared/API.md §3.1): VERSIONUPDATA (app version check), BANNERIMAGE (banner carousels) and the page
// api/index/getpageinfo (AboutUsActivity, §1). Replies are computed from the tables "versions", "banners" and
// "pages" of State.
package campusserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AppEndpoints {

    private AppEndpoints() {
    }

    static void register(CampusServer s) {
        s.route("api/index/getVersionOneInfo", AppEndpoints::version);
        s.route("api/index/getApiBannerListInfo", AppEndpoints::banners);
        s.route("/api/index/getpageinfo", AppEndpoints::page);
    }

    /**
     * getpageinfo (raw HTML, not the envelope): in type ("3" = text pages), id ("1" 用户协议, "2" 关于我们). Table
     * "pages": {type, id, title, content (HTML body)}; an unknown page answers HTTP 404.
     */
    static Reply page(ApiRequest req) {
        String type = req.param("type", "");
        String id = req.param("id", "");
        for (JsonObject p : Rows.where(req.state().table("pages"), "type", type)) {
            if (Rows.str(p, "id").equals(id)) {
                return Reply.html("<html><head><meta charset=\"utf-8\"><title>" + Rows.str(p, "title") + "</title></head><body><h3>"
                        + Rows.str(p, "title") + "</h3>" + Rows.str(p, "content") + "</body></html>");
            }
        }
        return Reply.httpError(404, "no page " + type + "/" + id);
    }

    /**
     * VERSIONUPDATA: in type (MainActivity) or typeid (SettingActivity) = app kind ("1" Android, default),
     * version_id = the caller's versionCode. out: data{typeid, version_id, version_name, version_content,
     * version_downurl, isupdate, create_time, version_isshow (n)}: the newest row of table "versions" for
     * that kind (the app offers an update only when version_id differs from its versionCode, so the row of
     * the caller's own version reads "no newer version"); when the caller is newer than every row, or there
     * is none, the caller's own version_id with version_isshow 0 and isupdate "0".
     */
    static Reply version(ApiRequest req) {
        String type = req.param("typeid", req.param("type", "1"));
        long mine = Rows.num(req.param("version_id", "0"), 0);
        JsonObject newest = null;
        for (JsonObject v : Rows.where(req.state().table("versions"), "typeid", type)) {
            if (newest == null || Rows.lng(v, "version_id", 0) > Rows.lng(newest, "version_id", 0)) {
                newest = v;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (newest != null && Rows.lng(newest, "version_id", 0) >= mine) {
            data.putAll(Rows.strings(newest, "typeid", "version_id", "version_name", "version_content",
                    "version_downurl", "isupdate", "create_time"));
            data.put("version_isshow", Rows.str(newest, "version_isshow").isEmpty() ? 1 : Rows.integer(newest, "version_isshow"));
            return Reply.ok(data);
        }
        data.put("typeid", type);
        data.put("version_id", String.valueOf(mine));
        data.put("version_name", req.param("version_name", newest == null ? "" : Rows.str(newest, "version_name")));
        data.put("version_content", "当前已是最新版本");
        data.put("version_downurl", "");
        data.put("isupdate", "0");
        data.put("create_time", newest == null ? "" : Rows.str(newest, "create_time"));
        data.put("version_isshow", 0);
        return Reply.ok("当前已是最新版本", data);
    }

    /**
     * BANNERIMAGE: in bann_posit (1 school home, 2 food, 3 supermarket, 4 company, 5 life home, 6 other goods).
     * out: data[]{bannid, bann_title, bann_pics, bann_type, bann_content, hops_type (n)}: rows of table
     * "banners" at that position with status "1", for the caller's school/campus when logged in (rows
     * with an empty schoolid/schoolareaid are for every school), ordered by sort then id. A web banner (type 1
     * or 2) whose bann_content is a path rather than a URL is a page of this server: it goes out as a URL.
     */
    static Reply banners(ApiRequest req) {
        String posit = req.param("bann_posit", "1");
        State.User u = req.user();
        List<JsonObject> rows = Rows.filter(req.state().table("banners"), b ->
                Rows.str(b, "bann_posit").equals(posit)
                        && !"0".equals(Rows.str(b, "status"))
                        && (u == null || Rows.forUsersSchool(b, u)));
        rows.sort(Comparator.comparingLong((JsonObject b) -> Rows.lng(b, "sort", 0))
                .thenComparingLong(b -> Rows.lng(b, "bannid", 0)));
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject b : rows) {
            Map<String, Object> m = Rows.strings(b, "bannid", "bann_title", "bann_pics", "bann_type", "bann_content");
            String content = Rows.str(b, "bann_content");
            if (("1".equals(Rows.str(b, "bann_type")) || "2".equals(Rows.str(b, "bann_type")))
                    && !content.isEmpty() && !content.contains("://")) {
                m.put("bann_content", req.baseUrl() + content); // a page this server serves (uploads/...)
            }
            m.put("hops_type", Rows.integer(b, "hops_type"));
            data.add(m);
        }
        return Reply.ok(data);
    }
}
