/*
 * Drives the 进度反馈 screens end to end against the test server as a signed-in user: the records
 * list, the plan and period pickers, a period's job list, a job's tabs and the review screen,
 * checking each step both on screen and in the server's tables. Most tests build on the helpers
 * records(), periods(), newPeriod() and job(), each opening the next screen from the one before,
 * so the order of taps matters. Screens started for a result are started by hand with
 * Screens.start. Their results are handed back with receiveResult, because nothing else carries
 * them between activities here.
 */
package com.alranex.powerpms;

import static com.alranex.powerpms.OverviewTest.layout;
import static com.alranex.powerpms.OverviewTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.schedule.SchedulePlanFeedBackRecordBean;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;
import com.alranex.powerpms.view.activity.currency.web.WebMainActivity;
import com.alranex.powerpms.view.activity.schedule.CycleDetails;
import com.alranex.powerpms.view.activity.schedule.CycleFeedbackList;
import com.alranex.powerpms.view.activity.schedule.CycleList;
import com.alranex.powerpms.view.activity.schedule.JobDetails;
import com.alranex.powerpms.view.activity.schedule.ScheduleFeedbackList;
import com.alranex.powerpms.view.activity.schedule.SchedulePlanList;
import com.alranex.powerpms.view.activity.task.NewTask;
import com.alranex.powerpms.view.activity.task.TaskDrafts;
import com.alranex.powerpms.view.fragment.schedule.JobList;
import com.alranex.powerpms.view.fragment.schedule.job.JobEnclosure;
import com.alranex.powerpms.view.fragment.schedule.job.JobResources;
import com.alranex.powerpms.view.fragment.schedule.job.JobStep;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** 进度反馈: a project's period feedback records, a new one by plan and period, its jobs' feedback and its submission. */
public class PeriodFeedbackTest extends ServerTest {
    /**
     * User id of 张伟, posted as the approver chosen on the workflow page when a record is
     * submitted.
     */
    static final String ZHANGWEI = "6F0A1C2E-0000-4000-8000-000000000002";
    /**
     * Ids of the two feedback records in the server data: the records list opens R1 from row 1,
     * periods row 2 opens R1 and row 3 opens R2, and R2 is the record waiting for approval in row
     * 0.
     */
    static final String R1 = "E2A00000-0000-4000-8000-000000000001", R2 = "E2A00000-0000-4000-8000-000000000002";

    /**
     * Looks the list up from the activity's whole window, so it finds the list of any layout the
     * activity shows.
     */
    private static RecyclerView list(Activity activity) {
        return list(activity.getWindow().getDecorView());
    }

    /**
     * Every list on these screens has the id relativeLayout; laying it out first makes its rows
     * exist as child views before they are read or tapped.
     */
    private static RecyclerView list(View root) {
        RecyclerView list = root.findViewById(R.id.relativeLayout);
        layout(list);
        return list;
    }

    /**
     * A list with no adapter yet counts as zero rows, so waitFor conditions can poll it before
     * data arrives without throwing.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Lays out again before tapping, since rows loaded after the last layout are not children yet;
     * row is a child index, so it must be a row on screen.
     */
    private static void tap(RecyclerView list, int row) {
        layout(list);
        list.getChildAt(row).performClick();
    }

    /**
     * Returns the first attached support fragment of that type, searched in the fragment manager's
     * order.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f))
                return type.cast(f);
        // No fragment of that type is a test failure rather than a null that would fail later.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list of a fragment of the activity, once it has rows. */
    private static RecyclerView rowsOf(FragmentActivity activity, Class<? extends Fragment> type) {
        // The fragment's view is read inside each poll and again after the wait, so a view created
        // during the wait is the one returned.
        Fragment f = fragment(activity, type);
        waitFor(() -> rows(list(f.getView())) > 0);
        return list(f.getView());
    }

