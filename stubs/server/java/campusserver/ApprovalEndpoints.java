// Replacement for the app's backend server, written for tests and local runs: OA approval endpoints
// (shared/API.md §3.11): ISJURISDICTION; the approver lists (GETAPPROVALPEOPLE, REIMBURSEMENT_GET_RELATIONSHIP,
// GET_CHAPTER_RELATIONSHIP, GET_PLACE_RELATIONSHIP, GET_RELATIONGSHIP, GET_RELATIONSHIP, GET_RELATIONSHOP,
// GET_OTHER_RELATIONSHIP); the category lists (LEAVECATEGORY, REIMBURSEMENT_GET_CATEGORY, USE_CHAPTER,
// GET_PLACE_CATEGORY, GETCATEGORY); the submissions (LEAVEAPPROVAL, REIMBURSEMENT_ADD, USE_SUBMIT, PLACESUBMIT,
// CARSUBMIT, AWAYADD, GOODSUSEADD, OTHERSUBMIT); the lists (APPROVAL_NO, APPROVES_YES, APPROVERS_MY);
// APPROVAL_LEAVE_INFO and APPROVER_ACTION.
//
// Approval cat: 1 leave, 2 reimbursement, 3 seal, 4 venue, 5 car, 6 going out, 7 goods, 8 other.
// Tables (the OA people, oa_departments and oa_staff, are described in OfficeEndpoints):
// - "oa_approval_groups": {groupid, cat, departmentid ("" = any department), approvers ("1802,1801": userids in
//   approval order)} = who approves a request of that cat; a department's own group wins over the general one,
//   and the applicant is left out of his own chain (an empty chain cannot be submitted).
// - "oa_categories": {categoryid, cat, category_name} = the kinds offered for cat 1–4, and the cars (cat 5).
// - "oa_applies": {id, cat, userid, groupid, level (step waiting, 1-based; "0" = finished), status ("1" waiting,
//   "2" passed so far / passed, "3" rejected, "4" withdrawn), seen ("1" once the applicant opened it finished),
//   des, create_time (ts) and the fields of its cat: categoryid, reason, start_time, end_time, amount,
//   chapter_num, chapter_file, place_name, place_member_num, place_host, content, car_cat, address, thing,
//   pics [upload paths]}.
// - "oa_approvers": {approversid, id (the apply), userid, level, check ("0" later step, "1" waiting, "2" passed,
//   "3" rejected, "4" withdrawn), not_pass_des, create_time (ts handled), groupid, cat} = one row per step.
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

final class ApprovalEndpoints {

    static final String[] CAT_NAMES = {"", "请假", "报销", "用章", "场地", "用车", "外出", "物品领用", "其他"};
    /** The path part of each cat's get_relationship / get_category / add endpoints. */
    private static final String[] CAT_PATHS = {"", "Leave", "Reimbursement", "Chapter", "Place", "Car", "Away", "Goodsuse", "Other"};

    private ApprovalEndpoints() {
    }

    static void register(CampusServer s) {
        s.routeLoggedIn("Oa/Index/ifview", ApprovalEndpoints::mayApply);
        for (int cat = 1; cat <= 8; cat++) {
            final int c = cat;
            s.routeLoggedIn("Oa/" + CAT_PATHS[cat] + "/get_relationship", (req, u) -> approvers(req, u, c));
            s.routeLoggedIn("Oa/" + CAT_PATHS[cat] + "/add", (req, u) -> add(req, u, c));
            if (cat <= 5) {
                s.routeLoggedIn("Oa/" + CAT_PATHS[cat] + "/get_category", (req, u) -> categories(req, c));
            }
        }
        s.routeLoggedIn("Oa/Approves/wait_list", (req, u) -> list(req, u, 1));
        s.routeLoggedIn("Oa/Approves/pass_list", (req, u) -> list(req, u, 2));
        s.routeLoggedIn("Oa/Approves/my_list", (req, u) -> list(req, u, 3));
        s.routeLoggedIn("Oa/Approves/info", ApprovalEndpoints::info);
        s.routeLoggedIn("Oa/Approves/approver_action", ApprovalEndpoints::action);
    }

    // ================================================================== rights and chains

    /** True if the user is OA staff whose rights name that cat. */
    static boolean mayApply(State state, State.User u, int cat) {
        JsonObject staff = OfficeEndpoints.staff(state, u.id());
        return staff != null && Arrays.asList(Rows.str(staff, "rights").split(",")).contains(String.valueOf(cat));
    }

