// Replacement for the app's backend server, written for tests and local runs: approval (real-name
// authentication) / role endpoints (shared/API.md §3.7): GETUSERROLELISTINFO, GETUSERAUTHLISTINFO,
// GETUSERAUTHONEINFO (GEREN / ZUZHI / SHANGHU / PEISONGYUAN, by handle), ADDAPIAUTHUSERINFO,
// ADDAPIAUTHTISSUEINFO, ADDAPIAUTHTISSUEINFOO, ADDAPIAUTHSHOPSINFO, ADDAPIAUTHCOURIERINFO.
// Roles are computed from the user's stored roleInfo (digits: 1 student / personal, 2 organisation,
// 3 teacher, 4 merchant, 5 courier) and is_tissue.
//
// Table "auths": one row per application {authid, userid, handle (1 personal, 2 organisation, 3 merchant,
// 4 courier), status ("-1" under review, "1" passed, "2" refused), authu_refusedesc (reason of a refusal),
// create_time (ts); personal: authu_number (student / teacher no.), authu_name, authu_cardno (ID no.);
// organisation: authu_tissusname, authu_tissusdesc, picsList[]{picsid, pics_smallurl, pics_bigurl};
// merchant: authu_code, authu_name, authu_shopsname, authu_small (licence, uploaded as authu_big),
// authu_biga (permit), authu_cardjust, authu_cardversa (ID front / back); courier: authu_number,
// authu_name, authu_cardno, authu_cardjust, authu_cardversa, authu_cardversb (ID photos)}.
// A new application waits for review (status "-1"); nothing in the app reviews it (a reviewer passing one
// would add the handle's role digit to roleInfo). A user may apply again for a kind only after a refusal.
// Merchant and courier exclude each other: refused while the user has the other role or a pending or
// passed application for it.
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ApproveEndpoints {

    static final String PERSONAL = "1";
    static final String ORGANISATION = "2";
    static final String MERCHANT = "3";
    static final String COURIER = "4";
    private static final String[] KIND_TITLES = {"", "个人认证", "组织认证", "商户认证", "配送员认证"};

    private ApproveEndpoints() {
    }

    static void register(CampusServer s) {
        s.routeLoggedIn("api/user/getUserRoleListInfo", ApproveEndpoints::roles);
        s.routeLoggedIn("api/userauth/getUserAuthListInfo", ApproveEndpoints::list);
        s.routeLoggedIn("api/userauth/getUserAuthOneInfo", ApproveEndpoints::one);
        s.routeLoggedIn("api/userauth/addApiAuthUserInfo", ApproveEndpoints::addPersonal);
        s.routeLoggedIn("api/userauth/addApiAuthTissueInfo", (req, u) -> addOrganisation(req, u, true));
        s.routeLoggedIn("api/userauth/addApiAuthTissueInfoo", (req, u) -> addOrganisation(req, u, false));
        s.routeLoggedIn("api/userauth/addApiAuthShopsInfo", ApproveEndpoints::addMerchant);
        s.routeLoggedIn("api/userauth/addApiAuthCourierInfo", ApproveEndpoints::addCourier);
    }

    /**
     * GETUSERROLELISTINFO: in —. out: data{is_tissue, roleArr[] (JPush tags: "role_<digit>" per role,
     * "school_<schoolid>", "area_<schoolareaid>"), isRole ("1" = may publish activities: organisation),
     * isRoleOne ("1" = may publish affiches: any personal, organisation or teacher authentication)}.
     */
    static Reply roles(ApiRequest req, State.User u) {
        String roles = u.get("roleInfo");
        List<String> tags = new ArrayList<>();
        for (char c : roles.toCharArray()) {
            if (Character.isDigit(c) && !tags.contains("role_" + c)) {
                tags.add("role_" + c);
            }
        }
        if (!u.get("schoolid").isEmpty()) {
            tags.add("school_" + u.get("schoolid"));
        }
        if (!u.get("schoolareaid").isEmpty()) {
            tags.add("area_" + u.get("schoolareaid"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_tissue", u.get("is_tissue").isEmpty() ? "0" : u.get("is_tissue"));
        data.put("roleArr", tags);
        data.put("isRole", roles.contains("2") ? "1" : "0");
        data.put("isRoleOne", roles.contains("1") || roles.contains("2") || roles.contains("3") ? "1" : "0");
        return Reply.ok(data);
    }

    /**
     * GETUSERAUTHLISTINFO: in —. out: data[]{authu_tissusname (the organisation's name, else the kind of
     * application), authu_tissusdesc (what was applied with), create_time, status, picsList[]} of the
     * caller's applications, newest first.
     */
    static Reply list(ApiRequest req, State.User u) {
        List<JsonObject> mine = Rows.where(req.state().table("auths"), "userid", u.id());
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject a = mine.get(i);
            String handle = Rows.str(a, "handle");
            Map<String, Object> row = new LinkedHashMap<>();
            String name;
            String desc;
            JsonArray pics = new JsonArray();
            switch (handle) {
                case ORGANISATION:
                    name = Rows.str(a, "authu_tissusname");
                    desc = Rows.str(a, "authu_tissusdesc");
                    pics = Rows.arr(a, "picsList");
                    break;
                case MERCHANT:
                    name = kindTitle(handle);
                    desc = Rows.str(a, "authu_shopsname") + " " + Rows.str(a, "authu_name");
                    pics = pictures(a, "authu_small", "authu_biga", "authu_cardjust", "authu_cardversa");
                    break;
                case COURIER:
                    name = kindTitle(handle);
                    desc = Rows.str(a, "authu_name") + " " + Rows.str(a, "authu_number");
                    pics = pictures(a, "authu_cardjust", "authu_cardversa", "authu_cardversb");
                    break;
                default:
                    name = kindTitle(handle);
                    desc = Rows.str(a, "authu_name") + " " + Rows.str(a, "authu_number");
                    break;
            }
            row.put("authu_tissusname", name);
            row.put("authu_tissusdesc", desc.trim());
            row.put("create_time", Rows.str(a, "create_time"));
            row.put("status", Rows.str(a, "status"));
            row.put("picsList", pics);
            out.add(row);
        }
        return Reply.ok(out);
    }

    /**
     * GETUSERAUTHONEINFO: in handle (1..4). out: data = the caller's latest application of that kind with
     * every field of the four reply classes (status, authu_number, authu_name, authu_cardno,
     * authu_tissusname, authu_tissusdesc, authu_refusedesc, picsList, authu_code, authu_shopsname,
     * authu_small, authu_biga, authu_cardjust, authu_cardversa, authu_cardversb); data = {} (no status)
     * when the caller never applied.
     */
    static Reply one(ApiRequest req, State.User u) {
        String handle = req.param("handle", "");
        if (!handle.matches("[1-4]")) {
            return Reply.fail("认证类型错误");
        }
        JsonObject a = latest(req.state(), u, handle);
        if (a == null) {
            return Reply.ok(new JsonObject());
        }
        Map<String, Object> out = Rows.strings(a, "status", "authu_number", "authu_name", "authu_cardno",
                "authu_tissusname", "authu_tissusdesc", "authu_refusedesc", "authu_code", "authu_shopsname",
                "authu_small", "authu_biga", "authu_cardjust", "authu_cardversa", "authu_cardversb");
        out.put("picsList", Rows.arr(a, "picsList"));
        return Reply.ok(out);
    }

    /** ADDAPIAUTHUSERINFO: in authu_number, authu_name, authu_cardno → a personal application under review. */
    static Reply addPersonal(ApiRequest req, State.User u) {
        String refused = personalFieldsMissing(req);
        if (refused == null) {
            refused = mayApply(req.state(), u, PERSONAL);
        }
        if (refused != null) {
            return Reply.fail(refused);
        }
        insert(req.state(), u, PERSONAL, personalFields(req));
        return Reply.ok("认证信息已提交，请等待审核", null);
    }

    /**
     * ADDAPIAUTHTISSUEINFO (withPersonal: the personal fields too, sent when the user has no personal
     * authentication; they also make a personal application) / ADDAPIAUTHTISSUEINFOO: in authu_tissusname,
     * authu_tissusdesc, files authu_pics[0..] (at least one) → an organisation application under review.
     */
    static Reply addOrganisation(ApiRequest req, State.User u, boolean withPersonal) {
        State st = req.state();
        boolean personal = withPersonal && req.has("authu_number");
        String refused = personal ? personalFieldsMissing(req) : null;
        if (refused == null && (!req.has("authu_tissusname") || !req.has("authu_tissusdesc"))) {
            refused = "请填写组织名称和介绍";
        }
        if (refused == null && req.file("authu_pics[0]") == null) {
            refused = "最少一张图片";
        }
        if (refused == null) {
            refused = mayApply(st, u, ORGANISATION);
        }
        if (refused != null) {
            return Reply.fail(refused);
        }
        JsonObject row = new JsonObject();
        row.addProperty("authu_tissusname", req.param("authu_tissusname", ""));
        row.addProperty("authu_tissusdesc", req.param("authu_tissusdesc", ""));
        JsonArray pics = new JsonArray();
        for (int i = 0; req.file("authu_pics[" + i + "]") != null; i++) {
            String path = req.saveFile("authu_pics[" + i + "]");
            JsonObject p = new JsonObject();
            p.addProperty("picsid", String.valueOf(st.nextId("auth_pics")));
            p.addProperty("pics_smallurl", path);
            p.addProperty("pics_bigurl", path);
            pics.add(p);
        }
        row.add("picsList", pics);
        if (personal && mayApply(st, u, PERSONAL) == null) {
            insert(st, u, PERSONAL, personalFields(req));
        }
        insert(st, u, ORGANISATION, row);
        return Reply.ok("组织认证已提交，请等待审核", null);
    }

    /**
     * ADDAPIAUTHSHOPSINFO: in authu_code, authu_name, authu_shopsname, files authu_big (licence, kept as
     * authu_small), authu_biga, authu_cardjust, authu_cardversa → a merchant application under review.
     */
    static Reply addMerchant(ApiRequest req, State.User u) {
        String refused = null;
        if (!req.has("authu_code") || !req.has("authu_name") || !req.has("authu_shopsname")) {
            refused = "请填写编号、姓名和商户名称";
        } else if (req.file("authu_big") == null || req.file("authu_biga") == null
                || req.file("authu_cardjust") == null || req.file("authu_cardversa") == null) {
            refused = "请上传您的证件信息";
        } else if (u.get("roleInfo").contains("5") || pendingOrPassed(req.state(), u, COURIER)) {
            refused = "已认证过配送员,不可认证商户";
        } else {
            refused = mayApply(req.state(), u, MERCHANT);
        }
        if (refused != null) {
            return Reply.fail(refused);
        }
        JsonObject row = new JsonObject();
        row.addProperty("authu_code", req.param("authu_code", ""));
        row.addProperty("authu_name", req.param("authu_name", ""));
        row.addProperty("authu_shopsname", req.param("authu_shopsname", ""));
        row.addProperty("authu_small", req.saveFile("authu_big"));
        row.addProperty("authu_biga", req.saveFile("authu_biga"));
        row.addProperty("authu_cardjust", req.saveFile("authu_cardjust"));
        row.addProperty("authu_cardversa", req.saveFile("authu_cardversa"));
        insert(req.state(), u, MERCHANT, row);
        return Reply.ok("商户认证已提交，请等待审核", null);
    }

    /**
     * ADDAPIAUTHCOURIERINFO: in authu_number, authu_name, authu_cardno, files authu_cardjust,
     * authu_cardversa, authu_cardversb → a courier application under review.
     */
    static Reply addCourier(ApiRequest req, State.User u) {
        String refused = personalFieldsMissing(req);
        if (refused == null && (req.file("authu_cardjust") == null || req.file("authu_cardversa") == null
                || req.file("authu_cardversb") == null)) {
            refused = "请上传图片";
        }
        if (refused == null && (u.get("roleInfo").contains("4") || pendingOrPassed(req.state(), u, MERCHANT))) {
            refused = "已认证过商户,不可认证配送员";
        }
        if (refused == null) {
            refused = mayApply(req.state(), u, COURIER);
        }
        if (refused != null) {
            return Reply.fail(refused);
        }
        JsonObject row = personalFields(req);
        row.addProperty("authu_cardjust", req.saveFile("authu_cardjust"));
        row.addProperty("authu_cardversa", req.saveFile("authu_cardversa"));
        row.addProperty("authu_cardversb", req.saveFile("authu_cardversb"));
        insert(req.state(), u, COURIER, row);
        return Reply.ok("配送员认证已提交，请等待审核", null);
    }

    // ------------------------------------------------------------------ helpers

    private static String kindTitle(String handle) {
        int h = (int) Rows.num(handle, 0);
        return h >= 1 && h < KIND_TITLES.length ? KIND_TITLES[h] : "";
    }

    private static String personalFieldsMissing(ApiRequest req) {
        if (!req.has("authu_number")) {
            return "请填写学号/教师号";
        }
        if (!req.has("authu_name")) {
            return "请填写您的姓名";
        }
        if (!req.has("authu_cardno")) {
            return "请填写您的身份证号";
        }
        return null;
    }

    private static JsonObject personalFields(ApiRequest req) {
        JsonObject row = new JsonObject();
        row.addProperty("authu_number", req.param("authu_number", ""));
        row.addProperty("authu_name", req.param("authu_name", ""));
        row.addProperty("authu_cardno", req.param("authu_cardno", ""));
        return row;
    }

    /** The caller's latest application of a kind, or null. */
    static JsonObject latest(State st, State.User u, String handle) {
        JsonObject last = null;
        for (JsonObject a : Rows.where(st.table("auths"), "userid", u.id())) {
            if (Rows.str(a, "handle").equals(handle)) {
                last = a;
            }
        }
        return last;
    }

    private static boolean pendingOrPassed(State st, State.User u, String handle) {
        JsonObject a = latest(st, u, handle);
        return a != null && !"2".equals(Rows.str(a, "status"));
    }

    /** Null if the user may apply for that kind now (never applied, or the last one was refused), else why not. */
    private static String mayApply(State st, State.User u, String handle) {
        JsonObject a = latest(st, u, handle);
        if (a == null || "2".equals(Rows.str(a, "status"))) {
            return null;
        }
        return "1".equals(Rows.str(a, "status")) ? kindTitle(handle) + "已通过，无需重复提交"
                : kindTitle(handle) + "正在审核中，请勿重复提交";
    }

    private static void insert(State st, State.User u, String handle, JsonObject row) {
        row.addProperty("userid", u.id());
        row.addProperty("handle", handle);
        row.addProperty("status", "-1");
        row.addProperty("authu_refusedesc", "");
        row.addProperty("create_time", State.now());
        st.insert("auths", "authid", row);
    }

    private static JsonArray pictures(JsonObject a, String... fields) {
        JsonArray out = new JsonArray();
        for (String f : fields) {
            String path = Rows.str(a, f);
            if (!path.isEmpty()) {
                JsonObject p = new JsonObject();
                p.addProperty("pics_smallurl", path);
                p.addProperty("pics_bigurl", path);
                out.add(p);
            }
        }
        return out;
    }
}
