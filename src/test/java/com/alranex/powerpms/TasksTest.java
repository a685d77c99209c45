/*
 * Tests the task module against the test server and checks both the screens and the server's rows.
 * Each test signs in and makes the bridge project current, opens the task list from the home grid
 * through WorkFeedbackTest.openModule, and then drives screens by clicks. When a screen starts
 * another for a result, asked takes that request; the test then either starts it with
 * Screens.start or answers it directly with choose, receiveResult or back. Dialog helpers fill in
 * the date picker, list dialogs and message dialogs, and task(name) reads the server's row, so
 * assertions can wait on data the app wrote.
 */
package com.alranex.powerpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.DBUserListBean;
import com.alranex.powerpms.sql.greendao.DbHelper;
import com.alranex.powerpms.sql.greendao.GreenDaoManager;
import com.alranex.powerpms.tool.retrofithttp.RetroFactory;
import com.alranex.powerpms.view.activity.base.BaseActivity;
import com.alranex.powerpms.view.activity.currency.UserSelect;
import com.alranex.powerpms.view.activity.task.MyTaskList;
import com.alranex.powerpms.view.activity.task.TaskList;
import com.alranex.powerpms.view.fragment.task.TaskEnclosure;
import com.alranex.powerpms.view.fragment.task.TaskEvaluate;
import com.alranex.powerpms.view.fragment.task.TaskInfo;
import com.alranex.powerpms.view.fragment.task.TasktUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Tasks (issue 8): lists, new task, drafts, details, dates and status, comments, people, attachments, evaluation. */
public class TasksTest extends ServerTest {
    /**
     * The project id that the tests make current and expect in OwnProjId.
     */
    static final String BRIDGE = "9B3E5D10-0000-4000-8000-000000000101";
    /**
     * The id expected as the creator of a task published by the user most tests sign in as.
     */
    static final String ZHANG = "6F0A1C2E-0000-4000-8000-000000000002";

    /** Signs in and makes the bridge project the current one, as the project list does. */
    private void signInToBridge(String user, String password) {
        signIn(user, password);
        AppCurrentUser.getInstance().setProjectEpsId(BRIDGE, "滨江大桥工程");
        // blockingFirst holds the test until the server has switched project, so screens opened
        // next load that project's data.
        RetroFactory.getInstance().SwitchEpsProject(BRIDGE).blockingFirst();
    }

    private static RecyclerView list(Activity a) {
        // In these layouts this id belongs to a RecyclerView.
        return a.findViewById(R.id.relativeLayout);
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        // Reads only the attached rows, so it sees what is laid out, not the whole adapter; tests
        // use getItemCount for totals.
        for (int i = 0; i < rv.getChildCount(); i++)
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        return names;
    }

    /** Taps a filter button and picks an entry of the popup it opens. */
    private static void filter(Activity a, int button, int pos) {
        a.findViewById(button).performClick();
        // The popup the button opened is the latest one the application shadow recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(R.id.listview);
        // The list's position and row id are both given as pos, with no row view.
        items.performItemClick(null, pos, pos);
    }

    /** Drags the refresh layout's content by dy pixels and lets go. */
    private static void pull(View v, float dy) {
        // One gesture: a down at the centre, ten moves of dy/10 each 10 ms apart, and an up at 120
        // ms. With dy = 600 the moves reach 60, 120 … 600 px; a positive dy pulls down to refresh
        // and a negative one pulls up to load more.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The request that the screen made last: an activity started for a result. */
    private static Intent asked(Activity from) {
        // Fails here if the tap started nothing for a result.
        ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(r);
        return r.intent;
    }

    /** Answers a UserSelect request as the picker does: the chosen people's ids and names. */
    private static void choose(Activity from, Intent request, String ids, String names) {
        // Ids and names are split on commas into two parallel lists, in the same order; an empty
        // result has to be built by hand, as one test does.
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("userIds", new ArrayList<>(List.of(ids.split(","))))
                .putStringArrayListExtra("userNames", new ArrayList<>(List.of(names.split(",")))));
    }

