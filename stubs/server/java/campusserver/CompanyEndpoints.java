// Replacement for the app's backend server, written for tests and local runs: company / recruitment
// endpoints (shared/API.md §3.4): COMPANYFRAGMENTDATA (the Company tab: recommended companies + job list),
// COMPANYJOBLIST, COMPANYJOBDETAIL, COMPANYCOMPANYLIST, COMPANYCOMPANYDETAIL / COMPANYCOMPANYJOBDETAIL /
// COMPANYCOMPANYCOMMENTDETAIL (one path, typeid 1/2), COMPANYFILTER, COMPANYCITIES, COMPANYSENDCV,
// COMPANYSENDCOMMENT, COMPANYINTERVIEWMSGS, COMPANYCHANGEMSGSTATUS. The CVs themselves: ResumeEndpoints.
//
// Tables: "job_categories" {goryid, gory_pid, gory_title, gory_type} (the "gory" taxonomy: 1 experience,
// 2 education, 3 salary, 4 job kind 19/20/21/22, 5 job tags, 6 part-time salary, 11 company nature,
// 12 company size, 13 vocation (children under gory_pid), 22 job-seeking status); "companies" {companyid,
// company_title, company_pics, company_isvip, company_grade (average review score, recomputed on a review),
// gory11id, gory12id, gory13id, province_name, city_id, city_name, company_address, company_tels,
// company_desc, is_recommend, sort, status}; "jobs" {positionid, companyid, position_name, gory1id, gory2id,
// gory3id, gory4id, gory5ids (space-separated), gorytwo_need_number, [city_id, city_name, province_name:
// else the company's], position_address, position_desc, position_content, status, create_time};
// "job_applies" {applyid, positionid, resumeid, userid, apply_status ("1" sent, "2" invited to an interview
// by the employer), apply_address, apply_speaks_time (ts of the interview), apply_uisread (n, 0 unread),
// create_time}; "company_comments" {commentid, companyid, userid, comment_office, comment_working,
// comment_space, comment_social, comment_credit (1-5), comment_count (their average), comment_content,
// create_time}; "red_dots" notic_3 (the Company tab's dot) counts the user's unread interview invitations.
package campusserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

final class CompanyEndpoints {

    /** Companies shown on the Company tab. */
    static final int HOME_COMPANIES = 3;

    private CompanyEndpoints() {
    }

