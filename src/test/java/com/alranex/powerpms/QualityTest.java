/*
 * Exercises the quality module through its own screens against the test server: the list and its
 * filters, new checks and redo orders with their validation, drafts kept on the device and
 * reopened, the details screen with its replies, and deletion. Each test signs in, chooses the
 * bridge project, drives views through Robolectric shadows, then reads the server's tables back
 * with server.query. Screens that other screens open for a result are never run; helpers hand
 * their answer back through receiveResult. waitFor polls until the asynchronous server calls have
 * landed, and closeLists drops the lists' broadcast receivers after every test so none carry over.
 */
package com.alranex.powerpms;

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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.LabelBean;
import com.alranex.powerpms.entity.QualityBean;
import com.alranex.powerpms.sql.greendao.GreenDaoManager;
import com.alranex.powerpms.utils.BroadcastManager;
import com.alranex.powerpms.view.activity.label.AddLabel;
import com.alranex.powerpms.view.activity.label.SelectLabel;
import com.alranex.powerpms.view.activity.message.MessageList;
import com.alranex.powerpms.view.activity.quality.NewQualityRedo;
import com.alranex.powerpms.view.activity.quality.NewQualityTesting;
import com.alranex.powerpms.view.activity.quality.QualityDrafts;
import com.alranex.powerpms.view.activity.quality.QualityList;
import com.alranex.powerpms.view.activity.quality.QualityRedoDetails;
import com.alranex.powerpms.view.activity.quality.RedoReply;
import com.alranex.powerpms.view.adapter.MessageListAdapter;
import com.alranex.powerpms.view.adapter.QualityListAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPickerActivity;

/** Quality checks and redo orders, from the screens that open them, against the replacement server. */
public class QualityTest extends ServerTest {
    /**
     * Ids of seeded server rows: the project, the three seeded checks and three users, compared
     * against row ids and foreign keys in the tables.
     */
    static final String BRIDGE = "9B3E5D10-0000-4000-8000-000000000101";
    static final String FAILED = "8C2D0000-0000-4000-8000-000000000001", PASSED = "8C2D0000-0000-4000-8000-000000000002",
            ACCEPTED = "8C2D0000-0000-4000-8000-000000000003";
    static final String ADMIN = "6F0A1C2E-0000-4000-8000-000000000001", ZHANG = "6F0A1C2E-0000-4000-8000-000000000002",
            LI = "6F0A1C2E-0000-4000-8000-000000000003";

    /** As the lists' onDestroy does: their refresh receivers go with them. */
    @After
    public void closeLists() {
        // The manager is one per application and the test never destroys the list screens, so
        // their refresh receivers are removed here by name.
        BroadcastManager.getInstance(RuntimeEnvironment.getApplication()).destroy("ReQualityList");
        BroadcastManager.getInstance(RuntimeEnvironment.getApplication()).destroy("ReQualityDraftsList");
    }

    /** Signs in with the bridge project chosen. */
    private void signInToBridge(String user, String password) {
        signIn(user, password);
        // Set after sign-in; the list and new records follow this project, as a new check's
        // OwnProjId equal to BRIDGE shows.
        AppCurrentUser.getInstance().setProjectEpsId(BRIDGE, "滨江大桥工程");
    }

    /** The quality list as the home screen's 质量 opens it, once its rows have come. */
    private QualityList qualityList(String user, String password) {
        signInToBridge(user, password);
        QualityList list = (QualityList) WorkFeedbackTest.openModule("质量");
        // The list loads from the server asynchronously, so callers get it only once at least one
        // row has arrived.
        waitFor(() -> !ids(list).isEmpty());
        return list;
    }

    private static QualityListAdapter rows(Activity a) {
        // The list's RecyclerView carries the id relativeLayout.
        return (QualityListAdapter) ((RecyclerView) a.findViewById(R.id.relativeLayout)).getAdapter();
    }

