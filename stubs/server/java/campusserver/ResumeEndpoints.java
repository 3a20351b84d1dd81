// Replacement for the app's backend server, written for tests and local runs: the job seeker's CVs
// (shared/API.md §3.4, §3.6): MYCVLIST / COMPANYCVLIST (one path), MYCVDETAIL, CREATEOREDITCV (multipart
// when a photo is sent), COMPANYCVCHANGESTATUS, COMPANYDELETECV.
//
// Tables: "resumes" {resumeid, userid, resume_title, resume_name, resume_sex, resume_birthday, resume_pics,
// province_id, city_id, resume_mobile, resume_email, gory2_id (education), resume_unify,
// resume_graduate_time, resume_school_name, resume_major_name, gory4_id (job kind), province2_id, city2_id
// (desired place), gory13_id, gory13_1_id (vocation), gory3_id (salary), gory22_id (status),
// resume_introduce, resume_works [{work_company, gory13_id, gory13_1_id, work_position, work_startdate,
// work_enddate, work_salary, work_desc}], resume_is_default / resume_is_open ("1" yes, "2" no), create_time,
// update_time}; "cities" {city_id, city_name, province_id, province_name} (names of the ids the app's city
// picker sends); "job_categories" (names of the gory ids, see CompanyEndpoints); "job_applies" (applyid).
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ResumeEndpoints {

    /** Text fields CREATEOREDITCV stores as sent. */
    static final String[] TEXT = {"resume_title", "resume_name", "resume_sex", "resume_birthday", "resume_mobile",
            "resume_email", "resume_unify", "resume_graduate_time", "resume_school_name", "resume_major_name",
            "resume_introduce"};
    /** Id fields CREATEOREDITCV stores ("0" when absent). */
    static final String[] IDS = {"province_id", "city_id", "gory2_id", "gory4_id", "province2_id", "city2_id",
            "gory13_id", "gory13_1_id", "gory3_id", "gory22_id"};
    /** What the form needs, with the message the app shows when one is missing. */
    static final String[][] REQUIRED = {{"resume_title", "简历名称不能为空"}, {"resume_name", "姓名不能为空"},
            {"resume_sex", "性别不能为空"}, {"resume_birthday", "出生日期不能为空"}, {"city_id", "户口所在地不能为空"},
            {"resume_mobile", "手机号码不能为空"}, {"resume_email", "电子邮箱不能为空"}, {"gory4_id", "工作性质不能为空"},
            {"city2_id", "期望地点不能为空"}, {"gory13_id", "期望行业不能为空"}, {"gory3_id", "期望薪资不能为空"},
            {"gory22_id", "目前状态不能为空"}};

    private ResumeEndpoints() {
    }

    static void register(CampusServer s) {
        s.routeLoggedIn("api/Talentmysposition/getApiJobReasumeListInfo", ResumeEndpoints::list);
        s.routeLoggedIn("api/Talentmysposition/getApiJobReasumeOneInfo", ResumeEndpoints::detail);
        s.routeLoggedIn("api/Talentmysposition/addApiJobResumeInfo", ResumeEndpoints::save);
        s.routeLoggedIn("api/Talentmysposition/editApiJobResumeStatusInfo", ResumeEndpoints::status);
        s.routeLoggedIn("api/Talentmysposition/deleteApiJobReasumeOneInfo", ResumeEndpoints::delete);
    }

    /** The user's CV with that id, or null. */
    static JsonObject own(State st, State.User u, String resumeId) {
        JsonObject r = Rows.first(st.table("resumes"), "resumeid", resumeId);
        return r != null && Rows.str(r, "userid").equals(u.id()) ? r : null;
    }

    /**
     * MYCVLIST / COMPANYCVLIST: in page. out: data[]{resumeid (n), resume_title, province_name, city_name
     * (desired place), gory3_name, resume_email, resume_mobile, resume_is_open (n), resume_is_default (n)}:
     * the user's CVs, newest first.
     */
    static Reply list(ApiRequest req, State.User u) {
        State st = req.state();
        List<JsonObject> rows = Rows.where(st.table("resumes"), "userid", u.id());
        rows.sort(CommunityEndpoints.newestFirst("resumeid"));
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject r : Rows.page(rows, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("resumeid", Rows.lng(r, "resumeid", 0));
            m.put("resume_title", Rows.str(r, "resume_title"));
            JsonObject city = city(st, Rows.str(r, "city2_id"));
            m.put("province_name", Rows.str(city, "province_name"));
            m.put("city_name", Rows.str(city, "city_name"));
            m.put("gory3_name", CompanyEndpoints.goryName(st, Rows.str(r, "gory3_id")));
            m.putAll(Rows.strings(r, "resume_email", "resume_mobile"));
            m.put("resume_is_open", Rows.integer(r, "resume_is_open"));
            m.put("resume_is_default", Rows.integer(r, "resume_is_default"));
            data.add(m);
        }
        return Reply.ok(data);
    }

    /**
     * MYCVDETAIL: in resumeid (the user's CV) or applyid (one of the user's applications: the CV sent).
     * out: data{every stored field (ids as numbers), province/city/province2/city2 _name, gory2/3/4/13/13_1/22
     * _name, resume_is_default/open (n), workList[]{stored work fields, gory13_name, gory13_1_name}}.
     */
    static Reply detail(ApiRequest req, State.User u) {
        State st = req.state();
        String resumeId = req.param("resumeid", "");
        if (req.has("applyid")) {
            JsonObject a = Rows.first(st.table("job_applies"), "applyid", req.param("applyid"));
            resumeId = a != null && Rows.str(a, "userid").equals(u.id()) ? Rows.str(a, "resumeid") : "";
        }
        JsonObject r = own(st, u, resumeId);
        if (r == null) {
            return Reply.fail("简历不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resumeid", Rows.lng(r, "resumeid", 0));
        m.put("userid", Rows.lng(r, "userid", 0));
        for (String f : TEXT) {
            m.put(f, Rows.str(r, f));
        }
        m.put("resume_pics", Rows.str(r, "resume_pics"));
        for (String f : IDS) {
            m.put(f, Rows.lng(r, f, 0));
        }
        JsonObject home = city(st, Rows.str(r, "city_id"));
        JsonObject wish = city(st, Rows.str(r, "city2_id"));
        m.put("province_name", Rows.str(home, "province_name"));
        m.put("city_name", Rows.str(home, "city_name"));
        m.put("province2_name", Rows.str(wish, "province_name"));
        m.put("city2_name", Rows.str(wish, "city_name"));
        for (String g : new String[]{"gory2", "gory3", "gory4", "gory13", "gory13_1", "gory22"}) {
            m.put(g + "_name", CompanyEndpoints.goryName(st, Rows.str(r, g + "_id")));
        }
        m.put("resume_is_default", Rows.integer(r, "resume_is_default"));
        m.put("resume_is_open", Rows.integer(r, "resume_is_open"));
        m.put("create_time", Rows.lng(r, "create_time", 0));
        m.put("update_time", Rows.lng(r, "update_time", 0));
        List<Map<String, Object>> works = new ArrayList<>();
        for (JsonElement e : Rows.arr(r, "resume_works")) {
            JsonObject w = e.getAsJsonObject();
            Map<String, Object> wm = Rows.strings(w, "work_company", "work_position", "work_startdate", "work_enddate",
                    "work_salary", "work_desc");
            wm.put("resumeid", Rows.lng(r, "resumeid", 0));
            wm.put("gory13_id", Rows.lng(w, "gory13_id", 0));
            wm.put("gory13_1_id", Rows.lng(w, "gory13_1_id", 0));
            wm.put("gory13_name", CompanyEndpoints.goryName(st, Rows.str(w, "gory13_id")));
            wm.put("gory13_1_name", CompanyEndpoints.goryName(st, Rows.str(w, "gory13_1_id")));
            works.add(wm);
        }
        m.put("workList", works);
        return Reply.ok(m);
    }

    /**
     * CREATEOREDITCV: in [resumeid (edit one of the user's CVs)], [file resume_pics], TEXT, IDS, resume_works
     * (JSON array). The REQUIRED fields must be there. A new CV is public, and the default when it is the
     * user's first.
     */
    static Reply save(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject r = null;
        if (req.has("resumeid")) {
            r = own(st, u, req.param("resumeid"));
            if (r == null) {
                return Reply.fail("简历不存在");
            }
        }
        for (String[] need : REQUIRED) {
            if (!req.has(need[0]) || (Arrays.asList(IDS).contains(need[0]) && Rows.num(req.param(need[0]), 0) == 0)) {
                return Reply.fail(need[1]);
            }
        }
        JsonArray works;
        try {
            JsonElement w = JsonParser.parseString(req.param("resume_works", "[]"));
            works = w.isJsonArray() ? w.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return Reply.fail("工作经验格式不正确");
        }
        boolean isNew = r == null;
        if (isNew) {
            r = new JsonObject();
            r.addProperty("userid", u.id());
            r.addProperty("resume_pics", "");
            r.addProperty("resume_is_default", Rows.where(st.table("resumes"), "userid", u.id()).isEmpty() ? "1" : "2");
            r.addProperty("resume_is_open", "1");
            r.addProperty("create_time", State.now());
        }
        for (String f : TEXT) {
            r.addProperty(f, req.param(f, ""));
        }
        for (String f : IDS) {
            r.addProperty(f, req.param(f, "0"));
        }
        r.add("resume_works", works);
        String pic = req.saveFile("resume_pics");
        if (pic != null) {
            r.addProperty("resume_pics", pic);
        }
        r.addProperty("update_time", State.now());
        if (isNew) {
            st.insert("resumes", "resumeid", r);
        }
        return Reply.ok("保存成功", null);
    }

    /**
     * COMPANYCVCHANGESTATUS: in resumeid (the user's CV), type (1 default, 2 public), status (1 yes, 2 no).
     * A new default takes the flag from the user's other CVs.
     */
    static Reply status(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject r = own(st, u, req.param("resumeid", ""));
        if (r == null) {
            return Reply.fail("简历不存在");
        }
        String type = req.param("type", "");
        String status = req.param("status", "");
        if (!(type.equals("1") || type.equals("2")) || !(status.equals("1") || status.equals("2"))) {
            return Reply.fail("参数错误");
        }
        if (type.equals("2")) {
            r.addProperty("resume_is_open", status);
            return Reply.ok();
        }
        if (status.equals("1")) {
            for (JsonObject other : Rows.where(st.table("resumes"), "userid", u.id())) {
                other.addProperty("resume_is_default", "2");
            }
        }
        r.addProperty("resume_is_default", status);
        return Reply.ok();
    }

    /** COMPANYDELETECV: in resumeid (the user's CV). Removes it. */
    static Reply delete(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject r = own(st, u, req.param("resumeid", ""));
        if (r == null) {
            return Reply.fail("简历不存在");
        }
        st.table("resumes").remove(r);
        return Reply.ok();
    }

    static JsonObject city(State st, String cityId) {
        return Rows.first(st.table("cities"), "city_id", cityId);
    }
}
