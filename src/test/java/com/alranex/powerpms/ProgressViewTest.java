/*
 * Drives the progress-view module under Robolectric against the test server, with the Chinese
 * locale so the labels looked up by text match. Each test signs in, opens a plan's read-only task
 * tree, then filters it through the header menu or opens a row's details screen. shown and menu
 * read and drive the tree. upload posts an attachment straight to the server with the signed-in
 * user's cookie, so it only works after signIn. messageList is shared with QualityTest as its way
 * into the message list.
 */
package com.alranex.powerpms;

import static com.alranex.powerpms.WorkFeedbackTest.click;
import static com.alranex.powerpms.WorkFeedbackTest.find;
import static com.alranex.powerpms.WorkFeedbackTest.openTree;
import static com.alranex.powerpms.WorkFeedbackTest.row;
import static com.alranex.powerpms.WorkFeedbackTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.tool.PopupwindowList;
import com.alranex.powerpms.utils.FileUtil;
import com.alranex.powerpms.view.activity.message.MessageList;
import com.alranex.powerpms.view.activity.schedule.see.SeeJobDetails;
import com.alranex.powerpms.view.activity.schedule.see.SeeWbsDetails;
import com.alranex.powerpms.view.adapter.tree.bean.Node;
import com.alranex.powerpms.view.fragment.schedule.see.job.SeeJobStep;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** 进度查看: plans, the read-only task tree and its filters, a task's or WBS row's details. */
@Config(qualifiers = "zh-rCN")
public class ProgressViewTest extends ServerTest {

    @Test
    public void theReadOnlyTreeFiltersByLevelMilestoneAndCriticalPath() {
        signIn("admin", "admin123");
        Activity tree = openTree("进度查看", "滨江大桥施工总进度计划");
        // In this read-only tree a task row hides its feedback control, and before any filter the
        // tree shows 12 rows.
        assertEquals(View.GONE, row(tree, "钻孔灌注桩施工").findViewById(R.id.tvFeedBack).getVisibility());
        assertEquals(12, shown(tree).size());

        // Menu entry 2 opens a level dialog rather than filtering at once; choosing level 2 keeps
        // the roots and their children, each parent followed by its own children.
        menu(tree, 2);
        Dialog levels = ShadowDialog.getLatestDialog();
        assertNotNull(WorkFeedbackTest.findIn(levels.getWindow().getDecorView(), "展开到第3层"));
        clickIn(levels.getWindow().getDecorView(), "展开到第2层");
        assertEquals(List.of("准备工程", "施工场地平整", "临时设施搭建", "下部结构", "桩基础", "墩台", "上部结构", "主梁架设", "主桥合龙"), shown(tree));

        // Filters keep the parents of the rows they match, so 上部结构 stays above 主桥合龙 even though it
        // is one of the two rows left.
        menu(tree, 3);
        assertEquals(List.of("上部结构", "主桥合龙"), shown(tree));
        menu(tree, 4);
        assertEquals(List.of("下部结构", "桩基础", "上部结构", "主梁架设", "主桥合龙"), shown(tree));
        // Entry 0 collapses the tree back to its three roots.
        menu(tree, 0);
        assertEquals(List.of("准备工程", "下部结构", "上部结构"), shown(tree));

        // A parent row opens the WBS details screen instead of task details, and that screen hides
        // the floating-time section.
        Activity wbs = Screens.start(started(() -> row(tree, "下部结构").performClick()));
        assertTrue(wbs instanceof SeeWbsDetails);
        assertNotNull(find(wbs, "下部结构"));
        assertEquals(View.GONE, wbs.findViewById(R.id.layoutFloatingTime).getVisibility());
    }

