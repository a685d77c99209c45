package com.alranex.powerpms;

import static com.alranex.powerpms.OverviewTest.layout;
import static com.alranex.powerpms.OverviewTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alranex.powerpms.entity.schedule.SchedulePlanFeedBackRecordBean;
import com.alranex.powerpms.view.activity.currency.web.AndroidInterface;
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

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** 进度反馈: a project's period feedback records, a new one by plan and period, its jobs' feedback and its submission. */
public class PeriodFeedbackTest extends ServerTest {
    static final String PLAN = "D1A00000-0000-4000-8000-000000000001", ZHANGWEI = "6F0A1C2E-0000-4000-8000-000000000002";

    private static RecyclerView list(Activity activity) {
        return list(activity.getWindow().getDecorView());
    }

    private static RecyclerView list(View root) {
        RecyclerView list = root.findViewById(R.id.relativeLayout);
        layout(list);
        return list;
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void tap(RecyclerView list, int row) {
        layout(list);
        list.getChildAt(row).performClick();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f))
                return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The records list, opened from a web page by its module code as zhangwei. */
    private ScheduleFeedbackList records() {
        ScheduleFeedbackList records = (ScheduleFeedbackList) OverviewTest.open(this, "zhangwei", "zw123456", "app_loading");
        waitFor(() -> rows(list(records)) > 0);
        return records;
    }

    /** "+", the first plan, then the period of that row: the period's jobs. */
    private CycleFeedbackList period(int row) {
        ScheduleFeedbackList records = records();
        records.findViewById(R.id.head_img_right).performClick();
        SchedulePlanList plans = (SchedulePlanList) Screens.next();
        waitFor(() -> rows(list(plans)) > 0);
        tap(list(plans), 0);
        CycleList periods = (CycleList) Screens.next();
        waitFor(() -> rows(list(periods)) == 5 && !"".equals(text(list(periods), 4, R.id.tvState)));
        tap(list(periods), row);
        Activity[] next = {null};
        waitFor(() -> (next[0] = Screens.next()) != null);
        return (CycleFeedbackList) next[0];
    }

    private static RecyclerView jobs(FragmentActivity activity) {
        JobList jobs = fragment(activity, JobList.class);
        waitFor(() -> rows(list(jobs.getView())) > 0);
        return list(jobs.getView());
    }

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
        assertEquals("E2A00000-0000-4000-8000-000000000001",
                ((SchedulePlanFeedBackRecordBean) details.getSerializableExtra("planFeedBackRecordData")).getId());
        assertEquals(CycleDetails.DetailsType.SAVE, details.getSerializableExtra("type"));

        records.findViewById(R.id.head_img_right).performClick();
        assertEquals(SchedulePlanList.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());