    private static List<String> ids(Activity a) {
        List<String> ids = new ArrayList<>();
        // Before the first load the adapter data can be null; ids then returns an empty list,
        // which is what qualityList waits on.
        if (rows(a).getData() != null)
            for (QualityBean b : rows(a).getData()) ids.add(b.getId());
        return ids;
    }

    /** Taps an entry of the popup list showing last. */
    private static void pick(int index) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Covers both popup layouts: a bare ListView, or a view holding one under R.id.listview.
        ListView list = content instanceof ListView ? (ListView) content : content.findViewById(R.id.listview);
        list.performItemClick(null, index, index);
    }

    /** Chooses a filter entry and waits for the list to show the expected rows. */
    private void filter(QualityList list, int button, int index, String... expected) {
        list.findViewById(button).performClick();
        pick(index);
        // Waits for the exact ids in order, so a filter that leaves extra rows never passes.
        waitFor(() -> ids(list).equals(List.of(expected)));
    }

    /** A row of a list, laid out as on a 720x1280 screen. */
    private static View row(RecyclerView rv, int position) {
        // Under Robolectric a RecyclerView has no size until measured and laid out, and only
        // laid-out positions have a view holder, so the position asked for must fit in 1280 pixels
        // of height.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, 1280);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(Activity a, int position) {
        row(a.findViewById(R.id.relativeLayout), position).performClick();
    }

    /** The text of the dialog shown last; a message is then closed with its OK button, as a user does. */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        String text = ((TextView) d.findViewById(R.id.tv_text)).getText().toString();
        // A plain message has an OK button and is closed here so it is no longer the latest
        // dialog; a confirmation has none and stays open for tapInDialog.
        if (d.findViewById(R.id.btn_ok) != null) d.findViewById(R.id.btn_ok).performClick();
        return text;
    }

    /** Taps a view of the dialog shown last. */
    private static void tapInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Taps an entry of the choice dialog (PrioritySelectDialog) shown last. */
    private static void choose(int index) {
        // The choice dialog lists its entries in a RecyclerView with the same id, so row lays it
        // out first.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.relativeLayout), index).performClick();
    }

    /** Taps a view that opens another screen for a result and hands that screen's answer back. */
    private static Intent answer(Activity a, int button, Intent result) {
        a.findViewById(button).performClick();
        // The target is never started; its answer is delivered as RESULT_OK, and the request
        // intent is returned so tests can check its target and extras such as number.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, result);
        return started.intent;
    }

    /** UserSelect's answer: the chosen people. */
    private static Intent people(String... idsAndNames) {
        ArrayList<String> ids = new ArrayList<>(), names = new ArrayList<>();
        // Takes id and name pairs: people(ZHANG, name1, ADMIN, name2) gives userIds [ZHANG, ADMIN]
        // and userNames [name1, name2].
        for (int i = 0; i < idsAndNames.length; i += 2) {
            ids.add(idsAndNames[i]);
            names.add(idsAndNames[i + 1]);
        }
        return new Intent().putStringArrayListExtra("userIds", ids).putStringArrayListExtra("userNames", names);
    }

    /** Taps the grid's add tile and picks a real picture in the photo picker. */
    private static File addPhoto(Activity a) throws Exception {
        // Permissions are granted first so the add tile goes straight to the picker; the 64x48
        // JPEG is a real image the upload code can read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = File.createTempFile("check", ".jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        GridView grid = a.findViewById(R.id.gridView);
        // The add tile is the grid's last item; the picker's answer lists the picture's path under
        // SELECTED_PHOTOS.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), started.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(List.of(photo.getPath()))));
        // Returned so a test can delete the file and make its upload fail.
        return photo;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private List<Map<String, Object>> messages(String keyValue) throws Exception {
        // Ordered by recipient name so the assertions that list messages get a fixed order.
        return server.query("SELECT * FROM PowerMessage WHERE KeyValue = ? ORDER BY ToHumanName", keyValue);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A new check from the list's popup, with a title. */
    private NewQualityTesting newCheck(QualityList list, String title) {
        list.findViewById(R.id.head_img_right).performClick();
        // Popup entry 0 starts a new check; entries 1 and 2 open labels and drafts, as the list
        // test checks.
        pick(0);
        NewQualityTesting form = (NewQualityTesting) Screens.start(shadowOf(list).getNextStartedActivity());
        type(form, R.id.EditTitleName, title);
        return form;
    }

    /** Marks the new check failing and confirms the redo order, which opens with the check. */
    private NewQualityRedo toRedo(NewQualityTesting form) {
        form.findViewById(R.id.btnState).performClick();
        // Choice 0 is the failing state: the form then hides its publish button and leaves the
        // redo button as the way on.
        choose(0);
        assertEquals(View.GONE, form.findViewById(R.id.tv_right).getVisibility());
        form.findViewById(R.id.btnRedo).performClick();
        assertEquals("确定生成整改单吗?", dialogText());
        tapInDialog(R.id.btn_Jump);
        // Confirming with btn_Jump finishes the check form and starts the redo form, which
        // receives the title and photos.
        assertTrue(form.isFinishing());
        return (NewQualityRedo) Screens.start(shadowOf(form).getNextStartedActivity());
    }

    private static List<String> titles(Activity a) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter data without a null check, so callers use it only once the list has
        // loaded.
        for (QualityBean b : rows(a).getData()) titles.add(b.getTitle());
        return titles;
    }

    /** A message of the list opened from a task's resource page, tapped; its details once loaded. */
    private QualityRedoDetails fromMessage(String user, String password, String check) {
        signInToBridge(user, password);
        MessageList messages = (MessageList) ProgressViewTest.messageList();
        MessageListAdapter adapter = (MessageListAdapter) ((RecyclerView) messages.findViewById(R.id.relativeLayout)).getAdapter();
        waitFor(() -> adapter.getItemCount() > 0);
        int row = 0;
        while (!check.equals(adapter.getData().get(row).getKeyValue())) row++;
        tapRow(messages, row);
        QualityRedoDetails details = (QualityRedoDetails) Screens.start(shadowOf(messages).getNextStartedActivity());
        // The details fetch the order from the server, so this waits until its title field is
        // filled.
        waitFor(() -> details.findViewById(R.id.tvTitle) != null && !text(details, R.id.tvTitle).isEmpty());
        return details;
    }

    private static int count(Activity a, int id) {
        View v = a.findViewById(id);
        // Photos sit in a GridView and replies in a RecyclerView; this counts either.
        return v instanceof RecyclerView ? ((RecyclerView) v).getAdapter().getItemCount() : ((GridView) v).getAdapter().getCount();
    }

    /** Taps the details' reply button: the reply screen, for a result, with the sheet and who answers. */
    private static RedoReply reply(QualityRedoDetails details, String button) {
        // The button's label depends on the signed-in user's role: 复检回复 for the checker, 整改回复 for
        // the fixer.
        assertEquals(button, text(details, R.id.btnRedoReply));
        assertEquals(View.VISIBLE, details.findViewById(R.id.linRedoReply).getVisibility());
        details.findViewById(R.id.btnRedoReply).performClick();
        return (RedoReply) Screens.start(shadowOf(details).getNextStartedActivity());
    }

    /** Saves the reply and hands its result back to the details, which reload. */
    private static void send(QualityRedoDetails details, RedoReply reply, int replies) {
        reply.findViewById(R.id.tv_right).performClick();
        waitFor(reply::isFinishing);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // Robolectric does not pass the finished reply's result back, so it is delivered here; the
        // details then reload until they hold replies entries.
        shadowOf(details).receiveResult(reply.getIntent(), shadowOf(reply).getResultCode(), null);
        waitFor(() -> count(details, R.id.recycle) == replies);
    }

    @Test
    public void listFiltersByStateWhoAndDateAndOpensChecksLabelsAndDrafts() throws Exception {
        QualityList list = qualityList("zhangwei", "zw123456");
        // The three seeded checks, in the order ACCEPTED, PASSED, FAILED.
        assertEquals(List.of(ACCEPTED, PASSED, FAILED), ids(list));
        // State entry 2 keeps only the passed check and labels the button 合格; entry 0 shows all
        // three again.
        filter(list, R.id.btnStateSearch, 2, PASSED);
        assertEquals("合格", text(list, R.id.tvStateSearch));
        filter(list, R.id.btnStateSearch, 0, ACCEPTED, PASSED, FAILED);
        filter(list, R.id.btnMeSearch, 2, FAILED);
        filter(list, R.id.btnMeSearch, 0, ACCEPTED, PASSED, FAILED);
        // PASSED gets today's date, so date entry 1 keeps only it, which makes today the range
        // that entry covers.
        server.execute("UPDATE PS_APP_Quality SET CheckDate = ? WHERE Id = ?", new SimpleDateFormat("yyyy-MM-dd").format(new Date()), PASSED);
        filter(list, R.id.btnDateSearch, 1, PASSED);

        // After the date filter, row 0 is PASSED and opens the details with its id under
        // QualityTestingId.
        tapRow(list, 0);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(QualityRedoDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(PASSED, details.getStringExtra("QualityTestingId"));

        list.findViewById(R.id.head_img_right).performClick();
        pick(1);
        assertEquals(AddLabel.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        list.findViewById(R.id.head_img_right).performClick();
        pick(2);
        assertEquals(QualityDrafts.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newCheckNeedsTitleAndNotifiedPeopleThenPublishesRowPhotoAndNotifications() throws Exception {
        QualityList list = qualityList("lina", "ln123456");
        NewQualityTesting form = newCheck(list, "");
        // The examiner field starts as the signed-in user.
        assertEquals("李娜", text(form, R.id.tvExaminer));
        // The title is checked before the notified people; each message is closed by dialogText
        // before the next tap.
        form.findViewById(R.id.tv_right).performClick();
        assertEquals("标题不能为空", dialogText());
        type(form, R.id.EditTitleName, "墩身钢筋检查");
        form.findViewById(R.id.tv_right).performClick();
        assertEquals("通知人不能为空", dialogText());

        ArrayList<LabelBean> labels = new ArrayList<>(List.of(new LabelBean(1L, "钢筋", ""), new LabelBean(2L, "墩身", "")));
        Intent select = answer(form, R.id.btnLabels, new Intent().putExtra("labels", labels));
        assertEquals(SelectLabel.class.getName(), select.getComponent().getClassName());
        // The examiner picker is asked for number 1.
        assertEquals(1, answer(form, R.id.btnExaminer, people(ZHANG, "张伟")).getIntExtra("number", 0));
        answer(form, R.id.btnNotifyParty, people(ADMIN, "系统管理员", ZHANG, "张伟"));
        form.findViewById(R.id.btnState).performClick();
        // Choice 2 reads 让步接受 and is saved as CheckStatus 2.
        choose(2);
        assertEquals("让步接受", text(form, R.id.tvState));
        type(form, R.id.EditInspectObject, "3号墩身");
        type(form, R.id.EditExaminationResult, "保护层略薄，可接受");
        addPhoto(form);
        assertEquals("1/9", text(form, R.id.tvNumber));

        form.findViewById(R.id.tv_right).performClick();
        // btnTwo publishes; btnOne would keep the form as a draft, as the drafts test shows.
        tapInDialog(R.id.btnTwo);
        waitFor(form::isFinishing);
        assertTrue(ShadowToast.showedToast("创建成功"));
        Map<String, Object> row = server.query("SELECT * FROM PS_APP_Quality WHERE Title = ?", "墩身钢筋检查").get(0);
        String id = (String) row.get("Id");
        // Label names and notified names are saved comma-joined, and RecordHumanId is the
        // signed-in user LI.
        assertEquals("钢筋,墩身|2|张伟|" + ZHANG + "|系统管理员,张伟|" + LI + "|" + BRIDGE,
                row.get("Tab") + "|" + row.get("CheckStatus") + "|" + row.get("CheckHuman") + "|" + row.get("CheckHumanId")
                        + "|" + row.get("NotifyHuman") + "|" + row.get("RecordHumanId") + "|" + row.get("OwnProjId"));
        // One DocFile row per uploaded photo, keyed on the table name and the new check's id.
        assertEquals(1, server.query("SELECT * FROM DocFile WHERE BOKeyWord = 'PS_APP_Quality' AND BOKeyValue = ?", id).size());
        List<String> to = new ArrayList<>();
        for (Map<String, Object> m : messages(id)) to.add(m.get("ToHumanId") + ":" + m.get("Title"));
        // One message per notified person, titled with the check's title.
        assertEquals(List.of(ZHANG + ":质量检查：墩身钢筋检查", ADMIN + ":质量检查：墩身钢筋检查"), to);
        // The list reloads to four rows, which needs the refresh receiver closeLists later
        // removes.
        waitFor(() -> ids(list).size() == 4);
    }

    @Test
    public void failingCheckBecomesRedoOrderPublishedWithPhotoDeadlineAndNotifications() throws Exception {
        QualityList list = qualityList("lina", "ln123456");
        NewQualityTesting form = newCheck(list, "支座垫石检查");
        addPhoto(form);
        NewQualityRedo redo = toRedo(form);
        assertEquals("支座垫石检查", text(redo, R.id.tvTitle));
        // The redo form carries over the check's title and its one photo.
        assertEquals(1, ((GridView) redo.findViewById(R.id.gridView)).getAdapter().getCount());

        redo.findViewById(R.id.tv_right).performClick();
        // The requirement is checked before the confirmation, the fixer only after it.
        assertEquals("整改要求不能为空", dialogText());
        type(redo, R.id.EditRequirement, "凿除后重新浇筑垫石");
        redo.findViewById(R.id.tv_right).performClick();
        tapInDialog(R.id.btnTwo);
        assertEquals("请选择整改人", dialogText());
        answer(redo, R.id.btnRectificationMan, people(ZHANG, "张伟"));
        answer(redo, R.id.btnCopySomeone, people(ADMIN, "系统管理员"));
        redo.findViewById(R.id.btnStopDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 11 becomes the twelfth month in the text field
        // below.
        date.updateDate(2026, 11, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2026-12-20", text(redo, R.id.tvStopDate));
        redo.findViewById(R.id.tv_right).performClick();
        tapInDialog(R.id.btnTwo);
        waitFor(redo::isFinishing);
        assertTrue(ShadowToast.showedToast("创建成功"));

        Map<String, Object> row = server.query("SELECT * FROM PS_APP_Quality WHERE Title = ?", "支座垫石检查").get(0);
        String id = (String) row.get("Id");
        // A redo order is saved as CheckStatus 0 with its requirement, fixer, copied person and
        // deadline.
        assertEquals("0|凿除后重新浇筑垫石|" + ZHANG + "|" + ADMIN + "|2026-12-20", row.get("CheckStatus") + "|"
                + row.get("ChangeContent") + "|" + row.get("ChangeHumanId") + "|" + row.get("CCHumanId") + "|" + row.get("ChangedDate"));
        assertEquals(1, server.query("SELECT * FROM DocFile WHERE BOKeyWord = 'PS_APP_Quality' AND BOKeyValue = ?", id).size());
        List<String> to = new ArrayList<>();
        for (Map<String, Object> m : messages(id)) to.add(m.get("ToHumanName") + ":" + m.get("GroupId"));
        // The fixer, the recorder and the copied person each get a message whose GroupId is the
        // order's id.
        assertEquals(List.of("张伟:" + id, "李娜:" + id, "系统管理员:" + id), to);
        waitFor(() -> ids(list).size() == 4);
    }

    @Test
    public void aRedoOrderWhosePhotoFailsToUploadIsNotReportedCreated() throws Exception {
        QualityList list = qualityList("lina", "ln123456");
        NewQualityTesting form = newCheck(list, "支座垫石检查");
        File photo = addPhoto(form);
        NewQualityRedo redo = toRedo(form);
        type(redo, R.id.EditRequirement, "凿除后重新浇筑垫石");
        answer(redo, R.id.btnRectificationMan, people(ZHANG, "张伟"));
        // With the photo gone the upload fails: the toast reads 请求失败, the form stays open and 创建成功
        // never shows.
        assertTrue(photo.delete());
        redo.findViewById(R.id.tv_right).performClick();
        tapInDialog(R.id.btnTwo);
        waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(redo.isFinishing());
        assertFalse(ShadowToast.showedToast("创建成功"));
    }

    @Test
    public void draftsOfBothFormsReopenInTheirFormAndLeaveTheBoxWhenPublishedOrDeleted() throws Exception {
        QualityList list = qualityList("lina", "ln123456");
        NewQualityTesting form = newCheck(list, "桥面铺装检查");
        answer(form, R.id.btnNotifyParty, people(ZHANG, "张伟"));
        addPhoto(form);
        form.findViewById(R.id.tv_right).performClick();
        // btnOne saves the check as a draft; the form finishes and opens the drafts box.
        tapInDialog(R.id.btnOne);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        assertEquals(QualityDrafts.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        NewQualityRedo redo = toRedo(newCheck(list, "护栏预埋件检查"));
        type(redo, R.id.EditRequirement, "补焊预埋件");
        answer(redo, R.id.btnRectificationMan, people(ZHANG, "张伟"));
        redo.findViewById(R.id.tv_right).performClick();
        tapInDialog(R.id.btnOne);
        // Clearing the DAO session's cache makes the drafts box read from the database rather than
        // from cached entities.
        GreenDaoManager.getDaoInstant().clear(); // as after a restart: the drafts are read back from the database
        QualityDrafts drafts = (QualityDrafts) Screens.start(shadowOf(redo).getNextStartedActivity());
        // The later draft is listed first.
        assertEquals(List.of("护栏预埋件检查", "桥面铺装检查"), titles(drafts));

        tapRow(drafts, 1);
        NewQualityTesting check = (NewQualityTesting) Screens.start(shadowOf(drafts).getNextStartedActivity());
        assertEquals("桥面铺装检查|张伟|1/9", text(check, R.id.EditTitleName) + "|" + text(check, R.id.tvNotifyParty)
                + "|" + text(check, R.id.tvNumber));
        tapRow(drafts, 0);
        NewQualityRedo reopened = (NewQualityRedo) Screens.start(shadowOf(drafts).getNextStartedActivity());
        assertEquals("补焊预埋件|张伟", text(reopened, R.id.EditRequirement) + "|" + text(reopened, R.id.tvRectificationMan));
        // The reopened redo draft has no photos, because none were added to that check.
        assertEquals(0, ((GridView) reopened.findViewById(R.id.gridView)).getAdapter().getCount());
        reopened.findViewById(R.id.tv_right).performClick();
        tapInDialog(R.id.btnTwo);
        waitFor(reopened::isFinishing);
        // Publishing a draft removes it from the box and creates the server row.
        waitFor(() -> titles(drafts).equals(List.of("桥面铺装检查")));
        assertEquals(1, server.query("SELECT * FROM PS_APP_Quality WHERE Title = ?", "护栏预埋件检查").size());

        // A long press asks to delete the draft; btn_Jump confirms and the box empties at once.
        row(drafts.findViewById(R.id.relativeLayout), 0).performLongClick();
        tapInDialog(R.id.btn_Jump);
        assertTrue(titles(drafts).isEmpty());
        drafts.finish();
        // The drafts box finishes with RESULT_OK so the screen that opened it can refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(drafts).getResultCode());
    }

    @Test
    public void detailsShowTheRedoOrderWithPhotosAndRepliesAndTheRecorderDeletesACheckWithoutReplies() throws Exception {
        // A photo for the failing check, so its details show one picture.
        server.execute("INSERT INTO DocFile (Id, Name, FileExt, BOKeyWord, BOKeyValue, RegDate) VALUES (?, ?, ?, ?, ?, ?)",
                "D0C00000-0000-4000-8000-000000000901", "钢筋笼", ".jpg", "PS_APP_Quality", FAILED, "2026-12-08 10:16:00");
        QualityRedoDetails details = fromMessage("lina", "ln123456", FAILED);
        assertEquals("质量整改单|钻孔桩钢筋笼检查|按图纸调整主筋间距并重新绑扎箍筋。|张伟|系统管理员|2026-12-15|(1)",
                text(details, R.id.tv_title) + "|" + text(details, R.id.tvTitle) + "|" + text(details, R.id.EditRequirement)
                        + "|" + text(details, R.id.tvRectificationMan) + "|" + text(details, R.id.tvCopySomeone)
                        + "|" + text(details, R.id.tvStopDate) + "|" + text(details, R.id.tvNumber));
        assertEquals(1, count(details, R.id.gridView));
        // One reply appears, so FAILED already holds a reply, and its details offer no delete
        // button.
        assertEquals(1, count(details, R.id.recycle));
        assertEquals(View.GONE, details.findViewById(R.id.tv_right).getVisibility());

        QualityList list = qualityList("lina", "ln123456");
        tapRow(list, ids(list).indexOf(PASSED));
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        QualityRedoDetails check = (QualityRedoDetails) Screens.start(opened.intent);
        // The delete button appears only after the passed check has loaded, so this waits for its
        // label.
        waitFor(() -> "删除".contentEquals(((TextView) check.findViewById(R.id.tv_right)).getText()));
        assertEquals("质量检查单", text(check, R.id.tv_title));
        check.findViewById(R.id.tv_right).performClick();
        assertEquals("您确定删除该条检查数据吗?", dialogText());
        tapInDialog(R.id.btn_Jump);
        waitFor(check::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.query("SELECT * FROM PS_APP_Quality WHERE Id = ?", PASSED).isEmpty());
        // The list is waiting for this result; once delivered it reloads without PASSED.
        shadowOf(list).receiveResult(opened.intent, shadowOf(check).getResultCode(), null);
        waitFor(() -> ids(list).equals(List.of(ACCEPTED, FAILED)));
    }

    @Test
    public void checkerAndFixerAnswerInTurnWithPhotosAndEachNotifiesTheOther() throws Exception {
        QualityRedoDetails details = fromMessage("lina", "ln123456", FAILED);
        RedoReply recheck = reply(details, "复检回复");
        assertEquals("复检回复", text(recheck, R.id.tv_title));
        type(recheck, R.id.editReply, "间距仍有两处超差");
        recheck.findViewById(R.id.tv_right).performClick();
        // A recheck needs a result state, so it is refused until one is chosen.
        assertEquals("状态不能为空", dialogText());
        recheck.findViewById(R.id.btnRecheckResult).performClick();
        choose(0);
        addPhoto(recheck);
        send(details, recheck, 2);
        // After replying, the checker's reply bar is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.linRedoReply).getVisibility());
        Map<String, Object> answer = server.query("SELECT * FROM PS_APP_QualityReply WHERE ReplyContent = ?", "间距仍有两处超差").get(0);
        assertEquals("复检人|" + LI, answer.get("ReplyType") + "|" + answer.get("ReplyHumanId"));
        assertEquals(1, server.query("SELECT * FROM DocFile WHERE BOKeyWord = 'PS_APP_QualityReply' AND BOKeyValue = ?", answer.get("Id")).size());
        // A failing recheck leaves the order open, with CheckStatus still 0.
        assertEquals("0", server.query("SELECT CheckStatus FROM PS_APP_Quality WHERE Id = ?", FAILED).get(0).get("CheckStatus"));

        QualityRedoDetails fixer = fromMessage("zhangwei", "zw123456", FAILED);
        RedoReply fix = reply(fixer, "整改回复");
        // The fixer's reply screen has no recheck-result button.
        assertEquals(View.GONE, fix.findViewById(R.id.btnRecheckResult).getVisibility());
        type(fix, R.id.editReply, "已返工");
        send(fixer, fix, 3);
        List<String> sent = new ArrayList<>();
        for (Map<String, Object> m : server.query("SELECT * FROM PowerMessage WHERE Title = ? AND KeyValue = ? ORDER BY ToHumanName",
                "质量检查：钻孔桩钢筋笼检查", FAILED))
            sent.add(m.get("FromHumanName") + ">" + m.get("ToHumanName") + ":" + m.get("ContentText"));
        // Each reply notifies the other side: the checker's message goes to the fixer, and the
        // fixer's reply goes back to the checker.
        assertEquals(List.of("李娜>张伟:尊敬的张伟您收到一条质量整改信息", "张伟>李娜:尊敬的李娜您收到一条质量整改回复信息"), sent);
    }

    @Test
    public void aPassingRecheckClosesTheRedoOrder() throws Exception {
        QualityRedoDetails details = fromMessage("lina", "ln123456", FAILED);
        RedoReply recheck = reply(details, "复检回复");
        type(recheck, R.id.editReply, "复检合格");
        recheck.findViewById(R.id.btnRecheckResult).performClick();
        // Choice 1 passes the recheck: CheckStatus becomes 1, the details reload as a check sheet
        // and the reply bar is hidden.
        choose(1);
        send(details, recheck, 2);
        assertEquals("1", server.query("SELECT CheckStatus FROM PS_APP_Quality WHERE Id = ?", FAILED).get(0).get("CheckStatus"));
        assertEquals("质量检查单", text(details, R.id.tv_title));
        assertEquals(View.GONE, details.findViewById(R.id.linRedoReply).getVisibility());
    }

    @Test
    public void aFailingCheckWithoutRequirementOpensAsRedoOrderThatUpdatesTheRecord() throws Exception {
        // A failing check with no redo requirement: its details close at once and open the redo
        // form.
        server.execute("UPDATE PS_APP_Quality SET CheckStatus = '0' WHERE Id = ?", ACCEPTED);
        QualityList list = qualityList("lina", "ln123456");
        tapRow(list, ids(list).indexOf(ACCEPTED));
        QualityRedoDetails details = (QualityRedoDetails) Screens.start(shadowOf(list).getNextStartedActivity());
        waitFor(details::isFinishing);
        NewQualityRedo redo = (NewQualityRedo) Screens.start(shadowOf(details).getNextStartedActivity());
        assertEquals("C30混凝土试块强度", text(redo, R.id.tvTitle));
        type(redo, R.id.EditRequirement, "钻芯取样复核强度");
        answer(redo, R.id.btnRectificationMan, people(ZHANG, "张伟"));
        redo.findViewById(R.id.tv_right).performClick();
        tapInDialog(R.id.btnTwo);
        waitFor(redo::isFinishing);
        assertTrue(ShadowToast.showedToast("创建成功"));
        Map<String, Object> row = server.query("SELECT * FROM PS_APP_Quality WHERE Id = ?", ACCEPTED).get(0);
        // Publishing fills in the same ACCEPTED row rather than adding a new one.
        assertEquals("钻芯取样复核强度|" + ZHANG, row.get("ChangeContent") + "|" + row.get("ChangeHumanId"));
    }
}
