/*
 * Drives the app's project screens under Robolectric, from the home screen's Projects page, while
 * reading and changing the server's database through server.query and server.execute. Each test
 * signs in through home() and then reaches ProjectList, the new-project and new-EPS forms,
 * ProjectInformation or ProjectLogo by clicking views. It then checks both what the screens show
 * and the rows the server stored. The helpers pass results between activities by hand with
 * receiveResult, as the system would. They answer the photo picker with a one-colour PNG written
 * to external storage, and reach popup menus as the newest window root.
 */
package com.alranex.powerpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.DBUserListBean;
import com.alranex.powerpms.sql.greendao.DbHelper;
import com.alranex.powerpms.sql.greendao.GreenDaoManager;
import com.alranex.powerpms.view.activity.currency.GalleryImageActivity;
import com.alranex.powerpms.view.activity.currency.MainActivity;
import com.alranex.powerpms.view.activity.project.ProjectInformation;
import com.alranex.powerpms.view.activity.project.ProjectList;
import com.alranex.powerpms.view.activity.project.ProjectLogo;
import com.alranex.powerpms.view.fragment.project.ProjectEpsListFragment;
import com.alranex.powerpms.view.fragment.project.ProjectListFragment;
import com.alranex.powerpms.view.fragment.project.ProjectUser;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import me.iwf.photopicker.PhotoPickerActivity;

