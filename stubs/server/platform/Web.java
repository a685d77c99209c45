/*
 * Part of the replacement for the app's platform server, which can't be had (see PlatformServer):
 * the web pages the app opens, as plain small HTML made from the data (the portal, my approvals,
 * my messages, the menu's module pages, a plan's progress), and a one-step approval workflow:
 * Form/Init/{formId}/edit/{KeyValue} gives a record's "var workflowdata = {...};" and the workflow
 * pages (WorkNodeSelect submits or approves, WorkReturnSelect returns, ShowMonitor lists the
 * history) act on a POST. A record in approval has Status 20, an approved one 50 (approved
 * feedback is written to its task, see Schedule.apply), a returned one 0.
 */
package platform;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static platform.PlatformServer.GSON;

final class Web {
    private static final int SEND = 0x10, RETURN = 0x20, SHOW_MONITOR = 0x2000;
    /** Tells the app's web bridge (AndroidInterface, or the older page's close) that the page is done. */
    private static final String CLOSE = "<script>if(window.m3app&&m3app.AppCall)"
            + "m3app.AppCall('appCloseNewWebView','{\"reload\":\"true\"}','');"
            + "else if(window.m3app&&m3app.close)m3app.close();</script>";

    /** Opens a workflow page as a new web page through the app's bridge, so that its close comes back to the list. */
    private static final String OPEN = "<script>function flow(a){if(!(window.m3app&&m3app.AppCall))return true;"
            + "m3app.AppCall('appOpenNewWebView',JSON.stringify({url:a.getAttribute('href'),title:a.textContent}),'');"
            + "return false;}</script>";

    private Web() {
    }