    /** The message of the prompt showing, which is then closed with its button. */
    private static String dialogText() {
        // Reads the latest dialog, so it must be called right after the action that shows the
        // prompt.
        Dialog prompt = ShadowDialog.getLatestDialog();
        String text = ((TextView) prompt.findViewById(R.id.tv_text)).getText().toString();
        // Closing the prompt here keeps it from being taken for the latest dialog by a later
        // check.
        prompt.findViewById(R.id.btn_ok).performClick();
        return text;
    }

    /**
     * Polls Screens.next() until an activity has started, for taps whose screen starts only after
     * a server reply.
     */
    private static Activity next() {
        // A one-element array lets the lambda store the found activity, as captured locals must be
        // effectively final.
        Activity[] next = {null};
        waitFor(() -> (next[0] = Screens.next()) != null);
        return next[0];
    }

    /** The records list, opened from the home screen's grid as zhangwei. */
    private ScheduleFeedbackList records() {
        // Signs in as zhangwei and taps the grid item labelled 进度反馈, which opens the records list;
        // it returns only once rows have loaded.
        ScheduleFeedbackList records = (ScheduleFeedbackList) OverviewTest.open(this, "zhangwei", "zw123456", "进度反馈");
        waitFor(() -> rows(list(records)) > 0);
        return records;
    }

    /** "+" on the records, then the first plan: its periods, once they are marked. */
    private CycleList periods() {
        // head_img_right is the "+" of the records list; it starts the plan list, whose two plans
        // are checked by name before the first is tapped.
        records().findViewById(R.id.head_img_right).performClick();
        SchedulePlanList plans = (SchedulePlanList) Screens.next();
        waitFor(() -> rows(list(plans)) == 2);
        assertEquals("滨江大桥施工总进度计划", text(list(plans), 0, R.id.tvName));
        assertEquals("下部结构专项计划", text(list(plans), 1, R.id.tvName));
        tap(list(plans), 0);
        CycleList periods = (CycleList) Screens.next();
        // Five periods are shown, and the wait also lasts until row 4 has a state text, since the
        // states appear after the rows themselves.
        waitFor(() -> rows(list(periods)) == 5 && !"".equals(text(list(periods), 4, R.id.tvState)));
        return periods;
    }

    /** The jobs of the first plan's period 2027-01, fed back for the first time. */
    private CycleFeedbackList newPeriod() {
        // Row 4 is the period not yet fed back; tapping it creates the record on the server before
        // the job screen starts, hence next() rather than Screens.next().
        CycleList periods = periods();
        tap(list(periods), 4);
        return (CycleFeedbackList) next();
    }

    /** The job of that row of the period opened, as the job list opens it. */
    private JobDetails job(CycleFeedbackList period, int row) {
        // The job list starts JobDetails for a result; the test takes that intent and starts the
        // activity itself.
        tap(rowsOf(period, JobList.class), row);
        // JobDetails opened this way still has the period as the activity its result would go to.
        return (JobDetails) Screens.start(shadowOf(period).getNextStartedActivityForResult().intent);
    }

    /**
     * Record screens carry a SchedulePlanFeedBackRecordBean and job screens a
     * ScheduleTaskFeedBackBean; the extra name tells which, e.g. "data" on a job and
     * "planFeedBackRecordData" on a period or review.
     */
    private static String id(Activity screen, String extra) {
        Object bean = screen.getIntent().getSerializableExtra(extra);
        return bean instanceof ScheduleTaskFeedBackBean ? ((ScheduleTaskFeedBackBean) bean).getId()
                : ((SchedulePlanFeedBackRecordBean) bean).getId();
    }