    /** ISJURISDICTION: in cat (1–8). out: data "1" when the user may file that kind of request, else "0". */
    static Reply mayApply(ApiRequest req, State.User u) {
        return Reply.ok(mayApply(req.state(), u, req.intParam("cat", 0)) ? "1" : "0");
    }

    /** The approval group for a request of that cat by the user, or null. */
    static JsonObject group(State state, State.User u, int cat) {
        JsonObject staff = OfficeEndpoints.staff(state, u.id());
        String dept = staff == null ? "" : Rows.str(staff, "departmentid");
        JsonObject general = null;
        for (JsonObject g : Rows.where(state.table("oa_approval_groups"), "cat", String.valueOf(cat))) {
            String d = Rows.str(g, "departmentid");
            if (!d.isEmpty() && d.equals(dept)) {
                return g;
            }
            if (d.isEmpty() && general == null) {
                general = g;
            }
        }
        return general;
    }

    /** The approvers' userids of that group in order, without the applicant. */
    static List<String> chain(JsonObject group, State.User applicant) {
        List<String> out = new ArrayList<>();
        for (String id : Rows.str(group, "approvers").split(",")) {
            if (!id.trim().isEmpty() && !id.trim().equals(applicant.id())) {
                out.add(id.trim());
            }
        }
        return out;
    }

    /** *_get_relationship: in —. out: data[]{userid, user_username, duties} = who will approve the user's request. */
    static Reply approvers(ApiRequest req, State.User u, int cat) {
        JsonObject g = group(req.state(), u, cat);
        List<Map<String, Object>> out = new ArrayList<>();
        if (g != null) {
            for (String id : chain(g, u)) {
                State.User a = req.state().userById(id);
                JsonObject staff = OfficeEndpoints.staff(req.state(), id);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userid", id);
                m.put("user_username", a == null ? "" : a.get("user_username"));
                m.put("duties", Rows.str(staff, "duties"));
                out.add(m);
            }
        }
        return Reply.ok(out);
    }

