/*
 * Exercises the people, message and label screens of the app against the test server. User
 * selection is checked for ordering, sidebar jumping, single-pick limits and the text handed back
 * to the form. Publishing a quality check is traced into the server's message table and then into
 * the recipient's message list, which opens the record. Label adding, deleting and the three-label
 * limit are covered, as are the search and write-content screens and the feedback limits. The text
 * and layout helpers here are shared across these tests, and several helpers come from MyPageTest.
 */
package com.alranex.powerpms;

import static com.alranex.powerpms.MyPageTest.answer;
import static com.alranex.powerpms.MyPageTest.back;
import static com.alranex.powerpms.MyPageTest.opened;
import static com.alranex.powerpms.MyPageTest.picked;
import static com.alranex.powerpms.MyPageTest.picture;
import static com.alranex.powerpms.MyPageTest.text;
import static com.alranex.powerpms.MyPageTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.DBUserListBean;
import com.alranex.powerpms.entity.Message;
import com.alranex.powerpms.view.activity.currency.SearchActivity;
import com.alranex.powerpms.view.activity.currency.WriteContentActivity;
import com.alranex.powerpms.view.activity.label.AddLabel;
import com.alranex.powerpms.view.activity.label.SelectLabel;
import com.alranex.powerpms.view.activity.quality.QualityRedoDetails;
import com.alranex.powerpms.view.activity.setting.AdviceAct;
import com.alranex.powerpms.view.adapter.MessageListAdapter;
import com.alranex.powerpms.view.activity.currency.MainActivity;
import com.alranex.powerpms.view.activity.quality.NewQualityTesting;
import com.alranex.powerpms.view.fragment.project.ProjectUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Contacts and user selection, messages, labels and the screens nothing starts, from the app's screens. */
public class PeopleTest extends ServerTest {
    /**
     * Same project id as OverviewTest.PROJECT.
     */
    static final String BRIDGE = "9B3E5D10-0000-4000-8000-000000000101";

    /** Signs in with the bridge project chosen and starts the home screen, which shows the project once the session has it. */
    MainActivity inBridge(String user, String password) {
        signIn(user, password);
        AppCurrentUser.getInstance().setProjectEpsId(BRIDGE, "滨江大桥工程");
        // The home screen fills its title from the session asynchronously, so waiting for the
        // project name makes sure the session is loaded before other screens start from it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "滨江大桥工程".equals(text(main, R.id.tvTitle)));
        return main;
    }

