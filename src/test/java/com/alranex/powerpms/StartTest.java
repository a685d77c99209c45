/*
 * Drives the app from the launcher against the test server: welcome screen, site screen, sign-in
 * screen and home screen. The private helpers type into a screen, tap its button, wait until the
 * screen either finishes or shows a toast, and return the activity it started (null when it
 * started none). The home-screen tests first store a signed-in user and a chosen project through
 * ServerTest.signIn, so launching passes straight through the site screen to MainActivity. Server
 * data is changed with server.execute before a screen loads, so that the screen reads the new
 * values.
 */
package com.alranex.powerpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.alranex.powerpms.view.activity.currency.MainActivity;
import com.alranex.powerpms.view.activity.currency.SignIn;
import com.alranex.powerpms.view.activity.currency.SiteSign;
import com.alranex.powerpms.view.activity.currency.web.WebActivity;
import com.alranex.powerpms.view.activity.quality.QualityList;
import com.alranex.powerpms.view.activity.schedule.ScheduleFeedbackList;
import com.alranex.powerpms.view.activity.schedule.overview.PlanOverViewList;
import com.alranex.powerpms.view.activity.task.TaskList;

import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.tool.TextDialog;
import com.alranex.powerpms.view.adapter.SimpleFragmentPagerAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;

/** The start: welcome, site screen, sign-in and the home screen, from the launcher against the server. */
public class StartTest extends ServerTest {

    /** The welcome screen fades in for 2 s, then opens the site screen. */
    private static Activity siteScreen() {
        // Screens.launch resolves the manifest's launcher intent, so the screen under test is
        // whatever the app declares as its entry.
        Activity welcome = Screens.launch();
        assertTrue(welcome.findViewById(R.id.welcome_image_view).getAnimation() instanceof AlphaAnimation);
        // Advances the main looper's clock by 2100 ms, 100 ms past the 2 s fade, so the delayed
        // step that opens the next screen has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(welcome.isFinishing());
        // The activity the welcome screen started. For a signed-in user this screen finishes at
        // once and starts the home screen, which home() relies on.
        return Screens.next();
    }