    /** *_get_category: in —. out: data[]{categoryid, category_name} (GETCATEGORY: the cars). */
    static Reply categories(ApiRequest req, int cat) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject c : Rows.where(req.state().table("oa_categories"), "cat", String.valueOf(cat))) {
            out.add(Rows.strings(c, "categoryid", "category_name"));
        }
        return Reply.ok(out);
    }

    // ================================================================== submissions

    /** The fields each cat stores, and those it needs (the app checks the same before sending). */
    private static final String[][] FIELDS = {
            {},
            {"des", "reason", "start_time", "end_time", "categoryid"},
            {"des", "amount", "start_time", "categoryid"},
            {"des", "categoryid", "chapter_num", "chapter_file", "start_time", "end_time", "reason"},
            {"des", "categoryid", "place_name", "start_time", "end_time", "place_member_num", "place_host", "content"},
            {"des", "car_cat", "address", "start_time", "end_time", "reason"},
            {"des", "address", "start_time", "end_time", "reason"},
            {"des", "reason", "start_time", "content"},
            {"des", "thing", "content"}};
    private static final String[][] REQUIRED = {
            {},
            {"des", "reason", "start_time", "end_time", "categoryid"},
            {"des", "amount", "start_time", "categoryid"},
            {"des", "categoryid", "chapter_num", "chapter_file", "start_time", "end_time", "reason"},
            {"des", "categoryid", "place_name", "start_time", "end_time", "place_host"},
            {"des", "car_cat", "address", "start_time", "end_time", "reason"},
            {"des", "address", "start_time", "end_time", "reason"},
            {"des", "reason", "start_time", "content"},
            {"des", "thing", "content"}};

    /**
     * LEAVEAPPROVAL, REIMBURSEMENT_ADD, USE_SUBMIT, PLACESUBMIT, CARSUBMIT, AWAYADD, GOODSUSEADD, OTHERSUBMIT:
     * in the fields of FIELDS[cat] (times ts) and files[i] (cats 1, 2, 5, 6, 8). Creates the request waiting
     * for the first approver of its chain. out: data{id}.
     */
    static Reply add(ApiRequest req, State.User u, int cat) {
        State state = req.state();
        if (!mayApply(state, u, cat)) {
            return Reply.fail("暂无申请权限");
        }
        for (String f : REQUIRED[cat]) {
            if (!req.has(f)) {
                return Reply.fail("请填写完整的申请信息");
            }
        }
        if (req.has("end_time") && Rows.num(req.param("end_time"), 0) <= Rows.num(req.param("start_time"), 0)) {
            return Reply.fail("结束时间必须晚于开始时间");
        }
        if (req.has("categoryid") && Rows.filter(state.table("oa_categories"), c -> Rows.str(c, "cat").equals(String.valueOf(cat))
                && Rows.str(c, "categoryid").equals(req.param("categoryid"))).isEmpty()) {
            return Reply.fail("类型不存在");
        }
        if (cat == 2 && req.files().isEmpty()) {
            return Reply.fail("请选择图片");
        }
        if ((cat == 5 || cat == 7) && !jsonArray(req.param(cat == 5 ? "car_cat" : "content", ""))) {
            return Reply.fail(cat == 5 ? "请选择使用车辆" : "请输入物品名称");
        }
        JsonObject g = group(state, u, cat);
        List<String> chain = g == null ? new ArrayList<>() : chain(g, u);
        if (chain.isEmpty()) {
            return Reply.fail("暂无审批人");
        }
        JsonObject a = new JsonObject();
        a.addProperty("cat", String.valueOf(cat));
        a.addProperty("userid", u.id());
        a.addProperty("groupid", Rows.str(g, "groupid"));
        a.addProperty("level", "1");
        a.addProperty("status", "1");
        a.addProperty("seen", "0");
        a.addProperty("create_time", State.now());
        for (String f : FIELDS[cat]) {
            a.addProperty(f, req.param(f, ""));
        }
        JsonArray pics = new JsonArray();
        for (String field : req.files().keySet()) {
            pics.add(req.saveFile(field));
        }
        a.add("pics", pics);
        state.insert("oa_applies", "id", a);
        for (int i = 0; i < chain.size(); i++) {
            JsonObject r = new JsonObject();
            r.addProperty("id", Rows.str(a, "id"));
            r.addProperty("userid", chain.get(i));
            r.addProperty("level", String.valueOf(i + 1));
            r.addProperty("check", i == 0 ? "1" : "0");
            r.addProperty("not_pass_des", "");
            r.addProperty("create_time", "");
            r.addProperty("groupid", Rows.str(g, "groupid"));
            r.addProperty("cat", String.valueOf(cat));
            state.insert("oa_approvers", "approversid", r);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", Rows.str(a, "id"));
        return Reply.ok("提交成功", data);
    }

    private static boolean jsonArray(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonArray() && e.getAsJsonArray().size() > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    // ================================================================== lists

    static JsonObject apply(State state, String id) {
        return Rows.first(state.table("oa_applies"), "id", id);
    }

    /** The steps of a request in level order. */
    static List<JsonObject> steps(State state, String applyId) {
        List<JsonObject> out = Rows.where(state.table("oa_approvers"), "id", applyId);
        out.sort((x, y) -> Long.compare(Rows.lng(x, "level", 0), Rows.lng(y, "level", 0)));
        return out;
    }

    /** The number of requests waiting for the user (OFFICEHOME no). */
    static int waitingFor(State state, State.User u) {
        return Rows.count(state.table("oa_approvers"), r -> Rows.str(r, "userid").equals(u.id()) && Rows.str(r, "check").equals("1"));
    }

    /** The user's own requests still in review (OFFICEHOME my). */
    static int inReview(State state, State.User u) {
        return Rows.count(state.table("oa_applies"), a -> Rows.str(a, "userid").equals(u.id()) && !Rows.str(a, "level").equals("0"));
    }

    /** The user's own requests finished and not opened since (OFFICEHOME ok). */
    static int finishedUnseen(State state, State.User u) {
        return Rows.count(state.table("oa_applies"), a -> Rows.str(a, "userid").equals(u.id())
                && Rows.str(a, "level").equals("0") && !Rows.str(a, "seen").equals("1"));
    }

    /**
     * APPROVAL_NO (which 1: waiting for me), APPROVES_YES (2: handled by me), APPROVERS_MY (3: mine):
     * in page, limit (10), keyword (des, applicant, kind), cat (0 all), status (0 all; 2, 3, 4 = finished so).
     * out: data[]{approversid, cat, cat_name, des, user_username, create_time, level, status, category_name,
     * place_name, car_cat, address, goods, content}, newest first.
     */
    static Reply list(ApiRequest req, State.User u, int which) {
        State state = req.state();
        List<JsonObject[]> rows = new ArrayList<>(); // {apply, step}
        if (which == 3) {
            for (JsonObject a : Rows.where(state.table("oa_applies"), "userid", u.id())) {
                List<JsonObject> steps = steps(state, Rows.str(a, "id"));
                JsonObject step = steps.isEmpty() ? null : steps.get(0);
                for (JsonObject s : steps) {
                    if (Rows.str(s, "level").equals(Rows.str(a, "level"))) {
                        step = s;
                    }
                }
                rows.add(new JsonObject[]{a, step});
            }
        } else {
            for (JsonObject s : Rows.where(state.table("oa_approvers"), "userid", u.id())) {
                String check = Rows.str(s, "check");
                boolean mine = which == 1 ? check.equals("1") : check.equals("2") || check.equals("3");
                JsonObject a = apply(state, Rows.str(s, "id"));
                if (mine && a != null) {
                    rows.add(new JsonObject[]{a, s});
                }
            }
        }
        String cat = req.param("cat", "0");
        String status = req.param("status", "0");
        String keyword = req.param("keyword", "");
        List<Map<String, Object>> out = new ArrayList<>();
        rows.sort((x, y) -> Long.compare(Rows.lng(y[0], "id", 0), Rows.lng(x[0], "id", 0)));
        for (JsonObject[] r : rows) {
            JsonObject a = r[0];
            if (!cat.equals("0") && !Rows.str(a, "cat").equals(cat)) {
                continue;
            }
            if (!status.equals("0") && !(Rows.str(a, "level").equals("0") && Rows.str(a, "status").equals(status))) {
                continue;
            }
            Map<String, Object> m = row(state, a);
            if (!keyword.isEmpty() && !(m.get("des") + " " + m.get("user_username") + " " + m.get("cat_name") + " "
                    + m.get("category_name")).contains(keyword)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("approversid", Rows.str(r[1], "approversid"));
            item.putAll(m);
            out.add(item);
        }
        return Reply.ok(Rows.page(out, req.intParam("page", 1), req.intParam("limit", Rows.PAGE_SIZE)));
    }

    /** A request as the lists show it. */
    static Map<String, Object> row(State state, JsonObject a) {
        int cat = (int) Rows.lng(a, "cat", 0);
        State.User applicant = state.userById(Rows.str(a, "userid"));
        JsonObject kind = Rows.filter(state.table("oa_categories"), c -> Rows.str(c, "cat").equals(Rows.str(a, "cat"))
                && Rows.str(c, "categoryid").equals(Rows.str(a, "categoryid"))).stream().findFirst().orElse(null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Rows.str(a, "id"));
        m.put("cat", String.valueOf(cat));
        m.put("cat_name", cat > 0 && cat < CAT_NAMES.length ? CAT_NAMES[cat] : "");
        m.put("des", Rows.str(a, "des"));
        m.put("user_username", applicant == null ? "" : applicant.get("user_username"));
        m.put("create_time", Rows.str(a, "create_time"));
        m.put("level", Rows.str(a, "level"));
        m.put("status", Rows.str(a, "status"));
        m.put("category_name", Rows.str(kind, "category_name"));
        m.put("place_name", Rows.str(a, "place_name"));
        m.put("car_cat", Rows.str(a, "car_cat"));
        m.put("address", Rows.str(a, "address"));
        m.put("goods", cat == 7 ? Rows.str(a, "content") : "");
        m.put("content", Rows.str(a, "content"));
        return m;
    }

    // ================================================================== detail and action

    /**
     * APPROVAL_LEAVE_INFO: in cat, approversid (a step of the request). Only its applicant and approvers may
     * read it; the applicant opening it finished marks it seen. out: data{id, level, groupid, status,
     * create_time, user_username, category_name, des, reason, start_time, end_time, amount, chapter_num,
     * chapter_file, address, content, pic[]{pics_bigurl}, relationship[]{approverid, userid, user_username,
     * duties, check, create_time, not_pass_des, level, groupid, cat}, place{…} (cat 4), car{…} (5), other{…} (8)}.
     */
    static Reply info(ApiRequest req, State.User u) {
        State state = req.state();
        JsonObject step = Rows.first(state.table("oa_approvers"), "approversid", req.param("approversid", ""));
        JsonObject a = step == null ? null : apply(state, Rows.str(step, "id"));
        if (a == null || !Rows.str(a, "cat").equals(req.param("cat", Rows.str(a, "cat")))) {
            return Reply.fail("审批不存在");
        }
        List<JsonObject> steps = steps(state, Rows.str(a, "id"));
        boolean mine = Rows.str(a, "userid").equals(u.id());
        if (!mine && Rows.filter(steps, s -> Rows.str(s, "userid").equals(u.id())).isEmpty()) {
            return Reply.fail("无权查看该审批");
        }
        if (mine && Rows.str(a, "level").equals("0")) {
            a.addProperty("seen", "1");
        }
        Map<String, Object> d = row(state, a);
        d.remove("cat_name");
        d.remove("goods");
        d.remove("place_name");
        d.remove("car_cat");
        d.put("groupid", Rows.str(a, "groupid"));
        for (String f : new String[]{"reason", "start_time", "end_time", "amount", "chapter_num", "chapter_file"}) {
            d.put(f, Rows.str(a, f));
        }
        List<Map<String, Object>> pics = new ArrayList<>();
        for (JsonElement p : Rows.arr(a, "pics")) {
            Map<String, Object> pic = new LinkedHashMap<>();
            pic.put("pics_bigurl", p.getAsString());
            pics.add(pic);
        }
        d.put("pic", pics);
        List<Map<String, Object>> rel = new ArrayList<>();
        for (JsonObject s : steps) {
            State.User who = state.userById(Rows.str(s, "userid"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("approverid", Rows.str(s, "approversid"));
            m.put("userid", Rows.str(s, "userid"));
            m.put("user_username", who == null ? "" : who.get("user_username"));
            m.put("duties", Rows.str(OfficeEndpoints.staff(state, Rows.str(s, "userid")), "duties"));
            m.put("check", Rows.str(s, "check"));
            m.put("create_time", Rows.str(s, "create_time"));
            m.put("not_pass_des", Rows.str(s, "not_pass_des"));
            m.put("level", Rows.str(s, "level"));
            m.put("groupid", Rows.str(s, "groupid"));
            m.put("cat", Rows.str(s, "cat"));
            rel.add(m);
        }
        d.put("relationship", rel);
        switch (Rows.str(a, "cat")) {
            case "4":
                d.put("place", Rows.strings(a, "des", "place_name", "start_time", "end_time", "place_member_num", "place_host", "content"));
                break;
            case "5":
                d.put("car", Rows.strings(a, "address", "start_time", "end_time", "reason", "car_cat"));
                break;
            case "8":
                d.put("other", Rows.strings(a, "des", "thing", "content"));
                break;
            default:
                break;
        }
        return Reply.ok(d);
    }

    /**
     * APPROVER_ACTION: in id (the request), level, groupid (echoed from the detail), status (2 pass / 3 reject by
     * the approver waiting at that level; 4 withdraw by the applicant while in review), not_pass_des (needed to
     * reject). Passing the last step finishes the request passed; rejecting or withdrawing finishes it at once.
     */
    static Reply action(ApiRequest req, State.User u) {
        State state = req.state();
        JsonObject a = apply(state, req.param("id", ""));
        if (a == null || !Rows.str(a, "groupid").equals(req.param("groupid", ""))) {
            return Reply.fail("审批不存在");
        }
        if (Rows.str(a, "level").equals("0")) {
            return Reply.fail("该审批已结束");
        }
        String status = req.param("status", "");
        String now = State.now();
        List<JsonObject> steps = steps(state, Rows.str(a, "id"));
        if (status.equals("4")) {
            if (!Rows.str(a, "userid").equals(u.id())) {
                return Reply.fail("只能撤销自己的申请");
            }
            for (JsonObject s : steps) {
                if (!Rows.str(s, "check").equals("2")) {
                    s.addProperty("check", "4");
                }
            }
            a.addProperty("level", "0");
            a.addProperty("status", "4");
            return Reply.ok("已撤销", null);
        }
        if (!status.equals("2") && !status.equals("3")) {
            return Reply.fail("审批结果不正确");
        }
        JsonObject step = null;
        for (JsonObject s : steps) {
            if (Rows.str(s, "level").equals(Rows.str(a, "level"))) {
                step = s;
            }
        }
        if (step == null || !Rows.str(step, "userid").equals(u.id()) || !Rows.str(a, "level").equals(req.param("level", ""))) {
            return Reply.fail("您不是当前审批人");
        }
        if (status.equals("3") && !req.has("not_pass_des")) {
            return Reply.fail("请输入审批意见");
        }
        step.addProperty("check", status);
        step.addProperty("not_pass_des", req.param("not_pass_des", ""));
        step.addProperty("create_time", now);
        long next = Rows.lng(a, "level", 0) + 1;
        if (status.equals("2") && next <= steps.size()) {
            a.addProperty("level", String.valueOf(next));
            a.addProperty("status", "2");
            for (JsonObject s : steps) {
                if (Rows.lng(s, "level", 0) == next) {
                    s.addProperty("check", "1");
                }
            }
        } else {
            a.addProperty("level", "0");
            a.addProperty("status", status);
        }
        return Reply.ok("处理成功", null);
    }
}
