// Replacement for the app's backend server, written for tests and local runs: course endpoints
// (shared/API.md §3.3): SCHOOLCOURSELIST (today's lessons on the School tab).
//
// Tables: "course_tables" {courseid, schoolid, schoolsixid (the class), userid (set for a personal
// timetable), course_title}; "courses" {itemid, courseid, course_name, course_teacher, course_room,
// course_week "周一".."周日", course_number "1".."14"}; "course_times" {configid, schoolid, config_number,
// config_starttime, config_endtime ("HH:mm:ss")} = the school's lesson slots.
package campusserver;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CourseEndpoints {

    /** The app's weekday names, Monday first (course_week values). */
    static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private CourseEndpoints() {
    }

    static void register(CampusServer s) {
        s.routeLoggedIn("api/course/getCourseIndexInfo", CourseEndpoints::today);
    }

    /**
     * SCHOOLCOURSELIST: in —. out: data{courseid (n; 0 = no timetable for the user's class),
     * courseinfo[]{course_name, course_teacher, course_room, course_week, course_number, config_starttime,
     * config_endtime}} = today's lessons (server's current weekday) of the user's timetable, by slot.
     */
    static Reply today(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject timetable = timetableOf(st, u);
        Map<String, Object> data = new LinkedHashMap<>();
        List<Map<String, Object>> lessons = new ArrayList<>();
        data.put("courseid", timetable == null ? 0 : Rows.lng(timetable, "courseid", 0));
        data.put("courseinfo", lessons);
        if (timetable == null) {
            return Reply.ok(data);
        }
        String today = weekdayName(LocalDate.now(ZoneId.systemDefault()).getDayOfWeek());
        List<JsonObject> rows = Rows.filter(st.table("courses"), c ->
                Rows.str(c, "courseid").equals(Rows.str(timetable, "courseid"))
                        && Rows.str(c, "course_week").equals(today)
                        && !Rows.str(c, "course_name").isEmpty());
        rows.sort(Comparator.comparingLong(c -> Rows.lng(c, "course_number", 0)));
        for (JsonObject c : rows) {
            JsonObject slot = slot(st, Rows.str(timetable, "schoolid"), Rows.str(c, "course_number"));
            if (slot == null) {
                continue; // a lesson without a time slot cannot be shown (the app cuts "HH:mm" out of the times)
            }
            Map<String, Object> m = Rows.strings(c, "course_name", "course_teacher", "course_room", "course_week", "course_number");
            m.putAll(Rows.strings(slot, "config_starttime", "config_endtime"));
            lessons.add(m);
        }
        return Reply.ok(data);
    }

    /** The user's timetable: a personal one (userid) if any, else the one of the user's class (schoolsixid); or null. */
    static JsonObject timetableOf(State st, State.User u) {
        List<JsonObject> tables = st.table("course_tables");
        JsonObject own = Rows.first(tables, "userid", u.id());
        if (own != null) {
            return own;
        }
        String classId = u.get("schoolsixid");
        if (classId.isEmpty()) {
            return null;
        }
        for (JsonObject t : tables) {
            if (Rows.str(t, "userid").isEmpty() && Rows.str(t, "schoolsixid").equals(classId)
                    && Rows.str(t, "schoolid").equals(u.get("schoolid"))) {
                return t;
            }
        }
        return null;
    }

    /** The school's time slot with that config_number, or null. */
    static JsonObject slot(State st, String schoolId, String number) {
        for (JsonObject t : st.table("course_times")) {
            if (Rows.str(t, "schoolid").equals(schoolId) && Rows.lng(t, "config_number", -1) == Rows.num(number, -2)) {
                return t;
            }
        }
        return null;
    }

    static String weekdayName(DayOfWeek d) {
        return WEEKDAYS[d.getValue() - 1];
    }
}
