// Replacement for the app's backend server, written for tests and local runs: people endpoints
// (shared/API.md §3.2): follows and the follow feed (GETFOLLOWLISTINFO, GETCHANGEUSERINFO, ADDCHANGEUSERLISTINFO,
// ADDORUPDATEFOLLOWINFO, GETAPIUSERFOLLOWLISTINFO, GETAPIUSERTOFOLLOWLISTINFO), a user's space
// (GETAPIUSERACTIVITYORAFFICHETOALINFO, GETAPIUSERACTIVITYORAFFICHELISTINFO, DELAPIUSERACTIVITYORAFFICHELISTINFO),
// people search (GETTISSUECIBFIGLISTINFO, GETUSERTISSUELISTINFO) and school announcements (HOME_AFFICHE_LIST,
// GET_AFFICHE_DETAIL, AFFICHE_UPDATE_INFO).
//
// Tables used: "follows" {userid, touserid, create_time}; "activities", "affiches", "praises", "comments",
// "activity_joins" (fields in CommunityEndpoints' header); "tissue_configs" {schoolid, authu_tissusname}: the
// organisation tags offered in people search; "school_notices" {noticeid, schoolid, status ("0" hidden),
// title, desc, cover_img, detail_url (page under campus-files), share_url, view_num, forward_num, create_time
// (ts)}. A user's organisation is the user field authu_tissusname (organisation accounts), else the lowest
// named level of the school tree (schoolsix_name .. schooltwo_name).
package campusserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class PeopleEndpoints {

    /** GuanzhuActivity shows 12 suggestions and starts over at page 1 when fewer arrive. */
    static final int SUGGESTIONS = 12;

    private static final String[] TREE = {"schoolsix_name", "schoolfive_name", "schoolfour_name",
            "schoolthree_name", "schooltwo_name"};

    private PeopleEndpoints() {
    }

    static void register(CampusServer s) {
        s.routeLoggedIn("api/activity/getFollowListInfo", PeopleEndpoints::followFeed);
        s.routeLoggedIn("api/follow/getChangeUserListInfo", PeopleEndpoints::suggestions);
        s.routeLoggedIn("api/follow/addChangeUserListInfo", PeopleEndpoints::followMany);
        s.routeLoggedIn("api/follow/addOrUpdateFollowInfo", PeopleEndpoints::toggleFollow);
        s.routeLoggedIn("api/follow/getApiUserFollowListInfo", PeopleEndpoints::myFollows);
        s.routeLoggedIn("api/follow/getApiUserToFollowListInfo", PeopleEndpoints::myFans);
        s.routeLoggedIn("api/user/getApiUserActivityOrAfficheTotalInfo", PeopleEndpoints::zone);
        s.routeLoggedIn("api/user/getApiUserActivityOrAfficheListInfo", PeopleEndpoints::posts);
        s.routeLoggedIn("api/user/delApiUserActivityOrAfficheListInfo", PeopleEndpoints::deletePost);
        s.routeLoggedIn("api/follow/getTissueConfigListInfo", PeopleEndpoints::tissueTags);
        s.routeLoggedIn("api/follow/getUserTissueListInfo", PeopleEndpoints::searchPeople);
        s.routeLoggedIn("/api/SchoolNotice/getSchoolNoticeList", PeopleEndpoints::schoolNotices);
        s.routeLoggedIn("/api/SchoolNotice/getSchoolNoticeInfo", PeopleEndpoints::schoolNotice);
        s.routeLoggedIn("/api/SchoolNotice/updataSchoolNoticeInfo", PeopleEndpoints::countSchoolNotice);
    }

    // ================================================================== follows

    /** GETFOLLOWLISTINFO: in page. out: data[FEED] = published posts of the users I follow, newest first. */
    static Reply followFeed(ApiRequest req, State.User u) {
        State st = req.state();
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject f : Rows.where(st.table("follows"), "userid", u.id())) {
            posts.addAll(postsOf(st, Rows.str(f, "touserid"), false));
        }
        return feed(st, posts, req.intParam("page", 1), u);
    }

    /**
     * GETCHANGEUSERINFO: in page. out: data[]{userid, user_nickname, user_pics, user_tissuename}: users of my
     * school I don't follow yet, 12 a page.
     */
    static Reply suggestions(ApiRequest req, State.User u) {
        State st = req.state();
        List<Map<String, Object>> data = new ArrayList<>();
        for (State.User o : Rows.page(classmates(st, u, true), req.intParam("page", 1), SUGGESTIONS)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userid", o.id());
            m.put("user_nickname", o.get("user_nickname"));
            m.put("user_pics", o.get("user_pics"));
            m.put("user_tissuename", tissueName(o));
            data.add(m);
        }
        return Reply.ok(data);
    }

    /** ADDCHANGEUSERLISTINFO: in userids ("5-9"). Follows each of them (already followed ones stay). */
    static Reply followMany(ApiRequest req, State.User u) {
        State st = req.state();
        List<State.User> picked = new ArrayList<>();
        for (String id : req.param("userids", "").split("-")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            State.User o = st.userById(id.trim());
            if (o == null || o == u) {
                return Reply.fail("关注的用户不存在");
            }
            picked.add(o);
        }
        if (picked.isEmpty()) {
            return Reply.fail("请选择要关注的人");
        }
        for (State.User o : picked) {
            if (!CommunityEndpoints.follows(st, u, o.id())) {
                follow(st, u, o);
            }
        }
        return Reply.ok("关注成功", null);
    }

    /** ADDORUPDATEFOLLOWINFO: in touserid. Toggles; out: data{result "1" now following / "0" not}. */
    static Reply toggleFollow(ApiRequest req, State.User u) {
        State st = req.state();
        State.User o = st.userById(req.param("touserid", ""));
        if (o == null) {
            return Reply.fail("用户不存在");
        }
        if (o == u) {
            return Reply.fail("不能关注自己");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (CommunityEndpoints.follows(st, u, o.id())) {
            st.table("follows").removeIf(f -> Rows.str(f, "userid").equals(u.id())
                    && Rows.str(f, "touserid").equals(o.id()));
            data.put("result", "0");
            return Reply.ok("已取消关注", data);
        }
        follow(st, u, o);
        data.put("result", "1");
        return Reply.ok("关注成功", data);
    }

    /** GETAPIUSERFOLLOWLISTINFO: in page. out: data[]{touserid, user_nickname, user_pics, school_name}, latest first. */
    static Reply myFollows(ApiRequest req, State.User u) {
        State st = req.state();
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject f : Rows.page(latestFirst(Rows.where(st.table("follows"), "userid", u.id())),
                req.intParam("page", 1), Rows.PAGE_SIZE)) {
            State.User o = st.userById(Rows.str(f, "touserid"));
            if (o != null) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("touserid", o.id());
                m.putAll(CommunityEndpoints.author(st, o.id()));
                data.add(m);
            }
        }
        return Reply.ok(data);
    }

    /** GETAPIUSERTOFOLLOWLISTINFO: in page. out: data[]{userid, user_nickname, user_pics, school_name, is_follow (n)}. */
    static Reply myFans(ApiRequest req, State.User u) {
        State st = req.state();
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject f : Rows.page(latestFirst(Rows.where(st.table("follows"), "touserid", u.id())),
                req.intParam("page", 1), Rows.PAGE_SIZE)) {
            State.User o = st.userById(Rows.str(f, "userid"));
            if (o != null) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userid", o.id());
                m.putAll(CommunityEndpoints.author(st, o.id()));
                m.put("is_follow", CommunityEndpoints.follows(st, u, o.id()) ? 1 : 0);
                data.add(m);
            }
        }
        return Reply.ok(data);
    }

    private static void follow(State st, State.User u, State.User o) {
        JsonObject f = new JsonObject();
        f.addProperty("userid", u.id());
        f.addProperty("touserid", o.id());
        f.addProperty("create_time", State.now());
        st.table("follows").add(f);
    }

    private static List<JsonObject> latestFirst(List<JsonObject> follows) {
        // Rows are appended as they are made, so the later row is the later follow.
        List<JsonObject> out = new ArrayList<>(follows);
        Collections.reverse(out);
        out.sort(Comparator.comparingLong((JsonObject f) -> Rows.lng(f, "create_time", 0)).reversed());
        return out;
    }

    // ================================================================== a user's space

    /**
     * GETAPIUSERACTIVITYORAFFICHETOALINFO: in touserid. out: data{userid, user_nickname, user_pics, school_name,
     * isfollow (n), totalNumber (the posts others see)}.
     */
    static Reply zone(ApiRequest req, State.User u) {
        State st = req.state();
        State.User o = st.userById(req.param("touserid", ""));
        if (o == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userid", o.id());
        data.putAll(CommunityEndpoints.author(st, o.id()));
        data.put("isfollow", CommunityEndpoints.follows(st, u, o.id()) ? 1 : 0);
        data.put("totalNumber", String.valueOf(postsOf(st, o.id(), false).size()));
        return Reply.ok(data);
    }

    /**
     * GETAPIUSERACTIVITYORAFFICHELISTINFO: in userid, page, [type=1: as others see them]. out: data[FEED]: the
     * user's posts, newest first; my own list without type also holds the pending ("-1") and rejected ("2") ones.
     */
    static Reply posts(ApiRequest req, State.User u) {
        State st = req.state();
        State.User o = st.userById(req.param("userid", ""));
        if (o == null) {
            return Reply.fail("用户不存在");
        }
        boolean all = o == u && !req.has("type");
        return feed(st, postsOf(st, o.id(), all), req.intParam("page", 1), u);
    }

    /**
     * DELAPIUSERACTIVITYORAFFICHELISTINFO: in type (1 activity / 2 affiche), id. Only the author may delete; an
     * activity only once rejected or ended (the app offers delete for those). Its praises, comments and
     * sign-ups go with it.
     */
    static Reply deletePost(ApiRequest req, State.User u) {
        State st = req.state();
        String type = req.param("type", "");
        String id = req.param("id", "");
        boolean activity = "1".equals(type);
        if (!activity && !"2".equals(type)) {
            return Reply.fail("参数错误");
        }
        List<JsonObject> table = st.table(activity ? "activities" : "affiches");
        JsonObject post = Rows.first(table, activity ? "activityid" : "icheid", id);
        if (post == null) {
            return Reply.fail("内容不存在或已删除");
        }
        if (!Rows.str(post, "userid").equals(u.id())) {
            return Reply.fail("只能删除自己发布的内容");
        }
        if (activity) {
            String status = CommunityEndpoints.activityStatus(st, post, u);
            if (!"2".equals(status) && !"6".equals(status)) {
                return Reply.fail("活动未结束，不能删除");
            }
            st.table("activity_joins").removeIf(j -> Rows.str(j, "activityid").equals(id));
        }
        table.remove(post);
        st.table("praises").removeIf(p -> Rows.str(p, "type").equals(type) && Rows.str(p, "id").equals(id));
        st.table("comments").removeIf(c -> Rows.str(c, "type").equals(type) && Rows.str(c, "id").equals(id));
        return Reply.ok("删除成功", null);
    }

    /** The activities and affiches of a user: all of them, or only the published ones (status "1"). */
    private static List<JsonObject> postsOf(State st, String userId, boolean all) {
        List<JsonObject> out = new ArrayList<>();
        for (String t : new String[]{"activities", "affiches"}) {
            for (JsonObject p : Rows.where(st.table(t), "userid", userId)) {
                if (all || "1".equals(Rows.str(p, "status"))) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    private static Reply feed(State st, List<JsonObject> posts, int page, State.User viewer) {
        posts.sort(Comparator.comparingLong((JsonObject p) -> Rows.lng(p, "create_time", 0)).reversed());
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject p : Rows.page(posts, page, Rows.PAGE_SIZE)) {
            data.add(p.has("activityid") ? CommunityEndpoints.activityRow(st, p, viewer)
                    : CommunityEndpoints.afficheRow(st, p, viewer));
        }
        return Reply.ok(data);
    }

    // ================================================================== people search

    /** GETTISSUECIBFIGLISTINFO: out: data[]{authu_tissusname}: the organisation tags of my school. */
    static Reply tissueTags(ApiRequest req, State.User u) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject t : Rows.filter(req.state().table("tissue_configs"), t -> Rows.forUsersSchool(t, u))) {
            data.add(Rows.strings(t, "authu_tissusname"));
        }
        return Reply.ok(data);
    }

    /**
     * GETUSERTISSUELISTINFO: in q, page. out: data[]{userid, user_pics, authu_name, authu_tissusname, is_follow
     * (n)}: verified users of my school whose name, nickname or any organisation level contains q.
     */
    static Reply searchPeople(ApiRequest req, State.User u) {
        String q = req.param("q", "");
        if (q.isEmpty()) {
            return Reply.fail("请输入关键字");
        }
        State st = req.state();
        List<State.User> found = new ArrayList<>();
        for (State.User o : classmates(st, u, false)) {
            if (o.get("roleInfo").isEmpty()) {
                continue;
            }
            StringBuilder text = new StringBuilder(o.get("user_username")).append('\n')
                    .append(o.get("user_nickname")).append('\n').append(o.get("authu_tissusname"));
            for (String level : TREE) {
                text.append('\n').append(o.get(level));
            }
            if (text.toString().contains(q)) {
                found.add(o);
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (State.User o : Rows.page(found, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userid", o.id());
            m.put("user_pics", o.get("user_pics"));
            m.put("authu_name", o.name());
            m.put("authu_tissusname", tissueName(o));
            m.put("is_follow", CommunityEndpoints.follows(st, u, o.id()) ? 1 : 0);
            data.add(m);
        }
        return Reply.ok(data);
    }

    /** The other users of my school (by userid), optionally only those I don't follow. */
    private static List<State.User> classmates(State st, State.User u, boolean notFollowed) {
        List<State.User> out = new ArrayList<>();
        for (State.User o : st.users()) {
            if (o != u && o.get("schoolid").equals(u.get("schoolid")) && !"0".equals(o.get("status"))
                    && !(notFollowed && CommunityEndpoints.follows(st, u, o.id()))) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparingLong(o -> Rows.num(o.id(), 0)));
        return out;
    }

    /** The organisation a user belongs to: an organisation account's own name, else its lowest school-tree level. */
    static String tissueName(State.User o) {
        if (!o.get("authu_tissusname").isEmpty()) {
            return o.get("authu_tissusname");
        }
        for (String level : TREE) {
            if (!o.get(level).isEmpty()) {
                return o.get(level);
            }
        }
        return o.get("school_name");
    }

    // ================================================================== school announcements

    /**
     * HOME_AFFICHE_LIST: in page. out: data[]{noticeid, title, desc, cover_img, create_time (shown as is:
     * "yyyy-MM-dd HH:mm"), detail_url, share_url, view_num (n), forward_num (n)}: my school's, newest first.
     */
    static Reply schoolNotices(ApiRequest req, State.User u) {
        List<JsonObject> rows = Rows.filter(req.state().table("school_notices"),
                n -> !"0".equals(Rows.str(n, "status")) && Rows.forUsersSchool(n, u));
        rows.sort(CommunityEndpoints.newestFirst("noticeid"));
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject n : Rows.page(rows, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            data.add(schoolNoticeRow(n));
        }
        return Reply.ok(data);
    }

    /** GET_AFFICHE_DETAIL: in noticeid. out: data{the list row}. */
    static Reply schoolNotice(ApiRequest req, State.User u) {
        JsonObject n = visibleNotice(req, u);
        return n == null ? Reply.fail("公告不存在") : Reply.ok(schoolNoticeRow(n));
    }

    /** AFFICHE_UPDATE_INFO: in noticeid, type ("view_num" on open / "forward_num" after a share): that count +1. */
    static Reply countSchoolNotice(ApiRequest req, State.User u) {
        String type = req.param("type", "");
        if (!"view_num".equals(type) && !"forward_num".equals(type)) {
            return Reply.fail("参数错误");
        }
        JsonObject n = visibleNotice(req, u);
        if (n == null) {
            return Reply.fail("公告不存在");
        }
        n.addProperty(type, Rows.lng(n, type, 0) + 1);
        return Reply.ok();
    }

    private static JsonObject visibleNotice(ApiRequest req, State.User u) {
        JsonObject n = Rows.first(req.state().table("school_notices"), "noticeid", req.param("noticeid", ""));
        return n == null || "0".equals(Rows.str(n, "status")) || !Rows.forUsersSchool(n, u) ? null : n;
    }

    private static Map<String, Object> schoolNoticeRow(JsonObject n) {
        Map<String, Object> m = Rows.strings(n, "noticeid", "title", "desc", "cover_img");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        f.setTimeZone(TimeZone.getDefault());
        m.put("create_time", f.format(new Date(Rows.lng(n, "create_time", 0) * 1000)));
        m.putAll(Rows.strings(n, "detail_url", "share_url"));
        m.put("view_num", Rows.lng(n, "view_num", 0));
        m.put("forward_num", Rows.lng(n, "forward_num", 0));
        return m;
    }
}