    static void register(CampusServer s) {
        s.routeLoggedIn("api/Talentcompany/gettalentcompanyIndexListInfo", CompanyEndpoints::home);
        s.routeLoggedIn("api/Talentsposition/getTalentspositionListInfo", CompanyEndpoints::jobList);
        s.routeLoggedIn("api/Talentsposition/getTalentspositionOneInfo", CompanyEndpoints::jobDetail);
        s.routeLoggedIn("api/Talentcompany/gettalentcompanyListInfo", CompanyEndpoints::companyList);
        s.routeLoggedIn("api/Talentcompany/gettalentcompanyOneInfo", CompanyEndpoints::companyDetail);
        s.routeLoggedIn("api/companyposition/getApiJobCategoryListInfo", CompanyEndpoints::categories);
        s.routeLoggedIn("api/Talentcompany/getTalentcompanyCityListInfo", CompanyEndpoints::cities);
        s.routeLoggedIn("api/Talentsposition/addApiJobPositionApplyInfo", CompanyEndpoints::apply);
        s.routeLoggedIn("api/comment/addApiJobCompanyCommentInfo", CompanyEndpoints::comment);
        s.routeLoggedIn("api/Talentmysposition/getApiJobMessageReasumeListInfo", CompanyEndpoints::invitations);
        s.routeLoggedIn("api/Talentmysposition/editApiJobMessageReasumeOneInfo", CompanyEndpoints::invitationRead);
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

    /**
     * COMPANYJOBLIST: in gory4id (job kind), gory1id / gory2id (experience / education, 0 = any), city_id
     * (0 or absent = any), q (in the job or company name), orderone (1 fewest / 2 most applications
     * first), ordertwo (1 lowest / 2 highest salary first; the salary entries' ids rise with the pay),
     * page. out: data[] job rows (jobRow + formattime_str), newest first unless ordered.
     */
    static Reply jobList(ApiRequest req, State.User u) {
        State st = req.state();
        String kind = req.param("gory4id", "0");
        String exp = req.param("gory1id", "0");
        String edu = req.param("gory2id", "0");
        String city = req.param("city_id", "0");
        String q = req.param("q", "");
        List<JsonObject> jobs = Rows.filter(openJobs(st), j -> (kind.equals("0") || Rows.str(j, "gory4id").equals(kind))
                && (exp.equals("0") || Rows.str(j, "gory1id").equals(exp))
                && (edu.equals("0") || Rows.str(j, "gory2id").equals(edu))
                && (city.equals("0") || jobCityId(st, j).equals(city))
                && (q.isEmpty() || Rows.str(j, "position_name").contains(q)
                        || Rows.str(company(st, Rows.str(j, "companyid")), "company_title").contains(q)));
        Comparator<JsonObject> order = CommunityEndpoints.newestFirst("positionid");
        int byApplies = req.intParam("orderone", 0);
        int bySalary = req.intParam("ordertwo", 0);
        if (bySalary == 1 || bySalary == 2) {
            Comparator<JsonObject> c = Comparator.comparingLong(j -> Rows.lng(j, "gory3id", 0));
            order = (bySalary == 1 ? c : c.reversed()).thenComparing(order);
        }
        if (byApplies == 1 || byApplies == 2) {
            Comparator<JsonObject> c = Comparator.comparingInt(j -> applies(st, Rows.str(j, "positionid")).size());
            order = (byApplies == 1 ? c : c.reversed()).thenComparing(order);
        }
        jobs.sort(order);
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject j : Rows.page(jobs, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            Map<String, Object> m = jobRow(st, j);
            m.put("formattime_str", timeText(Rows.lng(j, "create_time", 0)));
            data.add(m);
        }
        return Reply.ok(data);
    }

    /**
     * COMPANYJOBDETAIL: in positionid. out: data{jobRow fields, gory4_name, position_desc, position_content,
     * position_address, company_tels, formattime_str, is_apply (n: 1 = the user may send a CV), is_message
     * (the send button's text: why not, when not)}.
     */
    static Reply jobDetail(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject j = Rows.first(st.table("jobs"), "positionid", req.param("positionid", ""));
        JsonObject c = j == null ? null : company(st, Rows.str(j, "companyid"));
        if (c == null) {
            return Reply.fail("职位不存在");
        }
        Map<String, Object> m = jobRow(st, j);
        m.putAll(Rows.strings(j, "position_desc", "position_content", "position_address"));
        m.put("company_tels", Rows.str(c, "company_tels"));
        m.put("formattime_str", timeText(Rows.lng(j, "create_time", 0)));
        String why = whyNoApply(st, u, j);
        m.put("is_apply", why == null ? 1 : 0);
        m.put("is_message", why == null ? "投递简历" : why);
        return Reply.ok(m);
    }

    /** Why the user may not apply for the job (null when they may). */
    static String whyNoApply(State st, State.User u, JsonObject job) {
        if (!openJobs(st).contains(job)) {
            return "已停止招聘";
        }
        if (Rows.count(applies(st, Rows.str(job, "positionid")), a -> Rows.str(a, "userid").equals(u.id())) > 0) {
            return "已投递";
        }
        return null;
    }

    static List<JsonObject> applies(State st, String positionId) {
        return Rows.where(st.table("job_applies"), "positionid", positionId);
    }

    /** COMPANYCOMPANYLIST: in q (in the name), city_id (0 or absent = any), page. out: data[] companyRow, recommended first, then by sort. */
    static Reply companyList(ApiRequest req, State.User u) {
        State st = req.state();
        String q = req.param("q", "");
        String city = req.param("city_id", "0");
        List<JsonObject> rows = Rows.filter(st.table("companies"), c -> !"0".equals(Rows.str(c, "status"))
                && (q.isEmpty() || Rows.str(c, "company_title").contains(q))
                && (city.equals("0") || Rows.str(c, "city_id").equals(city)));
        rows.sort(Comparator.comparing((JsonObject c) -> !"1".equals(Rows.str(c, "is_recommend")))
                .thenComparingLong(c -> Rows.lng(c, "sort", 0))
                .thenComparingLong(c -> Rows.lng(c, "companyid", 0)));
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject c : Rows.page(rows, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            data.add(companyRow(st, c));
        }
        return Reply.ok(data);
    }

    /**
     * COMPANYCOMPANYDETAIL / COMPANYCOMPANYJOBDETAIL (typeid 1): in companyid, page. out: data{companyInfo{
     * companyRow fields, company_grade, company_address, company_desc, company_tels, company_commentnumber (n),
     * is_comment ("1" the user may review it, else "0"), is_message (why not)}, dataList[] (its open jobs,
     * newest first, 10 a page)}. COMPANYCOMPANYCOMMENTDETAIL (typeid 2): out: data{dataList[]{commentid,
     * user_pics, user_username, comment_count, comment_content, create_time}} (its reviews, newest first).
     */
    static Reply companyDetail(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject c = company(st, req.param("companyid", ""));
        if (c == null || "0".equals(Rows.str(c, "status"))) {
            return Reply.fail("企业不存在");
        }
        String id = Rows.str(c, "companyid");
        int page = req.intParam("page", 1);
        Map<String, Object> data = new LinkedHashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        if (req.intParam("typeid", 1) == 2) {
            List<JsonObject> comments = Rows.where(st.table("company_comments"), "companyid", id);
            comments.sort(CommunityEndpoints.newestFirst("commentid"));
            for (JsonObject r : Rows.page(comments, page, Rows.PAGE_SIZE)) {
                State.User by = st.userById(Rows.str(r, "userid"));
                Map<String, Object> m = Rows.strings(r, "commentid");
                m.put("user_pics", by == null ? "" : by.get("user_pics"));
                m.put("user_username", by == null ? "" : by.get("user_nickname"));
                m.putAll(Rows.strings(r, "comment_count", "comment_content", "create_time"));
                list.add(m);
            }
            data.put("dataList", list);
            return Reply.ok(data);
        }
        Map<String, Object> info = companyRow(st, c);
        info.putAll(Rows.strings(c, "company_grade", "company_address", "company_desc", "company_tels"));
        info.put("company_commentnumber", Rows.where(st.table("company_comments"), "companyid", id).size());
        boolean reviewed = reviewOf(st, u, id) != null;
        info.put("is_comment", reviewed ? "0" : "1");
        info.put("is_message", reviewed ? "您已评价过该企业" : "");
        data.put("companyInfo", info);
        List<JsonObject> jobs = Rows.filter(openJobs(st), j -> Rows.str(j, "companyid").equals(id));
        jobs.sort(CommunityEndpoints.newestFirst("positionid"));
        for (JsonObject j : Rows.page(jobs, page, Rows.PAGE_SIZE)) {
            list.add(jobRow(st, j));
        }
        data.put("dataList", list);
        return Reply.ok(data);
    }

    static JsonObject reviewOf(State st, State.User u, String companyId) {
        for (JsonObject r : Rows.where(st.table("company_comments"), "companyid", companyId)) {
            if (Rows.str(r, "userid").equals(u.id())) {
                return r;
            }
        }
        return null;
    }

    /**
     * COMPANYFILTER: in gory_types (comma list). out: data[]{goryid, gory_pid, gory_title, gory_type,
     * [child[] (the entries under it, same fields) when it has any]}: the top entries of those types.
     */
    static Reply categories(ApiRequest req, State.User u) {
        List<String> types = Arrays.asList(req.param("gory_types", "").split("\\s*,\\s*"));
        List<JsonObject> all = req.state().table("job_categories");
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject g : all) {
            if (types.contains(Rows.str(g, "gory_type")) && Rows.lng(g, "gory_pid", 0) == 0) {
                Map<String, Object> m = Rows.strings(g, "goryid", "gory_pid", "gory_title", "gory_type");
                List<Map<String, Object>> child = new ArrayList<>();
                for (JsonObject k : Rows.where(all, "gory_pid", Rows.str(g, "goryid"))) {
                    child.add(Rows.strings(k, "goryid", "gory_pid", "gory_title", "gory_type"));
                }
                if (!child.isEmpty()) {
                    m.put("child", child);
                }
                data.add(m);
            }
        }
        return Reply.ok(data);
    }

