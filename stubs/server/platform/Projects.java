/*
 * Part of the replacement for the app's platform server, which can't be had (see PlatformServer):
 * projects and EPS nodes (APPAccount/GetProjectDetail, GetProject, GetEPS), the session's current
 * project (WebCenter/SwitchEpsProject) and the home page's module menu (WebCenter/MenuEpsJson/menu).
 */
package platform;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import static platform.PlatformServer.GSON;
import static platform.PlatformServer.fail;
import static platform.PlatformServer.list;
import static platform.PlatformServer.ok;

final class Projects {
    /** Project rows as the app reads them: a project or EPS node is its own EpsProjId/EpsProjName, STATE its status. */
    static final String PROJECT = "SELECT p.*, p.project_guid AS EpsProjId, p.project_name AS EpsProjName,"
            + " p.project_status_sid AS STATE FROM Project p";
    /** A person is a project member through the project's position; p is the project. */
    static final String MEMBER = "SELECT 1 FROM PB_HumanRelation b JOIN PB_DefaultField d ON d.DefaultFieldId = b.RelationId"
            + " AND d.TableName = 'PB_Position' WHERE d.EpsProjId = p.project_guid AND b.HumanId = ? AND b.Actived = 1";

    private Projects() {
    }

    static void routes(PlatformServer s) {
        s.route("APPAccount/GetProjectDetail", r -> {
            if (!s.signedIn(r))
                return;
            Map<String, Object> project = s.store.row(PROJECT + " WHERE p.project_guid = ?", r.p("project_guid"));
            JsonObject data = new JsonObject();
            data.add("project", GSON.toJsonTree(project));
            r.json(project == null ? fail("没有找到对应项目数据") : ok("", data));
        });
        // The projects the user is a member of or registered.
        s.route("APPAccount/GetProject", r -> {
            if (s.signedIn(r))
                r.json(list(s.store.rows(PROJECT + " WHERE p.project_type = '1' AND (p.RegHumId = ? OR EXISTS ("
                        + MEMBER + ")) ORDER BY p.project_shortname", s.human(r), s.human(r))));
        });
        s.route("APPAccount/GetEPS", r -> {
            if (s.signedIn(r))
                r.json(list(s.store.rows(PROJECT + " WHERE p.project_type = '0' ORDER BY p.project_shortname")));
        });
        s.route("WebCenter/SwitchEpsProject/", r -> {
            if (!s.signedIn(r))
                return;
            if (s.store.row("SELECT project_guid FROM Project WHERE project_guid = ?", r.rest) == null) {
                r.json(fail("没有找到对应项目"));
                return;
            }
            s.projects.put(s.session(r), r.rest);
            r.json(ok("切换成功", null));
        });
        // Script text: "var _menulist=[...];" with nothing after the ";".
        s.route("WebCenter/MenuEpsJson/menu", r -> {
            if (s.signedIn(r))
                r.send(200, "text/javascript; charset=utf-8", ("var _menulist=" + GSON.toJson(s.store.rows(
                        "SELECT * FROM WebMenu ORDER BY Sequ")) + ";").getBytes(StandardCharsets.UTF_8));
        });
    }
}
