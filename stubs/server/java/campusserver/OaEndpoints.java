// Replacement for the app's backend server, written for tests and local runs: OA tasks, work logs, projects
// and messages (shared/API.md §3.12). The OA people are the "oa_staff" rows of OfficeEndpoints.
//
// Tables (seed: campus-data-oa.json):
// - "oa_person_categories": {type ("school" 学段体系 / "tissue" 部门机构), id, name, children[]{id = departmentid, name}}:
//   the filter tree of the person pickers; a person belongs to the level-2 node of their departmentid.
// - "oa_tasks": {taskid, task_title, task_content, create_userid, leader_userid, end_time (ts),
//   projectid, create_time (ts)}; end_time is sent as "yyyy-MM-dd HH:mm:ss" text and kept and answered as ts.
// - "oa_task_users": the executors of a task (leader and members) {taskid, userid, state ("0" to receive,
//   "1" running, "2" finished), update_time (ts), remark, attach (comma list of uploads)}.
// - "oa_task_forums": {forumid, taskid, userid, reply_userid ("0" none), forum_content, create_time (ts)}.
// - "oa_task_logs": {taskid, log_content, create_time (ts)}: what happened to a task, written by the endpoints.
// - "oa_projects": {projectid, project_title, project_content, is_open ("1" public), create_userid, leader_userid,
//   member_userids (comma list), doing_status ("1" running / "0" finished), create_time (ts)}.
// - "oa_blogs": work logs {blogid, sender_userid, blog_title, blog_content, create_time, send_time ("" = draft),
//   acceper_userids (comma list)}.
// - "oa_messages": {messageid, userid (recipient), message_type ("20" project, "21" task, "22" approval, "23" log,
//   "24" notice), message_content, create_time (ts)}: new tasks, projects and sent logs notify their people.
package campusserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class OaEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private OaEndpoints() {
    }

    static void register(CampusServer s) {
        for (String kind : new String[]{"blog", "project", "task"}) {
            String cap = Character.toUpperCase(kind.charAt(0)) + kind.substring(1);
            s.routeLoggedIn("Oa/" + kind + "/getOa" + cap + "CategoryInfo", OaEndpoints::personCategories);
            s.routeLoggedIn("Oa/" + kind + "/getOa" + cap + "UserListInfo", OaEndpoints::persons);
        }
        s.routeLoggedIn("Oa/task/getOaTaskListInfo", OaEndpoints::taskList);
        s.routeLoggedIn("Oa/task/addOaTaskInfo", OaEndpoints::createTask);
        s.routeLoggedIn("Oa/task/getOaTaskInfo", OaEndpoints::taskDetail);
        s.routeLoggedIn("Oa/task/receiveOaTaskInfo", OaEndpoints::receiveTask);
        s.routeLoggedIn("Oa/task/addOaTaskUser", OaEndpoints::dispatchTask);
        s.routeLoggedIn("Oa/task/finishOaTaskInfo", OaEndpoints::finishTask);
        s.routeLoggedIn("Oa/task/addOaTaskForum", OaEndpoints::addForum);
        s.routeLoggedIn("Oa/task/delOaTaskForum", OaEndpoints::deleteForum);
        s.routeLoggedIn("Oa/task/getOaTaskReport", OaEndpoints::taskReport);
        s.routeLoggedIn("Oa/project/getOaProjectListInfo", OaEndpoints::projectList);
        s.routeLoggedIn("Oa/project/addOaProjectInfo", OaEndpoints::createProject);
        s.routeLoggedIn("Oa/project/getOaProjectInfo", OaEndpoints::projectDetail);
        s.routeLoggedIn("Oa/blog/addOaBlogInfo", OaEndpoints::addLog);
        s.routeLoggedIn("Oa/blog/editOaBlogInfo", OaEndpoints::editLog);
        s.routeLoggedIn("Oa/blog/getOaBlogMyListInfo", OaEndpoints::myLogs);
        s.routeLoggedIn("Oa/blog/getOaBlogAcceperListInfo", OaEndpoints::receivedLogs);
        s.routeLoggedIn("Oa/blog/sendOaBlogInfo", OaEndpoints::sendLogs);
        s.routeLoggedIn("Oa/message/getOaMessageListInfo", OaEndpoints::messages);
        s.routeLoggedIn("Oa/message/delOaMessageInfo", OaEndpoints::deleteMessage);
    }

    // ================================================================== people

    static String nameOf(State st, String userid) {
        State.User u = st.userById(userid);
        return u == null ? "" : u.name();
    }

    static List<String> ids(String commaList) {
        List<String> out = new ArrayList<>();
        for (String id : commaList.split(",")) {
            if (!id.trim().isEmpty() && !out.contains(id.trim())) {
                out.add(id.trim());
            }
        }
        return out;
    }

    private static Map<String, Object> person(State st, JsonObject staff) {
        String id = Rows.str(staff, "userid");
        State.User u = st.userById(id);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("userid", id);
        p.put("username", nameOf(st, id));
        p.put("user_pics", u == null ? "" : u.get("user_pics"));
        p.put("duties", Rows.str(staff, "duties"));
        return p;
    }

    /** OALOGPERSONCATEGORY / OAPROGRAMPERSONCATEGORY / OATASKPERSONCATEGORY: data{school[], tissue[]} of {id, name, children[]}. */
    static Reply personCategories(ApiRequest req, State.User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String type : new String[]{"school", "tissue"}) {
            List<Map<String, Object>> level1 = new ArrayList<>();
            for (JsonObject c : Rows.where(req.state().table("oa_person_categories"), "type", type)) {
                Map<String, Object> node = Rows.strings(c, "id", "name");
                node.put("children", Rows.arr(c, "children"));
                level1.add(node);
            }
            data.put(type, level1);
        }
        return Reply.ok(data);
    }

    /**
     * The person lists: in keyword (name contains), type ("school"/"tissue"/absent), pid, cid ("0" = any) → the
     * OA staff whose department lies under that category node, as data[]{userid, username, user_pics, duties}.
     */
    static Reply persons(ApiRequest req, State.User u) {
        State st = req.state();
        String type = req.param("type", "");
        String pid = req.param("pid", "0");
        String cid = req.param("cid", "0");
        String keyword = req.param("keyword", "").trim();
        Set<String> departments = null;
        if (!type.isEmpty() || !"0".equals(pid) || !"0".equals(cid)) {
            departments = new LinkedHashSet<>();
            for (JsonObject c : st.table("oa_person_categories")) {
                if ((type.isEmpty() || Rows.str(c, "type").equals(type)) && ("0".equals(pid) || Rows.str(c, "id").equals(pid))) {
                    for (JsonElement child : Rows.arr(c, "children")) {
                        String id = Rows.str(child.getAsJsonObject(), "id");
                        if ("0".equals(cid) || id.equals(cid)) {
                            departments.add(id);
                        }
                    }
                }
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject s : st.table("oa_staff")) {
            String name = nameOf(st, Rows.str(s, "userid"));
            if ((departments == null || departments.contains(Rows.str(s, "departmentid"))) && name.contains(keyword)) {
                out.add(person(st, s));
            }
        }
        return Reply.ok(out);
    }

    // ================================================================== tasks

    private static JsonObject task(State st, String taskid) {
        return Rows.first(st.table("oa_tasks"), "taskid", taskid);
    }

    private static JsonObject executor(State st, String taskid, String userid) {
        for (JsonObject r : Rows.where(st.table("oa_task_users"), "taskid", taskid)) {
            if (Rows.str(r, "userid").equals(userid)) {
                return r;
            }
        }
        return null;
    }

    private static long endOf(JsonObject task) {
        return Rows.lng(task, "end_time", Long.MAX_VALUE);
    }

    /** The list status of one executor: "0" to receive, "1" running, "3" overdue, "2" done on time, "4" done late. */
    private static String status(JsonObject task, JsonObject exec) {
        String state = Rows.str(exec, "state");
        if ("0".equals(state)) {
            return "0";
        }
        if ("1".equals(state)) {
            return Long.parseLong(State.now()) > endOf(task) ? "3" : "1";
        }
        return Rows.lng(exec, "update_time", 0) > endOf(task) ? "4" : "2";
    }

    /** A task as a whole: to receive while nobody received it, done when everybody finished, else running. */
    private static String taskStatus(State st, JsonObject task) {
        List<JsonObject> execs = Rows.where(st.table("oa_task_users"), "taskid", Rows.str(task, "taskid"));
        JsonObject latest = null;
        boolean allDone = !execs.isEmpty();
        boolean anyReceived = false;
        for (JsonObject e : execs) {
            allDone &= "2".equals(Rows.str(e, "state"));
            anyReceived |= !"0".equals(Rows.str(e, "state"));
            if (latest == null || Rows.lng(e, "update_time", 0) > Rows.lng(latest, "update_time", 0)) {
                latest = e;
            }
        }
        if (allDone) {
            return status(task, latest);
        }
        return anyReceived ? (Long.parseLong(State.now()) > endOf(task) ? "3" : "1") : "0";
    }

    private static void log(State st, String taskid, String text) {
        JsonObject l = new JsonObject();
        l.addProperty("taskid", taskid);
        l.addProperty("log_content", text);
        l.addProperty("create_time", State.now());
        st.table("oa_task_logs").add(l);
    }

    static void notify(State st, String userid, String type, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("userid", userid);
        m.addProperty("message_type", type);
        m.addProperty("message_content", content);
        m.addProperty("create_time", State.now());
        st.insert("oa_messages", "messageid", m);
    }

    /** OATASKLIST: in page, type (1 to receive, 2 running, 3 finished, 4 created by me) → data[] newest first. */
    static Reply taskList(ApiRequest req, State.User u) {
        State st = req.state();
        String type = req.param("type", "1");
        List<Map<String, Object>> out = new ArrayList<>();
        List<JsonObject> tasks = new ArrayList<>(st.table("oa_tasks"));
        tasks.sort((a, b) -> Long.compare(Rows.lng(b, "create_time", 0), Rows.lng(a, "create_time", 0)));
        for (JsonObject t : tasks) {
            String status;
            if ("4".equals(type)) {
                if (!Rows.str(t, "create_userid").equals(u.id())) {
                    continue;
                }
                status = taskStatus(st, t);
            } else {
                JsonObject mine = executor(st, Rows.str(t, "taskid"), u.id());
                String state = mine == null ? "" : Rows.str(mine, "state");
                if (!String.valueOf(Rows.num(type, 1) - 1).equals(state)) {
                    continue;
                }
                status = status(t, mine);
            }
            Map<String, Object> row = Rows.strings(t, "taskid", "task_title", "create_time", "end_time", "create_userid", "leader_userid");
            row.put("status", status);
            row.put("create_name", nameOf(st, Rows.str(t, "create_userid")));
            row.put("leader_name", nameOf(st, Rows.str(t, "leader_userid")));
            out.add(row);
        }
        return Reply.ok(Rows.page(out, req.intParam("page", 1), Rows.PAGE_SIZE));
    }

    /** OACREATETASK: in task_title, task_content, leader_userid, member_userids, end_time, [projectid]. */
    static Reply createTask(ApiRequest req, State.User u) {
        State st = req.state();
        String title = req.param("task_title", "").trim();
        String leader = req.param("leader_userid", "");
        List<String> members = ids(req.param("member_userids", ""));
        if (title.isEmpty()) {
            return Reply.fail("请输入任务名称");
        }
        if (OfficeEndpoints.staff(st, leader) == null || members.isEmpty()) {
            return Reply.fail("请选择负责人和任务成员");
        }
        JsonObject t = new JsonObject();
        t.addProperty("task_title", title);
        t.addProperty("task_content", req.param("task_content", ""));
        t.addProperty("create_userid", u.id());
        t.addProperty("leader_userid", leader);
        try {
            t.addProperty("end_time", String.valueOf(LocalDateTime.parse(req.param("end_time", ""), TIME).atZone(ZoneId.systemDefault()).toEpochSecond()));
        } catch (DateTimeParseException e) {
            return Reply.fail("请选择截止日期");
        }
        t.addProperty("projectid", req.param("projectid", ""));
        t.addProperty("create_time", State.now());
        String taskid = Rows.str(st.insert("oa_tasks", "taskid", t), "taskid");
        members.remove(leader);
        members.add(0, leader);
        for (String m : members) {
            addExecutor(st, taskid, m);
            notify(st, m, "21", nameOf(st, u.id()) + "给你发布了任务：" + title);
        }
        log(st, taskid, nameOf(st, u.id()) + "创建了任务");
        return Reply.ok("新建任务成功", null);
    }

    private static void addExecutor(State st, String taskid, String userid) {
        JsonObject e = new JsonObject();
        e.addProperty("taskid", taskid);
        e.addProperty("userid", userid);
        e.addProperty("state", "0");
        e.addProperty("update_time", State.now());
        e.addProperty("remark", "");
        e.addProperty("attach", "");
        st.table("oa_task_users").add(e);
    }

    /** Only the creator and the task's executors see a task. */
    private static JsonObject visibleTask(State st, String taskid, State.User u) {
        JsonObject t = task(st, taskid);
        if (t == null || !(Rows.str(t, "create_userid").equals(u.id()) || executor(st, taskid, u.id()) != null)) {
            return null;
        }
        return t;
    }

    /** OATASKDETAIL: in taskid → the task, its executors, discussion and log. */
    static Reply taskDetail(ApiRequest req, State.User u) {
        State st = req.state();
        String taskid = req.param("taskid", "");
        JsonObject t = visibleTask(st, taskid, u);
        if (t == null) {
            return Reply.fail("任务不存在");
        }
        Map<String, Object> data = Rows.strings(t, "task_title", "task_content", "end_time", "projectid");
        data.put("create_name", nameOf(st, Rows.str(t, "create_userid")));
        data.put("leader_name", nameOf(st, Rows.str(t, "leader_userid")));
        JsonObject project = Rows.first(st.table("oa_projects"), "projectid", Rows.str(t, "projectid"));
        data.put("project_title", project == null ? "" : Rows.str(project, "project_title"));
        data.put("report_btn", Rows.str(t, "create_userid").equals(u.id()) || Rows.str(t, "leader_userid").equals(u.id()) ? 1 : 0);
        List<Map<String, Object>> members = new ArrayList<>();
        for (JsonObject e : Rows.where(st.table("oa_task_users"), "taskid", taskid)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userid", Rows.str(e, "userid"));
            m.put("username", nameOf(st, Rows.str(e, "userid")));
            members.add(m);
        }
        data.put("member_list", members);
        List<Map<String, Object>> forums = new ArrayList<>();
        for (JsonObject f : Rows.where(st.table("oa_task_forums"), "taskid", taskid)) {
            Map<String, Object> m = Rows.strings(f, "forumid", "userid", "forum_content", "create_time");
            State.User w = st.userById(Rows.str(f, "userid"));
            m.put("username", nameOf(st, Rows.str(f, "userid")));
            m.put("user_pics", w == null ? "" : w.get("user_pics"));
            forums.add(m);
        }
        data.put("forum_list", forums);
        List<Map<String, Object>> logs = new ArrayList<>();
        for (JsonObject l : Rows.where(st.table("oa_task_logs"), "taskid", taskid)) {
            logs.add(Rows.strings(l, "create_time", "log_content"));
        }
        data.put("log_list", logs);
        return Reply.ok(data);
    }

    /** OATASKDETAILRECEIVE: in taskid → the caller's part goes from "0" to receive to "1" running. */
    static Reply receiveTask(ApiRequest req, State.User u) {
        State st = req.state();
        String taskid = req.param("taskid", "");
        JsonObject e = executor(st, taskid, u.id());
        if (e == null || !"0".equals(Rows.str(e, "state"))) {
            return Reply.fail("该任务无需接收");
        }
        e.addProperty("state", "1");
        e.addProperty("update_time", State.now());
        log(st, taskid, nameOf(st, u.id()) + "接收了任务");
        return Reply.ok("接收成功", null);
    }

    /** OADISPATCHTASK: in taskid, userid (comma list) → adds executors; only the creator or the leader may. */
    static Reply dispatchTask(ApiRequest req, State.User u) {
        State st = req.state();
        String taskid = req.param("taskid", "");
        JsonObject t = task(st, taskid);
        if (t == null || !(Rows.str(t, "create_userid").equals(u.id()) || Rows.str(t, "leader_userid").equals(u.id()))) {
            return Reply.fail("只有任务创建人或负责人可以指派");
        }
        List<String> added = new ArrayList<>();
        for (String id : ids(req.param("userid", ""))) {
            if (OfficeEndpoints.staff(st, id) != null && executor(st, taskid, id) == null) {
                addExecutor(st, taskid, id);
                notify(st, id, "21", nameOf(st, u.id()) + "给你指派了任务：" + Rows.str(t, "task_title"));
                added.add(nameOf(st, id));
            }
        }
        if (added.isEmpty()) {
            return Reply.fail("请选择新的执行人");
        }
        log(st, taskid, nameOf(st, u.id()) + "指派给" + String.join("、", added));
        return Reply.ok("指派成功", null);
    }

    /** OATASKDETAILFINISH (multipart): in taskid, remark, files[i] → the caller's part is finished with that report. */
    static Reply finishTask(ApiRequest req, State.User u) {
        State st = req.state();
        String taskid = req.param("taskid", "");
        JsonObject e = executor(st, taskid, u.id());
        if (e == null || !"1".equals(Rows.str(e, "state"))) {
            return Reply.fail("请先接收任务");
        }
        if (req.param("remark", "").trim().isEmpty()) {
            return Reply.fail("请填写备注");
        }
        List<String> attach = new ArrayList<>();
        for (String field : new ArrayList<>(req.files().keySet())) {
            if (field.startsWith("files[")) {
                attach.add(req.saveFile(field));
            }
        }
        e.addProperty("state", "2");
        e.addProperty("update_time", State.now());
        e.addProperty("remark", req.param("remark", "").trim());
        e.addProperty("attach", String.join(",", attach));
        log(st, taskid, nameOf(st, u.id()) + "提交了完成情况");
        return Reply.ok("提交成功", null);
    }

    /** OATASKFORUM: in taskid, forum_content, userid (replied-to, "0" none). */
    static Reply addForum(ApiRequest req, State.User u) {
        State st = req.state();
        String taskid = req.param("taskid", "");
        if (visibleTask(st, taskid, u) == null) {
            return Reply.fail("任务不存在");
        }
        String content = req.param("forum_content", "").trim();
        if (content.isEmpty()) {
            return Reply.fail("请输入内容");
        }
        String reply = req.param("userid", "0");
        JsonObject f = new JsonObject();
        f.addProperty("taskid", taskid);
        f.addProperty("userid", u.id());
        f.addProperty("reply_userid", reply);
        f.addProperty("forum_content", "0".equals(reply) || nameOf(st, reply).isEmpty() ? content : "回复" + nameOf(st, reply) + "：" + content);
        f.addProperty("create_time", State.now());
        st.insert("oa_task_forums", "forumid", f);
        return Reply.ok("发表成功", null);
    }

    /** OATASKDELETEFORUM: in forumid → deletes the caller's own post. */
    static Reply deleteForum(ApiRequest req, State.User u) {
        JsonObject f = Rows.first(req.state().table("oa_task_forums"), "forumid", req.param("forumid", ""));
        if (f == null || !Rows.str(f, "userid").equals(u.id())) {
            return Reply.fail("只能删除自己的评论");
        }
        req.state().table("oa_task_forums").remove(f);
        return Reply.ok("删除成功", null);
    }

    /** OATASKFINISHRESULT: in taskid → data[] one row per executor {userid, username, user_pics, status, update_time, remark, attach}. */
    static Reply taskReport(ApiRequest req, State.User u) {
        State st = req.state();
        String taskid = req.param("taskid", "");
        JsonObject t = visibleTask(st, taskid, u);
        if (t == null) {
            return Reply.fail("任务不存在");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject e : Rows.where(st.table("oa_task_users"), "taskid", taskid)) {
            Map<String, Object> r = Rows.strings(e, "userid", "update_time", "remark", "attach");
            State.User w = st.userById(Rows.str(e, "userid"));
            r.put("username", nameOf(st, Rows.str(e, "userid")));
            r.put("user_pics", w == null ? "" : w.get("user_pics"));
            r.put("status", status(t, e));
            out.add(r);
        }
        return Reply.ok(out);
    }

    // ================================================================== projects

    private static boolean inProject(JsonObject p, String userid) {
        return Rows.str(p, "create_userid").equals(userid) || Rows.str(p, "leader_userid").equals(userid)
                || ids(Rows.str(p, "member_userids")).contains(userid);
    }

    /** OAPROGRAMLIST: in page, [keyword] → the public projects and mine, newest first. */
    static Reply projectList(ApiRequest req, State.User u) {
        State st = req.state();
        String keyword = req.param("keyword", "").trim();
        List<JsonObject> rows = Rows.filter(st.table("oa_projects"), p -> ("1".equals(Rows.str(p, "is_open")) || inProject(p, u.id()))
                && Rows.str(p, "project_title").contains(keyword));
        rows.sort((a, b) -> Long.compare(Rows.lng(b, "create_time", 0), Rows.lng(a, "create_time", 0)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject p : Rows.page(rows, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            Map<String, Object> r = Rows.strings(p, "projectid", "project_title", "leader_userid", "doing_status", "create_time");
            r.put("leader_name", nameOf(st, Rows.str(p, "leader_userid")));
            r.put("member_count", String.valueOf(ids(Rows.str(p, "member_userids")).size()));
            out.add(r);
        }
        return Reply.ok(out);
    }

    /** OACREATEPROGRAM: in project_title, project_content, is_open, leader_userid, member_userids. */
    static Reply createProject(ApiRequest req, State.User u) {
        State st = req.state();
        String title = req.param("project_title", "").trim();
        String leader = req.param("leader_userid", "");
        if (title.isEmpty()) {
            return Reply.fail("请输入项目名称");
        }
        if (OfficeEndpoints.staff(st, leader) == null) {
            return Reply.fail("请选择项目负责人");
        }
        JsonObject p = new JsonObject();
        p.addProperty("project_title", title);
        p.addProperty("project_content", req.param("project_content", ""));
        p.addProperty("is_open", "1".equals(req.param("is_open", "1")) ? "1" : "0");
        p.addProperty("create_userid", u.id());
        p.addProperty("leader_userid", leader);
        p.addProperty("member_userids", String.join(",", ids(req.param("member_userids", ""))));
        p.addProperty("doing_status", "1");
        p.addProperty("create_time", State.now());
        st.insert("oa_projects", "projectid", p);
        Set<String> told = new LinkedHashSet<>(ids(leader + "," + Rows.str(p, "member_userids")));
        told.remove(u.id());
        for (String id : told) {
            notify(st, id, "20", nameOf(st, u.id()) + "邀请你加入项目：" + title);
        }
        return Reply.ok("创建成功", null);
    }

    /** OAPROGRAMDETAIL: in projectid → the project, its members and its tasks. */
    static Reply projectDetail(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject p = Rows.first(st.table("oa_projects"), "projectid", req.param("projectid", ""));
        if (p == null || !("1".equals(Rows.str(p, "is_open")) || inProject(p, u.id()))) {
            return Reply.fail("项目不存在");
        }
        Map<String, Object> data = Rows.strings(p, "project_title", "project_content", "create_userid", "create_time", "is_open", "leader_userid");
        data.put("create_name", nameOf(st, Rows.str(p, "create_userid")));
        data.put("leader_name", nameOf(st, Rows.str(p, "leader_userid")));
        List<Map<String, Object>> members = new ArrayList<>();
        for (String id : ids(Rows.str(p, "member_userids"))) {
            State.User w = st.userById(id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userid", id);
            m.put("username", nameOf(st, id));
            m.put("user_pics", w == null ? "" : w.get("user_pics"));
            members.add(m);
        }
        data.put("member_count", String.valueOf(members.size()));
        data.put("member_list", members);
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (JsonObject t : Rows.where(st.table("oa_tasks"), "projectid", Rows.str(p, "projectid"))) {
            Map<String, Object> r = Rows.strings(t, "taskid", "task_title");
            String s = taskStatus(st, t);
            r.put("doing_status", "0".equals(s) ? "0" : "1".equals(s) || "3".equals(s) ? "1" : "2");
            tasks.add(r);
        }
        data.put("task_list", tasks);
        return Reply.ok(data);
    }

    // ================================================================== work logs

    private static Map<String, Object> logView(State st, JsonObject b) {
        Map<String, Object> r = Rows.strings(b, "blogid", "sender_userid", "create_time", "send_time", "blog_title", "blog_content");
        r.put("sender_username", nameOf(st, Rows.str(b, "sender_userid")));
        List<Map<String, Object>> to = new ArrayList<>();
        for (String id : ids(Rows.str(b, "acceper_userids"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userid", id);
            m.put("username", nameOf(st, id));
            to.add(m);
        }
        r.put("acceper_list", to);
        return r;
    }

    private static Reply logPage(ApiRequest req, List<JsonObject> rows) {
        String keyword = req.param("keyword", "").trim();
        List<JsonObject> hits = Rows.filter(rows, b -> Rows.str(b, "blog_title").contains(keyword) || Rows.str(b, "blog_content").contains(keyword));
        hits.sort((a, b) -> Long.compare(Rows.lng(b, "create_time", 0), Rows.lng(a, "create_time", 0)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject b : Rows.page(hits, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            out.add(logView(req.state(), b));
        }
        return Reply.ok(out);
    }

    /** OAADDLOG: in blog_title, blog_content → a new unsent draft of the caller. */
    static Reply addLog(ApiRequest req, State.User u) {
        String title = req.param("blog_title", "").trim();
        if (title.isEmpty() || req.param("blog_content", "").trim().isEmpty()) {
            return Reply.fail("请填写日志标题和内容");
        }
        JsonObject b = new JsonObject();
        b.addProperty("sender_userid", u.id());
        b.addProperty("blog_title", title);
        b.addProperty("blog_content", req.param("blog_content", "").trim());
        b.addProperty("create_time", State.now());
        b.addProperty("send_time", "");
        b.addProperty("acceper_userids", "");
        req.state().insert("oa_blogs", "blogid", b);
        return Reply.ok("保存成功", null);
    }

    /** OAEDITLOG: in blogid, blog_title, blog_content → changes one of the caller's drafts. */
    static Reply editLog(ApiRequest req, State.User u) {
        JsonObject b = Rows.first(req.state().table("oa_blogs"), "blogid", req.param("blogid", ""));
        if (b == null || !Rows.str(b, "sender_userid").equals(u.id()) || !Rows.str(b, "send_time").isEmpty()) {
            return Reply.fail("只能修改自己未发送的日志");
        }
        if (req.param("blog_title", "").trim().isEmpty() || req.param("blog_content", "").trim().isEmpty()) {
            return Reply.fail("请填写日志标题和内容");
        }
        b.addProperty("blog_title", req.param("blog_title", "").trim());
        b.addProperty("blog_content", req.param("blog_content", "").trim());
        return Reply.ok("修改成功", null);
    }

    /** OALOGLIST: in type (1 sent / 2 unsent drafts), keyword, page → the caller's logs. */
    static Reply myLogs(ApiRequest req, State.User u) {
        boolean sent = "1".equals(req.param("type", "1"));
        return logPage(req, Rows.filter(req.state().table("oa_blogs"), b -> Rows.str(b, "sender_userid").equals(u.id())
                && Rows.str(b, "send_time").isEmpty() != sent));
    }

    /** OALOGRECEIVELIST: in keyword, page → the logs sent to the caller. */
    static Reply receivedLogs(ApiRequest req, State.User u) {
        return logPage(req, Rows.filter(req.state().table("oa_blogs"), b -> !Rows.str(b, "send_time").isEmpty()
                && ids(Rows.str(b, "acceper_userids")).contains(u.id())));
    }

    /** OASENDLOG: in blogid (comma list of the caller's drafts), userids (comma list) → sends them. */
    static Reply sendLogs(ApiRequest req, State.User u) {
        State st = req.state();
        List<String> to = ids(req.param("userids", ""));
        to.removeIf(id -> OfficeEndpoints.staff(st, id) == null);
        if (to.isEmpty()) {
            return Reply.fail("请选择要发送的人员");
        }
        List<JsonObject> drafts = new ArrayList<>();
        for (String id : ids(req.param("blogid", ""))) {
            JsonObject b = Rows.first(st.table("oa_blogs"), "blogid", id);
            if (b == null || !Rows.str(b, "sender_userid").equals(u.id()) || !Rows.str(b, "send_time").isEmpty()) {
                return Reply.fail("日志不存在或已发送");
            }
            drafts.add(b);
        }
        if (drafts.isEmpty()) {
            return Reply.fail("请选择要发送的日志");
        }
        for (JsonObject b : drafts) {
            b.addProperty("send_time", State.now());
            b.addProperty("acceper_userids", String.join(",", to));
            for (String id : to) {
                notify(st, id, "23", nameOf(st, u.id()) + "给你发送了日志：" + Rows.str(b, "blog_title"));
            }
        }
        return Reply.ok("发送成功", null);
    }

    // ================================================================== messages

    /** OAMESSAGE: in page, type ("0" all, else that message_type) → the caller's messages, newest first. */
    static Reply messages(ApiRequest req, State.User u) {
        String type = req.param("type", "0");
        List<JsonObject> rows = Rows.filter(req.state().table("oa_messages"), m -> Rows.str(m, "userid").equals(u.id())
                && ("0".equals(type) || Rows.str(m, "message_type").equals(type)));
        rows.sort((a, b) -> Long.compare(Rows.lng(b, "messageid", 0), Rows.lng(a, "messageid", 0)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject m : Rows.page(rows, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            out.add(Rows.strings(m, "messageid", "message_type", "message_content", "create_time"));
        }
        return Reply.ok(out);
    }

    /** OADELETEMESSAGE: in messageid → deletes one of the caller's messages. */
    static Reply deleteMessage(ApiRequest req, State.User u) {
        JsonObject m = Rows.first(req.state().table("oa_messages"), "messageid", req.param("messageid", ""));
        if (m == null || !Rows.str(m, "userid").equals(u.id())) {
            return Reply.fail("消息不存在");
        }
        req.state().table("oa_messages").remove(m);
        return Reply.ok("删除成功", null);
    }
}