    @Test
    public void aTasksDetailsShowItsStepsResourcesAndAttachmentsWhichDownload() throws Exception {
        signIn("admin", "admin123");
        // Uploaded before the tree opens so that the task's attachment page lists the file when it
        // loads.
        upload("D3C00000-0000-4000-8000-000000000003", "施工方案.pdf", "%PDF-1.4 桩基施工方案");
        Activity tree = openTree("进度查看", "滨江大桥施工总进度计划");
        Activity details = Screens.start(started(() -> row(tree, "钻孔灌注桩施工").performClick()));
        assertTrue(details instanceof SeeJobDetails);
        Screens.idle(300);
        assertNotNull(find(details, "A2010"));
        assertNotNull(find(details, "194天"));
        click(details, "步骤");
        waitFor(() -> find(details, "钢筋笼下放") != null);
        // The read-only step page hides its message button; the page is found as the SeeJobStep
        // among the activity's fragments.
        assertEquals(View.GONE, ((SeeJobDetails) details).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SeeJobStep).findFirst().get().getView().findViewById(R.id.btnMessage).getVisibility());
        click(details, "资源");
        waitFor(() -> find(details, "HRB400钢筋") != null);
        assertTrue(Screens.start(started(() -> click(details, "消息"))) instanceof MessageList);
        click(details, "附件");
        waitFor(() -> find(details, "施工方案") != null);
        // The app's folders are fixed once per process; each test here has a storage of its own.
        FileUtil.LocalPathDown = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "download");
        // The first tap only shows a confirmation; btn_no closes it, and the test then taps again
        // so btn_Jump can download and open the file.
        click(details, "施工方案");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(details, "施工方案");
        Dialog download = ShadowDialog.getLatestDialog();
        Intent open = started(() -> download.findViewById(R.id.btn_Jump).performClick());
        // Opening the downloaded file fires a view intent typed from its .pdf extension, and the
        // saved bytes must equal what upload sent.
        assertEquals("application/pdf", open.getType());
        File file = new File(FileUtil.LocalPathDown, "施工方案.pdf");
        assertEquals("%PDF-1.4 桩基施工方案", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** The message list, as the 消息 bar of a task's resource page in 进度查看 opens it. */
    static Activity messageList() {
        // Does not sign in itself; callers such as QualityTest.fromMessage sign in and choose the
        // project first.
        Activity tree = openTree("进度查看", "滨江大桥施工总进度计划");
        Activity details = Screens.start(started(() -> row(tree, "钻孔灌注桩施工").performClick()));
        click(details, "资源");
        return Screens.start(started(() -> click(details, "消息")));
    }

    /** Names of the tree's rows shown, in order. */
    static List<String> shown(Activity tree) {
        // Reads the adapter rather than the model, so only the rows the current expansion and
        // filter leave visible are listed.
        ListView list = tree.findViewById(R.id.listView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(((Node) list.getAdapter().getItem(i)).getName());
        return names;
    }

    /** Taps the head-right menu's entry at this position. */
    static void menu(Activity tree, int position) {
        // The menu is the latest popup window the application shadow saw; the click passes the
        // position as the id too.
        tree.findViewById(R.id.head_img_right).performClick();
        PopupwindowList popup = (PopupwindowList) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getList().performItemClick(null, position, position);
        // Runs the filtering work the click posted to the main looper, so the next read of the
        // list sees the result.
        ShadowLooper.idleMainLooper();
    }

    private static void clickIn(View root, String text) {
        View v = WorkFeedbackTest.findIn(root, text);
        // The view holding the text may sit inside a clickable row, so this climbs parents until
        // one takes clicks.
        while (!v.isClickable())
            v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A file attached to the task from elsewhere (another client's upload to the file store). */
    private void upload(String task, String name, String content) throws Exception {
        // Mirrors the app's own upload form: KeyWord TASK with the task id ties the file to that
        // task, and name drops the last extension, so 施工方案.pdf is listed as 施工方案.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("action", "upload").addFormDataPart("KeyWord", "TASK").addFormDataPart("KeyValue", task)
                .addFormDataPart("_fileid", UUID.randomUUID().toString()).addFormDataPart("name", name.replaceFirst("\\.[^.]*$", ""))
                .addFormDataPart("_filename", name).addFormDataPart("_start", "0")
                .addFormDataPart("FileData", name, RequestBody.create(MediaType.parse("application/pdf"), content.getBytes(StandardCharsets.UTF_8)))
                .build();
        // Sends the signed-in user's cookie so the server accepts the upload as theirs.
        Request post = new Request.Builder().url(server.url() + "PowerPlat/Control/File.ashx")
                .header("Cookie", AppCurrentUser.getInstance().getUserCookie()).post(body).build();
        // Try-with-resources closes the response after its status is checked.
        try (Response reply = new OkHttpClient().newCall(post).execute()) {
            assertTrue(reply.isSuccessful());
        }
    }
}