    /** COMPANYCITIES: out: data[]{city_id (n), city_name}: the cities of open companies and jobs, by id. */
    static Reply cities(ApiRequest req, State.User u) {
        State st = req.state();
        Map<Long, String> cities = new TreeMap<>();
        for (JsonObject c : st.table("companies")) {
            if (!"0".equals(Rows.str(c, "status")) && Rows.lng(c, "city_id", 0) > 0) {
                cities.put(Rows.lng(c, "city_id", 0), Rows.str(c, "city_name"));
            }
        }
        for (JsonObject j : openJobs(st)) {
            if (Rows.lng(j, "city_id", 0) > 0) {
                cities.put(Rows.lng(j, "city_id", 0), Rows.str(j, "city_name"));
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map.Entry<Long, String> e : cities.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("city_id", e.getKey());
            m.put("city_name", e.getValue());
            data.add(m);
        }
        return Reply.ok(data);
    }

    /**
     * COMPANYSENDCV: in positionid, resumeid (one of the user's CVs). Adds a job_applies row (apply_status
     * "1"); fails when the job is closed or already applied for, or the CV is not the user's.
     */
    static Reply apply(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject job = Rows.first(st.table("jobs"), "positionid", req.param("positionid", ""));
        if (job == null) {
            return Reply.fail("职位不存在");
        }
        JsonObject cv = ResumeEndpoints.own(st, u, req.param("resumeid", ""));
        if (cv == null) {
            return Reply.fail("请选择一份简历");
        }
        String why = whyNoApply(st, u, job);
        if (why != null) {
            return Reply.fail("已投递".equals(why) ? "您已投递过该职位" : "该职位" + why);
        }
        JsonObject a = new JsonObject();
        a.addProperty("positionid", Rows.str(job, "positionid"));
        a.addProperty("resumeid", Rows.str(cv, "resumeid"));
        a.addProperty("userid", u.id());
        a.addProperty("apply_status", "1");
        a.addProperty("apply_address", "");
        a.addProperty("apply_speaks_time", "");
        a.addProperty("apply_uisread", 0);
        a.addProperty("create_time", State.now());
        st.insert("job_applies", "applyid", a);
        return Reply.ok("投递成功", null);
    }

    static final String[] RATINGS = {"comment_office", "comment_working", "comment_space", "comment_social", "comment_credit"};

    /**
     * COMPANYSENDCOMMENT: in companyid, comment_office, comment_working, comment_space, comment_social,
     * comment_credit (1-5, "4.0"), comment_content. One review per user and company; every rating and
     * the text are needed. Stores it and recomputes the company's company_grade (average score).
     */
    static Reply comment(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject c = company(st, req.param("companyid", ""));
        if (c == null) {
            return Reply.fail("企业不存在");
        }
        String id = Rows.str(c, "companyid");
        if (reviewOf(st, u, id) != null) {
            return Reply.fail("您已评价过该企业");
        }
        JsonObject r = new JsonObject();
        r.addProperty("companyid", id);
        r.addProperty("userid", u.id());
        double sum = 0;
        for (String k : RATINGS) {
            r.addProperty(k, req.param(k, "0"));
            double v = Rows.dbl(r, k);
            if (v < 1 || v > 5) {
                return Reply.fail("请为每一项打分");
            }
            r.addProperty(k, String.format(Locale.ROOT, "%.1f", v));
            sum += v;
        }
        String content = req.param("comment_content", "");
        if (content.isEmpty()) {
            return Reply.fail("请填写评价内容");
        }
        r.addProperty("comment_count", String.format(Locale.ROOT, "%.1f", sum / RATINGS.length));
        r.addProperty("comment_content", content);
        r.addProperty("create_time", State.now());
        st.insert("company_comments", "commentid", r);
        double all = 0;
        List<JsonObject> reviews = Rows.where(st.table("company_comments"), "companyid", id);
        for (JsonObject x : reviews) {
            all += Rows.dbl(x, "comment_count");
        }
        c.addProperty("company_grade", String.format(Locale.ROOT, "%.1f", all / reviews.size()));
        return Reply.ok("评价成功", null);
    }

    /**
     * COMPANYINTERVIEWMSGS: in page. out: data[]{applyid (n), positionid (n), company_title, position_name,
     * apply_address, apply_speaks_time (n ts), apply_uisread (n)}: the user's applications the employer
     * invited to an interview (apply_status "2"), latest interview first.
     */
    static Reply invitations(ApiRequest req, State.User u) {
        State st = req.state();
        List<JsonObject> rows = Rows.filter(st.table("job_applies"), a -> Rows.str(a, "userid").equals(u.id())
                && "2".equals(Rows.str(a, "apply_status")));
        rows.sort(Comparator.comparingLong((JsonObject a) -> Rows.lng(a, "apply_speaks_time", 0))
                .thenComparingLong(a -> Rows.lng(a, "applyid", 0)).reversed());
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject a : Rows.page(rows, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            JsonObject job = Rows.first(st.table("jobs"), "positionid", Rows.str(a, "positionid"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("applyid", Rows.lng(a, "applyid", 0));
            m.put("positionid", Rows.lng(a, "positionid", 0));
            m.put("company_title", Rows.str(company(st, Rows.str(job, "companyid")), "company_title"));
            m.put("position_name", Rows.str(job, "position_name"));
            m.put("apply_address", Rows.str(a, "apply_address"));
            m.put("apply_speaks_time", Rows.lng(a, "apply_speaks_time", 0));
            m.put("apply_uisread", Rows.integer(a, "apply_uisread"));
            data.add(m);
        }
        return Reply.ok(data);
    }

    /** COMPANYCHANGEMSGSTATUS: in applyid (the user's invitation). Marks it read (apply_uisread 1), lowering the Company tab's red dot. */
    static Reply invitationRead(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject a = Rows.first(st.table("job_applies"), "applyid", req.param("applyid", ""));
        if (a == null || !Rows.str(a, "userid").equals(u.id()) || !"2".equals(Rows.str(a, "apply_status"))) {
            return Reply.fail("消息不存在");
        }
        if (Rows.integer(a, "apply_uisread") == 0) {
            a.addProperty("apply_uisread", 1);
            JsonObject dots = st.userRow("red_dots", u);
            dots.addProperty("notic_3", Math.max(0, Rows.integer(dots, "notic_3") - 1));
        }
        return Reply.ok();
    }

    /** The job's city id, else its company's. */
    static String jobCityId(State st, JsonObject j) {
        String city = Rows.str(j, "city_id");
        return city.isEmpty() ? Rows.str(company(st, Rows.str(j, "companyid")), "city_id") : city;
    }

    /** A publish time as the lists show it: 今天, N天前 (under 30 days), else yyyy-MM-dd (the device's zone). */
    static String timeText(long seconds) {
        TimeZone tz = TimeZone.getDefault();
        long day = 24 * 3600 * 1000L;
        long now = System.currentTimeMillis();
        long days = (now + tz.getOffset(now)) / day - (seconds * 1000 + tz.getOffset(seconds * 1000)) / day;
        if (days <= 0) {
            return "今天";
        }
        if (days < 30) {
            return days + "天前";
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        f.setTimeZone(tz);
        return f.format(new Date(seconds * 1000));
    }

    /** The title of a taxonomy entry, or "". */
    static String goryName(State st, String goryId) {
        if (goryId == null || goryId.isEmpty()) {
            return "";
        }
        return Rows.str(Rows.first(st.table("job_categories"), "goryid", goryId), "gory_title");
    }
}