    /** The first column of the first row the query gives. */
    private String value(String sql, Object... args) {
        // Any failure, including a query giving no rows, becomes an AssertionError, so this can be
        // called inside waitFor lambdas, which cannot throw checked exceptions.
        try {
            return String.valueOf(server.query(sql, args).get(0).values().iterator().next());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Posts a one-field form as the signed-in user, sending the app's session cookie, and returns
     * the page the server answers with.
     */
    private static String post(String url, String field, String value) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).header("Cookie", AppCurrentUser.getInstance().getUserCookie())
                .post(new FormBody.Builder().add(field, value).build()).build()).execute().body().string();
    }

    /** The web page of the intent, closed by the page through the app's bridge as the workflow pages do. */
    private static WebMainActivity closeThroughBridge(Intent intent) {
        // Starting the page loads it in a real WebView so the bridge call reaches the app's
        // JavaScript interface.
        WebMainActivity web = (WebMainActivity) Screens.start(intent);
        // reload "true" is the argument the page passes; the page must finish before its result
        // code is read.
        BridgeTest.call(webView(web.getWindow().getDecorView()), "appCloseNewWebView", "{\"reload\":\"true\"}", "");
        waitFor(web::isFinishing);
        return web;
    }

    /**
     * Depth-first search returning the first WebView found, or null when the tree has none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView)
            return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null)
                return w;
        }
        return null;
    }

    /**
     * Checks the two records with their plan, period start and who fed back, then what each entry
     * point starts, without starting the screens themselves.
     */
    @Test
    public void recordsOfTheProjectOpenTheirDetailsAndThePlansAndThePopupsScreens() throws Exception {
        ScheduleFeedbackList records = records();
        RecyclerView list = list(records);
        assertEquals(2, rows(list));
        assertEquals("滨江大桥施工总进度计划", text(list, 0, R.id.tvName));
        assertEquals("周期开始：2026-12-01", text(list, 0, R.id.startDate));
        assertEquals("反馈人：李娜", text(list, 0, R.id.tvFeedbackPeople));
        assertEquals("反馈人：张伟", text(list, 1, R.id.tvFeedbackPeople));

        tap(list, 1);
        Intent details = shadowOf(records).getNextStartedActivity();
        assertEquals(CycleDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(R1, ((SchedulePlanFeedBackRecordBean) details.getSerializableExtra("planFeedBackRecordData")).getId());
        assertEquals(CycleDetails.DetailsType.SAVE, details.getSerializableExtra("type"));

        records.findViewById(R.id.head_img_right).performClick();
        assertEquals(SchedulePlanList.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());

        // The popup that the list builds (no button shows it); its rows open the tasks' screens.
        Field popup = ScheduleFeedbackList.class.getDeclaredField("popupwindowList");
        // The popup is only reachable through its private field, so reflection reads it from the
        // list activity.
        popup.setAccessible(true);
        ListView menu = (ListView) ((PopupWindow) popup.get(records)).getContentView();
        for (Class<?> screen : new Class<?>[]{NewTask.class, TaskDrafts.class}) {
            // Item 0 of the popup starts NewTask and item 1 starts TaskDrafts; each intent is then
            // started to prove the screen opens.
            menu.performItemClick(null, screen == NewTask.class ? 0 : 1, 0);
            Intent intent = shadowOf(records).getNextStartedActivityForResult().intent;
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            assertTrue(screen.isInstance(Screens.start(intent)));
        }
    }

    /**
     * Periods rows 1 to 3 are states of earlier periods; row 4 makes a new record, whose period
     * start is read back from PS_PLN_FeedBackRecord.
     */
    @Test
    public void aNewPeriodsRecordIsMadeWithThePeriodsJobsAndGoesOnToReview() throws Exception {
        CycleList periods = periods();
        assertEquals("未反馈", text(list(periods), 1, R.id.tvState));
        assertEquals("已反馈", text(list(periods), 2, R.id.tvState));
        assertEquals("已反馈", text(list(periods), 3, R.id.tvState));
        tap(list(periods), 4);
        CycleFeedbackList period = (CycleFeedbackList) next();
        String record = id(period, "planFeedBackRecordData");
        assertEquals("2027-01-01", value("SELECT period_begindate FROM PS_PLN_FeedBackRecord WHERE Id = ?", record));
        RecyclerView jobs = rowsOf(period, JobList.class);
        assertEquals(3, rows(jobs));
        assertEquals("钻孔灌注桩施工", text(jobs, 0, R.id.tvName));

        // tv_right on the period's job list opens the record's review in SUBMIT mode for the same
        // record id.
        period.findViewById(R.id.tv_right).performClick();
        Intent review = shadowOf(period).getNextStartedActivity();
        assertEquals(CycleDetails.class.getName(), review.getComponent().getClassName());
        assertEquals(CycleDetails.DetailsType.SUBMIT, review.getSerializableExtra("type"));
        assertEquals(record, ((SchedulePlanFeedBackRecordBean) review.getSerializableExtra("planFeedBackRecordData")).getId());
    }

    /**
     * Job 0 is a step-fed job: four tabs with 步骤 second, and four steps.
     */
    @Test
    public void aStepJobsStepChangeSetsItsProgressAndSaves() throws Exception {
        JobDetails job = job(newPeriod(), 0);
        TabLayout tabs = job.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("步骤", tabs.getTabAt(1).getText());

        RecyclerView steps = rowsOf(job, JobStep.class);
        assertEquals(4, rows(steps));
        // Row 1 is the step with seq_num 2; its dialog takes a percentage and saving it both
        // stores the step at 100 and recomputes the job's own complete_pct, read back as 74.50.
        tap(steps, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editProportion)).setText("100");
        dialog.findViewById(R.id.btnOk).performClick();
        // The job's id is the FeedBackRecord_Task row; its steps are keyed by it as MasterId.
        String task = id(job, "data");
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("74.50", value("SELECT complete_pct FROM FeedBackRecord_Task WHERE Id = ?", task));
        assertEquals("100.0", value("SELECT complete_pct FROM FeedBackRecord_Task_Proc WHERE MasterId = ?"
                + " AND seq_num = '2'", task));
        // Finishing after a save returns RESULT_OK to the period list.
        job.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(job).getResultCode());
    }

    /**
     * Submits a fresh period's record through the workflow page and checks the review screen
     * reloads into the approver's view.
     */
    @Test
    public void reviewSubmitsTheRecordToTheWorkflowAndReloadsItsButtons() throws Exception {
        CycleFeedbackList period = newPeriod();
        period.findViewById(R.id.tv_right).performClick();
        CycleDetails review = (CycleDetails) Screens.next();
        TabLayout tabs = review.findViewById(R.id.tab_layout);
        assertEquals("基本信息", tabs.getTabAt(0).getText());
        assertEquals("作业", tabs.getTabAt(1).getText());
        assertEquals("新增", ((TextView) review.findViewById(R.id.tvStateText)).getText().toString());
        assertEquals(3, rows(rowsOf(review, JobList.class)));

        // The submit button starts the workflow page for result with request code 548, and the
        // same code is checked on approval.
        review.findViewById(R.id.tv_right).performClick();
        ShadowActivity.IntentForResult submit = shadowOf(review).getNextStartedActivityForResult();
        assertEquals(548, submit.requestCode);
        // The page's form, posted as the page posts it: the approver chosen.
        String html = post(submit.intent.getStringExtra("url"), "approver", ZHANGWEI);
        assertTrue(html, html.contains("已提交给 张伟"));
        // The page's close through the bridge gives RESULT_OK, which the test then delivers to the
        // review screen to make it reload.
        WebMainActivity web = closeThroughBridge(submit.intent);
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        shadowOf(review).receiveResult(submit.intent, Activity.RESULT_OK, null);
        waitFor(() -> review.findViewById(R.id.btnAgree).getVisibility() == View.VISIBLE);
        // Once reloaded, btnAgree shows for zhangwei, who was chosen as approver, and the record's
        // Status reads 20.
        assertEquals("20", value("SELECT Status FROM PS_PLN_FeedBackRecord WHERE Id = ?",
                id(period, "planFeedBackRecordData")));
    }

    /**
     * Periods already fed back open their existing records instead of making new ones.
     */
    @Test
    public void aPeriodFedBackOpensItsRecordAndAnApprovedRecordsJobsAreReadOnly() throws Exception {
        CycleList periods = periods();
        tap(list(periods), 3);
        assertEquals(R2, id(next(), "planFeedBackRecordData"));
        tap(list(periods), 2);
        CycleFeedbackList approved = (CycleFeedbackList) next();
        assertEquals(R1, id(approved, "planFeedBackRecordData"));
        // Still two records after opening both, so neither tap created one.
        assertEquals(2, server.query("SELECT Id FROM PS_PLN_FeedBackRecord").size());

        // R1 is approved, so any edit in its job is refused with the same prompt, from a step row
        // and from the start date button alike.
        JobDetails job = job(approved, 0);
        tap(rowsOf(job, JobStep.class), 0);
        assertEquals("已经通过审核的数据不能进行修改", dialogText());
        job.findViewById(R.id.btnActualStartDate).performClick();
        assertEquals("已经通过审核的数据不能进行修改", dialogText());
    }

    /**
     * Job 1 is fed back by quantity: three tabs, and its resources need the start date filled in
     * first.
     */
    @Test
    public void aQuantityJobNeedsAStartDateThenItsMainResourceSetsItsProgress() throws Exception {
        JobDetails job = job(newPeriod(), 1);
        assertEquals(3, ((TabLayout) job.findViewById(R.id.tab_layout)).getTabCount());
        // Saving without a start date is refused before anything is sent.
        job.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入开始时间", dialogText());
        RecyclerView resources = rowsOf(job, JobResources.class);
        tap(resources, 0);
        assertEquals("修改数据需要先填写基本信息中的开始时间", dialogText());
        // A start date after today is refused by toast and not kept, which is why the resource tap
        // is refused again.
        pick(job, R.id.btnActualStartDate, LocalDate.now().plusDays(1));
        assertEquals("开始时间不能大于当前时间", ShadowToast.getTextOfLatestToast());
        tap(resources, 0);
        assertEquals("修改数据需要先填写基本信息中的开始时间", dialogText());

        // Five days ago is accepted; the resource dialog then opens and an actual quantity of 400
        // is saved.
        LocalDate start = LocalDate.now().minusDays(5);
        pick(job, R.id.btnActualStartDate, start);
        tap(resources, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editActualNumbText)).setText("400");
        dialog.findViewById(R.id.btnOk).performClick();
        String task = id(job, "data");
        // The save is asynchronous, so the wait polls the job's complete_pct until it reads 25;
        // start date and resource quantity are then checked.
        waitFor(() -> "25".equals(value("SELECT complete_pct FROM FeedBackRecord_Task WHERE Id = ?", task)));
        assertEquals(start.toString(), value("SELECT act_start_date FROM FeedBackRecord_Task WHERE Id = ?", task));
        assertEquals("400.0", value("SELECT act_reg_qty FROM FeedBackRecord_Task_Rsrc WHERE MasterId = ?", task));
    }

    /** Sets the date through the picker that the button opens, as a user does. */
    private static void pick(Activity screen, int button, LocalDate date) {
        // Only valid right after the button opens a DatePickerDialog, which is read as the latest
        // dialog.
        screen.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so the month value is lowered by one; January 2027
        // becomes (2027, 0, day).
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the picker's listener work posted to the main looper before the caller checks the
        // result.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Switches task A2020 to feedback type ACT in the server data before the period is opened, so
     * its JobDetails shows a typed percentage.
     */
    @Test
    public void anActualJobsTypedProgressAndFinishDateMustAgreeBeforeItSaves() throws Exception {
        server.execute("UPDATE TASK SET feedback_pct_type = 'ACT' WHERE task_code = 'A2020'");
        JobDetails job = job(newPeriod(), 1);
        EditText percent = job.findViewById(R.id.editCompleteProportionText);
        assertEquals(View.VISIBLE, percent.getVisibility());
        // The field caps typed values at 100: 120 reads back as 100.
        percent.setText("120");
        assertEquals("100", percent.getText().toString());
        pick(job, R.id.btnActualStartDate, LocalDate.now().minusDays(5));
        job.findViewById(R.id.tv_right).performClick();
        assertEquals("完成度为100%请您输入结束时间", dialogText());
        pick(job, R.id.btnActualEndDate, LocalDate.now().minusDays(1));
        // With an end date set, any percentage other than 100 is refused; with no end date, 100 is
        // refused.
        percent.setText("60");
        job.findViewById(R.id.tv_right).performClick();
        assertEquals("结束时间已经填写,完成度需要为100", dialogText());
        percent.setText("100");
        job.findViewById(R.id.tv_right).performClick();
        String task = id(job, "data");
        waitFor(() -> "100".equals(value("SELECT complete_pct FROM FeedBackRecord_Task WHERE Id = ?", task)));
        assertEquals(LocalDate.now().minusDays(1).toString(), value("SELECT act_end_date FROM FeedBackRecord_Task WHERE Id = ?", task));
    }

    /**
     * Job 2 has a feedback type with no tabs, so a save has nothing to store.
     */
    @Test
    public void aJobWhoseFeedbackTypeHasNoTabsHasNothingToSave() throws Exception {
        JobDetails job = job(newPeriod(), 2);
        assertEquals(0, ((TabLayout) job.findViewById(R.id.tab_layout)).getTabCount());
        job.findViewById(R.id.tv_right).performClick();
        // The result here is RESULT_FIRST_USER, unlike the RESULT_OK after a real save.
        job.finish();
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(job).getResultCode());
    }

    /**
     * Page 3 of the job's pager is the attachments tab; its fragment is found once the pager has
     * moved there.
     */
    @Test
    public void aJobsAttachmentIsUploadedFromThePickerAndListed() throws Exception {
        JobDetails job = job(newPeriod(), 0);
        ((ViewPager) job.findViewById(R.id.viewPage)).setCurrentItem(3);
        JobEnclosure files = fragment(job, JobEnclosure.class);
        // The picture permissions the activity declares are granted up front, so tapping add goes
        // straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(job.PicturePerms);
        files.getView().findViewById(R.id.btnAdd).performClick();
        Intent picker = shadowOf(job).getNextStartedActivityForResult().intent;
        // An 8 x 8 JPEG written into the app's cache gives the upload a real file to send.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pile.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The picker's result carries the chosen paths under SELECTED_PHOTOS, as a list of one
        // path.
        ArrayList<String> chosen = new ArrayList<>(List.of(photo.getPath()));
        shadowOf(job).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", chosen));
        RecyclerView list = files.getView().findViewById(R.id.fileRecycleView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Attachments are stored against the job's task_guid, not its record Id, so DocFile is
        // queried by BOKeyValue with that guid.
        String task = ((ScheduleTaskFeedBackBean) job.getIntent().getSerializableExtra("data")).getTask_guid();
        assertFalse(server.query("SELECT * FROM DocFile WHERE BOKeyValue = ?", task).isEmpty());
    }

    /**
     * As zhangwei, approves record R2, the one waiting in row 0 of the records list.
     */
    @Test
    public void theApproverApprovesAWaitingRecordFromItsDetails() throws Exception {
        ScheduleFeedbackList records = records();
        // Row 0 shows the 审批中 state; btnAgree appears only after the details screen has loaded the
        // workflow state.
        tap(list(records), 0);
        CycleDetails details = (CycleDetails) Screens.next();
        assertEquals("审批中", ((TextView) details.findViewById(R.id.tvStateText)).getText().toString());
        waitFor(() -> details.findViewById(R.id.btnAgree).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.btnAgree).performClick();
        ShadowActivity.IntentForResult approve = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(548, approve.requestCode);
        // The approval form posts an opinion field; the page confirms with 已同意.
        assertTrue(post(approve.intent.getStringExtra("url"), "mind", "同意").contains("已同意"));
        closeThroughBridge(approve.intent);
        shadowOf(details).receiveResult(approve.intent, Activity.RESULT_OK, null);
        // After the result is delivered, the reloaded screen shows btnRecord and hides btnAgree,
        // and R2's Status reads 50.
        waitFor(() -> details.findViewById(R.id.btnRecord).getVisibility() == View.VISIBLE
                && details.findViewById(R.id.btnAgree).getVisibility() == View.GONE);
        assertEquals("50", value("SELECT Status FROM PS_PLN_FeedBackRecord WHERE Id = ?", R2));
    }
}
