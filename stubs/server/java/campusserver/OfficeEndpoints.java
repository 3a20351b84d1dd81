// Replacement for the app's backend server, written for tests and local runs: OA office endpoints
// (shared/API.md §3.11): OFFICEHOME (the office badge counts). The approvals are in ApprovalEndpoints.
//
// Table "office_badges": one row per user {userid, no, my, ok, message, blog, project, taskdoing, tasktodo,
// taskmy, studyCount} = the unread counts of the office screens and of party study; absent = 0. The approval
// counts no, my and ok are computed from the approvals instead (ApprovalEndpoints: waiting for me, mine in
// review, mine finished and not opened since).
//
// The OA people, for every OA endpoint group (approvals here; tasks, logs, projects, messages):
// - "oa_departments": {departmentid, department_name, leaderid (userid)}.
// - "oa_staff": {userid, departmentid, duties (job title), rights ("1,2,8": the approval cats the person may
//   file; "" = none)}; staff(state, userid) reads a row. Seeded: 3 张伟 (计算机学院 院长) and 1801–1809:
//   1801 王建国 校长, 1802 李红 办公室主任 (校长办公室); 1803 赵明 教务处处长, 1804 陈静 and 1805 刘洋 教师,
//   1806 孙丽 教务员 with no rights (教务处); 1807 周杰 教师 (计算机学院, rights 1 and 6 only);
//   1808 吴芳 财务处处长; 1809 郑强 车队队长 (后勤处). All are teachers (roleInfo "3"), password 123456.
package campusserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class OfficeEndpoints {

    /** The OFFICEHOME counters sent as numeric strings (OfficeHomeNumberBean parses and sums them). */
    static final String[] COUNTERS = {"no", "my", "ok", "message", "blog", "project", "taskdoing", "tasktodo", "taskmy"};

    private OfficeEndpoints() {
    }

    static void register(CampusServer s) {
        s.routeLoggedIn("Oa/Index/index", OfficeEndpoints::home);
    }

    /** The oa_staff row of a user, or null when the user is not OA staff. */
    static JsonObject staff(State state, String userid) {
        return Rows.first(state.table("oa_staff"), "userid", userid);
    }

    /** OFFICEHOME: in —. out: data{no, my, ok, message, blog, project, taskdoing, tasktodo, taskmy (numeric strings), studyCount (n)}. */
    static Reply home(ApiRequest req, State.User u) {
        JsonObject row = Rows.first(req.state().table("office_badges"), "userid", u.id());
        Map<String, Object> data = new LinkedHashMap<>();
        for (String c : COUNTERS) {
            data.put(c, String.valueOf(row == null ? 0 : Rows.lng(row, c, 0)));
        }
        State state = req.state();
        data.put("no", String.valueOf(ApprovalEndpoints.waitingFor(state, u)));
        data.put("my", String.valueOf(ApprovalEndpoints.inReview(state, u)));
        data.put("ok", String.valueOf(ApprovalEndpoints.finishedUnseen(state, u)));
        data.put("studyCount", row == null ? 0 : Rows.integer(row, "studyCount"));
        return Reply.ok(data);
    }
}