    static void routes(PlatformServer s) {
        // url names the page; its own query comes along with the outer one.
        s.route("Form/OpenURL", r -> {
            String url = String.valueOf(r.p("url"));
            if (url.contains("?"))
                r.form(url.substring(url.indexOf('?') + 1));
            String name = url.replaceFirst("\\?.*", "").replaceFirst(".*/", "").toLowerCase(Locale.ROOT);
            if (name.endsWith("select.html") || name.equals("showmonitor.html"))
                flow(s, r, name);
            else if (name.equals("win_planoverallprogress_detail.htm"))
                plan(s, r);
            else
                app(s, r, name);
        });
        s.route("weixin3.0/static/html/index.html", r -> {
            String human = human(s, r);
            Map<String, Object> person = s.store.row("SELECT Name, DeptName FROM Human WHERE Id = ?", human);
            if (person == null) {
                r.send(404, "text/plain", "No such person".getBytes(StandardCharsets.UTF_8));
                return;
            }
            StringBuilder b = new StringBuilder("<p>" + esc(person.get("Name")) + "（" + esc(person.get("DeptName")) + "）</p><p>")
                    .append(link("/apps/Apps2.0/assets/html/MyMessage.html?HumanId=" + human, "未读消息 " + s.store.value(
                            "SELECT COUNT(*) FROM PowerMessage WHERE ToHumanId = ? AND IsPowerMessage IN ('0', '1')", human)))
                    .append(" · ").append(link("/Form/OpenURL?url=/apps/Apps2.0/assets/html/review.html&HumanId=" + human,
                            "待审批 " + s.store.value("SELECT COUNT(*) FROM WorkInfo WHERE HumanId = ? AND State = '0'", human)))
                    .append("</p><ul>");
            for (Map<String, Object> p : s.store.rows(Projects.PROJECT + " WHERE p.project_type = '1' AND EXISTS ("
                    + Projects.MEMBER + ") ORDER BY p.project_shortname", human))
                b.append("<li>").append(esc(p.get("project_name"))).append("：").append(esc(p.get("target_start_date")))
                        .append(" 至 ").append(esc(p.get("target_end_date"))).append("</li>");
            page(r, "门户", b.append("</ul>"));
        });
        s.route("apps/Apps2.0/assets/html/", r -> app(s, r, r.rest.toLowerCase(Locale.ROOT)));
        s.route("WebCenter/MainMenu/", r -> menu(s, r, r.rest));
        s.route("Form/Init/", r -> {
            String[] part = r.rest.split("/");
            String human = s.human(r), keyValue = part[part.length - 1];
            Map<String, Object> work = s.store.row("SELECT * FROM WorkInfo WHERE FormId = ? AND KeyValue = ?"
                    + " ORDER BY RegDate DESC", part[0], keyValue);
            JsonObject flow = new JsonObject();
            flow.addProperty("KeyValue", keyValue);
            flow.addProperty("UserID", human);
            if (work != null) {
                boolean mine = "0".equals(work.get("State")) && work.get("HumanId").equals(human);
                JsonObject can = new JsonObject(), monitor = new JsonObject(), list = new JsonObject();
                monitor.addProperty("WorkInfoID", (String) work.get("Id"));
                list.add("ShowMonitor", monitor);
                can.addProperty("WorkInfoID", (String) work.get("Id"));
                can.addProperty("SequeID", (Number) work.get("SequeID"));
                can.addProperty("FlowOperate", SEND);
                can.addProperty("IsActived", "0".equals(work.get("State")));
                can.addProperty("CanFlowOperate", SHOW_MONITOR | (mine ? SEND | RETURN : 0));
                can.add("CanFlowList", list);
                flow.addProperty("KeyWord", (String) work.get("KeyWord"));
                flow.addProperty("WorkInfoID", (String) work.get("Id"));
                flow.addProperty("RecordStatus", (String) work.get("State"));
                flow.add("CanFlowOperate", can);
            }
            r.send(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><script>"
                    + "var workflowdata = " + GSON.toJson(flow) + ";</script></head><body></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The pages under apps/Apps2.0/assets/html: my approvals, my messages, a module's page. */
    private static void app(PlatformServer s, PlatformServer.Req r, String name) throws Exception {
        String human = human(s, r);
        if (name.equals("review.html")) {
            StringBuilder b = new StringBuilder("<ul>");
            for (Map<String, Object> w : s.store.rows("SELECT * FROM WorkInfo WHERE HumanId = ? AND State = '0'"
                    + " ORDER BY RegDate DESC", human)) {
                String q = "?WorkInfoID=" + w.get("Id") + "&SequeID=" + w.get("SequeID") + "&flowOperate=" + SEND;
                b.append("<li>").append(esc(w.get("Title"))).append("<br>").append(esc(w.get("RegHumName"))).append(" ")
                        .append(esc(w.get("RegDate"))).append("<br>")
                        .append(flowLink("/Form/OpenURL?url=/Apps/workflow/WorkNodeSelect.html" + q, "同意")).append(" ")
                        .append(flowLink("/Form/OpenURL?url=/Apps/workflow/WorkReturnSelect.html" + q, "退回")).append("</li>");
            }
            page(r, "我的审批", b.append("</ul>").append(OPEN));
        } else if (name.equals("mymessage.html")) {
            if ("POST".equals(r.method) && r.p("read") != null)
                s.store.update("UPDATE PowerMessage SET IsPowerMessage = '3' WHERE Id = ? AND ToHumanId = ?", r.p("read"), human);
            StringBuilder b = new StringBuilder("<ul>");
            for (Map<String, Object> m : s.store.rows("SELECT * FROM PowerMessage WHERE ToHumanId = ? ORDER BY UpdDate DESC", human)) {
                boolean unread = List.of("0", "1").contains(String.valueOf(m.get("IsPowerMessage")));
                b.append("<li>").append(unread ? "<b>" + esc(m.get("Title")) + "</b>" : esc(m.get("Title"))).append("<br>")
                        .append(esc(m.get("ContentText"))).append("<br>").append(esc(m.get("FromHumanName"))).append(" ")
                        .append(esc(m.get("ComeDate")));
                if (unread)
                    b.append("<form method=\"post\"><input type=\"hidden\" name=\"read\" value=\"").append(esc(m.get("Id")))
                            .append("\"><button>标为已读</button></form>");
                b.append("</li>");
            }
            page(r, "我的消息", b.append("</ul>"));
        } else if (name.equals("list.html")) {
            menu(s, r, r.p("id"));
        } else {
            r.send(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A module of the menu: its name and its entries. */
    private static void menu(PlatformServer s, PlatformServer.Req r, String id) throws Exception {
        String name = s.store.value("SELECT Name FROM WebMenu WHERE Id = ?", id);
        if (name == null) {
            r.send(404, "text/plain", "No such module".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder b = new StringBuilder("<ul>");
        for (Map<String, Object> m : s.store.rows("SELECT * FROM WebMenu WHERE ParentId = ? ORDER BY Sequ", id))
            b.append("<li>").append(link("0".equals(m.get("LinkWidget")) ? "/Apps/Apps2.0/assets/html/list.html?id="
                    + m.get("Id") : "/WebCenter/MainMenu/" + m.get("Id"), String.valueOf(m.get("Name")))).append("</li>");
        page(r, name, b.append(b.length() == 4 ? "<li>暂无内容</li></ul>" : "</ul>"));
    }

    /** A plan's progress (currentplan) and its tasks. */
    private static void plan(PlatformServer s, PlatformServer.Req r) throws Exception {
        Map<String, Object> plan = s.store.row("SELECT * FROM V_PS_PlN_PlanOverallProgress WHERE proj_plan_guid = ?",
                r.p("currentplan"));
        if (plan == null) {
            r.send(404, "text/plain", "No such plan".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder b = new StringBuilder("<p>" + esc(plan.get("plan_start_date")) + " 至 " + esc(plan.get("plan_end_date"))
                + "，数据日期 " + esc(plan.get("data_date")) + "</p><p>计划完成 " + esc(plan.get("plan_complete_pct"))
                + "%，实际完成 " + esc(plan.get("act_complete_pct")) + "%</p><table><tr><th>编号</th><th>作业</th><th>完成%</th></tr>");
        for (Map<String, Object> t : s.store.rows("SELECT * FROM TASK WHERE plan_guid = ? ORDER BY task_code", r.p("currentplan")))
            b.append("<tr><td>").append(esc(t.get("task_code"))).append("</td><td>").append(esc(t.get("task_name")))
                    .append("</td><td>").append(esc(t.get("complete_pct"))).append("</td></tr>");
        page(r, String.valueOf(plan.get("plan_name")), b.append("</table>"));
    }

    /** The workflow pages: show the step and, on a POST, submit, approve or return it. */
    private static void flow(PlatformServer s, PlatformServer.Req r, String name) throws Exception {
        String human = s.human(r);
        if (human == null) {
            page(r, "流程", new StringBuilder("<p>登录超时,请重新登录</p>"));
            return;
        }
        boolean post = "POST".equals(r.method);
        if (r.p("WorkInfoID") == null) {
            submit(s, r, human, post);
            return;
        }
        Map<String, Object> work = s.store.row("SELECT * FROM WorkInfo WHERE Id = ?", r.p("WorkInfoID"));
        if (work == null) {
            page(r, "流程", new StringBuilder("<p>没有找到对应流程</p>"));
            return;
        }
        StringBuilder b = new StringBuilder("<p>" + esc(work.get("Title")) + "</p>");
        if (name.equals("showmonitor.html")) {
            b.append("<ol>");
            for (Map<String, Object> log : s.store.rows("SELECT * FROM WorkLog WHERE WorkInfoID = ? ORDER BY Sequ", work.get("Id")))
                b.append("<li>").append(esc(log.get("HumanName"))).append(" ").append(esc(log.get("Action"))).append(" ")
                        .append(esc(log.get("Mind"))).append(" ").append(esc(log.get("RegDate"))).append("</li>");
            page(r, "流转记录", b.append("</ol>"));
            return;
        }
        boolean approve = name.equals("worknodeselect.html");
        String action = approve ? "同意" : "退回";
        if (!"0".equals(work.get("State")) || !human.equals(work.get("HumanId"))) {
            page(r, action, b.append("<p>该流程不在您的待办中</p>"));
        } else if (!post) {
            page(r, action, b.append("<form method=\"post\"><textarea name=\"mind\" placeholder=\"审批意见\"></textarea><br><button>")
                    .append(action).append("</button></form>"));
        } else {
            String keyWord = (String) work.get("KeyWord"), keyValue = (String) work.get("KeyValue");
            s.store.update("UPDATE WorkInfo SET State = ?, SequeID = SequeID + 1, UpdDate = ? WHERE Id = ?", approve ? "1" : "2",
                    Schedule.now(), work.get("Id"));
            log(s, (String) work.get("Id"), human, action, r.p("mind"));
            status(s, r, keyWord, keyValue, approve ? "50" : "0");
            if (approve && keyWord.equals("PS_PLN_TaskFeedback"))
                Schedule.apply(s.store, s.store.load(keyWord, keyValue), "PS_PLN_TaskFeedback_Proc");
            if (approve && keyWord.equals("FeedBackRecord")) {
                for (Map<String, Object> task : s.store.rows("SELECT * FROM FeedBackRecord_Task WHERE MasterId = ?", keyValue))
                    Schedule.apply(s.store, task, "FeedBackRecord_Task_Proc");
                s.store.update("UPDATE ProjectPlan SET lastfeedbackdate = ? WHERE proj_plan_guid = (SELECT plan_guid"
                        + " FROM PS_PLN_FeedBackRecord WHERE Id = ?)", Schedule.now().substring(0, 10), keyValue);
            }
            page(r, action, b.append("<p>已").append(action).append("</p>").append(CLOSE));
        }
    }

    /** WorkNodeSelect with KeyWord, KeyValue and FormID: submits the record to the chosen approver. */
    private static void submit(PlatformServer s, PlatformServer.Req r, String human, boolean post) throws Exception {
        String keyWord = r.p("KeyWord"), keyValue = r.p("KeyValue");
        Map<String, Object> record = keyWord == null ? null : s.store.load(keyWord, keyValue);
        if (record == null) {
            page(r, "提交", new StringBuilder("<p>没有找到对应单据</p>"));
            return;
        }
        String title = String.valueOf(record.getOrDefault("task_name", record.getOrDefault("plan_name",
                record.getOrDefault("Title", record.getOrDefault("Name", keyValue)))));
        StringBuilder b = new StringBuilder("<p>" + esc(title) + "</p>");
        String approver = r.p("approver");
        String approverName = approver == null ? null : s.store.value("SELECT Name FROM Human WHERE Id = ?", approver);
        if ("50".equals(record.get("Status"))) {
            page(r, "提交", b.append("<p>该单据已审批通过</p>"));
        } else if (s.store.value("SELECT Id FROM WorkInfo WHERE KeyWord = ? AND KeyValue = ? AND State = '0'", keyWord, keyValue) != null) {
            page(r, "提交", b.append("<p>该单据已在审批中</p>"));
        } else if (!post || approverName == null) {
            b.append("<form method=\"post\"><select name=\"approver\">");
            for (Map<String, Object> h : s.store.rows("SELECT Id, Name FROM Human ORDER BY Code"))
                b.append("<option value=\"").append(esc(h.get("Id"))).append("\">").append(esc(h.get("Name"))).append("</option>");
            page(r, "提交", b.append("</select><br><button>提交</button></form>"));
        } else {
            String id = UUID.randomUUID().toString();
            Map<String, String> stamp = s.stamp(r);
            s.store.update("INSERT INTO WorkInfo (Id, FormId, KeyWord, KeyValue, Title, HumanId, HumanName, SequeID, State,"
                    + " RegHumId, RegHumName, RegDate, UpdDate) VALUES (?, ?, ?, ?, ?, ?, ?, 1, '0', ?, ?, ?, ?)", id,
                    r.p("FormID"), keyWord, keyValue, title, approver, approverName, human, stamp.get("RegHumName"),
                    Schedule.now(), Schedule.now());
            log(s, id, human, "提交", "");
            status(s, r, keyWord, keyValue, "20");
            page(r, "提交", b.append("<p>已提交给 ").append(esc(approverName)).append("</p>").append(CLOSE));
        }
    }

    private static void log(PlatformServer s, String work, String human, String action, String mind) throws Exception {
        s.store.update("INSERT INTO WorkLog VALUES (?, (SELECT COUNT(*) + 1 FROM WorkLog WHERE WorkInfoID = ?),"
                + " (SELECT Name FROM Human WHERE Id = ?), ?, ?, ?)", work, work, human, action, mind == null ? "" : mind,
                Schedule.now());
    }

    /** Sets the record's Status (through the form store, which stamps who changed it). */
    private static void status(PlatformServer s, PlatformServer.Req r, String keyWord, String keyValue, String status)
            throws Exception {
        JsonObject row = new JsonObject();
        row.addProperty("_state", "modified");
        row.addProperty(s.store.key(s.store.table(keyWord)), keyValue);
        row.addProperty("Status", status);
        s.store.save(keyWord, row, s.stamp(r));
    }

    /** The page's person: its HumanId, else the session's. */
    private static String human(PlatformServer s, PlatformServer.Req r) throws Exception {
        return r.p("HumanId") != null && !r.p("HumanId").isEmpty() ? r.p("HumanId") : s.human(r);
    }

    private static void page(PlatformServer.Req r, String title, StringBuilder body) {
        r.send(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\""
                + " content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String link(String href, String text) {
        return "<a href=\"" + esc(href) + "\">" + esc(text) + "</a>";
    }

    /** A link to a workflow page, which the app's bridge opens (OPEN) and a browser follows. */
    private static String flowLink(String href, String text) {
        return "<a href=\"" + esc(href) + "\" onclick=\"return flow(this)\">" + esc(text) + "</a>";
    }

    private static String esc(Object text) {
        return text == null ? "" : text.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
