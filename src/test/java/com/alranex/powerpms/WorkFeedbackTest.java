/*
 * Drives the task feedback flow under Robolectric. Each test signs in, opens the 作业反馈 module and a
 * plan's task tree from the home screen, taps a task's 填报 button, and checks the feedback screen
 * against the PS_PLN_TaskFeedback, step, resource, DocFile, Comment and TASK rows on the server.
 * Some tests first seed or change server rows with SQL to set calendars, durations, types or the
 * engine version. The helpers find views by their visible text after laying out the window at
 * 720×1280, and tap the nearest clickable ancestor. They capture started intents from the
 * application's shadow, and play the workflow web pages' part by posting their form with OkHttp
 * and then calling the page's close bridge.
 */
package com.alranex.powerpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.view.activity.currency.MainActivity;
import com.alranex.powerpms.view.activity.simple.SimpleJobDeatils;
import com.alranex.powerpms.view.adapter.tree.bean.Node;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** 作业反馈: plans, the task tree with its 填报 buttons, feedback on a task. */
@Config(qualifiers = "zh-rCN")
public class WorkFeedbackTest extends ServerTest {
    /**
     * The plan and its tasks as the tests use them: PILES 钻孔灌注桩施工, CAPS 承台施工, PIERS 墩柱施工, GIRDERS
     * 主梁架设 and SITE 施工场地平整. ADMIN is the id posted as the approver.
     */
    static final String PILES = "D3C00000-0000-4000-8000-000000000003", GIRDERS = "D3C00000-0000-4000-8000-000000000006",
            PIERS = "D3C00000-0000-4000-8000-000000000005", ADMIN = "6F0A1C2E-0000-4000-8000-000000000001",
            SITE = "D3C00000-0000-4000-8000-000000000001", CAPS = "D3C00000-0000-4000-8000-000000000004", PLAN = "D1A00000-0000-4000-8000-000000000001";

    @Test
    public void feedbackOnATaskIsCreatedWithItsStepsAndResources() throws Exception {
        signIn("zhangwei", "zw123456");
        Activity tree = openTree("作业反馈", "滨江大桥施工总进度计划");
        // The 填报 button is visible on a task row for this user.
        assertEquals(View.VISIBLE, row(tree, "钻孔灌注桩施工").findViewById(R.id.tvFeedBack).getVisibility());
        Activity details = feedback(tree, "钻孔灌注桩施工");
        // Opening the feedback screen alone creates the task's feedback row, copying its
        // durations.
        Map<String, Object> row = server.query("SELECT * FROM PS_PLN_TaskFeedback WHERE task_guid = ?", PILES).get(0);
        // Durations are stored in hours. The screen shows them in 8-hour days: 1552/8 = 194天
        // target and 440/8 = 55天 remaining.
        assertEquals("1552", row.get("target_drtn_hr_cnt"));
        assertEquals("440", row.get("remain_drtn_hr_cnt"));
        // The feedback gets its own copies of the task's four steps and three resources.
        assertEquals(4, server.query("SELECT * FROM PS_PLN_TaskFeedback_Proc WHERE MasterId = ?", row.get("Id")).size());
        assertEquals(3, server.query("SELECT * FROM PS_PLN_TaskFeedback_Rsrc WHERE MasterId = ?", row.get("Id")).size());
        assertNotNull(find(details, "钻孔灌注桩施工"));
        assertNotNull(find(details, "194天"));
        assertNotNull(find(details, "55天"));
    }

    @Test
    public void editedFeedbackIsSavedAndComesBackOnTheNextOpen() {
        signIn("zhangwei", "zw123456");
        Activity tree = openTree("作业反馈", "滨江大桥施工总进度计划");
        Activity details = feedback(tree, "主梁架设");
        String today = LocalDate.now().toString();
        // Sets the actual start to today through the date picker.
        click(details, "实际开始");
        pickDate(LocalDate.now());
        EditText percent = details.findViewById(R.id.editCompleteProportionText);
        percent.setText("100");
        // At 100% with no end date, the save is refused with a dialog.
        details.findViewById(R.id.head_img_right2).performClick();
        assertNotNull(dialogText("完成度为100%请您输入结束时间"));
        percent.setText("20");
        details.findViewById(R.id.head_img_right2).performClick();
        // At 20% the save goes through. The wait is on the stored percentage, since the save is
        // asynchronous.
        waitFor(() -> "20".equals(feedbackRow(GIRDERS).get("complete_pct")));
        Map<String, Object> row = feedbackRow(GIRDERS);
        assertEquals(today, row.get("act_start_date"));
        // The remaining 1216 hours show as 1216/8 = 152天 when the screen is opened again.
        assertEquals("1216", row.get("remain_drtn_hr_cnt"));

        // tv_left closes the screen, so the next open reads the saved row back from the server.
        details.findViewById(R.id.tv_left).performClick();
        Activity again = feedback(tree, "主梁架设");
        assertEquals("20", ((EditText) again.findViewById(R.id.editCompleteProportionText)).getText().toString());
        assertNotNull(find(again, "152天"));
        assertNotNull(find(again, today));
    }

