/*
 * Part of the replacement for the app's platform server, which can't be had (see PlatformServer):
 * a quality check with its files and replies (APPAccount/GetQualityDetail) and the comments on a
 * record (Form/GetComment, Form/PostComment; rows of the Comment table, which the task screens
 * also list and save through the generic form endpoints).
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

import static platform.PlatformServer.GSON;
import static platform.PlatformServer.fail;
import static platform.PlatformServer.list;
import static platform.PlatformServer.ok;

final class Quality {
    private static final String FILES = "SELECT * FROM DocFile WHERE BOKeyWord = ? AND BOKeyValue = ? ORDER BY RegDate";

    private Quality() {
    }

    static void routes(PlatformServer s) {
        // data.value: [the check with CheckFile (its files) and Reply (its replies, oldest first,
        // each with ReplyFile)], or [] when there is no such check.
        s.route("APPAccount/GetQualityDetail", r -> {
            if (!s.signedIn(r))
                return;
            JsonArray value = new JsonArray();
            Map<String, Object> check = s.store.row("SELECT * FROM PS_APP_Quality WHERE Id = ?", r.p("qualityId"));
            if (check != null) {
                String id = r.p("qualityId");
                List<Map<String, Object>> replies = s.store.rows("SELECT r.*, COALESCE(r.ReplyDate, r.RegDate) AS ReplyDate"
                        + " FROM PS_APP_QualityReply r WHERE r.MasterId = ? ORDER BY r.RegDate", id);
                for (Map<String, Object> reply : replies)
                    reply.put("ReplyFile", s.store.rows(FILES, "PS_APP_QualityReply", reply.get("Id")));
                check.put("CheckFile", s.store.rows(FILES, "PS_APP_Quality", id));
                check.put("Reply", replies);
                value.add(GSON.toJsonTree(check));
            }
            JsonObject data = new JsonObject();
            data.add("value", value);
            r.json(ok("", data));
        });
        // Newest first; RegHeader is the author's avatar (site-relative), AtHumanList an array and
        // itemType 1 for the asker's own comments.
        s.route("Form/GetComment", r -> {
            if (!s.signedIn(r))
                return;
            List<Map<String, Object>> rows = s.store.rows("SELECT c.*, h.HeadSmall FROM Comment c LEFT JOIN Human h"
                    + " ON h.Id = c.RegHumId WHERE c.KeyWord = ? AND c.KeyValue = ? ORDER BY c.RegDate DESC",
                    r.p("KeyWord"), r.p("KeyValue"));
            for (Map<String, Object> row : rows) {
                Object head = row.remove("HeadSmall");
                row.put("RegHeader", head == null || head.toString().isEmpty() ? "" : "PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid=" + head);
                Object at = row.get("AtHumanList");
                row.put("AtHumanList", at == null || at.toString().isBlank() ? new JsonArray() : JsonParser.parseString(at.toString()));
                row.put("itemType", s.human(r).equals(row.get("RegHumId")) ? 1 : 0);
            }
            r.json(list(rows));
        });
        // jsonData: {FormId, KeyWord, KeyValue, CommentText, AtHumanList (JSON text)}.
        s.route("Form/PostComment", r -> {
            if (!s.signedIn(r))
                return;
            JsonObject comment = JsonParser.parseString(String.valueOf(r.p("jsonData"))).getAsJsonObject();
            JsonElement text = comment.get("CommentText");
            if (text == null || text.isJsonNull() || text.getAsString().trim().isEmpty()) {
                r.json(fail("评论内容不能为空"));
                return;
            }
            comment.addProperty("_state", "added");
            s.store.save("Comment", comment, s.stamp(r));
            r.json(ok("发表成功", null));
        });
    }
}