    /** Hands a finished screen's result back to the screen that opened it. */
    private static void back(Activity opener, Intent request, Activity done) {
        assertTrue(done.isFinishing());
        // Passes on the finished screen's own result code and data, as the system would on return.
        shadowOf(opener).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_text)).getText().toString();
    }

    /** The text of the message dialog that shows; taps its OK. */
    private static String message() {
        String text = dialogText();
        // The text is read before OK is tapped, while the dialog still shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        return text;
    }

    /** Sets the date picker that shows and taps OK. */
    private static void pickDate(int year, int month, int day) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 3 is set as 2.
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the callbacks that setting the date posted.
        ShadowLooper.idleMainLooper();
    }

    /** Taps an entry of the list dialog that shows (PrioritySelectDialog). */
    private static void pickItem(int pos) {
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.relativeLayout);
        // Waits until the row is bound, since the list dialog fills its rows after it shows.
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The server's row of the task of that name, or null. */
    private Map<String, Object> task(String name) {
        // Checked exceptions are wrapped so the lookup can run inside waitFor lambdas.
        try {
            List<Map<String, Object>> rows = server.query("SELECT * FROM PS_APP_Task WHERE Name = ?", name);
            // Only the first matching row; null when the task is missing, which the deletion and
            // draft checks use.
            return rows.isEmpty() ? null : rows.get(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the task list and taps the task of that name; returns the details screen once it shows. */
    private Activity openTask(String name) {
        Activity tasks = WorkFeedbackTest.openModule("任务");
        RecyclerView rv = list(tasks);
        // Waits on the names, since the rows arrive from the server after the list opens.
        waitFor(() -> names(rv).contains(name));
        rv.getChildAt(names(rv).indexOf(name)).performClick();
        // The task list starts the details screen for a result; the request is started here
        // directly.
        Activity details = Screens.start(asked(tasks));
        waitFor(() -> ((TextView) details.findViewById(R.id.tvTitle)).getText().toString().equals(name));
        return details;
    }

    /** The view of a details tab (TaskInfo, TasktUser, TaskEnclosure, TaskEvaluate). */
    private static View tab(Activity details, Class<?> type) {
        // The first attached fragment of that type; a tab that is not attached ends the test with
        // an AssertionError.
        for (Fragment f : ((FragmentActivity) details).getSupportFragmentManager().getFragments())
            if (type.isInstance(f))
                return f.getView();
        throw new AssertionError("no tab " + type);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks an entry of the task list's "+" menu (0 新增, 1 草稿箱); returns the request it makes. */
    private static Intent menu(Activity tasks, int pos) {
        tasks.findViewById(R.id.head_img_right).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, pos, pos);
        return asked(tasks);
    }

    @Test
    public void theHomeGridOpensTheTaskListWhichFiltersPagesAndRefreshes() throws Exception {
        signInToBridge("zhangwei", "zw123456");
        Activity tasks = WorkFeedbackTest.openModule("任务");
        assertTrue(tasks instanceof TaskList);
        RecyclerView rv = list(tasks);
        // The bridge project starts with three tasks.
        waitFor(() -> rv.getChildCount() == 3);
        assertEquals(List.of("材料进场验收", "编制桩基施工方案", "办理施工许可"), names(rv));

        filter(tasks, R.id.btnStateSearch, 1); // 执行中
        waitFor(() -> names(rv).equals(List.of("编制桩基施工方案")));
        filter(tasks, R.id.btnStateSearch, 0);
        waitFor(() -> rv.getChildCount() == 3);
        filter(tasks, R.id.btnPrioritySearch, 2); // 中
        waitFor(() -> names(rv).equals(List.of("办理施工许可")));
        filter(tasks, R.id.btnPrioritySearch, 0);
        waitFor(() -> rv.getChildCount() == 3);
        filter(tasks, R.id.btnTaskSearch, 1); // 我发布的
        waitFor(() -> names(rv).equals(List.of("材料进场验收", "编制桩基施工方案")));
        filter(tasks, R.id.btnTaskSearch, 0);
        // Counted through the adapter, since after clearing the filter all three may not yet be
        // laid out.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);

        Activity mine = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MyTaskList.class));
        // The personal list has four rows; the wait ends once one named task is among them and the
        // count matches.
        waitFor(() -> names(list(mine)).contains("图纸会审") && list(mine).getChildCount() == 4);

        // Twenty new tasks with ids T0 to T19, each with its own registration day via %02d, giving
        // 23 tasks in all.
        for (int i = 0; i < 20; i++)
            server.execute("INSERT INTO PS_APP_Task (Id, Name, TaskStatus, OwnProjId, RegDate) VALUES (?, ?, '0', ?, ?)",
                    "T" + i, "任务" + i, BRIDGE, String.format("2027-01-%02d", i + 1));
        // Pulling down refreshes; the count stops at 20 of the 23, so the list loads one page of
        // 20.
        pull(tasks.findViewById(R.id.custom_view), 600);
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        // Scrolls to the last loaded row so that the pull up below starts from the bottom; the
        // short idle lets the layout settle.
        rv.scrollToPosition(19);
        Screens.idle(100);
        pull(tasks.findViewById(R.id.custom_view), -600);
        // Pulling up loads the next page: 20 + the remaining 3 = 23.
        waitFor(() -> rv.getAdapter().getItemCount() == 23);
    }

    @Test
    public void aNewTaskNeedsNameDateAndResponsibleThenIsPublishedAndNotifiesItsPeople() throws Exception {
        signInToBridge("zhangwei", "zw123456");
        Activity tasks = WorkFeedbackTest.openModule("任务");
        // The request is kept, so the new-task screen's result can be handed back to the list at
        // the end.
        Intent request = menu(tasks, 0);
        Activity add = Screens.start(request);
        View publish = add.findViewById(R.id.tv_right);
        publish.performClick();
        // Checks run in this order: name, due date, responsible person; each message is dismissed
        // before the next tap.
        assertEquals("请填写任务名称", message());
        ((EditText) add.findViewById(R.id.editTaskName)).setText("桥墩模板验收");
        ((EditText) add.findViewById(R.id.editTaskDescribe)).setText("3号墩模板安装验收");
        publish.performClick();
        assertEquals("请选择截止时间", message());
        add.findViewById(R.id.btnStopDate).performClick();
        pickDate(2027, 3, 5);
        publish.performClick();
        assertEquals("请您选择一位负责人", message());

        add.findViewById(R.id.btnCharge).performClick();
        Intent pick = asked(add);
        assertEquals(UserSelect.class.getName(), pick.getComponent().getClassName());
        // number 1 asks the picker for a single person.
        assertEquals(1, pick.getIntExtra("number", 0));
        choose(add, pick, "6F0A1C2E-0000-4000-8000-000000000003", "李娜");
        add.findViewById(R.id.btnUserList).performClick();
        choose(add, asked(add), "6F0A1C2E-0000-4000-8000-000000000004,6F0A1C2E-0000-4000-8000-000000000005", "王强,赵敏");
        add.findViewById(R.id.btnPriority).performClick();
        // In the new-task dialog position 0 gives priority value "3"; on the info tab the same
        // value is at position 1.
        pickItem(0); // 高
        publish.performClick();
        // btnTwo publishes; btnOne, used in the draft test, only saves locally.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTwo).performClick(); // 发布
        waitFor(add::isFinishing);
        assertEquals("新建任务成功", toast());

        Map<String, Object> row = task("桥墩模板验收");
        assertEquals("3", row.get("Priority"));
        assertEquals("0", row.get("TaskStatus"));
        assertEquals("2027-03-05", row.get("DueDate"));
        assertEquals("6F0A1C2E-0000-4000-8000-000000000003", row.get("ResponsibleId"));
        assertEquals("王强,赵敏", row.get("ExecutorName"));
        assertEquals(ZHANG, row.get("RegHumId"));
        assertEquals(BRIDGE, row.get("OwnProjId"));
        // One message per person, the responsible person and both executors; the names are sorted
        // so the check does not depend on row order.
        assertEquals(List.of("李娜", "王强", "赵敏"), server.query("SELECT ToHumanName FROM PowerMessage"
                + " WHERE KeyWord = 'PS_APP_Task' AND KeyValue = ? ORDER BY ToHumanName", row.get("Id")).stream()
                .map(m -> m.get("ToHumanName")).sorted().collect(Collectors.toList()));

        back(tasks, request, add);
        // Once the result is handed back, the list reloads and shows the new task as the fourth.
        waitFor(() -> list(tasks).getAdapter().getItemCount() == 4);
    }

    @Test
    public void executorsClearedBeforePublishingAreNeitherSavedNorNotified() throws Exception {
        signInToBridge("zhangwei", "zw123456");
        Activity tasks = WorkFeedbackTest.openModule("任务");
        Activity add = Screens.start(menu(tasks, 0));
        ((EditText) add.findViewById(R.id.editTaskName)).setText("桥墩模板验收");
        add.findViewById(R.id.btnStopDate).performClick();
        pickDate(2027, 3, 5);
        add.findViewById(R.id.btnCharge).performClick();
        choose(add, asked(add), "6F0A1C2E-0000-4000-8000-000000000003", "李娜");
        add.findViewById(R.id.btnUserList).performClick();
        choose(add, asked(add), "6F0A1C2E-0000-4000-8000-000000000004", "王强");
        add.findViewById(R.id.btnUserList).performClick();
        // Empty lists stand for the picker returning with every executor removed.
        shadowOf(add).receiveResult(asked(add), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("userIds", new ArrayList<>()).putStringArrayListExtra("userNames", new ArrayList<>()));
        add.findViewById(R.id.btnPriority).performClick();
        pickItem(0);
        add.findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTwo).performClick(); // 发布
        waitFor(add::isFinishing);
        Map<String, Object> row = task("桥墩模板验收");
        // Neither the cleared executor's id is saved nor does that person get a message; only the
        // responsible person does.
        assertNull(row.get("ExecutorId"));
        assertEquals(List.of("李娜"), server.query("SELECT ToHumanName FROM PowerMessage WHERE KeyWord = 'PS_APP_Task' AND KeyValue = ?",
                row.get("Id")).stream().map(m -> m.get("ToHumanName")).collect(Collectors.toList()));
    }

    @Test
    public void theCreatorChangesThePriorityOnTheInfoTab() throws Exception {
        signInToBridge("zhangwei", "zw123456");
        Activity details = openTask("材料进场验收");
        tab(details, TaskInfo.class).findViewById(R.id.btnPriority).performClick();
        pickItem(1); // 高
        // Waits on the server's row first, then on the tab's label, since the label updates after
        // the reply.
        waitFor(() -> "3".equals(task("材料进场验收").get("Priority")));
        waitFor(() -> text(tab(details, TaskInfo.class), R.id.tvPriority).equals("高"));
    }

    @Test
    public void aDraftIsSavedListedReopenedAndPublishedAndALongPressDeletesOne() throws Exception {
        signInToBridge("zhangwei", "zw123456");
        Activity tasks = WorkFeedbackTest.openModule("任务");
        for (String name : new String[]{"临时用电检查", "脚手架验收"}) {
            Activity add = Screens.start(menu(tasks, 0));
            ((EditText) add.findViewById(R.id.editTaskName)).setText(name);
            add.findViewById(R.id.btnStopDate).performClick();
            pickDate(2027, 4, 1);
            add.findViewById(R.id.btnCharge).performClick();
            choose(add, asked(add), "6F0A1C2E-0000-4000-8000-000000000004", "王强");
            add.findViewById(R.id.btnPriority).performClick();
            pickItem(0); // 高
            add.findViewById(R.id.tv_right).performClick();
            // btnOne saves a draft locally: the screen finishes at once, with no server call to
            // wait for.
            ShadowDialog.getLatestDialog().findViewById(R.id.btnOne).performClick(); // 保存
            assertTrue(add.isFinishing());
            assertEquals("保存成功", toast());
        }
        // Drafts stay local; neither is on the server.
        assertNull(task("临时用电检查"));

        Intent toDrafts = menu(tasks, 1);
        Activity drafts = Screens.start(toDrafts);
        RecyclerView rv = list(drafts);
        waitFor(() -> rv.getChildCount() == 2);
        // The newer draft is listed first.
        assertEquals(List.of("脚手架验收", "临时用电检查"), names(rv));

        // Index 1 is the older draft, opened for a result so the list can reload after publishing.
        rv.getChildAt(1).performClick();
        Intent toDraft = asked(drafts);
        Activity draft = Screens.start(toDraft);
        assertEquals("临时用电检查", ((EditText) draft.findViewById(R.id.editTaskName)).getText().toString());
        // The reopened draft keeps its priority and responsible person as well as its name.
        assertEquals("高", text(draft.getWindow().getDecorView(), R.id.tvPriorityText));
        assertEquals("王强", text(draft.getWindow().getDecorView(), R.id.tvChargeText));
        draft.findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTwo).performClick(); // 发布
        waitFor(draft::isFinishing);
        assertEquals("3", task("临时用电检查").get("Priority"));
        back(drafts, toDraft, draft);
        // Publishing removes the draft, leaving one.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);

        rv.getChildAt(0).performLongClick();
        ((BaseActivity) drafts).IsokDialog_btn_Jump.performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        // Finished by hand so that back() can hand its result to the task list, which then shows 3
        // + 1 published = 4.
        drafts.finish();
        back(tasks, toDrafts, drafts);
        waitFor(() -> list(tasks).getAdapter().getItemCount() == 4);
    }

    @Test
    public void detailsShowTheTaskInFourTabsAndItsCreatorDeletesIt() throws Exception {
        signInToBridge("zhangwei", "zw123456");
        Activity tasks = WorkFeedbackTest.openModule("任务");
        RecyclerView rv = list(tasks);
        waitFor(() -> rv.getChildCount() == 3);
        rv.getChildAt(0).performClick();
        Intent request = asked(tasks);
        // The first row's request carries the task's id.
        assertEquals("7A5B0000-0000-4000-8000-000000000003", request.getStringExtra("TaskId"));
        Activity details = Screens.start(request);
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.tvTitle).equals("材料进场验收"));
        assertEquals("未开始", text(details.getWindow().getDecorView(), R.id.tvState));
        assertEquals("截止时间：2027-01-15", text(details.getWindow().getDecorView(), R.id.tvStopDate));
        assertEquals("低", text(tab(details, TaskInfo.class), R.id.tvPriority));
        assertEquals("钢筋、水泥进场复检。", text(tab(details, TaskInfo.class), R.id.editDescribe));
        assertEquals(View.VISIBLE, tab(details, TasktUser.class).findViewById(R.id.btnAddResponsible).getVisibility());
        details.findViewById(R.id.tvEvaluate).performClick();
        // Tapping the evaluation label moves the pager to the fourth tab, index 3.
        assertEquals(3, ((ViewPager) details.findViewById(R.id.viewPage)).getCurrentItem());

        TextView delete = details.findViewById(R.id.tv_right);
        // The creator sees a delete action in the title bar.
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        waitFor(details::isFinishing);
        assertNull(task("材料进场验收"));
        back(tasks, request, details);
        // After deletion is handed back, two tasks remain.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theStartAndFinishDatesMoveTheStatusOnAndTheStateButtonMarksATaskComplete() throws Exception {
        signInToBridge("zhangwei", "zw123456");
        Activity details = openTask("材料进场验收");
        View info = tab(details, TaskInfo.class);
        info.findViewById(R.id.btnCompletionDate).performClick();
        // A finish date is refused until a start date exists.
        assertEquals("请先输入开始时间", toast());
        info.findViewById(R.id.btnStartDate).performClick();
        pickDate(2026, 12, 12);
        // Setting a start date moves the state on, and the date is written to the server.
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.tvState).equals("执行中"));
        assertEquals("2026-12-12", task("材料进场验收").get("BeginDate"));
        View info2 = tab(details, TaskInfo.class);
        info2.findViewById(R.id.btnCompletionDate).performClick();
        pickDate(2026, 12, 1);
        // A finish date before the start date is refused with a toast.
        assertEquals("完成时间不能小于开始时间!", toast());
        info2.findViewById(R.id.btnCompletionDate).performClick();
        pickDate(2026, 12, 20);
        // A valid finish date moves the task to the awaiting-evaluation state.
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.tvState).equals("待评价"));
        assertEquals("2026-12-20", task("材料进场验收").get("FinishDate"));

        Activity other = openTask("编制桩基施工方案");
        other.findViewById(R.id.btnState).performClick();
        assertEquals("您确定修改该任务状态为已完成吗?", dialogText());
        // The state button asks first; confirming sets TaskStatus to "2" on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Jump).performClick();
        waitFor(() -> text(other.getWindow().getDecorView(), R.id.tvState).equals("待评价"));
        assertEquals("2", task("编制桩基施工方案").get("TaskStatus"));
    }

    @Test
    public void aCommentIsSavedAndShowsWithItsAuthorAndTime() throws Exception {
        signInToBridge("zhangwei", "zw123456");
        Activity details = openTask("编制桩基施工方案");
        View info = tab(details, TaskInfo.class);
        RecyclerView comments = info.findViewById(R.id.relativeLayout);
        // The task already has two comments.
        waitFor(() -> comments.getChildCount() == 2);
        info.findViewById(R.id.btnAddDiscuss).performClick();
        assertEquals(View.VISIBLE, info.findViewById(R.id.layoutInput).getVisibility());
        EditText edit = info.findViewById(R.id.editComment);
        edit.setText("已审阅，同意按方案施工。");
        // Sending goes through the keyboard's send action, not a button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> comments.getChildCount() == 3);
        assertEquals("评论成功", toast());
        // The new comment is listed first, with the signed-in author and a time.
        View first = comments.getChildAt(0);
        assertEquals("已审阅，同意按方案施工。", text(first, R.id.tvCommentText));
        assertEquals("张伟", text(first, R.id.tvUname));
        assertFalse(text(first, R.id.tvTime).isEmpty());
        Map<String, Object> row = server.query("SELECT * FROM Comment WHERE CommentText = ?", "已审阅，同意按方案施工。").get(0);
        assertEquals("7A5B0000-0000-4000-8000-000000000001", row.get("KeyValue"));
        assertNotNull(row.get("RegDate"));
    }

    @Test
    public void theCreatorChangesTheResponsiblePersonAndAddsExecutors() throws Exception {
        signInToBridge("zhangwei", "zw123456");
        // Contacts are stored locally before the task opens, so they are in place when the people
        // tab loads.
        for (Map<String, Object> h : server.query("SELECT Id, Name FROM Human")) // the contacts, as the user list keeps them
            DbHelper.getInstance().insertData(GreenDaoManager.getDaoInstant().getDBUserListBeanDao(),
                    new DBUserListBean((String) h.get("Id"), (String) h.get("Name"), null, null, null, null, null, null, null));
        Activity details = openTask("编制桩基施工方案");
        View people = tab(details, TasktUser.class);
        RecyclerView executors = people.findViewById(R.id.ExecutorRecycleView);
        waitFor(() -> executors.getChildCount() == 1);
        assertEquals("王强", text(executors.getChildAt(0), R.id.tvRightText));
        people.findViewById(R.id.btnAddResponsible).performClick();
        Intent pick = asked(details);
        assertEquals(1, pick.getIntExtra("number", 0));
        choose(details, pick, "6F0A1C2E-0000-4000-8000-000000000005", "赵敏");
        RecyclerView responsible = people.findViewById(R.id.ResponsibleRecycleView);
        // Looks up the first name label anywhere in the responsible list; with one row, that is
        // the new person.
        waitFor(() -> responsible.getChildCount() == 1 && text(responsible, R.id.tvRightText).equals("赵敏"));
        assertEquals("赵敏", task("编制桩基施工方案").get("ResponsibleName"));
        people.findViewById(R.id.btnAddExecutor).performClick();
        choose(details, asked(details), "6F0A1C2E-0000-4000-8000-000000000003", "李娜");
        // The added executor follows the existing one, with ids and names in the same order.
        waitFor(() -> "王强,李娜".equals(task("编制桩基施工方案").get("ExecutorName")));
        assertEquals("6F0A1C2E-0000-4000-8000-000000000004,6F0A1C2E-0000-4000-8000-000000000003",
                task("编制桩基施工方案").get("ExecutorId"));
        // The tab's view is looked up again before checking the updated list.
        RecyclerView shown = tab(details, TasktUser.class).findViewById(R.id.ExecutorRecycleView);
        waitFor(() -> shown.getChildCount() == 2 && text(shown.getChildAt(1), R.id.tvRightText).equals("李娜"));
    }

    @Test
    public void aPickedPhotoIsUploadedToTheTaskAndListed() throws Exception {
        signInToBridge("zhangwei", "zw123456");
        // The attachment dialog's camera and file actions use these permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pile.jpg");
        // A 64x48 JPEG in the cache directory stands for the photo the picker returns.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity details = openTask("编制桩基施工方案");
        RecyclerView files = tab(details, TaskEnclosure.class).findViewById(R.id.relativeLayout);
        waitFor(() -> files.getChildCount() == 1);
        // With no attachments, the list's one row is the add-attachment entry.
        assertEquals("添加附件", text(files.getChildAt(0), R.id.tvRightText));
        files.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Photograph).performClick(); // 选取照片
        Intent pick = asked(details);
        // The picker's result carries file paths under SELECTED_PHOTOS.
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(List.of(photo.getPath()))));
        waitFor(() -> files.getChildCount() == 2);

        ComponentName camera = new ComponentName("camera", "camera.Capture");
        // Registers an activity that handles the capture intent, so the app's camera intent
        // resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        files.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pric).performClick(); // 拍照
        Intent shoot = asked(details);
        Uri output = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the image to the path the app passed as EXTRA_OUTPUT, as a camera app would, and
        // then returns with no data.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(details).receiveResult(shoot, Activity.RESULT_OK, null);
        waitFor(() -> files.getChildCount() == 3);
        List<Map<String, Object>> docs = server.query("SELECT * FROM DocFile WHERE BOKeyWord = 'PS_APP_Task'"
                + " AND BOKeyValue = ? ORDER BY RegDate DESC", "7A5B0000-0000-4000-8000-000000000001");
        assertEquals(2, docs.size());
        // Rows are newest first, so docs.get(1) is the picked photo, shown in the third row after
        // the add entry and the newer upload.
        assertEquals(docs.get(1).get("Name") + "" + docs.get(1).get("FileExt"), text(files.getChildAt(2), R.id.tvRightText));
    }

    @Test
    public void theCreatorEvaluatesAFinishedTaskWithALevelAndText() throws Exception {
        signInToBridge("admin", "admin123");
        Activity details = openTask("办理施工许可");
        View evaluate = tab(details, TaskEvaluate.class);
        // The creator sees the evaluation form on a finished task.
        assertEquals(View.VISIBLE, evaluate.findViewById(R.id.EvaluationLayout).getVisibility());
        evaluate.findViewById(R.id.btnOk).performClick();
        // Validation asks for text first and then for a level.
        assertEquals("请输入内容", toast());
        ((EditText) evaluate.findViewById(R.id.editEvaluate)).setText("手续齐全，按期办结。");
        // The counter shows the typed length against a 200 limit; the text has 10 characters.
        assertEquals("10/200", text(evaluate, R.id.tvNumber));
        evaluate.findViewById(R.id.btnOk).performClick();
        assertEquals("请选择等级", toast());
        evaluate.findViewById(R.id.btnLv).performClick();
        pickItem(1); // 良好
        evaluate.findViewById(R.id.btnOk).performClick();
        // Submitting closes the task; the level picked at position 1 is stored as "2".
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.tvState).equals("已关闭"));
        Map<String, Object> row = task("办理施工许可");
        assertEquals("2", row.get("EvaluationLevel"));
        assertEquals("手续齐全，按期办结。", row.get("Evaluation"));
        View shown = tab(details, TaskEvaluate.class);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.EvaluationView).getVisibility());
        assertEquals("良好", text(shown, R.id.tvLvViewText));
    }

    @Test
    public void onlyTheCreatorCanDeleteATask() throws Exception {
        signInToBridge("lina", "ln123456");
        Activity details = openTask("材料进场验收");
        TextView right = details.findViewById(R.id.tv_right);
        // For a user who did not create the task, the title bar shows no delete action.
        assertFalse("删除".equals(right.getText().toString()));
        right.performClick();
        // Waits in real time, so any request the tap made has had time to reach the server before
        // the row is checked.
        Screens.idle(300);
        assertNotNull(task("材料进场验收"));
    }

    @Test
    public void afterLoadingMoreCommentsACommentOrADateChangeShowsTheListFromItsFirstPage() throws Exception {
        signInToBridge("zhangwei", "zw123456");
        // Adds 21 comments to the two the task has, 23 in all, each with its own registration
        // time.
        for (int i = 0; i < 21; i++)
            server.execute("INSERT INTO Comment (Id, KeyWord, KeyValue, CommentText, RegHumName, RegDate) VALUES (?, 'PS_APP_Task', ?, ?, '李娜', ?)",
                    "C" + i, "7A5B0000-0000-4000-8000-000000000001", "意见" + i, String.format("2026-11-%02d 09:00:00", i + 1));
        Activity details = openTask("编制桩基施工方案");
        View info = tab(details, TaskInfo.class);
        RecyclerView comments = info.findViewById(R.id.relativeLayout);
        // The first page holds 20 comments.
        waitFor(() -> comments.getAdapter().getItemCount() == 20);
        // The comment list sits two levels inside a NestedScrollView; scrolling it to the bottom
        // lets the pull up load more.
        NestedScrollView page = (NestedScrollView) comments.getParent().getParent();
        page.scrollTo(0, 100000);
        pull(info.findViewById(R.id.custom_view), -600);
        // The next page adds the remaining 3.
        waitFor(() -> comments.getAdapter().getItemCount() == 23);

        info.findViewById(R.id.btnAddDiscuss).performClick();
        EditText edit = info.findViewById(R.id.editComment);
        edit.setText("请补充孤石处理措施。");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> "评论成功".equals(toast()));
        Screens.idle(500);
        // After a new comment the list reloads from the first page: 20 of the now 24, with the new
        // comment on top; the idle gives any late reload time to finish.
        assertEquals(20, comments.getAdapter().getItemCount());
        assertEquals("请补充孤石处理措施。", text(comments.getChildAt(0), R.id.tvCommentText));

        pull(info.findViewById(R.id.custom_view), -600);
        // Loading more again brings all 24.
        waitFor(() -> comments.getAdapter().getItemCount() == 24);
        info.findViewById(R.id.btnCompletionDate).performClick();
        pickDate(2026, 12, 20);
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.tvState).equals("待评价"));
        Screens.idle(500);
        RecyclerView shown = tab(details, TaskInfo.class).findViewById(R.id.relativeLayout);
        // A date change reloads the list from its first page, back to 20.
        assertEquals(20, shown.getAdapter().getItemCount());
    }
}
