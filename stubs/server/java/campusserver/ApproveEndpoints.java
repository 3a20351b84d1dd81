// Replacement for the app's backend server, written for tests and local runs: approval (real-name
// authentication) / role endpoints (shared/API.md §3.7): GETUSERROLELISTINFO.
// Computed from the user's stored roleInfo (digits: 1 student / personal, 2 organisation, 3 teacher,
// 4 merchant, 5 courier) and is_tissue.
package campusserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ApproveEndpoints {

    private ApproveEndpoints() {
    }

    static void register(CampusServer s) {
        s.routeLoggedIn("api/user/getUserRoleListInfo", ApproveEndpoints::roles);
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
}