    /** The texts a view shows, laid out as on a screen. */
    static List<String> texts(View view) {
        // Width is exact at 720; height spec 0 is UNSPECIFIED mode, so the view measures its full
        // content height. Laying out 4000 pixels tall then gives long lists room to create their
        // rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        view.layout(0, 0, 720, 4000);
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass counts, such as buttons and edit boxes. The walk is depth-first in
        // child order, so the list follows the on-screen order of the tree.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Each adapter item must be a DBUserListBean, or the cast throws.
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((DBUserListBean) list.getAdapter().getItem(i)).getName());
        return names;
    }

    @Test
    public void userSelectListsTheProjectsPeopleByPinyinAndReturnsThePickedOnesAndUserDetailsShowsOne() {
        MainActivity main = inBridge("admin", "admin123");
        Activity form = Screens.start(new Intent(main, NewQualityTesting.class));
        form.findViewById(R.id.btnNotifyParty).performClick();
        Activity select = opened();
        ListView list = select.findViewById(R.id.listView);
        // Four project members, ordered by pinyin of the names: Li, Wang, Xi, Zhang.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals(List.of("李娜", "王强", "系统管理员", "张伟"), names(list));
        View bar = select.findViewById(R.id.sidrbar);
        // A touch at 25.5/27 of the sidebar's height lands in the middle of the 26th of 27 equal
        // bands. The list then jumps so that row 3, the last name, comes first.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 25.5f / 27, 0));
        // Laid out only 60 pixels tall so the first visible position shows where the jump scrolled
        // the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 60);
        assertEquals(3, list.getFirstVisiblePosition());
        // Picks row 3 then row 0, which is Zhang then Li. The button counts 2, and the form
        // receives the names in pick order.
        list.performItemClick(null, 3, 3);
        list.performItemClick(null, 0, 0);
        assertEquals("确定(2)", text(select, R.id.tv_right));
        select.findViewById(R.id.tv_right).performClick();
        back(form, select);
        assertEquals("张伟,李娜", text(form, R.id.tvNotifyParty));

        main.findViewById(R.id.tvTitle).performClick();
        Activity project = opened();
        project.findViewById(R.id.tv_user).performClick();
        RecyclerView people = null;
        // The people tab's list lives in the ProjectUser fragment. The loop variable is not
        // effectively final, so it is copied into members for the lambda below.
        for (Fragment f : ((FragmentActivity) project).getSupportFragmentManager().getFragments())
            if (f instanceof ProjectUser) people = f.getView().findViewById(R.id.relativeLayout);
        RecyclerView members = people;
        waitFor(() -> texts(members).contains("张伟"));
        // Uses the text index as the adapter position. That holds only while each row before it
        // contributes exactly one visible text.
        members.findViewHolderForAdapterPosition(texts(members).indexOf("张伟")).itemView.performClick();
        List<String> details = texts(opened().getWindow().getDecorView());
        assertTrue(details.toString(), details.containsAll(List.of("姓名：张伟", "性别：男", "13800000002", "工程部", "项目经理")));
    }

    /** Picks people by name in the user selection that the form's button opens, and hands them back. */
    static void pick(Activity form, int button, String... people) {
        form.findViewById(button).performClick();
        Activity select = opened();
        ListView list = select.findViewById(R.id.listView);
        // Waits until every wanted name has loaded. The position clicked is the name's index in
        // the adapter, and clicks follow the argument order.
        waitFor(() -> list.getAdapter() != null && names(list).containsAll(List.of(people)));
        for (String name : people) list.performItemClick(null, names(list).indexOf(name), 0);
        select.findViewById(R.id.tv_right).performClick();
        back(form, select);
    }

    static void dialogButton(int id) {
        // Acts on the most recently shown dialog, so it must run right after the action that
        // opened that dialog.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void aPublishedQualityCheckNotifiesThePeopleNamedWhoseMessageListOpensIt() throws Exception {
        MainActivity main = inBridge("admin", "admin123");
        Activity form = Screens.start(new Intent(main, NewQualityTesting.class));
        ((EditText) form.findViewById(R.id.EditTitleName)).setText("桥墩模板检查");
        pick(form, R.id.btnNotifyParty, "张伟", "李娜");
        form.findViewById(R.id.tv_right).performClick();
        // Confirms the publish prompt; the form finishes once publishing succeeds.
        dialogButton(R.id.btnTwo);
        waitFor(form::isFinishing);
        // One message per picked person, sorted by recipient. KeyValue holds the id of the saved
        // quality record, which the next query resolves to its title.
        List<Map<String, Object>> sent = server.query("SELECT ToHumanName, KeyValue FROM PowerMessage"
                + " WHERE Title = '质量检查：桥墩模板检查' AND KeyWord = 'PS_APP_Quality' AND FromHumanName = '系统管理员' ORDER BY ToHumanName");
        assertEquals(2, sent.size());
        String record = (String) sent.get(0).get("KeyValue");
        assertEquals("桥墩模板检查", server.query("SELECT Title FROM PS_APP_Quality WHERE Id = ?", record).get(0).get("Title"));

        signIn("zhangwei", "zw123456");
        Activity messages = ProgressViewTest.messageList();
        RecyclerView list = messages.findViewById(R.id.relativeLayout);
        waitFor(() -> texts(list).contains("质量检查：桥墩模板检查"));
        List<Message> shown = ((MessageListAdapter) list.getAdapter()).getData();
        // Every message in Zhang's list is addressed to Zhang's own user id.
        for (Message m : shown) assertEquals(MyPageTest.ZHANGWEI, m.getToHumanId());
        int task = 0;
        while (!"PS_APP_Task".equals(shown.get(task).getKeyWord())) task++;
        list.findViewHolderForAdapterPosition(task).itemView.performClick();
        assertEquals("暂不支持对应消息类型KeyWord为PS_APP_Task", ShadowToast.getTextOfLatestToast());
        int at = 0;
        while (!"质量检查：桥墩模板检查".equals(shown.get(at).getTitle())) at++;
        list.findViewHolderForAdapterPosition(at).itemView.performClick();
        Activity details = opened();
        assertTrue(details instanceof QualityRedoDetails);
        waitFor(() -> texts(details.getWindow().getDecorView()).contains("桥墩模板检查"));
    }

    @Test
    public void labelsAreAddedDeletedAndUpToThreePickedForAQualityCheck() {
        signIn("admin", "admin123");
        Activity labels = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AddLabel.class));
        for (String title : new String[]{"钢筋", "模板", "混凝土", "焊接"}) {
            labels.findViewById(R.id.btnAdd).performClick();
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editLabel)).setText(title);
            // btnThree confirms the add dialog; each label is appended after the earlier ones.
            dialogButton(R.id.btnThree);
        }
        assertEquals(List.of("钢筋", "模板", "混凝土", "焊接"), texts(labels.findViewById(R.id.id_flowlayout)));
        labels.findViewById(R.id.tv_right).performClick();
        Activity delete = opened();
        ((ViewGroup) delete.findViewById(R.id.id_flowlayout)).getChildAt(1).performClick();
        delete.finish();
        back(labels, delete);
        assertEquals(List.of("钢筋", "混凝土", "焊接"), texts(labels.findViewById(R.id.id_flowlayout)));

        Activity form = Screens.start(new Intent(labels, NewQualityTesting.class));
        form.findViewById(R.id.btnLabels).performClick();
        Activity select = opened();
        ViewGroup unselected = select.findViewById(R.id.id_unselected_flowlayout);
        // Always clicks child 0, because each pick moves that label out of the unselected layout
        // and the next one shifts to index 0.
        for (int i = 0; i < 3; i++) unselected.getChildAt(0).performClick();
        assertEquals(List.of("钢筋", "混凝土", "焊接"), texts(select.findViewById(R.id.id_selected_flowlayout)));
        select.findViewById(R.id.tv_right).performClick();
        back(form, select);
        // The form shows the picked labels joined by commas in pick order.
        assertEquals("钢筋,混凝土,焊接", text(form, R.id.tvLabels));
    }

    @Test
    public void searchAndWriteContentWorkWithTheExtrasTheyRead() {
        signIn("admin", "admin123");
        Activity search = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        // The search screen starts with six entries in its flow layout.
        assertEquals(6, ((ViewGroup) search.findViewById(R.id.id_flowlayout)).getChildCount());
        EditText box = search.findViewById(R.id.editSearch);
        // Non-empty text widens the box to MATCH_PARENT and drops its left icon. Clearing the text
        // restores WRAP_CONTENT and the icon.
        box.setText("模板");
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, box.getLayoutParams().width);
        assertNull(box.getCompoundDrawables()[0]);
        box.setText("");
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, box.getLayoutParams().width);
        assertNotNull(box.getCompoundDrawables()[0]);

        Activity write = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WriteContentActivity.class)
                .putExtra("stTitle", "整改要求").putExtra("stHint", "请输入整改要求"));
        assertEquals("整改要求", text(write, R.id.tv_title));
        EditText content = write.findViewById(R.id.editText);
        assertEquals("请输入整改要求", content.getHint().toString());
        content.setText("三日内完成");
        write.findViewById(R.id.tv_right).performClick();
        assertTrue(write.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        assertEquals("三日内完成", shadowOf(write).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void aSinglePersonPickRefusesASecondOne() {
        inBridge("admin", "admin123");
        Activity form = Screens.start(new Intent(RuntimeEnvironment.getApplication(), NewQualityTesting.class));
        form.findViewById(R.id.btnExaminer).performClick();
        Activity select = opened();
        ListView list = select.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // The examiner pick allows one person, so the second click brings up a limit dialog. The
        // count stays at 1 and only row 0, Li, is handed back.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        assertEquals("最多选择1人", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_text)).getText().toString());
        assertEquals("确定(1)", text(select, R.id.tv_right));
        select.findViewById(R.id.tv_right).performClick();
        back(form, select);
        assertEquals("李娜", text(form, R.id.tvExaminer));
    }

    @Test
    public void labelsMustHaveOneToTenCharactersAndAtMostThreeArePicked() {
        signIn("admin", "admin123");
        Activity labels = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AddLabel.class));
        labels.findViewById(R.id.btnAdd).performClick();
        EditText title = ShadowDialog.getLatestDialog().findViewById(R.id.editLabel);
        // Empty and eleven-character labels are refused with a toast while the dialog stays open,
        // so the same box is reused; exactly ten characters is accepted.
        for (String[] c : new String[][]{{"", "标签不能为空"}, {"一二三四五六七八九十一", "标签长度请控制在10个字以内"}}) {
            title.setText(c[0]);
            dialogButton(R.id.btnThree);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        title.setText("一二三四五六七八九十");
        dialogButton(R.id.btnThree);
        assertEquals(List.of("一二三四五六七八九十"), texts(labels.findViewById(R.id.id_flowlayout)));

        Activity select = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SelectLabel.class));
        // Labels added on this screen appear as selected. With three selected, clicking the first
        // unselected label is refused with the limit toast.
        for (String name : new String[]{"甲", "乙", "丙"}) {
            select.findViewById(R.id.btnAdd).performClick();
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editLabel)).setText(name);
            dialogButton(R.id.btnThree);
        }
        ((ViewGroup) select.findViewById(R.id.id_unselected_flowlayout)).getChildAt(0).performClick();
        assertEquals("您最多可选择三项标签", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("甲", "乙", "丙"), texts(select.findViewById(R.id.id_selected_flowlayout)));
    }

    @Test
    public void feedbackNeedsOneToTwoHundredCharactersAndAtMostFourPictures() throws Exception {
        // Granted up front so the picture picker opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("admin", "admin123");
        Activity advice = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AdviceAct.class));
        StringBuilder tooLong = new StringBuilder();
        // 201 characters, one over the limit.
        for (int i = 0; i < 201; i++) tooLong.append('字');
        for (String[] c : new String[][]{{"", "请输入反馈内容！"}, {tooLong.toString(), "最长可输入200字！"}}) {
            type(advice, R.id.editText, c[0]);
            advice.findViewById(R.id.tv_right).performClick();
            // Runs the main thread's posted work so the toast exists before it is read.
            ShadowLooper.idleMainLooper();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        GridView grid = advice.findViewById(R.id.gridView);
        // Cell 0 opens the picker, and answer returns four copies of one picture, filling the 4/4
        // count; cell 4 is then refused.
        grid.performItemClick(null, 0, 0);
        String p = picture("a.png");
        answer(advice, picked(p, p, p, p));
        assertEquals("4/4", text(advice, R.id.tv_pic_num));
        grid.performItemClick(null, 4, 4);
        assertEquals("最多添加4张图片", ShadowToast.getTextOfLatestToast());
        // The test server's schema has no PS_APP_FeedBack table, and the test never submits
        // feedback.
        assertTrue(server.query("SELECT * FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME = 'PS_APP_FeedBack'").isEmpty());
    }
}