/** The Projects page and the screens it opens, from the home screen against the replacement server. */
@Config(qualifiers = "w360dp-h1200dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProjectsTest extends ServerTest {
    /**
     * Ids of the two projects that the switching tests move between. The assertions show that the
     * server names them 滨江大桥工程 and 城东综合体项目, and AppCurrentUser's project id is compared against
     * them.
     */
    static final String BRIDGE = "9B3E5D10-0000-4000-8000-000000000101", EAST = "9B3E5D10-0000-4000-8000-000000000102";

    /** Signs in, keeps the project as chosen before, and opens the Projects page of the home screen. */
    private MainActivity home(String user, String password, String project) {
        signIn(user, password);
        // A null project leaves whatever AppCurrentUser already holds. The second argument is
        // passed empty, so the header text that the tests wait for afterwards is not supplied
        // here.
        if (project != null) AppCurrentUser.getInstance().setProjectEpsId(project, "");
        // The cast fails if Screens.start hands back any other screen.
        MainActivity main = (MainActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Switches to the Projects page, which later code reads tvTitle, ivLogo and iv_select
        // from.
        main.findViewById(R.id.btnItem3).performClick();
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list of the ProjectList page (0 projects, 1 EPS) once it holds n rows. */
    private static RecyclerView list(ProjectList screen, int page, int n) {
        // Page 0 picks the ProjectListFragment and any other value picks the
        // ProjectEpsListFragment. findFirst().get() throws NoSuchElementException if that fragment
        // is not attached, and relativeLayout is the id of the fragment's RecyclerView.
        RecyclerView rv = screen.getSupportFragmentManager().getFragments().stream()
                .filter((page == 0 ? ProjectListFragment.class : ProjectEpsListFragment.class)::isInstance)
                .findFirst().get().getView().findViewById(R.id.relativeLayout);
        // Requires both the adapter count and the laid-out children to equal n, because names()
        // and tap() read child views, not adapter items. For example, n = 3 waits for all three
        // seeded projects to have rows.
        waitFor(() -> rv.getAdapter().getItemCount() == n && rv.getChildCount() == n);
        return rv;
    }

    /** The names in a list's rows. */
    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        // Reads only rows that have a child view, in child order, which is also the order that
        // tap() indexes by.
        for (int i = 0; i < rv.getChildCount(); i++)
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        return names;
    }

    private static void tap(RecyclerView rv, String name) {
        // For a name that is not shown, indexOf gives -1 and ViewGroup.getChildAt(-1) returns
        // null, so the click throws NullPointerException instead of tapping the wrong row.
        rv.getChildAt(names(rv).indexOf(name)).performClick();
    }

    /** Hands a finished screen's result to the screen that opened it for one, as the system does. */
    private static void back(Activity opener, Activity done) {
        // A screen that never called finish has no result to give, so the test fails here rather
        // than passing on a default result.
        assertTrue(done.isFinishing());
        // The finished screen's own starting intent serves as the request, so Robolectric can
        // match it to the request code the opener used and call the opener's onActivityResult with
        // the result code and data.
        shadowOf(opener).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Answers the photo picker the opener started with a picture written to the device's storage. */
    private static File pick(Activity opener, int color) throws Exception {
        // getNextStartedActivity removes the oldest unread start, so the picker has to be the next
        // activity the opener started since earlier starts were read.
        Intent picker = shadowOf(opener).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The colour int goes into the file name, so each colour gets its own file. For example,
        // Color.BLUE (0xFF0000FF) gives "DCIM/logo-16776961.png".
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/logo" + color + ".png");
        file.getParentFile().mkdirs();
        // A 40×30 bitmap filled with a single colour, so any pixel read back later, such as (5,5)
        // in shows(), carries that colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The answer carries the file's path as a one-element list under SELECTED_PHOTOS and is
        // delivered to the opener with RESULT_OK against the picker's own intent.
        shadowOf(opener).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(List.of(file.getPath()))));
        // Returned so that callers can compare the file's byte length with the FileSize that the
        // server recorded.
        return file;
    }

    /** Taps the entry of the popup menu showing on top. */
    private static void popupItem(int position) {
        // The last root name is taken as the window added most recently, which is the popup that
        // the preceding click opened.
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        ListView menu = find(WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]), ListView.class);
        // No row view is passed. The position serves both as the position and as the id handed to
        // the menu's item listener.
        menu.performItemClick(null, position, position);
    }

    /**
     * Depth-first, in pre-order: returns the first view of that type, or null when there is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        // The view itself is checked before its children, so a match at the starting view wins.
        if (type.isInstance(v)) return type.cast(v);
        // The instanceof test in the loop condition makes the loop run zero times for a view that
        // is not a ViewGroup.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens ProjectList from the Projects page. */
    private ProjectList projectList(MainActivity main) {
        // The cast fails if the click opened any screen other than ProjectList.
        main.findViewById(R.id.iv_select).performClick();
        return (ProjectList) Screens.next();
    }

    /** Opens NewProject (0) or NewProjectEps (1) from ProjectList's add menu. */
    private Activity newForm(ProjectList screen, int entry) {
        // head_img_right opens the add popup. The tests use entry 0 for the project form, where
        // they fill in editProjectName, and entry 1 for the EPS form, where they fill in editText.
        screen.findViewById(R.id.head_img_right).performClick();
        popupItem(entry);
        return Screens.next();
    }

    private static String message() {
        // Reads tv_text of the newest dialog. It throws NullPointerException if no dialog has been
        // shown or the newest one has no such view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_text)).getText().toString();
    }

    @Test
    public void headerShowsTheCurrentProject() {
        // Only the project id is set, with an empty name, so the title 滨江大桥工程 has to arrive from
        // the server.
        MainActivity main = home("admin", "admin123", BRIDGE);
        waitFor(() -> text(main, R.id.tvTitle).equals("滨江大桥工程"));
    }

    @Test
    public void switchingProjectIsConfirmedFirstAndTheHeaderFollows() {
        MainActivity main = home("admin", "admin123", BRIDGE);
        waitFor(() -> text(main, R.id.tvTitle).equals("滨江大桥工程"));
        ProjectList screen = projectList(main);
        // Three projects, in the order the server returns them.
        RecyclerView projects = list(screen, 0, 3);
        assertEquals(List.of("滨江大桥工程", "城东综合体项目", "南湖水厂改造工程"), names(projects));
        ((EditText) screen.findViewById(R.id.editSearch)).setText("城东");
        list(screen, 0, 1);
        // tvEps switches to the EPS page, where the same search field filters EPS names.
        screen.findViewById(R.id.tvEps).performClick();
        assertEquals(List.of("华东区域", "华南区域"), names(list(screen, 1, 2)));
        ((EditText) screen.findViewById(R.id.editSearch)).setText("华南");
        assertEquals(List.of("华南区域"), names(list(screen, 1, 1)));

        // tvProject goes back to the project page, whose RecyclerView was looked up earlier.
        screen.findViewById(R.id.tvProject).performClick();
        tap(projects, "城东综合体项目");
        // Tapping a project does not switch to it at once. It first shows Isok_Dialog.
        assertTrue(screen.Isok_Dialog.isShowing());
        // Declining closes the dialog and leaves the current project at BRIDGE.
        screen.IsokDialog_btn_no.performClick();
        assertFalse(screen.Isok_Dialog.isShowing());
        assertEquals(BRIDGE, AppCurrentUser.getInstance().getProjectEpsId());

        tap(projects, "城东综合体项目");
        // Confirming finishes ProjectList, stores EAST as the current project, and the home header
        // then shows 城东综合体项目.
        screen.IsokDialog_btn_Jump.performClick();
        waitFor(screen::isFinishing);
        assertEquals(EAST, AppCurrentUser.getInstance().getProjectEpsId());
        waitFor(() -> text(main, R.id.tvTitle).equals("城东综合体项目"));
    }

    @Test
    public void someoneInNoProjectCanStillTypeASearch() throws Exception {
        // Sets Actived = 0 on that HumanId's PB_HumanRelation rows before lina signs in. The test
        // then expects the list to report 没有更多数据 and to stay empty.
        server.execute("UPDATE PB_HumanRelation SET Actived = 0 WHERE HumanId = '6F0A1C2E-0000-4000-8000-000000000003'");
        ProjectList screen = projectList(home("lina", "ln123456", null));
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.editSearch)).setText("城东");
        // Typing a search with nothing loaded still leaves zero rows.
        assertEquals(0, list(screen, 0, 0).getChildCount());
    }

    @Test
    public void aNewProjectIsSavedWithWhatWasChosenAndIsInTheListAfter() throws Exception {
        // Grants camera and storage permissions up front, because the logo step later starts the
        // photo picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A local 张伟 user whose id matches the Pro_manager_guid checked at the end, so the manager
        // picker lists him.
        DbHelper.getInstance().insertData(GreenDaoManager.getDaoInstant().getDBUserListBeanDao(),
                new DBUserListBean("6F0A1C2E-0000-4000-8000-000000000002", "张伟", null, "1", null, null, null, "工程部", "项目经理"));
        ProjectList screen = projectList(home("admin", "admin123", BRIDGE));
        list(screen, 0, 3);
        Activity form = newForm(screen, 0);
        ((EditText) form.findViewById(R.id.editProjectName)).setText("西湖隧道工程");
        ((EditText) form.findViewById(R.id.editProjectNumber)).setText("XHSD");
        ((EditText) form.findViewById(R.id.editProjectPlace)).setText("杭州市西湖区");
        ((EditText) form.findViewById(R.id.editIntroduction)).setText("双向四车道");

        form.findViewById(R.id.btnProjectState).performClick();
        RecyclerView states = ShadowDialog.getLatestDialog().findViewById(R.id.relativeLayout);
        // The project-state dialog lists five states. The one at index 1 shows as 执行 and is saved
        // as project_status_sid 1.
        waitFor(() -> states.getChildCount() == 5);
        states.getChildAt(1).performClick();
        assertEquals("执行", text(form, R.id.tvProjectState));

        form.findViewById(R.id.btnOwner).performClick();
        Activity owners = Screens.next();
        RecyclerView ownerRows = owners.findViewById(R.id.relativeLayout);
        waitFor(() -> ownerRows.getChildCount() == 3);
        tap(ownerRows, "城东置业有限公司");
        // Returns the owner picker's result to the form, which stores 城东置业有限公司 as the owner name.
        back(form, owners);

        form.findViewById(R.id.btnSelectEps).performClick();
        Activity eps = Screens.next();
        RecyclerView epsRows = eps.findViewById(R.id.relativeLayout);
        waitFor(() -> epsRows.getChildCount() == 2);
        tap(epsRows, "华南区域");
        back(form, eps);

        form.findViewById(R.id.btnProjectManager).performClick();
        Activity people = Screens.next();
        ListView peopleRows = people.findViewById(R.id.listView);
        waitFor(() -> peopleRows.getChildCount() > 0);
        // Finds the row by the name on its DBUserListBean rather than by a fixed position.
        // getAsInt throws if 张伟 is not in the list.
        shadowOf(peopleRows).performItemClick(IntStream.range(0, peopleRows.getCount())
                .filter(i -> "张伟".equals(((DBUserListBean) peopleRows.getItemAtPosition(i)).getName())).findFirst().getAsInt());
        // tv_right confirms the person chosen before the picker finishes.
        people.findViewById(R.id.tv_right).performClick();
        back(form, people);

        form.findViewById(R.id.btnStartDate).performClick();
        DatePickerDialog start = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: 8 is September, giving 2026-09-01, and 11 at the stop
        // date is December, giving 2028-12-31.
        start.updateDate(2026, 8, 1);
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(form, R.id.tvStartDateText).equals("2026-09-01"));
        form.findViewById(R.id.btnStopDate).performClick();
        DatePickerDialog stop = (DatePickerDialog) ShadowDialog.getLatestDialog();
        stop.updateDate(2028, 11, 31);
        stop.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(form, R.id.tvStopDateText).equals("2028-12-31"));

        form.findViewById(R.id.btnLogo).performClick();
        File logo = pick(form, Color.BLUE);

        form.findViewById(R.id.tv_right).performClick();
        waitFor(form::isFinishing);
        Map<String, Object> row = server.query("SELECT * FROM Project WHERE project_name = ?", "西湖隧道工程").get(0);
        // Eleven columns joined with "|" in this order. parent_guid holds the chosen EPS's id, and
        // the final project_type "1" marks a project, where the EPS test expects "0".
        assertEquals("XHSD|杭州市西湖区|1|城东置业有限公司|9B3E5D10-0000-4000-8000-000000000200|6F0A1C2E-0000-4000-8000-000000000002|张伟|2026-09-01|2028-12-31|双向四车道|1",
                String.join("|", Stream.of("project_shortname", "project_address", "project_status_sid", "Pro_owners_name", "parent_guid",
                        "Pro_manager_guid", "Pro_manager_name", "target_start_date", "target_end_date", "remark", "project_type")
                        .map(k -> String.valueOf(row.get(k))).toArray(String[]::new)));
        // The logo's DocFile row is found by the project's EpsProjIcon and project_guid, and its
        // FileSize must equal the PNG's length in bytes.
        assertEquals(String.valueOf(logo.length()), server.query("SELECT FileSize FROM DocFile WHERE Id = ? AND BOKeyValue = ?",
                row.get("EpsProjIcon"), row.get("project_guid")).get(0).get("FileSize"));
        // The form's result reaches ProjectList, whose list then grows from three rows to four.
        back(screen, form);
        assertTrue(names(list(screen, 0, 4)).contains("西湖隧道工程"));
    }

    @Test
    public void aNewEpsIsSavedFromTheListsAddMenu() throws Exception {
        // Entry 1 of the add menu opens the EPS form, which has a single name field.
        Activity form = newForm(projectList(home("admin", "admin123", BRIDGE)), 1);
        ((EditText) form.findViewById(R.id.editText)).setText("西北区域");
        form.findViewById(R.id.tv_right).performClick();
        waitFor(form::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // The EPS is stored in the same Project table, with project_type "0".
        assertEquals("0", server.query("SELECT project_type FROM Project WHERE project_name = ?", "西北区域").get(0).get("project_type"));
    }

    @Test
    public void projectInformationShowsItsTabsAndItsMenuSwitchesToTheProject() throws Exception {
        MainActivity main = home("admin", "admin123", BRIDGE);
        waitFor(() -> text(main, R.id.tvTitle).equals("滨江大桥工程"));
        // Tapping the home header's title opens ProjectInformation for the current project.
        main.findViewById(R.id.tvTitle).performClick();
        ProjectInformation info = (ProjectInformation) Screens.next();
        waitFor(() -> text(info, R.id.tvProjectNameText).equals("滨江大桥工程"));
        // Eight fields read in the order of the ids and joined with "|", matching the seeded
        // project's number, place, manager, state, owner, introduction and dates.
        assertEquals("BJDQ|杭州市滨江区|张伟|执行|滨江城建集团|跨江主桥及引桥|2026-03-02|2027-11-30", String.join("|", Stream.of(R.id.tvProjectNumberText,
                R.id.tvProjectPlaceText, R.id.tvProjectManagerText, R.id.tvProjectStateText, R.id.tvOwnerText, R.id.tvIntroductionText,
                R.id.tvStartDateText, R.id.tvStopDateText).map(id -> text(info, id)).toArray(String[]::new)));
        // tv_user shows the ProjectUser tab, whose list waits for four members.
        info.findViewById(R.id.tv_user).performClick();
        RecyclerView members = info.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ProjectUser)
                .findFirst().get().getView().findViewById(R.id.relativeLayout);
        waitFor(() -> members.getChildCount() == 4);

        // The current project is moved to EAST first, so that menu entry 0 (switch) has something
        // to change. It switches back to the project shown, BRIDGE, finishes the screen and shows
        // switch_success.
        AppCurrentUser.getInstance().setProjectEpsId(EAST, "城东综合体项目");
        info.findViewById(R.id.head_img_right).performClick();
        popupItem(0);
        waitFor(info::isFinishing);
        assertEquals(BRIDGE, AppCurrentUser.getInstance().getProjectEpsId());
        assertEquals(info.getString(R.string.switch_success), ShadowToast.getTextOfLatestToast());
    }

    /** The logo id of the project on the server. */
    private String icon(String project) throws Exception {
        // Throws IndexOutOfBoundsException when no Project row has that guid.
        return (String) server.query("SELECT EpsProjIcon FROM Project WHERE project_guid = ?", project).get(0).get("EpsProjIcon");
    }

    /** Whether the image view shows a picture of about that colour (the upload is a JPEG) loaded from the server. */
    private static boolean shows(ImageView view, int color) {
        Drawable d = view.getDrawable();
        // Glide's cross-fade leaves a TransitionDrawable, whose layer 1 is the newly loaded
        // picture.
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
        // A placeholder or any other drawable counts as not shown, so a waitFor on this keeps
        // waiting until the loaded bitmap is in place.
        if (!(d.getCurrent() instanceof GlideBitmapDrawable)) return false;
        int p = ((GlideBitmapDrawable) d.getCurrent()).getBitmap().getPixel(5, 5);
        // Sums the absolute channel differences against a limit of 60. For example, pure blue
        // (0,0,255) read back as (3,2,250) gives 3+2+5 = 10 and matches, while red against blue
        // gives 255+0+255 = 510.
        return Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color)) + Math.abs(Color.blue(p) - Color.blue(color)) < 60;
    }

    @Test
    public void anAdminChangesTheLogoOnTheHeaderTheInfoTabAndTheLogoScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = home("admin", "admin123", BRIDGE);
        waitFor(() -> text(main, R.id.tvTitle).equals("滨江大桥工程"));
        main.findViewById(R.id.ivLogo).performClick();
        // For an admin, tapping the header logo starts the picker directly. The picked picture is
        // uploaded and the new icon id stored on the project.
        pick(main, Color.RED);
        waitFor(() -> shows(main.findViewById(R.id.ivLogo), Color.RED));
        String first = icon(BRIDGE);
        // The icon id points at exactly one DocFile row tied to the project.
        assertEquals(1, server.query("SELECT Id FROM DocFile WHERE Id = ? AND BOKeyValue = ?", first, BRIDGE).size());

        main.findViewById(R.id.tvTitle).performClick();
        ProjectInformation info = (ProjectInformation) Screens.next();
        waitFor(() -> shows(info.findViewById(R.id.ivLogo), Color.RED));
        info.findViewById(R.id.ivLogo).performClick();
        // Replacing the logo from the info screen shows the new picture there without leaving it.
        pick(info, Color.GREEN);
        waitFor(() -> shows(info.findViewById(R.id.ivLogo), Color.GREEN));

        info.findViewById(R.id.head_img_right).performClick();
        // Entry 1 of the info screen's menu opens ProjectLogo, which shows the current logo large.
        popupItem(1);
        ProjectLogo screen = (ProjectLogo) Screens.next();
        waitFor(() -> shows(screen.findViewById(R.id.ivHeader), Color.GREEN));
        screen.findViewById(R.id.btnReplace).performClick();
        pick(screen, Color.BLUE);
        waitFor(screen::isFinishing);
        // ProjectLogo finishes after the upload, and its result makes the info screen show the
        // blue logo.
        back(info, screen);
        waitFor(() -> shows(info.findViewById(R.id.ivLogo), Color.BLUE));
        info.findViewById(R.id.tv_left).performClick();
        // Leaving the info screen with tv_left hands its result to home, whose header logo
        // follows.
        back(main, info);
        waitFor(() -> shows(main.findViewById(R.id.ivLogo), Color.BLUE));
        // Three uploads leave three DocFile rows for the project, so each replacement adds a row.
        assertEquals(3, server.query("SELECT Id FROM DocFile WHERE BOKeyValue = ?", BRIDGE).size());
    }

    @Test
    public void someoneWhoIsNotAnAdminSeesTheLogoLargeInstead() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = home("zhangwei", "zw123456", BRIDGE);
        waitFor(() -> text(main, R.id.tvTitle).equals("滨江大桥工程"));
        main.findViewById(R.id.ivLogo).performClick();
        // For a non-admin, the header logo opens GalleryImageActivity instead of the picker.
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryImageActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery receives one browser URL built from server.url(), with the file id given as
        // null here.
        assertEquals(List.of(server.url() + "/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid=null"), gallery.getSerializableExtra("imgs"));

        main.findViewById(R.id.tvTitle).performClick();
        ProjectInformation info = (ProjectInformation) Screens.next();
        waitFor(() -> text(info, R.id.tvProjectNameText).equals("滨江大桥工程"));
        info.findViewById(R.id.ivLogo).performClick();
        // On the info screen a non-admin is refused with a toast, and no activity is started.
        assertEquals("只允许管理员修改项目头像", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void aNewProjectWithoutANameOrAnEpsShowsWhyAndIsNotSaved() throws Exception {
        Activity form = newForm(projectList(home("admin", "admin123", BRIDGE)), 0);
        form.findViewById(R.id.tv_right).performClick();
        // With an empty name, the name check is the first message shown.
        assertEquals(form.getString(R.string.project_name_not_null), message());
        ((EditText) form.findViewById(R.id.editProjectName)).setText("西湖隧道工程");
        form.findViewById(R.id.tv_right).performClick();
        // With a name but no EPS, the EPS check is shown next.
        assertEquals(form.getString(R.string.eps_not_null), message());
        // Leaves time for any delayed save to run before checking that the form stayed open and
        // that no Project row was written.
        Screens.idle(300);
        assertFalse(form.isFinishing());
        assertEquals(0, server.query("SELECT * FROM Project WHERE project_name = ?", "西湖隧道工程").size());
    }

    @Test
    public void theDatePickersOpenOnToday() {
        // Today in the yyyy-MM-dd form that the date fields show, formatted with Locale.ROOT so
        // the digits do not depend on the default locale.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        MainActivity main = home("admin", "admin123", BRIDGE);
        waitFor(() -> text(main, R.id.tvTitle).equals("滨江大桥工程"));
        Activity form = newForm(projectList(main), 0);
        form.findViewById(R.id.btnStartDate).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(form, R.id.tvStartDateText).equals(today));

        main.findViewById(R.id.tvTitle).performClick();
        ProjectInformation info = (ProjectInformation) Screens.next();
        // tv_date switches to the dates tab, which holds btnActualStopDate.
        info.findViewById(R.id.tv_date).performClick();
        info.findViewById(R.id.btnActualStopDate).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(info, R.id.tvActualStopDateText).equals(today));
    }

    @Test
    public void theKeyboardsGoKeySavesTheEpsToo() throws Exception {
        Activity form = newForm(projectList(home("admin", "admin123", BRIDGE)), 1);
        EditText name = form.findViewById(R.id.editText);
        name.setText("西北区域");
        // The keyboard's GO action on the name field saves just as tv_right does, and the form
        // then finishes.
        name.onEditorAction(EditorInfo.IME_ACTION_GO);
        waitFor(form::isFinishing);
        assertEquals(1, server.query("SELECT * FROM Project WHERE project_name = ?", "西北区域").size());
    }

    @Test
    public void projectInformationShowsDetailsThatArriveBeforeItsTabsAreBuilt() {
        MainActivity main = home("admin", "admin123", BRIDGE);
        waitFor(() -> text(main, R.id.tvTitle).equals("滨江大桥工程"));
        main.findViewById(R.id.tvTitle).performClick();
        // Only onCreate runs at first. The idle lets the server's details arrive before start,
        // resume and visible build the tabs, and the wait then checks that the early details still
        // reach the name and start-date fields.
        ActivityController<ProjectInformation> opening = Robolectric.buildActivity(ProjectInformation.class,
                shadowOf(main).getNextStartedActivity()).create();
        Screens.idle(1000);
        ProjectInformation info = opening.start().resume().visible().get();
        waitFor(() -> text(info, R.id.tvProjectNameText).equals("滨江大桥工程") && text(info, R.id.tvStartDateText).equals("2026-03-02"));
    }
}
