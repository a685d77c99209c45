/*
 * Part of the replacement for the app's platform server, which can't be had (see PlatformServer):
 * plans and their task trees (/Plan/WizardPlanData, /APPAccount/GettGanttTaskTree[Ex],
 * APPAccount/GetOneTask, Plan/GetTaskDetails), calendars and units, the plan overview
 * (/APPAccount/GetV_PS_PlN_PlanOverallProgress) and the start of period feedback
 * (Plan/InitProgressFeedBack, APPAccount/GetOrInitProc, GetOrInitRsrc). Approved feedback is
 * written back to the plan's tasks (apply, called by the workflow in Web).
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Pattern;

import static platform.PlatformServer.GSON;
import static platform.PlatformServer.fail;
import static platform.PlatformServer.list;
import static platform.PlatformServer.num;
import static platform.PlatformServer.ok;
import static platform.PlatformServer.value;

/**
 * Registers the plan routes on the server and answers each from SQL on the shared store; every
 * handler first returns unless signedIn holds, except the PPE version and the unit list. tree
 * reads a plan's WBS and task rows once, and children recurses on parent GUIDs: each WBS node
 * takes the earliest start and latest finish of its children and weights their completion by their
 * hours, and dates sets every node's status icon against today. GetOneTask rebuilds that whole
 * tree and then searches it. InitProgressFeedBack creates the period record and copies in the
 * period's tasks only when no record exists yet, and getOrInit likewise copies a task's steps or
 * resources only on the first request for a masterid, so repeated calls return the same rows.
 * apply writes approved feedback to TASK through COALESCE, so a feedback field that is null keeps
 * the task's current value.
 */
final class Schedule {
    private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
    /** TASK columns a task node carries under the same name. */
    private static final String[] COPY = {"task_code", "proj_guid", "plan_guid", "wbs_guid", "task_type",
            "feedback_pct_type", "driving_path_flag", "target_drtn_hr_cnt", "remain_drtn_hr_cnt", "expect_end_date",
            "memo", "total_float_hr_cnt", "clndr_guid", "rsrc_guid", "RsrcName", "feedback_data_date",
            "target_progress_rsrc_qty", "target_progress_rsrc_cost", "act_progress_rsrc_qty", "act_progress_rsrc_cost"};

    private Schedule() {
    }

