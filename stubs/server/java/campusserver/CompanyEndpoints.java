// Replacement for the app's backend server, written for tests and local runs: company / recruitment
// endpoints (shared/API.md §3.4): COMPANYFRAGMENTDATA (the Company tab: recommended companies + job list).
//
// Tables: "job_categories" {goryid, gory_pid, gory_title, gory_type} (the "gory" taxonomy: 1 experience,
// 2 education, 3 salary, 4 job kind 19/20/21/22, 5 job tags, 6 part-time salary, 11 company nature,
// 12 company size, 13 vocation, 22 job-seeking status); "companies" {companyid, company_title, company_pics,
// company_isvip, company_grade, gory11id, gory12id, gory13id, province_name, city_id, city_name,
// company_address, company_tels, company_desc, is_recommend, sort, status}; "jobs" {positionid, companyid,
// position_name, gory1id, gory2id, gory3id, gory4id, gory5ids (space-separated), gorytwo_need_number,
// city_id, city_name, province_name, position_address, position_desc, position_content, status,
// create_time}; "job_applies" {applyid, positionid, resumeid, userid, ...} (counts only here).
package campusserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CompanyEndpoints {

    /** Companies shown on the Company tab. */
    static final int HOME_COMPANIES = 3;

    private CompanyEndpoints() {
    }

    static void register(CampusServer s) {
        s.routeLoggedIn("api/Talentcompany/gettalentcompanyIndexListInfo", CompanyEndpoints::home);
    }

    /**
     * COMPANYFRAGMENTDATA: in page. out: data{companyList[] (up to 3 open companies, recommended first,
     * then by sort; on every page), positionList[] (open jobs, newest first, 10 a page)}.
     */
    static Reply home(ApiRequest req, State.User u) {
        State st = req.state();
        List<JsonObject> companies = Rows.filter(st.table("companies"), c -> !"0".equals(Rows.str(c, "status")));
        companies.sort(Comparator.comparing((JsonObject c) -> !"1".equals(Rows.str(c, "is_recommend")))
                .thenComparingLong(c -> Rows.lng(c, "sort", 0))
                .thenComparingLong(c -> Rows.lng(c, "companyid", 0)));
        List<Map<String, Object>> companyList = new ArrayList<>();
        for (JsonObject c : companies.subList(0, Math.min(HOME_COMPANIES, companies.size()))) {
            companyList.add(companyRow(st, c));
        }
        List<JsonObject> jobs = openJobs(st);
        jobs.sort(CommunityEndpoints.newestFirst("positionid"));
        List<Map<String, Object>> positionList = new ArrayList<>();
        for (JsonObject j : Rows.page(jobs, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            positionList.add(jobRow(st, j));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("companyList", companyList);
        data.put("positionList", positionList);
        return Reply.ok(data);
    }

    /** Open jobs (status not "0") of open companies. */
    static List<JsonObject> openJobs(State st) {
        return Rows.filter(st.table("jobs"), j -> {
            JsonObject c = company(st, Rows.str(j, "companyid"));
            return !"0".equals(Rows.str(j, "status")) && c != null && !"0".equals(Rows.str(c, "status"));
        });
    }

    static JsonObject company(State st, String companyId) {
        return Rows.first(st.table("companies"), "companyid", companyId);
    }

    /** A company list row: companyid, company_pics, company_title, company_isvip (n), company_post_number (open jobs), gory12_name, province_name, city_name. */
    static Map<String, Object> companyRow(State st, JsonObject c) {
        String id = Rows.str(c, "companyid");
        Map<String, Object> m = Rows.strings(c, "companyid", "company_pics", "company_title");
        m.put("company_isvip", Rows.integer(c, "company_isvip"));
        m.put("company_post_number", String.valueOf(Rows.count(openJobs(st), j -> Rows.str(j, "companyid").equals(id))));
        m.put("gory11_name", goryName(st, Rows.str(c, "gory11id")));
        m.put("gory12_name", goryName(st, Rows.str(c, "gory12id")));
        m.put("gory13_name", goryName(st, Rows.str(c, "gory13id")));
        m.putAll(Rows.strings(c, "province_name", "city_id", "city_name"));
        return m;
    }

    /**
     * A job list row: positionid, position_name, companyid, company_title, province_name, city_name,
     * gory1..4_name, gory5_names (space-separated tag names), gorytwo_need_number, gorytwo_apply_number,
     * create_time.
     */
    static Map<String, Object> jobRow(State st, JsonObject j) {
        JsonObject c = company(st, Rows.str(j, "companyid"));
        String id = Rows.str(j, "positionid");
        Map<String, Object> m = Rows.strings(j, "positionid", "position_name", "companyid");
        m.put("company_title", Rows.str(c, "company_title"));
        String city = Rows.str(j, "city_name");
        m.put("province_name", city.isEmpty() ? Rows.str(c, "province_name") : Rows.str(j, "province_name"));
        m.put("city_name", city.isEmpty() ? Rows.str(c, "city_name") : city);
        for (int g = 1; g <= 4; g++) {
            m.put("gory" + g + "_name", goryName(st, Rows.str(j, "gory" + g + "id")));
        }
        StringBuilder tags = new StringBuilder();
        for (String tagId : Rows.str(j, "gory5ids").trim().split("\\s+")) {
            String name = goryName(st, tagId);
            if (!name.isEmpty()) {
                tags.append(tags.length() == 0 ? "" : " ").append(name);
            }
        }
        m.put("gory5_names", tags.toString());
        m.put("gorytwo_need_number", Rows.str(j, "gorytwo_need_number").isEmpty() ? "0" : Rows.str(j, "gorytwo_need_number"));
        m.put("gorytwo_apply_number", String.valueOf(Rows.where(st.table("job_applies"), "positionid", id).size()));
        m.put("create_time", Rows.str(j, "create_time"));
        return m;
    }

    /** The title of a taxonomy entry, or "". */
    static String goryName(State st, String goryId) {
        if (goryId == null || goryId.isEmpty()) {
            return "";
        }
        return Rows.str(Rows.first(st.table("job_categories"), "goryid", goryId), "gory_title");
    }
}