        // The popup that the list builds; its rows open the tasks' screens.
        java.lang.reflect.Field popup = ScheduleFeedbackList.class.getDeclaredField("popupwindowList");
        popup.setAccessible(true);
        ListView menu = (ListView) ((PopupWindow) popup.get(records)).getContentView();
        for (Class<?> screen : new Class<?>[]{NewTask.class, TaskDrafts.class}) {
            menu.performItemClick(null, screen == NewTask.class ? 0 : 1, 0);
            Intent intent = shadowOf(records).getNextStartedActivityForResult().intent;
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            assertTrue(screen.isInstance(Screens.start(intent)));
        }
    }

    @Test
    public void aNewPeriodsRecordIsMadeWithThePeriodsJobsAndGoesOnToReview() throws Exception {
        CycleFeedbackList period = period(4);
        SchedulePlanFeedBackRecordBean record = (SchedulePlanFeedBackRecordBean) period.getIntent()
                .getSerializableExtra("planFeedBackRecordData");
        assertEquals("0", record.getStatus());
        assertEquals("2027-01-01", record.getPeriod_begindate());
        RecyclerView jobs = jobs(period);
        assertEquals(3, rows(jobs));
        assertEquals("钻孔灌注桩施工", text(jobs, 0, R.id.tvName));
        assertEquals(3, server.query("SELECT * FROM FeedBackRecord_Task WHERE MasterId = ?", record.getId()).size());

        period.findViewById(R.id.tv_right).performClick();
        Intent review = shadowOf(period).getNextStartedActivity();
        assertEquals(CycleDetails.class.getName(), review.getComponent().getClassName());
        assertEquals(CycleDetails.DetailsType.SUBMIT, review.getSerializableExtra("type"));
        assertEquals(record.getId(), ((SchedulePlanFeedBackRecordBean) review.getSerializableExtra("planFeedBackRecordData")).getId());
    }

    @Test
    public void aStepJobsStepChangeSetsItsProgressAndSaves() throws Exception {
        CycleFeedbackList period = period(4);
        tap(jobs(period), 0);
        Intent intent = shadowOf(period).getNextStartedActivityForResult().intent;
        JobDetails job = (JobDetails) Screens.start(intent);
        TabLayout tabs = job.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("步骤", tabs.getTabAt(1).getText());

        Fragment steps = fragment(job, com.alranex.powerpms.view.fragment.schedule.job.JobStep.class);
        waitFor(() -> rows(list(steps.getView())) == 4);
        tap(list(steps.getView()), 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editProportion)).setText("100");
        dialog.findViewById(R.id.btnOk).performClick();
        String task = ((com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean) intent.getSerializableExtra("data")).getId();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> saved = server.query("SELECT * FROM FeedBackRecord_Task WHERE Id = ?", task).get(0);
        assertEquals("74.50", saved.get("complete_pct"));
        assertEquals("100.0", server.query("SELECT complete_pct FROM FeedBackRecord_Task_Proc WHERE MasterId = ? AND seq_num = '2'",
                task).get(0).get("complete_pct"));
        job.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(job).getResultCode());
    }

    @Test
    public void reviewSubmitsTheRecordToTheWorkflowAndReloadsItsButtons() throws Exception {
        CycleFeedbackList period = period(4);
        period.findViewById(R.id.tv_right).performClick();
        CycleDetails review = (CycleDetails) Screens.next();
        TabLayout tabs = review.findViewById(R.id.tab_layout);
        assertEquals("基本信息", tabs.getTabAt(0).getText());
        assertEquals("作业", tabs.getTabAt(1).getText());
        assertEquals("新增", ((TextView) review.findViewById(R.id.tvStateText)).getText().toString());
        assertEquals(3, rows(jobs(review)));

        review.findViewById(R.id.tv_right).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult submit = shadowOf(review).getNextStartedActivityForResult();
        assertEquals(548, submit.requestCode);
        // The page's form as the page posts it: the approver chosen.
        String url = submit.intent.getStringExtra("url");
        String html = new OkHttpClient().newCall(new Request.Builder().url(url)
                .header("Cookie", com.alranex.powerpms.application.AppCurrentUser.getInstance().getUserCookie())
                .post(new FormBody.Builder().add("approver", ZHANGWEI).build()).build()).execute().body().string();
        assertTrue(html, html.contains("已提交给 张伟") && html.contains("appCloseNewWebView"));
        // The page then closes itself through the bridge.
        WebMainActivity web = (WebMainActivity) Screens.start(submit.intent);
        android.webkit.WebView view = findWebView(web.getWindow().getDecorView());
        ((AndroidInterface) shadowOf(view).getJavascriptInterface("m3app")).AppCall("appCloseNewWebView", "{\"reload\":\"true\"}", "");
        waitFor(web::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        shadowOf(review).receiveResult(submit.intent, Activity.RESULT_OK, null);
        waitFor(() -> review.findViewById(R.id.btnAgree).getVisibility() == View.VISIBLE);
        String id = ((SchedulePlanFeedBackRecordBean) period.getIntent().getSerializableExtra("planFeedBackRecordData")).getId();
        assertEquals("10", server.query("SELECT Status FROM PS_PLN_FeedBackRecord WHERE Id = ?", id).get(0).get("Status"));
    }

    private static android.webkit.WebView findWebView(View v) {
        if (v instanceof android.webkit.WebView)
            return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null)
                    return w;
            }
        return null;
    }
}