    /** Types the address on the site screen and taps OK; the screen the app opens, or null. */
    private static Activity enterSite(Activity site, String address) {
        // Cleared first, so a toast left from an earlier attempt cannot end the wait below at
        // once.
        ShadowToast.reset();
        ((EditText) site.findViewById(R.id.edit_url)).setText(address);
        site.findViewById(R.id.btnOk).performClick();
        // The two outcomes: the screen finishes because it moved on, or a toast tells why it
        // refused. Only the first leaves a started activity for Screens.next.
        waitFor(() -> site.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return Screens.next();
    }

    /**
     * Drives the sign-in screen itself, unlike ServerTest.signIn, which skips the UI; it returns
     * the next screen, or null when sign-in is refused.
     */
    private static Activity signIn(Activity signIn, String user, String password) {
        ShadowToast.reset();
        ((EditText) signIn.findViewById(R.id.edit_title)).setText(user);
        ((EditText) signIn.findViewById(R.id.edit_password)).setText(password);
        signIn.findViewById(R.id.login).performClick();
        // The same wait as enterSite: finishing means success, a toast means refusal.
        waitFor(() -> signIn.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return Screens.next();
    }

    @Test
    public void welcomeFadesIntoTheSiteScreenWhichShowsTheTermsOnce() {
        Activity site = siteScreen();
        assertTrue(site instanceof SiteSign);
        // The terms dialog is the one the site screen opens on its first run.
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        WebView page = terms.findViewById(R.id.webView);
        // The dialog's web view has loaded the bundled terms page.
        assertEquals("file:///android_asset/treaty.html", shadowOf(page).getLastLoadedUrl());
        // Its links open the policy pages.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "treaty://privacy");
        // The privacy link opens WebActivity from the site screen.
        assertEquals(WebActivity.class.getName(), shadowOf(site).getNextStartedActivity().getComponent().getClassName());
        terms.findViewById(R.id.tv_ok).performClick();
        assertFalse(terms.isShowing());

        // Cleared so that the check below sees only dialogs from the second run; null there shows
        // that accepting the terms is remembered across starts.
        ShadowDialog.reset();
        assertTrue(siteScreen() instanceof SiteSign);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void siteScreenTakesTheServersAddressInEachFormAndKeepsTheSignedInOne() {
        String address = server.url(); // http://127.0.0.1:PORT/
        Activity site = siteScreen();
        // An empty address starts nothing and gives the site_null toast.
        assertNull(enterSite(site, ""));
        assertEquals(site.getString(R.string.site_null), ShadowToast.getTextOfLatestToast());
        // A non-numeric port is rejected with incorrect_url before any request is made.
        assertNull(enterSite(site, "127.0.0.1:port"));
        assertEquals(site.getString(R.string.incorrect_url), ShadowToast.getTextOfLatestToast());
        Activity signIn = null;
        for (String typed : new String[] {address + "pms", address.substring(7, address.length() - 1), address.substring(0, address.length() - 1), address}) {
            // A fresh site screen for each form, because the previous one finished when it opened
            // the sign-in screen.
            site = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SiteSign.class));
            signIn = enterSite(site, typed);
            assertTrue(typed, signIn instanceof SignIn);
            // The address handed to sign-in: the pms path gains a trailing slash, and every other
            // form is normalised to the full URL with scheme and slash.
            assertEquals(typed.endsWith("pms") ? typed + "/" : address, signIn.getIntent().getStringExtra("SiteUrl"));
            // A site that does not answer is told, and its sign-in screen opens all the same.
            assertEquals(typed.endsWith("pms"), ShadowToast.showedToast(site.getString(R.string.not_site_please_check)));
        }
        // The cookie name fetched from the server is kept under CookieName in the Cookie
        // preferences.
        assertEquals("PowerWebCertificatePMS01", site.getSharedPreferences("Cookie", 0).getString("CookieName", null));

        // Signs in on the screen opened by the last form, the exact URL.
        assertTrue(signIn(signIn, "admin", "admin123") instanceof MainActivity);
        assertTrue(AppCurrentUser.getInstance().EndSign());
        site = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SiteSign.class));
        // A new site screen is prefilled with the address of the last successful sign-in.
        assertEquals(address, ((EditText) site.findViewById(R.id.edit_url)).getText().toString());
    }

    @Test
    public void signInOpensTheHomeScreenAndAWrongPasswordStays() {
        Activity signIn = enterSite(siteScreen(), server.url());
        // A wrong password starts no screen, shows the server's error toast, leaves the sign-in
        // screen open and stores no signed-in user.
        assertNull(signIn(signIn, "zhangwei", "wrong"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(signIn.isFinishing());
        assertFalse(AppCurrentUser.getInstance().isSign());

        // The same screen accepts a second attempt; the stored user then carries the display name
        // the server returned.
        assertTrue(signIn(signIn, "zhangwei", "zw123456") instanceof MainActivity);
        assertEquals("张伟", AppCurrentUser.getInstance().getUserDataBean().getApp_humanname());
    }

    /** A user signed in on this server who has chosen a project, as the project list stores it. */
    private void signedInWithProject() {
        // Stores the user without the UI, so the launcher path treats the app as already signed
        // in.
        signIn("admin", "admin123");
        AppCurrentUser.getInstance().setProjectEpsId("9B3E5D10-0000-4000-8000-000000000101", "滨江大桥工程");
    }

    /** Waits for the condition as the app's time goes on (the home screen posts its first page for later). */
    private static void await(BooleanSupplier condition) {
        // Unlike a plain waitFor, each check also moves the looper clock on by 10 ms, so delayed
        // posts come due while real time passes as well.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return condition.getAsBoolean();
        });
    }

    /** The home screen, reached from the launcher by a signed-in user. */
    private static MainActivity home() {
        Activity site = siteScreen();
        // The site screen finishes by itself for a stored user and starts the home screen.
        assertTrue(site.isFinishing());
        return (MainActivity) Screens.next();
    }

    private static ImageView icon(RecyclerView grid, int position) {
        RecyclerView.ViewHolder item = grid.findViewHolderForAdapterPosition(position);
        // Until the row is bound there is no view holder; a blank ImageView, with no drawable,
        // keeps the caller waiting instead of failing.
        return item == null ? new ImageView(grid.getContext()) : item.itemView.findViewById(R.id.icon);
    }

    private static String webPage(Fragment page) {
        // The URL last loaded by the first WebView found in the fragment's view tree.
        return shadowOf(find(page.getView(), WebView.class)).getLastLoadedUrl();
    }

    /**
     * Depth-first and in child order; returns the first view of that type, the root included, or
     * null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void homeScreenBottomBarSwitchesPagesAndBackTwiceExits() {
        signedInWithProject();
        MainActivity home = home();
        ViewPager pages = home.findViewById(R.id.viewPage);
        SimpleFragmentPagerAdapter adapter = (SimpleFragmentPagerAdapter) pages.getAdapter();
        // The server's selectedIndex opens the projects page: the project's name over the module grid.
        View projects = adapter.getItem(1).getView();
        RecyclerView grid = projects.findViewById(R.id.recyclerView);
        TextView project = projects.findViewById(R.id.tvTitle);
        // Waits for three things together: the pager on the projects page, the module grid filled
        // to 11 entries, and the project title set.
        await(() -> pages.getCurrentItem() == 1 && grid.getAdapter().getItemCount() == 11 && project.length() > 0);
        assertEquals("滨江大桥工程", project.getText().toString());
        // Its modules: the headers, and each item with its name and icon (任务 is the first).
        await(() -> icon(grid, 1).getDrawable() != null);
        // Without the portal there are three pages, and the first bottom button stays hidden.
        assertEquals(3, adapter.getCount());
        assertEquals(View.GONE, home.findViewById(R.id.btnItem1).getVisibility());

        home.findViewById(R.id.btnItem2).performClick();
        assertEquals(0, pages.getCurrentItem());
        // The second button shows page 0, whose web page is the review page for the signed-in
        // user.
        assertTrue(webPage(adapter.getItem(0)).endsWith("review.html&HumanId=6F0A1C2E-0000-4000-8000-000000000001"));
        home.findViewById(R.id.btnItem4).performClick();
        assertEquals(2, pages.getCurrentItem());
        // The fourth button shows page 2, which holds the user's display name.
        assertEquals("系统管理员", ((TextView) adapter.getItem(2).getView().findViewById(R.id.tvName)).getText().toString());

        // The same key event is sent twice: the first press leaves the home screen open and the
        // second one finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void theProjectsTabOpensTheTaskQualityFeedbackAndOverviewLists() {
        signedInWithProject();
        MainActivity home = home();
        // The third button shows the projects page; the last module's label appearing means the
        // grid is filled.
        home.findViewById(R.id.btnItem3).performClick();
        await(() -> WorkFeedbackTest.find(home, "进度概览") != null);
        // Each module label is paired with the list screen it must start; every entry is clicked
        // and checked on its own, so the map's iteration order does not matter.
        Map<String, Class<?>> lists = Map.of("任务", TaskList.class, "质量", QualityList.class,
                "进度反馈", ScheduleFeedbackList.class, "进度概览", PlanOverViewList.class);
        for (Map.Entry<String, Class<?>> list : lists.entrySet())
            assertEquals(list.getValue().getName(), WorkFeedbackTest.started(() -> WorkFeedbackTest.click(home, list.getKey())).getComponent().getClassName());
    }

    @Test
    public void portalPageJoinsTheBottomBarWhenTheServersConfigSaysSo() throws Exception {
        signedInWithProject();
        // Changed before home() runs, so the home screen reads the new value when it loads its
        // configuration.
        server.execute("UPDATE ConfigRunTime SET Value = '2' WHERE Code = 'ShowPortal'");
        MainActivity home = home();
        ViewPager pages = home.findViewById(R.id.viewPage);
        SimpleFragmentPagerAdapter adapter = (SimpleFragmentPagerAdapter) pages.getAdapter();
        // The portal button appears only once the server's setting has been read; the pager still
        // opens on the projects page.
        await(() -> home.findViewById(R.id.btnItem1).getVisibility() == View.VISIBLE && pages.getCurrentItem() == 1);
        home.findViewById(R.id.btnItem1).performClick();
        assertEquals(0, pages.getCurrentItem());
        // With the portal there are four pages.
        assertEquals(4, adapter.getCount());
        // '2': the portal without its title bar; the other pages move one place on.
        View portal = adapter.getItem(0).getView();
        // Page 0 now loads the portal page for the signed-in user.
        assertTrue(webPage(adapter.getItem(0)).contains("/weixin3.0/static/html/index.html?HumanId=6F0A1C2E"));
        assertEquals(View.GONE, portal.findViewById(R.id.title_bar).getVisibility());
        // The second button now maps to page 1, the review page.
        home.findViewById(R.id.btnItem2).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertTrue(webPage(adapter.getItem(1)).contains("review.html"));
    }

    @Test
    public void newStartGoesHomeAndASessionTheServerNoLongerKnowsSignsOut() throws Exception {
        signedInWithProject();
        // The server restarts, and meanwhile the user's password changed.
        int port = server.port();
        // Restarted on the same port, so the site address the app stored still reaches the new
        // server.
        server.stop();
        server = PlatformServer.start(port);
        // The stored credentials no longer match, so the app's attempt to sign in again on start
        // is refused.
        server.execute("UPDATE AppUser SET Password = 'changed' WHERE UserCode = 'admin'");
        MainActivity home = home();
        // The session-timeout message arrives after the server's reply, hence the wait instead of
        // a direct check.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TextDialog);
        TextDialog dialog = (TextDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("登录超时,请您进行手动登录。", ((TextView) dialog.findViewById(R.id.tv_text)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        // Confirming the message closes the home screen and clears the signed-in user.
        assertTrue(home.isFinishing());
        assertFalse(AppCurrentUser.getInstance().isSign());
        Activity site = Screens.next();
        assertTrue(site instanceof SiteSign);
        // The site screen that follows keeps the server's address.
        assertEquals(server.url(), ((EditText) site.findViewById(R.id.edit_url)).getText().toString());
    }
}