    @Test
    public void theExpectedFinishCountsWorkingDaysOnTheTasksOwnCalendarOrThePlansForAnOlderEngine() throws Exception {
        signIn("zhangwei", "zw123456");
        // 墩柱施工 runs on the seven-day calendar (2027-02-17 off), the plan on the five-day one.
        Activity tree = openTree("作业反馈", "滨江大桥施工总进度计划");
        // Opening and closing each task once creates its feedback row, which the update below then
        // changes.
        feedback(tree, "钻孔灌注桩施工").findViewById(R.id.tv_left).performClick();
        feedback(tree, "墩柱施工").findViewById(R.id.tv_left).performClick();
        // 80 remaining hours is ten 8-hour days, counted on the calendar from the data date
        // 2027-02-10.
        server.execute("UPDATE PS_PLN_TaskFeedback SET data_date = '2027-02-10', remain_drtn_hr_cnt = '80' WHERE task_guid = ?", PIERS);
        Activity details = feedback(tree, "墩柱施工");
        assertEquals("2027-02-20", expectedFinish(details));

        // An older plan engine (version 0) knows no task calendars: the plan's is used.
        details.findViewById(R.id.tv_left).performClick();
        // A PPE value of 0 stands for the older engine. The task's seven-day calendar is then
        // ignored and the plan's five-day one used: counting the data date itself, 10, 11, 12,
        // 15–19, 22 and 23 February are the ten weekdays, giving 2027-02-23.
        server.execute("UPDATE ConfigRunTime SET Value = '0' WHERE ConfigTypeName = 'PPE'");
        assertEquals("2027-02-23", expectedFinish(feedback(tree, "墩柱施工")));
    }

    @Test
    public void aStepsProgressAndAResourcesQuantitiesAreRecorded() throws Exception {
        signIn("zhangwei", "zw123456");
        Activity details = feedback(openTree("作业反馈", "滨江大桥施工总进度计划"), "钻孔灌注桩施工");
        String id = (String) feedbackRow(PILES).get("Id");
        click(details, "步骤");
        // The step list fills only after the 步骤 tab loads it.
        waitFor(() -> find(details, "钻孔成孔") != null);
        click(details, "钻孔成孔");
        Dialog step = ShadowDialog.getLatestDialog();
        ((EditText) step.findViewById(R.id.editProportion)).setText("100");
        step.findViewById(R.id.btnOk).performClick();
        // The steps weigh 10, 40, 30, 20 at 100, 100, 55, 40 percent: the task is 74.5% done.
        waitFor(() -> "74.50".equals(feedbackRow(PILES).get("complete_pct")));
        // The step's own percentage is stored with one decimal.
        assertEquals("100.0", server.query("SELECT complete_pct FROM PS_PLN_TaskFeedback_Proc WHERE MasterId = ?"
                + " AND proc_name = '钻孔成孔'", id).get(0).get("complete_pct"));

        click(details, "资源");
        waitFor(() -> find(details, "C30混凝土") != null);
        click(details, "C30混凝土");
        Dialog resource = ShadowDialog.getLatestDialog();
        ((EditText) resource.findViewById(R.id.editActualNumbText)).setText("360");
        // The remaining quantity is worked out as soon as the actual quantity is typed, before the
        // dialog is confirmed.
        assertEquals("900.0", ((EditText) resource.findViewById(R.id.editDifferenceNumbText)).getText().toString());
        resource.findViewById(R.id.btnOk).performClick();
        // Waits for the toast because the resource save is asynchronous. The row is then read.
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> row = server.query("SELECT * FROM PS_PLN_TaskFeedback_Rsrc WHERE MasterId = ? AND rsrc_name = 'C30混凝土'", id).get(0);
        assertEquals("360.0", row.get("act_reg_qty"));
        assertEquals("900.0", row.get("remain_qty"));
    }