    static void routes(PlatformServer s) {
        // The current project's plans on which the user has one of the limits named in action.
        s.route("Plan/WizardPlanData", r -> {
            if (!s.signedIn(r))
                return;
            List<String> limits = new ArrayList<>();
            for (String a : String.valueOf(r.p("action")).split(";"))
                if (List.of("ReadOnly", "CanEdit", "CanUpdate").contains(a))
                    limits.add("l." + a + " = 1");
            String human = s.human(r);
            r.json(list(s.store.rows("SELECT p.* FROM ProjectPlan p WHERE p.proj_guid = COALESCE(?, p.proj_guid)"
                    + " AND p.plan_name LIKE ? AND p.proj_plan_guid IN (SELECT l.plan_guid FROM V_PS_PLN_PlanLimit l"
                    + " WHERE (l.HumanId = ? OR l.PositionId IN (SELECT b.RelationId FROM PB_HumanRelation b"
                    + " WHERE b.HumanId = ? AND b.Actived = 1))" + (limits.isEmpty() ? "" : " AND (" + String.join(" OR ", limits) + ")")
                    + ") ORDER BY p.proj_plan_id", s.project(r), "%" + (r.p("plan_name") == null ? "" : r.p("plan_name")) + "%",
                    human, human)));
        });
        PlatformServer.Handler tree = r -> {
            if (!s.signedIn(r))
                return;
            JsonObject data = new JsonObject();
            data.add("value", GSON.toJsonTree(tree(s.store, r.p("PlanId"))));
            r.json(ok("", data));
        };
        s.route("APPAccount/GettGanttTaskTree", tree);
        s.route("APPAccount/GettGanttTaskTreeEx", tree);
        s.route("APPAccount/GetOneTask", r -> {
            if (!s.signedIn(r))
                return;
            JsonObject task = find(tree(s.store, r.p("plan_guid")), r.p("task_guid"));
            JsonObject data = new JsonObject();
            data.add("TASK", task);
            r.json(task == null ? fail("没有找到对应作业") : ok("", data));
        });
        // The rows of the detail table (TaskProc, TaskRSRC) whose taskGuidField is task_guid, as "list".
        s.route("Plan/GetTaskDetails", r -> {
            if (!s.signedIn(r))
                return;
            String field = r.p("taskGuidField") == null ? "task_guid" : r.p("taskGuidField");
            if (!NAME.matcher(field).matches()) {
                r.json(fail("Bad taskGuidField: " + field));
                return;
            }
            JsonObject reply = ok("", null);
            reply.add("list", GSON.toJsonTree(s.store.page(r.p("detailKeyword"), "a.\"" + field + "\" = ?",
                    List.<Object>of(String.valueOf(r.p("task_guid"))), null, null, 0, 0)));
            r.json(reply);
        });
        s.route("Plan/GetPPEVersion", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("value", num(s.store.value("SELECT Value FROM ConfigRunTime WHERE ConfigTypeName = 'PPE'"
                    + " AND Code = 'Version'")));
            r.json(ok("", data));
        });
        // The calendars of the plan and of its tasks.
        s.route("Plan/GetPlanTaskCalendarsForApp", r -> {
            if (!s.signedIn(r))
                return;
            JsonArray calendars = new JsonArray();
            for (Map<String, Object> c : s.store.rows("SELECT * FROM PLN_CALENDAR WHERE clndr_guid IN (SELECT clndr_guid"
                    + " FROM ProjectPlan WHERE proj_plan_guid = ? UNION SELECT clndr_guid FROM TASK WHERE plan_guid = ?)"
                    + " ORDER BY clndr_id", r.p("plan_guid"), r.p("plan_guid"))) {
                c.put("workhour", workhour(s.store, c.get("clndr_guid")));
                calendars.add(GSON.toJsonTree(c));
            }
            JsonObject data = new JsonObject();
            data.add("calendar", calendars);
            r.json(ok("", data));
        });
        s.route("APPAccount/GetPlanCalendar", r -> {
            if (!s.signedIn(r))
                return;
            String calendar = s.store.value("SELECT clndr_guid FROM ProjectPlan WHERE proj_plan_guid = ?", r.p("PlanId"));
            JsonObject data = new JsonObject();
            data.addProperty("clndr_guid", calendar);
            data.add("workhour", GSON.toJsonTree(workhour(s.store, calendar)));
            r.json(calendar == null ? fail("没有找到计划日历") : ok("", data));
        });
        s.route("Data/JBaseData/BD_Unit", r -> r.send(200, "application/json; charset=utf-8", GSON.toJson(
                s.store.rows("SELECT id, text, otherinfo FROM BD_Unit ORDER BY sequ")).getBytes(StandardCharsets.UTF_8)));
        // swhere and order come base64-encoded; they run as given.
        s.route("APPAccount/GetV_PS_PlN_PlanOverallProgress", r -> {
            if (!s.signedIn(r))
                return;
            String where = base64(r.p("swhere")), order = base64(r.p("order"));
            JsonObject data = new JsonObject();
            data.add("value", GSON.toJsonTree(s.store.rows("SELECT * FROM V_PS_PlN_PlanOverallProgress"
                    + (where.isBlank() ? "" : " WHERE " + where) + (order.isBlank() ? "" : " ORDER BY " + order))));
            r.json(ok("", data));
        });
        // The plan's feedback record of the period (made, with the tasks planned or running in the
        // period, when there is none); data.value is its Id.
        s.route("Plan/InitProgressFeedBack", r -> {
            if (!s.signedIn(r))
                return;
            Map<String, Object> plan = s.store.row("SELECT p.*, j.project_name FROM ProjectPlan p JOIN Project j"
                    + " ON j.project_guid = p.proj_guid WHERE p.proj_plan_guid = ?", r.p("plan_guid"));
            Map<String, Object> period = s.store.row("SELECT * FROM PS_ProjPeriod WHERE Id = ?", r.p("period_guid"));
            if (plan == null || period == null) {
                r.json(fail("没有找到对应计划或周期"));
                return;
            }
            String id = s.store.value("SELECT Id FROM PS_PLN_FeedBackRecord WHERE plan_guid = ? AND period_guid = ?",
                    r.p("plan_guid"), r.p("period_guid"));
            if (id == null) {
                JsonObject record = new JsonObject();
                record.addProperty("_state", "added");
                record.addProperty("Id", id = UUID.randomUUID().toString());
                record.addProperty("plan_guid", r.p("plan_guid"));
                record.addProperty("plan_name", (String) plan.get("plan_name"));
                record.addProperty("period_guid", r.p("period_guid"));
                record.addProperty("period_begindate", (String) period.get("PeriodStart"));
                record.addProperty("period_enddate", (String) period.get("PeriodEnd"));
                record.addProperty("Status", "0");
                record.addProperty("EpsProjId", (String) plan.get("proj_guid"));
                record.addProperty("OwnProjId", (String) plan.get("proj_guid"));
                record.addProperty("OwnProjName", (String) plan.get("project_name"));
                s.store.save("FeedBackRecord", record, s.stamp(r));
                s.store.update("INSERT INTO FeedBackRecord_Task (Id, MasterId, type, task_guid, task_code, task_name,"
                        + " task_type, target_start_date, target_end_date, target_drtn_hr_cnt, remain_drtn_hr_cnt,"
                        + " last_complete_pct, complete_pct, act_start_date, act_end_date, expect_end_date, feedback_pct_type,"
                        + " progress_rsrc_unit_name, progress_rsrc_unit_price, target_progress_rsrc_qty,"
                        + " target_progress_rsrc_cost, act_progress_rsrc_qty, act_progress_rsrc_cost, UpdDate)"
                        + " SELECT RANDOM_UUID(), ?, 'TASK', task_guid, task_code, task_name, task_type, target_start_date,"
                        + " target_end_date, target_drtn_hr_cnt, remain_drtn_hr_cnt, complete_pct, complete_pct, act_start_date,"
                        + " act_end_date, expect_end_date, feedback_pct_type, progress_rsrc_unit_name, progress_rsrc_unit_price,"
                        + " target_progress_rsrc_qty, target_progress_rsrc_cost, act_progress_rsrc_qty, act_progress_rsrc_cost, ?"
                        + " FROM TASK WHERE plan_guid = ? AND target_start_date <= ? AND (act_end_date IS NULL OR act_end_date >= ?)",
                        id, now(), r.p("plan_guid"), period.get("PeriodEnd"), period.get("PeriodStart"));
            }
            r.json(value(id));
        });
        // A period task's steps and resources (masterid its FeedBackRecord_Task Id), first taken
        // from the task's own (task_guid).
        s.route("APPAccount/GetOrInitProc", r -> getOrInit(s, r, "SELECT * FROM FeedBackRecord_Task_Proc WHERE MasterId = ?"
                + " ORDER BY seq_num", "INSERT INTO FeedBackRecord_Task_Proc (Id, MasterId, seq_num, proc_guid, proc_name,"
                + " est_wt, est_wt_pct, complete_pct, last_complete_pct, UpdDate) SELECT RANDOM_UUID(), ?, seq_num, proc_guid,"
                + " proc_name, est_wt, est_wt_pct, complete_pct, complete_pct, ? FROM TaskProc WHERE task_guid = ?"));
        s.route("APPAccount/GetOrInitRsrc", r -> getOrInit(s, r, "SELECT * FROM FeedBackRecord_Task_Rsrc WHERE MasterId = ?"
                + " ORDER BY taskrsrc_id", "INSERT INTO FeedBackRecord_Task_Rsrc (Id, MasterId, taskrsrc_guid, taskrsrc_id,"
                + " rsrc_guid, rsrc_name, target_qty, act_reg_qty, pre_act_reg_qty, remain_qty, target_cost, act_ot_cost,"
                + " act_ot_qty, ismain, UpdDate) SELECT RANDOM_UUID(), ?, guid, taskrsrc_id, rsrc_guid, rsrc_name, target_qty,"
                + " act_reg_qty, act_reg_qty, target_qty - act_reg_qty, target_cost, act_ot_cost, act_ot_qty, ismain, ?"
                + " FROM TaskRSRC WHERE task_guid = ?"));
    }

    private static void getOrInit(PlatformServer s, PlatformServer.Req r, String select, String init) throws Exception {
        if (!s.signedIn(r))
            return;
        String master = r.p("masterid");
        if (master == null) {
            r.json(fail("没有指定反馈作业"));
            return;
        }
        if (s.store.rows(select, master).isEmpty())
            s.store.update(init, master, now(), r.p("task_guid"));
        r.json(list(s.store.rows(select, master)));
    }

    /** The plan's WBS and tasks as tree nodes (the app's Node, read by Gson: keys are its field names). */
    static List<JsonObject> tree(FormStore store, String plan) throws SQLException {
        return children(null, 1, store.rows("SELECT w.*, p.proj_guid FROM PLN_WBS w JOIN ProjectPlan p"
                + " ON p.proj_plan_guid = w.plan_guid WHERE w.plan_guid = ? ORDER BY w.seq_num", plan),
                store.rows("SELECT t.*, r.rsrc_name AS RsrcName FROM TASK t LEFT JOIN PLN_RSRC r ON r.guid = t.rsrc_guid"
                        + " WHERE t.plan_guid = ? ORDER BY t.task_code", plan));
    }

    /** The WBS nodes, then the tasks, under a WBS (null: the plan's top). */
    private static List<JsonObject> children(String parent, int level, List<Map<String, Object>> wbs,
                                             List<Map<String, Object>> tasks) {
        List<JsonObject> nodes = new ArrayList<>();
        for (Map<String, Object> w : wbs)
            if (Objects.equals(w.get("parent_wbs_guid"), parent)) {
                List<JsonObject> kids = children((String) w.get("wbs_guid"), level + 1, wbs, tasks);
                JsonObject n = node((String) w.get("wbs_guid"), parent, level, (String) w.get("wbs_name"),
                        (String) w.get("wbs_code"));
                for (String c : new String[]{"wbs_guid", "plan_guid", "proj_guid"})
                    n.addProperty(c, (String) w.get(c));
                n.addProperty("IsWBSTask", true);
                n.addProperty("HasChild", !kids.isEmpty());
                n.addProperty("task_type", "TT_WBS");
                double hours = 0, done = 0;
                String start = null, finish = null, actStart = null, actFinish = "";
                for (JsonObject k : kids) {
                    double h = Double.parseDouble(k.get("target_drtn_hr_cnt").getAsString());
                    hours += h;
                    done += h * Double.parseDouble(k.get("complete_pct").getAsString());
                    start = min(start, text(k, "Start"));
                    finish = max(finish, text(k, "Finish"));
                    actStart = min(actStart, text(k, "ActualStart"));
                    actFinish = actFinish == null || text(k, "ActualFinish") == null ? null : max(actFinish, text(k, "ActualFinish"));
                }
                long days = start == null ? 0 : ChronoUnit.DAYS.between(LocalDate.parse(day(start)), LocalDate.parse(day(finish))) + 1;
                double pct = hours > 0 ? Math.round(done / hours * 10) / 10.0 : 0;
                dates(n, start, finish, actStart, kids.isEmpty() ? null : actFinish, false);
                n.addProperty("Duration", String.valueOf(days));
                n.addProperty("target_drtn_hr_cnt", String.valueOf(days * 8));
                n.addProperty("remain_drtn_hr_cnt", String.valueOf(Math.round(days * 8 * (100 - pct) / 100)));
                n.addProperty("complete_pct", number(pct));
                n.add("children", GSON.toJsonTree(kids));
                nodes.add(n);
            }
        for (Map<String, Object> t : tasks)
            if (Objects.equals(t.get("wbs_guid"), parent)) {
                JsonObject n = node((String) t.get("task_guid"), parent, level, (String) t.get("task_name"),
                        (String) t.get("task_code"));
                for (String c : COPY)
                    if (t.get(c) != null)
                        n.addProperty(c, t.get(c).toString());
                boolean milestone = String.valueOf(t.get("task_type")).endsWith("Mile");
                n.addProperty("IsWBSTask", false);
                n.addProperty("Milestone", milestone ? 1 : 0);
                n.addProperty("ClndrGuid", (String) t.get("clndr_guid"));
                n.addProperty("Duration", number(Double.parseDouble((String) t.get("target_drtn_hr_cnt")) / 8));
                n.addProperty("complete_pct", t.get("complete_pct") == null ? "0" : (String) t.get("complete_pct"));
                n.addProperty("UnitName", (String) t.get("progress_rsrc_unit_name"));
                n.addProperty("UnitPrice", (String) t.get("progress_rsrc_unit_price"));
                for (String kind : new String[]{"qty", "cost"}) {
                    Object target = t.get("target_progress_rsrc_" + kind), act = t.get("act_progress_rsrc_" + kind);
                    if (target != null && act != null)
                        n.addProperty("remain_progress_rsrc_" + kind,
                                number(Double.parseDouble((String) target) - Double.parseDouble((String) act)));
                }
                dates(n, (String) t.get("target_start_date"), (String) t.get("target_end_date"),
                        (String) t.get("act_start_date"), (String) t.get("act_end_date"), milestone);
                nodes.add(n);
            }
        return nodes;
    }

    private static JsonObject node(String id, String parent, int level, String name, String code) {
        JsonObject n = new JsonObject();
        n.addProperty("UID", id);
        n.addProperty("ParentTaskUID", parent == null ? "" : parent);
        n.addProperty("Name", name);
        n.addProperty("Code", code);
        n.addProperty("treelevel", level);
        n.addProperty("hasSubPlan", false);
        return n;
    }

    /**
     * Planned and actual dates, and the status icon they give against today: finished on time or
     * late, started (late, early, on time, or past its finish) or not started (or past its finish).
     */
    private static void dates(JsonObject n, String start, String finish, String actStart, String actFinish, boolean milestone) {
        n.addProperty("Start", start);
        n.addProperty("Finish", finish);
        n.addProperty("ActualStart", actStart);
        n.addProperty("ActualFinish", actFinish);
        if (start == null)
            return;
        String today = LocalDate.now().toString(), s = day(start), f = day(finish);
        String icon;
        if (actFinish != null)
            icon = day(actFinish).compareTo(f) <= 0 ? "icon-task-normal" : "icon-task-delay";
        else if (actStart != null)
            icon = today.compareTo(f) > 0 ? "icon-task-delay-not-completed" : day(actStart).compareTo(s) > 0
                    ? "icon-task-delay-start" : day(actStart).compareTo(s) < 0 ? "icon-task-early-start" : "icon-task-normal-start";
        else
            icon = today.compareTo(f) > 0 ? "icon-task-delay-not-completed" : "icon-task-not-start";
        n.addProperty("iconClass", milestone && !icon.matches(".*-(delay|normal|early)-start") ? icon + " milestone" : icon);
    }

    /** The node with this UID in the tree, or null. */
    private static JsonObject find(List<JsonObject> nodes, String id) {
        for (JsonObject n : nodes) {
            if (n.get("UID").getAsString().equals(id))
                return n;
            if (n.has("children")) {
                List<JsonObject> kids = new ArrayList<>();
                n.getAsJsonArray("children").forEach(k -> kids.add(k.getAsJsonObject()));
                JsonObject found = find(kids, id);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> workhour(FormStore store, Object calendar) throws SQLException {
        return store.rows("SELECT type, work, finish FROM PLN_CALENDAR_DAY WHERE clndr_guid = ? ORDER BY sequ", calendar);
    }

    /**
     * Writes approved feedback (a PS_PLN_TaskFeedback or FeedBackRecord_Task row, and the steps in
     * procTable whose MasterId is its Id) to its task: progress, actual dates, expected finish and
     * remaining duration (whole hours).
     */
    static void apply(FormStore store, Map<String, Object> feedback, String procTable) throws SQLException {
        String remain = null;
        try {
            remain = String.valueOf(Math.round(Double.parseDouble(String.valueOf(feedback.get("remain_drtn_hr_cnt")))));
        } catch (NumberFormatException none) {
            // not given
        }
        store.update("UPDATE TASK SET complete_pct = COALESCE(?, complete_pct), act_start_date = COALESCE(?, act_start_date),"
                + " act_end_date = COALESCE(?, act_end_date), expect_end_date = COALESCE(?, expect_end_date),"
                + " remain_drtn_hr_cnt = COALESCE(?, remain_drtn_hr_cnt), act_progress_rsrc_qty = COALESCE(?, act_progress_rsrc_qty),"
                + " act_progress_rsrc_cost = COALESCE(?, act_progress_rsrc_cost), feedback_data_date = COALESCE(?, feedback_data_date),"
                + " UpdDate = ? WHERE task_guid = ?", feedback.get("complete_pct"), feedback.get("act_start_date"),
                feedback.get("act_end_date"), feedback.get("expect_end_date"), remain, feedback.get("act_progress_rsrc_qty"),
                feedback.get("act_progress_rsrc_cost"), feedback.get("data_date"), now(), feedback.get("task_guid"));
        for (Map<String, Object> step : store.rows("SELECT proc_guid, complete_pct FROM " + procTable + " WHERE MasterId = ?",
                feedback.get("Id")))
            if (step.get("complete_pct") != null)
                store.update("UPDATE TaskProc SET complete_pct = ? WHERE proc_guid = ?",
                        Double.parseDouble(step.get("complete_pct").toString()), step.get("proc_guid"));
    }

    private static String base64(String text) {
        return text == null ? "" : new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
    }

    private static String text(JsonObject n, String name) {
        return n.has(name) && !n.get(name).isJsonNull() ? n.get(name).getAsString() : null;
    }

    private static String day(String date) {
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    private static String min(String a, String b) {
        return a == null ? b : b == null || day(a).compareTo(day(b)) <= 0 ? a : b;
    }

    private static String max(String a, String b) {
        return a == null ? b : b == null || day(a).compareTo(day(b)) >= 0 ? a : b;
    }

    /** A number as the app shows it: no ".0" on whole numbers. */
    private static String number(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
