// Replacement for the app's backend server, written for tests and local runs: course endpoints
// (shared/API.md §3.3): SCHOOLCOURSELIST (today's lessons on the School tab), COURSETABLELIST (the week's
// table), COURSEADDORUPDATE, DELETECOURSE, COURSETIME, UPDATECONFIG (lesson slot times), COURSESEARCH (the
// school's courses) and COURSEDOWNLIST (teachers' courseware).
//
// Tables: "course_tables" {courseid, schoolid, schoolsixid (the class), userid (set for a personal
// timetable), course_title}; "courses" {itemid, courseid, course_name, course_teacher, course_room,
// course_week "周一".."周日", course_number "1".."14"}; "course_times" {configid, schoolid, courseid (set when
// the slots belong to one timetable), config_number, config_starttime, config_endtime ("HH:mm:ss")} = the
// school's lesson slots, or a timetable's own; "coursewares" {wareid, schoolid, userid (the teacher),
// ware_title, create_time (ts), shareulr, downlist[]{downid, subjoin_sign (unique file name), subjoin_name,
// subjoin_url (a file under uploads/)}}.
package campusserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CourseEndpoints {

    /** The app's weekday names, Monday first (course_week values). */
    static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private CourseEndpoints() {
    }

    static void register(CampusServer s) {
        s.routeLoggedIn("api/course/getCourseIndexInfo", CourseEndpoints::today);
        s.routeLoggedIn("api/course/getCourseListInfo", CourseEndpoints::table);
        s.routeLoggedIn("api/course/addOreditCourseInfo", CourseEndpoints::addOrEdit);
        s.routeLoggedIn("api/course/delCourseInfo", CourseEndpoints::delete);
        s.routeLoggedIn("api/course/getApiCourseSelectTimeListInfo", CourseEndpoints::times);
        s.routeLoggedIn("api/course/editApiCourseSelectTimeOneInfo", CourseEndpoints::editTime);
        s.routeLoggedIn("api/course/getApiCourseSelectListInfo", CourseEndpoints::search);
        s.routeLoggedIn("api/course/getApiCourseDownloadListInfo", CourseEndpoints::courseware);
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
            JsonObject slot = slot(st, timetable, Rows.str(c, "course_number"));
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

    /** The timetable's slot with that config_number, or null. */
    static JsonObject slot(State st, JsonObject timetable, String number) {
        for (JsonObject t : slots(st, timetable)) {
            if (Rows.lng(t, "config_number", -1) == Rows.num(number, -2)) {
                return t;
            }
        }
        return null;
    }

    /**
     * The lesson slots of a timetable by config_number: its own (course_times rows with its courseid) if
     * it has any, else its school's (rows without a courseid).
     */
    static List<JsonObject> slots(State st, JsonObject timetable) {
        String courseId = Rows.str(timetable, "courseid");
        List<JsonObject> rows = Rows.where(st.table("course_times"), "courseid", courseId);
        if (rows.isEmpty()) {
            rows = Rows.filter(st.table("course_times"), t -> Rows.str(t, "courseid").isEmpty()
                    && Rows.str(t, "schoolid").equals(Rows.str(timetable, "schoolid")));
        }
        rows.sort(Comparator.comparingLong(t -> Rows.lng(t, "config_number", 0)));
        return rows;
    }

    /**
     * COURSETABLELIST: in —. out: data{weeks[7]{week "周一".., date "MM-dd" of this week}, times[]{config_number,
     * config_starttime}, course[7][slots]{course_name ("" = free), course_teacher, course_room, course_week,
     * course_number}} with course[0] = 周日, course[1..6] = 周一..周六, one entry per slot.
     */
    static Reply table(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject timetable = timetableOf(st, u);
        if (timetable == null) {
            return Reply.fail("您的班级暂无课表信息");
        }
        List<JsonObject> slots = slots(st, timetable);
        List<Map<String, Object>> weeks = new ArrayList<>();
        LocalDate monday = LocalDate.now(ZoneId.systemDefault()).with(DayOfWeek.MONDAY);
        for (int i = 0; i < 7; i++) {
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("week", WEEKDAYS[i]);
            w.put("date", String.format("%02d-%02d", monday.plusDays(i).getMonthValue(), monday.plusDays(i).getDayOfMonth()));
            weeks.add(w);
        }
        List<Map<String, Object>> times = new ArrayList<>();
        for (JsonObject t : slots) {
            times.add(Rows.strings(t, "config_number", "config_starttime"));
        }
        List<List<Map<String, Object>>> course = new ArrayList<>();
        for (int d = 0; d < 7; d++) {
            String week = WEEKDAYS[(d + 6) % 7]; // index 0 is Sunday
            List<Map<String, Object>> day = new ArrayList<>();
            for (JsonObject t : slots) {
                String number = Rows.str(t, "config_number");
                JsonObject c = lesson(st, timetable, week, number);
                Map<String, Object> m = c != null
                        ? Rows.strings(c, "course_name", "course_teacher", "course_room")
                        : Rows.strings(new JsonObject(), "course_name", "course_teacher", "course_room");
                m.put("course_week", week);
                m.put("course_number", number);
                day.add(m);
            }
            course.add(day);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("weeks", weeks);
        data.put("times", times);
        data.put("course", course);
        return Reply.ok(data);
    }

    /** The timetable's lesson at that weekday and slot number, or null. */
    static JsonObject lesson(State st, JsonObject timetable, String week, String number) {
        for (JsonObject c : st.table("courses")) {
            if (Rows.str(c, "courseid").equals(Rows.str(timetable, "courseid")) && Rows.str(c, "course_week").equals(week)
                    && Rows.lng(c, "course_number", -1) == Rows.num(number, -2)) {
                return c;
            }
        }
        return null;
    }

    /**
     * COURSEADDORUPDATE: in course_name, course_teacher, course_room, course_week ("周一".."周日"), course_number
     * ("1".."14"). Sets the lesson of the user's timetable at that weekday and slot (adds it, or replaces the
     * one there).
     */
    static Reply addOrEdit(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject timetable = timetableOf(st, u);
        if (timetable == null) {
            return Reply.fail("您的班级暂无课表信息");
        }
        String name = req.param("course_name", "");
        String week = req.param("course_week", "");
        long number = Rows.num(req.param("course_number", ""), 0);
        if (name.isEmpty()) {
            return Reply.fail("请输入课程名称");
        }
        if (!req.has("course_teacher")) {
            return Reply.fail("请输入老师名称");
        }
        if (!req.has("course_room")) {
            return Reply.fail("请输入教室");
        }
        if (!Arrays.asList(WEEKDAYS).contains(week) || number < 1 || number > 14) {
            return Reply.fail("请选择时间");
        }
        JsonObject c = lesson(st, timetable, week, String.valueOf(number));
        if (c == null) {
            c = new JsonObject();
            c.addProperty("courseid", Rows.str(timetable, "courseid"));
            c.addProperty("course_week", week);
            c.addProperty("course_number", String.valueOf(number));
            st.insert("courses", "itemid", c);
        }
        c.addProperty("course_name", name);
        c.addProperty("course_teacher", req.param("course_teacher", ""));
        c.addProperty("course_room", req.param("course_room", ""));
        return Reply.ok("保存成功", null);
    }

    /** DELETECOURSE: in course_week, course_number. Removes that lesson from the user's timetable. */
    static Reply delete(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject timetable = timetableOf(st, u);
        JsonObject c = timetable == null ? null
                : lesson(st, timetable, req.param("course_week", ""), req.param("course_number", ""));
        if (c == null) {
            return Reply.fail("该节没有课程");
        }
        st.table("courses").remove(c);
        return Reply.ok("删除成功", null);
    }

    /** COURSETIME: in —. out: data[]{configid, config_number, config_starttime, config_endtime} of the user's timetable (else school). */
    static Reply times(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject timetable = timetableOf(st, u);
        if (timetable == null) {
            timetable = new JsonObject();
            timetable.addProperty("schoolid", u.get("schoolid"));
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject t : slots(st, timetable)) {
            data.add(Rows.strings(t, "configid", "config_number", "config_starttime", "config_endtime"));
        }
        return Reply.ok(data);
    }

    /** UPDATECONFIG: in configid, config_starttime, config_endtime ("HH:mm:00"). Sets the times of one of the user's slots. */
    static Reply editTime(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject timetable = timetableOf(st, u);
        JsonObject slot = timetable == null ? null : Rows.first(slots(st, timetable), "configid", req.param("configid", ""));
        if (slot == null) {
            return Reply.fail("课时不存在");
        }
        String start = req.param("config_starttime", "");
        String end = req.param("config_endtime", "");
        if (!start.matches("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d") || !end.matches("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d")) {
            return Reply.fail("请选择时间");
        }
        if (end.compareTo(start) <= 0) {
            return Reply.fail("结束时间须晚于开始时间");
        }
        slot.addProperty("config_starttime", start);
        slot.addProperty("config_endtime", end);
        return Reply.ok("修改成功", null);
    }

    /**
     * COURSESEARCH: in q (optional), page. out: data[]{course_name, course_room}: the distinct courses taught in
     * the timetables of the user's school whose name contains q, 10 a page.
     */
    static Reply search(ApiRequest req, State.User u) {
        State st = req.state();
        String q = req.param("q", "");
        Set<String> seen = new LinkedHashSet<>();
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject c : st.table("courses")) {
            JsonObject t = Rows.first(st.table("course_tables"), "courseid", Rows.str(c, "courseid"));
            String name = Rows.str(c, "course_name");
            if (t == null || !Rows.str(t, "schoolid").equals(u.get("schoolid")) || name.isEmpty() || !name.contains(q)) {
                continue;
            }
            if (seen.add(name + "\n" + Rows.str(c, "course_room"))) {
                all.add(Rows.strings(c, "course_name", "course_room"));
            }
        }
        return Reply.ok(Rows.page(all, req.intParam("page", 1), Rows.PAGE_SIZE));
    }

    /**
     * COURSEDOWNLIST: in page. out: data[]{wareid, ware_title, user_username (the teacher), create_time, shareulr,
     * downlist[]{downid, wareid, subjoin_sign, subjoin_name, subjoin_url}}: the courseware of the user's school,
     * newest first, 10 a page.
     */
    static Reply courseware(ApiRequest req, State.User u) {
        State st = req.state();
        List<JsonObject> rows = Rows.filter(st.table("coursewares"), w -> Rows.forUsersSchool(w, u));
        rows.sort(Comparator.comparingLong((JsonObject w) -> Rows.lng(w, "create_time", 0)).reversed());
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject w : Rows.page(rows, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            Map<String, Object> m = Rows.strings(w, "wareid", "ware_title");
            State.User teacher = st.userById(Rows.str(w, "userid"));
            m.put("user_username", teacher == null ? "" : teacher.get("user_username"));
            m.putAll(Rows.strings(w, "create_time", "shareulr"));
            List<Map<String, Object>> files = new ArrayList<>();
            for (JsonElement e : Rows.arr(w, "downlist")) {
                Map<String, Object> f = Rows.strings(e.getAsJsonObject(), "downid");
                f.put("wareid", Rows.str(w, "wareid"));
                f.putAll(Rows.strings(e.getAsJsonObject(), "subjoin_sign", "subjoin_name", "subjoin_url"));
                files.add(f);
            }
            m.put("downlist", files);
            data.add(m);
        }
        return Reply.ok(data);
    }

    static String weekdayName(DayOfWeek d) {
        return WEEKDAYS[d.getValue() - 1];
    }
}