    @Test
    public void photosAreUploadedAndListedAndCommentsSentAndListed() throws Exception {
        signIn("zhangwei", "zw123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity details = feedback(openTree("作业反馈", "滨江大桥施工总进度计划"), "钻孔灌注桩施工");
        click(details, "附件");
        details.findViewById(R.id.btnAdd).performClick();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "桩位.jpg");
        // A 4×4 JPEG in the app's cache directory serves as the picked photo.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
        Intent picked = new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(List.of(photo.getPath())));
        // Answers the picker against the intent the screen started for a result, so the screen's
        // own request code is matched.
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // The attachment is listed under the file name without its extension.
        waitFor(() -> find(details, "桩位") != null);
        // The upload is filed on the server under keyword TASK and the task's id.
        assertEquals(1, server.query("SELECT * FROM DocFile WHERE BOKeyWord = 'TASK' AND BOKeyValue = ?", PILES).size());

        click(details, "评论");
        // A comment already on the server appears once the 评论 tab loads.
        waitFor(() -> find(details, "第12号桩钻孔遇到孤石，进度略有滞后。") != null);
        EditText comment = details.findViewById(R.id.editText);
        comment.setText("钢筋笼已到场");
        details.findViewById(R.id.tv_send_msg).performClick();
        // After sending, the input is cleared and the new comment is listed alongside the old one.
        waitFor(() -> comment.length() == 0 && find(details, "钢筋笼已到场") != null);
        assertNotNull(find(details, "第12号桩钻孔遇到孤石，进度略有滞后。"));
        assertEquals(1, server.query("SELECT * FROM Comment WHERE KeyWord = 'TASK' AND KeyValue = ? AND CommentText = '钢筋笼已到场'", PILES).size());
    }

    @Test
    public void feedbackIsSubmittedThenApprovedIntoItsTask() throws Exception {
        signIn("zhangwei", "zw123456");
        Activity tree = openTree("作业反馈", "滨江大桥施工总进度计划");
        Activity details = feedback(tree, "钻孔灌注桩施工");
        // Sets the stored percentage directly, so the approval can be seen copying it into TASK.
        server.execute("UPDATE PS_PLN_TaskFeedback SET complete_pct = '74.5' WHERE task_guid = ?", PILES);
        // head_img_right opens the submit page. Posting approver=ADMIN moves the feedback to
        // Status 20.
        Activity submit = web(started(() -> details.findViewById(R.id.head_img_right).performClick()), "approver=" + ADMIN);
        assertEquals("20", feedbackRow(PILES).get("Status"));
        // The page closes through its bridge, and its result makes the feedback screen finish.
        closePage(details, submit);
        assertTrue(details.isFinishing());

        // The tree activity opened by the first user is reused after signing in as the approver.
        signIn("admin", "admin123");
        Activity approve = feedback(tree, "钻孔灌注桩施工");
        // For the approver, the submit button is hidden and btnAgree appears once loaded.
        assertEquals(View.GONE, approve.findViewById(R.id.head_img_right).getVisibility());
        waitFor(() -> approve.findViewById(R.id.btnAgree).getVisibility() == View.VISIBLE);
        Activity agree = web(started(() -> approve.findViewById(R.id.btnAgree).performClick()), "mind=ok");
        // Agreeing moves the feedback to Status 50 and writes its percentage and remaining hours
        // into the task.
        assertEquals("50", feedbackRow(PILES).get("Status"));
        closePage(approve, agree);
        assertTrue(approve.isFinishing());
        Map<String, Object> task = server.query("SELECT * FROM TASK WHERE task_guid = ?", PILES).get(0);
        assertEquals("74.5", task.get("complete_pct"));
        assertEquals("440", task.get("remain_drtn_hr_cnt"));
    }

    @Test
    public void theOutputPageDerivesCostsAndPercentFromTheQuantityAndKeepsTheUnit() {
        signIn("zhangwei", "zw123456");
        Activity details = feedback(openTree("作业反馈", "滨江大桥施工总进度计划"), "墩柱施工");
        // The unit is shown as 立方米, while the row keeps the unit name m3.
        waitFor(() -> "立方米".contentEquals(text(details, R.id.tvCompanyText)));
        EditText quantity = details.findViewById(R.id.editActNumberText);
        // A quantity above the plan is refused with a toast and the field is reset to the planned
        // 2400.0.
        quantity.setText("3000");
        assertEquals("实际数量不能大于计划数量", ShadowToast.getTextOfLatestToast());
        assertEquals("2400.0", quantity.getText().toString());
        quantity.setText("600");
        // Derived from 600 of 2400: the remaining quantity is 2400 − 600 = 1800.00, the cost 600 ×
        // 650 = 390000, the remaining cost 1800 × 650 = 1170000, and the percentage 600/2400 =
        // 25.00.
        assertEquals("1800.00", text(details, R.id.tvNeedNumberText));
        assertEquals("390000.000000", text(details, R.id.tvActCostText));
        assertEquals("1170000.000000", text(details, R.id.tvNeedCostText));
        assertEquals("25.00", text(details, R.id.tvCompleteProportionText));
        details.findViewById(R.id.head_img_right2).performClick();
        // Saving stores the quantity, and the wait is on it because the save is asynchronous.
        waitFor(() -> "600".equals(feedbackRow(PIERS).get("act_progress_rsrc_qty")));
        Map<String, Object> row = feedbackRow(PIERS);
        assertEquals("25.00", row.get("complete_pct"));
        assertEquals("1800.00", row.get("remain_progress_rsrc_qty"));
        assertEquals("m3", row.get("progress_rsrc_unit_name"));
    }

    @Test
    public void aCalendarThatComesBeforeThePagesAreMadeStillGivesTheExpectedFinish() throws Exception {
        signIn("zhangwei", "zw123456");
        // A ready feedback row of type ACT with 24 remaining hours (three 8-hour days) from the
        // data date 2026-12-31.
        server.execute("INSERT INTO PS_PLN_TaskFeedback (Id, task_guid, plan_guid, task_name, task_type, feedback_pct_type,"
                + " data_date, complete_pct, act_start_date, target_drtn_hr_cnt, remain_drtn_hr_cnt, Status) VALUES"
                + " ('F0000000-0000-4000-8000-000000000006', ?, ?, '主梁架设', 'TT_Task', 'ACT', '2026-12-31', '5',"
                + " '2026-12-01', '1216', '24', '0')", GIRDERS, PLAN);
        Activity tree = openTree("作业反馈", "滨江大桥施工总进度计划");
        Intent intent = started(() -> row(tree, "主梁架设").findViewById(R.id.tvFeedBack).performClick());
        // Only onCreate runs at first. The idle lets the calendar arrive before start, resume and
        // visible create the pages.
        ActivityController<SimpleJobDeatils> screen = Robolectric.buildActivity(SimpleJobDeatils.class, intent).create();
        Screens.idle(500);
        Activity details = screen.start().resume().visible().get();
        // Called only to measure and lay out the window at phone size before the date is read.
        find(details, "");
        // Three working days from 2026-12-31, 2027-01-01 a holiday.
        assertEquals("2027-01-05", text(details, R.id.tvExpectStopDateText));
    }

    @Test
    public void theInfoPageRefusesDatesAndPercentsThatDisagree() {
        signIn("zhangwei", "zw123456");
        Activity details = feedback(openTree("作业反馈", "滨江大桥施工总进度计划"), "主梁架设");
        EditText percent = details.findViewById(R.id.editCompleteProportionText);
        // A percentage without a start date is refused on save.
        percent.setText("30");
        details.findViewById(R.id.head_img_right2).performClick();
        assertNotNull(dialogText("请输入开始时间"));
        click(details, "实际开始");
        // A start date after today is refused, and the field keeps its 请选择 prompt.
        pickDate(LocalDate.now().plusDays(1));
        assertNotNull(dialogText("开始时间不能大于当前时间"));
        assertEquals("请选择", text(details, R.id.tvActualStartDateText));
        click(details, "实际开始");
        pickDate(LocalDate.now());
        click(details, "实际完成");
        pickDate(LocalDate.now());
        // Choosing an actual finish sets the percentage to 100 by itself.
        assertEquals("100", percent.getText().toString());
        percent.setText("50");
        details.findViewById(R.id.head_img_right2).performClick();
        // With a finish date set, a lower percentage is refused on save.
        assertNotNull(dialogText("结束时间已经填写,完成度需要为100"));
    }

    @Test
    public void aRemainingDurationGivesTheExpectedFinishOnTheCalendarAndThePercent() throws Exception {
        signIn("zhangwei", "zw123456");
        // A feedback row of type DUR: 176 target hours and 80 remaining, that is ten 8-hour days.
        server.execute("INSERT INTO PS_PLN_TaskFeedback (Id, task_guid, plan_guid, task_name, task_type, feedback_pct_type,"
                + " data_date, complete_pct, act_start_date, target_drtn_hr_cnt, remain_drtn_hr_cnt, Status) VALUES"
                + " ('F0000000-0000-4000-8000-000000000001', ?, ?, '施工场地平整', 'TT_Task', 'DUR', '2026-12-31', '50',"
                + " '2026-03-02', '176', '80', '0')", SITE, PLAN);
        Activity details = feedback(openTree("作业反馈", "滨江大桥施工总进度计划"), "施工场地平整");
        // Ten working days from 2026-12-31 on the five-day calendar, 2027-01-01 a holiday.
        assertEquals("2027-01-14", expectedFinish(details));
        ((EditText) details.findViewById(R.id.editNeedTimeLimit)).setText("3");
        assertEquals("2027-01-05", text(details, R.id.tvExpectStopDateText));
        // The percentage follows the duration: (176 − 3×8)/176 = 152/176 = 86.36%.
        assertEquals("86.36%", text(details, R.id.btnMovingPosition));
        details.findViewById(R.id.head_img_right2).performClick();
        // The 3 days are stored back as 24 hours.
        waitFor(() -> "24".equals(feedbackRow(SITE).get("remain_drtn_hr_cnt")));
        assertEquals("2027-01-05", feedbackRow(SITE).get("expect_end_date"));
        assertEquals("86.36", feedbackRow(SITE).get("complete_pct"));
    }

    @Test
    public void durationsThatAreNotWholeDaysKeepTheirHoursWhenFeedbackIsSaved() throws Exception {
        signIn("zhangwei", "zw123456");
        // Two rows whose hours are not whole 8-hour days, 20/12 and 1220/1212, one of type ACT and
        // one of type DUR.
        server.execute("INSERT INTO PS_PLN_TaskFeedback (Id, task_guid, plan_guid, task_name, task_type, feedback_pct_type,"
                + " data_date, complete_pct, act_start_date, target_drtn_hr_cnt, remain_drtn_hr_cnt, Status) VALUES"
                + " ('F0000000-0000-4000-8000-000000000002', ?, ?, '施工场地平整', 'TT_Task', 'ACT', '2026-12-31', '50',"
                + " '2026-03-02', '20', '12', '0'), ('F0000000-0000-4000-8000-000000000003', ?, ?, '主梁架设', 'TT_Task',"
                + " 'DUR', '2026-12-31', '5', '2026-12-01', '1220', '1212', '0')", SITE, PLAN, GIRDERS, PLAN);
        Activity tree = openTree("作业反馈", "滨江大桥施工总进度计划");
        Activity details = feedback(tree, "施工场地平整");
        ((EditText) details.findViewById(R.id.editCompleteProportionText)).setText("60");
        details.findViewById(R.id.head_img_right2).performClick();
        waitFor(() -> "60".equals(feedbackRow(SITE).get("complete_pct")));
        assertEquals("20", feedbackRow(SITE).get("target_drtn_hr_cnt"));
        // Saving a new percentage leaves the 12 hours as they were, not rounded to whole days.
        assertEquals("12", feedbackRow(SITE).get("remain_drtn_hr_cnt"));

        details.findViewById(R.id.tv_left).performClick();
        feedback(tree, "主梁架设").findViewById(R.id.head_img_right2).performClick();
        // Nothing else changes on this save, so the wait is for UpdDate to be set.
        waitFor(() -> feedbackRow(GIRDERS).get("UpdDate") != null);
        assertEquals("1220", feedbackRow(GIRDERS).get("target_drtn_hr_cnt"));
        assertEquals("1212", feedbackRow(GIRDERS).get("remain_drtn_hr_cnt"));
    }

    @Test
    public void theMainResourceOfAQuantityTaskGivesItsPercent() {
        signIn("zhangwei", "zw123456");
        Activity details = feedback(openTree("作业反馈", "滨江大桥施工总进度计划"), "承台施工");
        click(details, "资源");
        waitFor(() -> find(details, "钢筋工班组") != null);
        click(details, "钢筋工班组");
        Dialog resource = ShadowDialog.getLatestDialog();
        ((EditText) resource.findViewById(R.id.editActualNumbText)).setText("1600");
        resource.findViewById(R.id.btnOk).performClick();
        assertNotNull(dialogText("完成百分比为100时必须填写结束时间"));
        click(details, "钢筋工班组");
        ((EditText) resource.findViewById(R.id.editActualNumbText)).setText("400");
        resource.findViewById(R.id.btnOk).performClick();
        // 400 of the same resource then gives 400/1600 = 25%.
        waitFor(() -> "25".equals(feedbackRow(CAPS).get("complete_pct")));
    }

    @Test
    public void aReturnedFeedbackIsADraftAgainWithItsHistory() throws Exception {
        signIn("admin", "admin123");
        Activity tree = openTree("作业反馈", "滨江大桥施工总进度计划");
        Activity details = feedback(tree, "承台施工");
        waitFor(() -> details.findViewById(R.id.btnReject).getVisibility() == View.VISIBLE);
        // Rejecting with a reason closes the page and returns the feedback to Status 0.
        closePage(details, web(started(() -> details.findViewById(R.id.btnReject).performClick()), "mind=请补充照片"));
        assertTrue(details.isFinishing());
        assertEquals("0", feedbackRow(CAPS).get("Status"));

        Activity again = feedback(tree, "承台施工");
        // The returned feedback can be submitted again, shows btnRecord, and hides btnAgree.
        assertEquals(View.VISIBLE, again.findViewById(R.id.head_img_right).getVisibility());
        waitFor(() -> again.findViewById(R.id.btnRecord).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.btnAgree).getVisibility());
        String history = started(() -> again.findViewById(R.id.btnRecord).performClick()).getStringExtra("url");
        // Fetches the history page with the session cookie and checks that it holds the rejection
        // reason.
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(history)
                .header("Cookie", AppCurrentUser.getInstance().getUserCookie()).build()).execute()) {
            assertTrue(page.body().string().contains("请补充照片"));
        }
    }

    @Test
    public void aTaskWithoutAFeedbackTypeSaysSoAndOpensNothing() throws Exception {
        signIn("zhangwei", "zw123456");
        // With no feedback type on the task, the 填报 tap only shows a toast.
        server.execute("UPDATE TASK SET feedback_pct_type = NULL WHERE task_guid = ?", GIRDERS);
        Activity tree = openTree("作业反馈", "滨江大桥施工总进度计划");
        // Clears the starts recorded while opening the tree, so the null check below sees only
        // what the tap started.
        forgetStarted();
        row(tree, "主梁架设").findViewById(R.id.tvFeedBack).performClick();
        waitFor(() -> "未配置作业检测方式".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The task's feedback record on the server. */
    Map<String, Object> feedbackRow(String task) {
        try {
            // Checked exceptions become AssertionError, so lambdas passed to waitFor can call
            // this. get(0) throws when the task has no feedback row yet.
            return server.query("SELECT * FROM PS_PLN_TaskFeedback WHERE task_guid = ?", task).get(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** From the home screen: the Projects tab and the module of that name; the screen it opens. */
    static Activity openModule(String module) {
        // The home screen, from which the Projects button leads to the module list.
        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.btnItem3).performClick();
        waitFor(() -> find(main, module) != null);
        // Clears earlier starts so the tap's start is the oldest one left.
        forgetStarted();
        click(main, module);
        return Screens.next();
    }

    /** From the home screen: the Projects tab, the module, the plan; the plan's tree. */
    static Activity openTree(String module, String plan) {
        Activity list = openModule(module);
        waitFor(() -> find(list, plan) != null);
        click(list, plan);
        return Screens.next();
    }

    /** Taps the 填报 button on the task's row; the feedback screen that opens, its pages loaded. */
    static Activity feedback(Activity tree, String task) {
        // Starts the intent the 填报 tap produced and idles so the screen's pages can load before
        // the caller reads them.
        Activity details = Screens.start(started(() -> row(tree, task).findViewById(R.id.tvFeedBack).performClick()));
        Screens.idle(500);
        return details;
    }

    /** The activity that the tap starts, once the app has started it. */
    static Intent started(Runnable tap) {
        // Earlier starts are cleared first, so the intent captured is the one this tap caused.
        forgetStarted();
        tap.run();
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] intent = {null};
        // getNextStartedActivity removes what it returns, so the loop keeps polling until the app
        // has started something.
        waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** Forgets the activities started so far. */
    static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** The tree's row of this task or WBS, scrolled into view. */
    static View row(Activity tree, String name) {
        ListView list = tree.findViewById(R.id.listView);
        // Waits until the adapter holds a node of that name, then scrolls to it so its row view
        // exists.
        waitFor(() -> position(list, name) >= 0);
        list.setSelection(position(list, name));
        View row = find(tree, name);
        // Climbs from the text view to the list's direct child, which is the row. It throws
        // NullPointerException if find returned null.
        while (row.getParent() != list)
            row = (View) row.getParent();
        return row;
    }

    private static int position(ListView list, String name) {
        // A list with no adapter gives -1, and every item is read as a Node.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            if (name.equals(((Node) list.getAdapter().getItem(i)).getName()))
                return i;
        return -1;
    }

    /** Opens the workflow page and posts its form as the page would; the page. */
    Activity web(Intent intent, String form) throws Exception {
        // Posts the form with the signed-in session cookie, as the page's own submit would.
        Request post = new Request.Builder().url(intent.getStringExtra("url")).header("Cookie", AppCurrentUser.getInstance().getUserCookie())
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)).build();
        try (Response reply = new OkHttpClient().newCall(post).execute()) {
            // A reply holding the appCloseNewWebView call shows that the server accepted the form.
            assertTrue(reply.body().string().contains("m3app.AppCall('appCloseNewWebView'"));
        }
        // The page's activity is started only after the post, so closePage can find its WebView.
        return Screens.start(intent);
    }

    /** The page closes itself through the bridge, as its script does; its result goes back to the opener. */
    static void closePage(Activity opener, Activity page) {
        WebView view = findWebView(page.getWindow().getDecorView());
        // Calls the page's close bridge with reload "true", as its script does.
        BridgeTest.call(view, "appCloseNewWebView", "{\"reload\":\"true\"}", "");
        // Runs the queued work, so the page has finished before its result is read.
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        shadowOf(opener).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    private static WebView findWebView(View v) {
        if (v instanceof WebView)
            return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) v).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    /** Sets the date on the date picker showing and confirms it. */
    static void pickDate(LocalDate day) {
        // Works on the newest dialog, so the tap that opened the picker must come right before
        // this.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so LocalDate's March (3) becomes 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued work, so the screen has taken the date before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    /** The view showing this text in a dialog that shows, or null. */
    static View dialogText(String text) {
        // Only dialogs still showing are searched, and the first match is returned.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && findIn(d.getWindow().getDecorView(), text) != null)
                return findIn(d.getWindow().getDecorView(), text);
        return null;
    }

    /** The first view showing this text in the activity's window, laid out as on a phone, or null. */
    static View find(Activity a, String text) {
        View v = a.getWindow().getDecorView();
        // Laying out at an exact 720×1280 makes ListView and RecyclerView create their row views,
        // so text in rows can be found.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        return findIn(v, text);
    }

    static View findIn(View v, String text) {
        // contentEquals compares the characters of any CharSequence, including styled text. Views
        // that are not shown are skipped.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown())
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findIn(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The expected finish, once the calendar has given it. */
    static String expectedFinish(Activity details) {
        TextView expected = details.findViewById(R.id.tvExpectStopDateText);
        // Waits until the field holds a yyyy-MM-dd date, not a prompt or empty text.
        waitFor(() -> expected.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
        return expected.getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view showing this text, or its nearest ancestor that takes taps. */
    static void click(Activity a, String text) {
        View v = find(a, text);
        // Fails with the text as the message when nothing shows it.
        assertNotNull(text, v);
        // Climbs to the first ancestor that takes taps, for text inside a row or button.
        while (!v.isClickable())
            v = (View) v.getParent();
        v.performClick();
        // Runs the work the tap queued before returning.
        ShadowLooper.idleMainLooper();
    }
}
