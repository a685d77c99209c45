/*
 * Exercises the My tab end to end: each test signs in against the test server, opens screens, acts
 * as a user would, then checks the screens and the rows the server stored. A screen started by an
 * activity is launched with opened(). Results travel back through back() for finished screens and
 * through answer() for pickers and scanners. RecyclerView rows are tapped through row(), which
 * lays the list out first. The helpers are static and take the test or activity they act on as
 * arguments.
 */
package com.alranex.powerpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.SiteUrlbean;
import com.alranex.powerpms.entity.WebBean;
import com.alranex.powerpms.sql.greendao.DbHelper;
import com.alranex.powerpms.sql.greendao.GreenDaoManager;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.view.activity.base.BaseActivity;
import com.alranex.powerpms.view.activity.currency.MainActivity;
import com.alranex.powerpms.view.activity.currency.SignIn;
import com.alranex.powerpms.view.activity.currency.SiteSign;
import com.alranex.powerpms.view.activity.currency.personal.ModifyPassword;
import com.alranex.powerpms.view.activity.currency.personal.ModifyUserData;
import com.alranex.powerpms.view.activity.currency.personal.PersonalInformation;


import com.finddreams.languagelib.MultiLanguageUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import platform.PlatformServer;

/** The My page and the screens reached from it, from the app's start against the replacement server. */
public class MyPageTest extends ServerTest {
    /**
     * Human id of the zhangwei test account; the Human and PowerMessage queries select that user's
     * rows by it.
     */
    static final String ZHANGWEI = "6F0A1C2E-0000-4000-8000-000000000002";

    /** Signs in, starts the home screen and taps the My item. */
    static MainActivity myPage(ServerTest test, String user, String password) {
        test.signIn(user, password);
        // setup takes the home screen through create, start and resume, so it is live before the
        // My item is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnItem4).performClick();
        Screens.idle(100);
        return main;
    }

    /** Starts the activity that the app started last. */
    static Activity opened() {
        Activity next = Screens.next();
        // Fails the test at once when the previous action started no activity.
        assertNotNull("nothing started", next);
        return next;
    }

    /** Hands the finished activity's result back to the screen that started it, as the system does. */
    static void back(Activity from, Activity child) {
        // The child's own intent stands for the request, so the shadow can match the result to the
        // call that started it.
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Answers the picker or scanner that the screen started with its result. */
    static void answer(Activity from, Intent result) {
        // Consumes the intent the screen started for the picker or scanner and delivers the result
        // to it as RESULT_OK.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(from).receiveResult(started, Activity.RESULT_OK, result);
    }

    /** A real picture in the device's storage, as a picker returns it. */
    static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        file.getParentFile().mkdirs();
        // A 64 by 48 PNG with one red pixel at (3, 4), so the picker returns a real, decodable
        // image.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 4, 0xff0000);
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    static Intent picked(String... paths) {
        return new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(List.of(paths)));
    }

    static void row(Activity activity, int id, int position) {
        RecyclerView list = activity.findViewById(id);
        // Measuring and laying out at 720 by 4000 creates the view holders; without a layout,
        // findViewHolderForAdapterPosition finds none.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void myPageShowsTheUserAndTheCountsAndReloadsThemWhenAWebPageComesBack() throws Exception {
        MainActivity main = myPage(this, "zhangwei", "zw123456");
        TextView messages = main.findViewById(R.id.tvNewMessageNumber), approvals = main.findViewById(R.id.tvNewApprNumber);
        waitFor(() -> messages.getText().length() > 0);
        assertEquals("张伟", text(main, R.id.tvName));
        assertEquals("工程部", text(main, R.id.tvIntroduction));
        // The message badge must equal the server's count of the user's rows with IsPowerMessage 0
        // or 1.
        assertEquals(server.query("SELECT COUNT(*) AS N FROM PowerMessage WHERE ToHumanId = ? AND IsPowerMessage IN ('0','1')",
                ZHANGWEI).get(0).get("N").toString(), messages.getText().toString());
        assertEquals("1", approvals.getText().toString());

        main.findViewById(R.id.btnMessage).performClick();
        Activity page = opened();
        // 100 more rows push the count past 99, which the badge shows as 99+ once the counts
        // reload after the web page comes back.
        for (int i = 0; i < 100; i++)
            server.execute("INSERT INTO PowerMessage (Id, Title, ToHumanId, IsPowerMessage) VALUES (?, 'm', ?, '1')", "M" + i, ZHANGWEI);
        page.finish();
        back(main, page);
        waitFor(() -> messages.getText().toString().equals("99+"));
    }

