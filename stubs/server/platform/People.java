/*
 * Part of the replacement for the app's platform server, which can't be had (see PlatformServer):
 * the user's unread counts (APPAccount/GetMessageCount), the personal data and password
 * (/APPAccount/AppUpdateHumanInfo, /APPAccount/AppChangePass), the language
 * (APPAccount/ChangeLanguage) and the contacts lookup (APPAccount/APPGetUser).
 */
package platform;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Pattern;

import static platform.PlatformServer.GSON;
import static platform.PlatformServer.fail;
import static platform.PlatformServer.num;
import static platform.PlatformServer.ok;

final class People {
    private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    private People() {
    }

    static void routes(PlatformServer s) {
        // Unread messages and the approvals waiting for the person.
        s.route("APPAccount/GetMessageCount", r -> {
            if (!s.signedIn(r))
                return;
            JsonObject data = new JsonObject();
            data.addProperty("messageCount", num(s.store.value("SELECT COUNT(*) FROM PowerMessage"
                    + " WHERE ToHumanId = ? AND IsPowerMessage IN ('0', '1')", r.p("humanid"))));
            data.addProperty("apprCount", num(s.store.value("SELECT COUNT(*) FROM WorkInfo WHERE HumanId = ? AND State = '0'",
                    r.p("humanid"))));
            r.json(ok("", data));
        });
        // humaninfo: {"<Human column>": "<value>", ...}, for the session's own person.
        s.route("APPAccount/AppUpdateHumanInfo", r -> {
            String human = s.human(r);
            if (human == null || !human.equals(r.p("humanid"))) {
                r.json(fail("登录超时,请重新登录"));
                return;
            }
            JsonElement info = JsonParser.parseString(String.valueOf(r.p("humaninfo")));
            if (!info.isJsonObject() || info.getAsJsonObject().size() == 0) {
                r.json(fail("没有要修改的信息"));
                return;
            }
            for (Map.Entry<String, JsonElement> e : info.getAsJsonObject().entrySet())
                if (!NAME.matcher(e.getKey()).matches() || "Id".equalsIgnoreCase(e.getKey()) || s.store.value(
                        "SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'Human' AND UPPER(COLUMN_NAME) = UPPER(?)",
                        e.getKey()) == null) {
                    r.json(fail("人员信息没有字段 " + e.getKey()));
                    return;
                }
            for (Map.Entry<String, JsonElement> e : info.getAsJsonObject().entrySet())
                s.store.update("UPDATE Human SET \"" + e.getKey() + "\" = ? WHERE Id = ?",
                        e.getValue().isJsonNull() ? null : e.getValue().getAsString(), human);
            r.json(ok("修改成功", null));
        });
        s.route("APPAccount/AppChangePass", r -> {
            String human = s.human(r), password = r.p("newpass");
            if (human == null)
                r.json(fail("登录超时,请重新登录"));
            else if (password == null || password.isEmpty())
                r.json(fail("新密码不能为空"));
            else if (s.store.update("UPDATE AppUser SET Password = ? WHERE HumanId = ? AND Password = ?", password, human,
                    r.p("oldpass")) == 0)
                r.json(fail("原密码不正确"));
            else
                r.json(ok("密码修改成功", null));
        });
        // The language of the session's person (RC4-encoded, as at sign-in): zh-CN or en-US.
        s.route("APPAccount/ChangeLanguage", r -> {
            String human = s.human(r), language = s.rc4(r.p("language"));
            if (human == null)
                r.json(fail("登录超时,请重新登录"));
            else if (!"zh-CN".equals(language) && !"en-US".equals(language))
                r.json(fail("不支持的语言 " + language));
            else {
                s.store.update("UPDATE AppUser SET Language = ? WHERE HumanId = ?", language, human);
                r.json(ok("", null));
            }
        });
        // A bare array of the people whose name holds "name", or the one with "id"; with a current
        // project, only its members (related to a position of the project).
        s.route("APPAccount/APPGetUser", r -> {
            if (s.signedIn(r)) {
                String project = s.project(r);
                r.send(200, "application/json; charset=utf-8", GSON.toJson(s.store.rows("SELECT h.Id AS ID,"
                        + " u.UserCode AS ACCOUNT, h.Name AS NAME, h.HeadSmall AS HEADSMALL, h.Email AS EMAIL FROM Human h"
                        + " LEFT JOIN AppUser u ON u.HumanId = h.Id WHERE h.Id = COALESCE(?, h.Id) AND h.Name LIKE ?"
                        + " AND (? IS NULL OR EXISTS (SELECT * FROM PB_HumanRelation b JOIN PB_DefaultField d"
                        + " ON d.DefaultFieldId = b.RelationId AND d.TableName = 'PB_Position'"
                        + " WHERE b.HumanId = h.Id AND d.EpsProjId = ?)) ORDER BY h.Code", r.p("id"),
                        "%" + (r.p("name") == null ? "" : r.p("name")) + "%", project, project))
                        .getBytes(StandardCharsets.UTF_8));
            }
        });
    }
}
