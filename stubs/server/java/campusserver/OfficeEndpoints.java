// Replacement for the app's backend server, written for tests and local runs: OA office endpoints
// (shared/API.md §3.11): OFFICEHOME (the office badge counts).
//
// Table "office_badges": one row per user {userid, no, my, ok, message, blog, project, taskdoing, tasktodo,
// taskmy, studyCount} = the unread counts of the office screens and of party study; absent = 0.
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

    /** OFFICEHOME: in —. out: data{no, my, ok, message, blog, project, taskdoing, tasktodo, taskmy (numeric strings), studyCount (n)}. */
    static Reply home(ApiRequest req, State.User u) {
        JsonObject row = Rows.first(req.state().table("office_badges"), "userid", u.id());
        Map<String, Object> data = new LinkedHashMap<>();
        for (String c : COUNTERS) {
            data.put(c, String.valueOf(row == null ? 0 : Rows.lng(row, c, 0)));
        }
        data.put("studyCount", row == null ? 0 : Rows.integer(row, "studyCount"));
        return Reply.ok(data);
    }
}