    /** Taps a row of the personal information screen and starts the screen it opens. */
    static Activity info(Activity info, int position) {
        row(info, R.id.recycle, position);
        return opened();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the message dialog showing. */
    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_text)).getText().toString();
    }

    @Test
    public void personalInformationChangesAvatarMobileAndPasswordAndSignsOut() throws Exception {
        // Camera and storage permissions let the avatar row open its picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = myPage(this, "zhangwei", "zw123456");
        main.findViewById(R.id.btnPersonalInformation).performClick();
        Activity info = opened();

        // Row 0 is the avatar; the picker it opens is answered with a real picture.
        row(info, R.id.recycle, 0);
        answer(info, picked(picture("me.png")));
        // The upload is done once the cached small head id is no longer empty; the server must
        // hold the same id in HeadSmall.
        waitFor(() -> !"".equals(AppCurrentUser.getInstance().getUserDataBean().getApp_smallheadid()));
        String head = AppCurrentUser.getInstance().getUserDataBean().getApp_smallheadid();
        assertEquals(head, server.query("SELECT HeadSmall FROM Human WHERE Id = ?", ZHANGWEI).get(0).get("HeadSmall"));

        // Row 4 edits the mobile number; saving finishes the screen and updates both the server
        // row and the cached user.
        Activity mobile = info(info, 4);
        type(mobile, R.id.editText, "13912345678");
        mobile.findViewById(R.id.tv_right).performClick();
        waitFor(mobile::isFinishing);
        back(info, mobile);
        assertEquals("13912345678", server.query("SELECT Mobile FROM Human WHERE Id = ?", ZHANGWEI).get(0).get("Mobile"));
        assertEquals("13912345678", AppCurrentUser.getInstance().getUserDataBean().getApp_mobile());

        // Row 6 changes the password, and AppUser then holds the new password exactly as typed.
        Activity password = info(info, 6);
        type(password, R.id.editOriginalPassword, "zw123456");
        type(password, R.id.editNewPassword, "newpass8");
        type(password, R.id.editConfirmPassword, "newpass8");
        password.findViewById(R.id.tv_right).performClick();
        waitFor(password::isFinishing);
        assertEquals("newpass8", server.query("SELECT Password FROM AppUser WHERE UserCode = 'zhangwei'").get(0).get("Password"));

        info.finish();
        back(main, info);
        // Back on the home screen the avatar is loaded again; the check waits for the logo to hold
        // a TransitionDrawable.
        waitFor(() -> ((ImageView) main.findViewById(R.id.imgLogo)).getDrawable() instanceof TransitionDrawable);

        main.findViewById(R.id.btnPersonalInformation).performClick();
        info = opened();
        // Signing out asks first; the dialog's jump button confirms and leads to the site screen.
        info.findViewById(R.id.tv_exit).performClick();
        ((BaseActivity) info).IsokDialog_btn_Jump.performClick();
        Activity site = Screens.next();
        assertTrue(site instanceof SiteSign);
        site.findViewById(R.id.btnOk).performClick();
        waitFor(() -> shadowOf(site).peekNextStartedActivity() != null);
        Activity signIn = Screens.next();
        // Only the password is typed, so the user field keeps what the sign-in screen filled in;
        // the new password must lead to the home screen.
        type(signIn, R.id.edit_password, "newpass8");
        signIn.findViewById(R.id.login).performClick();
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
    }

    static String string(int id) {
        return MainApplication.getContext().getString(id);
    }

    @Test
    public void malformedMobileAndEmailShowTheirMessagesAndAreNotSent() throws Exception {
        signIn("zhangwei", "zw123456");
        // Each case gives the field as the type extra, a malformed value and the toast expected
        // for it.
        for (String[] c : new String[][]{{"Mobile", "1391234", string(R.string.phone_incorrect)},
                {"Email", "zhangwei.example.com", string(R.string.email_incorrect)}}) {
            Activity edit = Screens.start(new Intent(MainApplication.getContext(), ModifyUserData.class).putExtra("type", c[0]));
            type(edit, R.id.editText, c[1]);
            edit.findViewById(R.id.tv_right).performClick();
            Screens.idle(300);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(edit.isFinishing());
        }
        // The server still holds the earlier mobile number, so neither bad value was saved.
        assertEquals("13800000002", server.query("SELECT Mobile FROM Human WHERE Id = ?", ZHANGWEI).get(0).get("Mobile"));
    }

    @Test
    public void passwordChangeShowsMismatchShortAndWrongOldPasswordMessages() throws Exception {
        signIn("zhangwei", "zw123456");
        Activity password = Screens.start(new Intent(MainApplication.getContext(), ModifyPassword.class));
        // Each case gives the old password, the new one, its confirmation and the expected dialog
        // text: mismatched confirmation, five characters, wrong old password.
        String[][] cases = {{"zw123456", "abcdefg", "abcdefh", string(R.string.password_inconsistent)},
                {"zw123456", "abcde", "abcde", string(R.string.password_least_6)},
                {"wrong999", "abcdefg", "abcdefg", "原密码不正确"}};
        for (String[] c : cases) {
            type(password, R.id.editOriginalPassword, c[0]);
            type(password, R.id.editNewPassword, c[1]);
            type(password, R.id.editConfirmPassword, c[2]);
            password.findViewById(R.id.tv_right).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertEquals(c[3], dialogText());
            // Dismissing first means the next wait passes only on a new dialog.
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertFalse(password.isFinishing());
        assertEquals("zw123456", server.query("SELECT Password FROM AppUser WHERE UserCode = 'zhangwei'").get(0).get("Password"));
    }

    @Test
    public void aFailedAvatarUploadSaysSoAndClosesItsProgress() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("zhangwei", "zw123456");
        Activity info = Screens.start(new Intent(MainApplication.getContext(), PersonalInformation.class));
        row(info, R.id.recycle, 0);
        // The server stops after the picker has opened, so only the upload fails.
        server.stop();
        answer(info, picked(picture("me.png")));
        waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog shown for the upload must be closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void afterAPasswordChangeTheAppSignsInAgainWithItWhenTheServerHasDroppedTheSession() throws Exception {
        signIn("zhangwei", "zw123456");
        // A project is chosen before the server restarts; its name on the home screen is the sign
        // of a new sign-in.
        AppCurrentUser.getInstance().setProjectEpsId("9B3E5D10-0000-4000-8000-000000000101", "滨江大桥工程");
        Activity password = Screens.start(new Intent(MainApplication.getContext(), ModifyPassword.class));
        type(password, R.id.editOriginalPassword, "zw123456");
        type(password, R.id.editNewPassword, "newpass8");
        type(password, R.id.editConfirmPassword, "newpass8");
        password.findViewById(R.id.tv_right).performClick();
        waitFor(password::isFinishing);

        // A new server on the same port holds no session for the app; the new password is written
        // into it so that signing in with the stored password succeeds.
        int port = server.port();
        server.stop();
        server = PlatformServer.start(port);
        server.execute("UPDATE AppUser SET Password = 'newpass8' WHERE UserCode = 'zhangwei'");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the project page loads only once the app has signed in again with the stored password
        waitFor(() -> "滨江大桥工程".equals(text(main, R.id.tvTitle)));
    }

    /** Taps a settings row of the My page; lets the looper run, where ButterKnife takes clicks again. */
    static void setting(MainActivity main, int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The address of the web page that the started activity shows. */
    static String webUrl(Intent web) {
        return ((WebBean) web.getBundleExtra("bundle").getParcelable("webBean")).getUrl();
    }

    @Test
    public void siteSwitchListsTheStoredSitesAndSwitchesToAnotherOneAfterSigningOut() throws Exception {
        String other = "http://pms.example.com/";
        // A second stored site whose user and password are encoded with toRc4encode before saving.
        DbHelper.getInstance().insertData(GreenDaoManager.getDaoInstant().getSiteUrlbeanDao(),
                new SiteUrlbean(null, other, MainApplication.toRc4encode("lina"), MainApplication.toRc4encode("ln123456")));
        MainActivity main = myPage(this, "admin", "admin123");
        setting(main, R.id.tv_site_manage);
        Activity sites = opened();
        RecyclerView list = sites.findViewById(R.id.relativeLayout);
        // The inserted site is listed first, then the current one.
        assertEquals(List.of(other, server.url()), PeopleTest.texts(list));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping the current site only shows a toast; tapping the other one signs out and opens
        // the site screen filled with its address.
        assertEquals(string(R.string.is_current_site), ShadowToast.getTextOfLatestToast());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(AppCurrentUser.getInstance().isSign());
        Activity site = opened();
        assertTrue(site instanceof SiteSign);
        assertEquals(other, text(site, R.id.edit_url));
    }

    @Test
    public void aScannedAddressOpensOnTheSite() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = myPage(this, "admin", "admin123");
        setting(main, R.id.tv_scan);
        // A scanned relative address is appended to the current site address.
        answer(main, new Intent().putExtra("qrcode_result", "apps/Apps2.0/assets/html/review.html"));
        assertEquals(server.url() + "apps/Apps2.0/assets/html/review.html", webUrl(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void feedbackIsSavedWithItsPictures() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = myPage(this, "admin", "admin123");
        setting(main, R.id.tv_advise);
        Activity advice = opened();
        type(advice, R.id.editText, "希望增加离线填报");
        GridView grid = advice.findViewById(R.id.gridView);
        // Position 0 of the grid opens the picture picker.
        grid.performItemClick(null, 0, 0);
        answer(advice, picked(picture("a.png"), picture("b.png")));
        // Two pictures chosen out of a limit of four.
        assertEquals("2/4", text(advice, R.id.tv_pic_num));
        advice.findViewById(R.id.tv_right).performClick();
        waitFor(advice::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The feedback row is found by its text; both pictures must be saved as DocFile rows tied
        // to it through BOKeyWord and BOKeyValue.
        String id = (String) server.query("SELECT Id FROM PS_APP_FeedBack WHERE ReasonText = '希望增加离线填报'").get(0).get("Id");
        assertEquals(2, server.query("SELECT Id FROM DocFile WHERE BOKeyWord = 'PS_APP_FeedBack' AND BOKeyValue = ?", id).size());
    }

    @Test
    public void aboutUsOpensTheServiceAndPrivacyPages() {
        MainActivity main = myPage(this, "admin", "admin123");
        setting(main, R.id.tv_about_us);
        Activity about = opened();
        about.findViewById(R.id.tv_service).performClick();
        // Each link opens the web screen on its own fixed page address.
        assertEquals("http://docs.example:7105/ServiceInfo.html", webUrl(shadowOf(about).getNextStartedActivity()));
        about.findViewById(R.id.tv_privacy).performClick();
        assertEquals("http://docs.example:7105/PrivacyInfo.html", webUrl(shadowOf(about).getNextStartedActivity()));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void theChosenLanguageIsKeptToldToTheServerAndSentAtSignIn() throws Exception {
        MainActivity main = myPage(this, "admin", "admin123");
        // Under the zh-rCN qualifier, the My tab label is in Chinese.
        assertEquals("我的", text(main, R.id.text4));
        setting(main, R.id.tv_language);
        Activity language = opened();
        // Choosing English restarts the home screen with English labels, stores language type 1
        // and saves en-US for the signed-in user on the server.
        language.findViewById(R.id.tv_english).performClick();
        waitFor(() -> shadowOf(language).peekNextStartedActivity() != null);
        MainActivity again = (MainActivity) opened();
        assertEquals("Me", text(again, R.id.text4));
        assertEquals(1, MultiLanguageUtil.getInstance().getLanguageType());
        assertEquals("en-US", server.query("SELECT Language FROM AppUser WHERE UserCode = 'admin'").get(0).get("Language"));

        // Another user signing in afterwards also gets en-US, so the chosen language travels with
        // the sign-in.
        Activity signIn = Screens.start(new Intent(main, SignIn.class).putExtra("SiteUrl", server.url()));
        type(signIn, R.id.edit_title, "zhangwei");
        type(signIn, R.id.edit_password, "zw123456");
        signIn.findViewById(R.id.login).performClick();
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        assertEquals("en-US", server.query("SELECT Language FROM AppUser WHERE UserCode = 'zhangwei'").get(0).get("Language"));
    }

    @Test
    public void clearingTheCacheEmptiesTheAppsFiles() throws Exception {
        MainActivity main = myPage(this, "admin", "admin123");
        // A saved file under the download folder must be deleted by clearing the cache, while the
        // folder itself remains.
        File saved = new File(PublicUtil.LocalPath, "download/plan.pdf");
        saved.getParentFile().mkdirs();
        assertTrue(saved.createNewFile());
        setting(main, R.id.tv_clear_cache);
        main.IsokDialog_btn_Jump.performClick();
        assertFalse(saved.exists());
        assertTrue(saved.getParentFile().isDirectory());
        assertEquals(string(R.string.clean_finish), ShadowToast.getTextOfLatestToast());
    }
}
