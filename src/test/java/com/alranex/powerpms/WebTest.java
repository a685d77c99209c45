/*
 * Robolectric tests that sign in against the test server from ServerTest, open the app's web
 * screens and check what their shadow WebViews load, how back and reload behave, and how the
 * picture viewer acts. The tests build MainActivity or start AdviceAct, click its buttons, and
 * reach child screens and bridge calls through BridgeTest helpers and Screens. Robolectric's
 * WebView runs no page script. So the tests fetch the served HTML with OkHttp to check it, then
 * make the bridge call that the page's script would make. The static helpers here are shared by
 * the tests below.
 */
package com.alranex.powerpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.utils.FileUtil;
import com.alranex.powerpms.view.activity.currency.MainActivity;
import com.alranex.powerpms.view.activity.currency.web.WebActivity;
import com.alranex.powerpms.view.activity.currency.web.fragment.JsAgentWebFragment;
import com.alranex.powerpms.view.activity.setting.AdviceAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import uk.co.senab.photoview.PhotoView;

/** The app's web pages: WebActivity, the home screen's web tabs, the picture viewer. */
@Config(qualifiers = "zh-rCN")
public class WebTest extends ServerTest {
    /**
     * The admin's id, which the expected URLs carry as HumanId; it is taken from BridgeTest so
     * both test classes expect the same value.
     */
    static final String ADMIN = BridgeTest.ADMIN;

    /** Presses and lets go of the back key. */
    static void back(Activity activity) {
        // Both events are sent because Activity tracks the back key on down and only acts on the
        // matching up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static String text(View root, int id) {
        // Throws if the id is missing from the tree or the view found is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theMyPagesApprovalsOpenInAWebPageThatGoesBackInItselfThenCloses() throws Exception {
        signIn("admin", "admin123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnItem4).performClick();
        main.findViewById(R.id.btnApproval).performClick();
        // The approvals page opens in a WebActivity started from main, which BridgeTest.child
        // finds with 1606 and casts.
        WebActivity web = (WebActivity) BridgeTest.child(main, 1606);
        WebView page = BridgeTest.webView(web);
        String url = server.url() + "Form/OpenURL?url=/apps/Apps2.0/assets/html/review.html&HumanId=" + ADMIN;
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertEquals("我的审批", text(web.getWindow().getDecorView(), R.id.tv_title));
        // The same URL is fetched directly to check that the server serves the approvals list and
        // that it links to WorkNodeSelect.html.
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html, html.contains("<h3>我的审批</h3>") && html.contains("WorkNodeSelect.html"));

        // With two history entries the first back calls goBack instead of finishing. That leaves
        // one entry, so the second back closes the activity.
        shadowOf(page).pushEntryToHistory(url);
        shadowOf(page).pushEntryToHistory(server.url() + "Form/OpenURL?url=/Apps/workflow/WorkNodeSelect.html");
        back(web);
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(web.isFinishing());
        back(web);
        assertTrue(web.isFinishing());
    }

    /** The home screen's web tab of that title, or null. */
    static JsAgentWebFragment tab(MainActivity main, String title) {
        // Only a tab whose view exists counts, so a tab not yet created returns null and callers
        // poll with waitFor; the first match wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof JsAgentWebFragment && title.equals(((JsAgentWebFragment) f).webBean.getTitle()) && f.getView() != null)
                return (JsAgentWebFragment) f;
        return null;
    }

    static WebView page(Fragment tab) {
        // The tab's first WebView; this throws if the view tree holds none.
        return BridgeTest.webViews(tab.getView(), new ArrayList<>()).get(0);
    }

    @Test
    public void theHomeScreenShowsThePortalAsTheConfigSaysAndHandsPageResultsToTheTabShowing() throws Exception {
        // The config row is changed before sign-in and before MainActivity is built, so the value
        // 2 is in place when the home screen sets up its tabs.
        server.execute("UPDATE ConfigRunTime SET Value = '2' WHERE Code = 'ShowPortal'");
        signIn("admin", "admin123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> tab(main, "门户") != null);
        Screens.idle(300);   // the page that the config selects
        JsAgentWebFragment door = tab(main, "门户"), approvals = tab(main, "我的审批");
        assertEquals(server.url() + "/weixin3.0/static/html/index.html?HumanId=" + ADMIN, shadowOf(page(door)).getLastLoadedUrl());
        assertEquals(server.url() + "Form/OpenURL?url=/apps/Apps2.0/assets/html/review.html&HumanId=" + ADMIN,
                shadowOf(page(approvals)).getLastLoadedUrl());
        // The portal tab hides its title bar, while the approvals tab shows one without the left
        // button.
        assertEquals(View.GONE, door.getView().findViewById(R.id.title_bar).getVisibility());
        assertEquals(View.VISIBLE, approvals.getView().findViewById(R.id.title_bar).getVisibility());
        assertEquals(View.GONE, approvals.getView().findViewById(R.id.tv_left).getVisibility());

        // The portal tab is brought to the front first, because the page result must reach the tab
        // that is showing.
        main.findViewById(R.id.btnItem1).performClick();
        BridgeTest.call(page(door), "appOpenNewWebView", "{\"url\":\"/apps/Apps2.0/assets/html/MyMessage.html\",\"title\":\"消息\"}", "");
        Activity child = BridgeTest.child(main, 1606);
        // The child closes with the argument {"reload":"false"} and the callback name read. Once
        // BridgeTest.back returns the result to main, the portal page is sent
        // javascript:read('{"reload":"false"}'), that JSON passed to the named function.
        BridgeTest.call(BridgeTest.webView(child), "appCloseNewWebView", "{\"reload\":\"false\"}", "read");
        BridgeTest.back(main, child);
        assertEquals("javascript:read('{\"reload\":\"false\"}')", shadowOf(page(door)).getLastLoadedUrl());
    }

    @Test
    public void approvingFromTheApprovalsTabOpensTheWorkflowPageOverTheHomeScreenAndReloadsTheTab() throws Exception {
        signIn("admin", "admin123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> tab(main, "我的审批") != null);
        main.findViewById(R.id.btnItem2).performClick();
        WebView list = page(tab(main, "我的审批"));
        String html = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(list).getLastLoadedUrl()).build()).execute().body().string();
        // 同意 as the page's script hands it to the bridge
        Matcher agree = Pattern.compile("<a href=\"([^\"]*WorkInfoID=([^&]*)[^\"]*)\" onclick=\"return flow\\(this\\)\">同意</a>").matcher(html);
        assertTrue(html, agree.find() && html.contains("m3app.AppCall('appOpenNewWebView',JSON.stringify({url:a.getAttribute('href')"));
        // The href in the HTML source has &amp; for each ampersand, while getAttribute in the
        // script would pass the decoded URL, so the replace rebuilds that URL.
        BridgeTest.call(list, "appOpenNewWebView", "{\"url\":\"" + agree.group(1).replace("&amp;", "&") + "\",\"title\":\"同意\"}", "");
        Activity flow = BridgeTest.child(main, 1606);
        WebView page = BridgeTest.webView(flow);
        // The approval is posted directly, carrying the signed-in user's cookie, to the URL the
        // workflow page loaded, with the form field mind set to 同意.
        Request post = new Request.Builder().url(shadowOf(page).getLastLoadedUrl()).header("Cookie", AppCurrentUser.getInstance().getUserCookie())
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "mind=同意")).build();
        assertTrue(new OkHttpClient().newCall(post).execute().body().string().contains("已同意"));
        BridgeTest.call(page, "appCloseNewWebView", "{\"reload\":\"true\"}", "");   // as the approved page's script does
        assertTrue(flow.isFinishing());
        assertFalse(main.isFinishing());
        // The count is read before returning, so the check proves that going back from the
        // workflow page causes exactly one reload of the list.
        int reloads = shadowOf(list).getReloadInvocations();
        BridgeTest.back(main, flow);
        assertEquals(reloads + 1, shadowOf(list).getReloadInvocations());
        // The WorkInfo row taken from the link now has State 1.
        assertEquals("1", server.query("SELECT State FROM WorkInfo WHERE Id = ?", agree.group(2)).get(0).get("State"));
    }

    static PhotoView shown(ViewPager pager) {
        // instantiateItem gives the fragment for the current page, and its view holds the
        // PhotoView with id img.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView().findViewById(R.id.img);
    }

    /** Holds a finger on the view for longer than a tap. */
    static void press(View view) {
        // Both events share downTime t, and the looper idles past the long-press timeout between
        // them, so the long-press handler runs before the finger lifts.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void picturesOfAFeedbackShowOneAPageAndALongPressSavesTheOneShowing() throws Exception {
        // Two PNG files are written to the pictures folder so the picker can offer a.png and
        // b.png.
        BridgeTest.grant();
        BridgeTest.pictures().mkdirs();
        Files.write(new File(BridgeTest.pictures(), "a.png").toPath(), BridgeTest.png());
        Files.write(new File(BridgeTest.pictures(), "b.png").toPath(), BridgeTest.png());
        signIn("admin", "admin123");
        AdviceAct advice = (AdviceAct) Screens.start(new Intent(RuntimeEnvironment.getApplication(), AdviceAct.class));
        GridView grid = advice.findViewById(R.id.gridView);
        // Item 0 starts the picker; after both pictures are chosen, item 1 opens the gallery on
        // the second picture, so the gallery holds 2 pages with index 1 current.
        grid.performItemClick(null, 0, 0);
        BridgeTest.choose(advice, 5234, "a.png", "b.png");
        grid.performItemClick(null, 1, 1);
        Activity gallery = Screens.next();
        ViewPager pager = gallery.findViewById(R.id.viewPage);
        assertEquals(List.of(2, 1), List.of(pager.getAdapter().getCount(), pager.getCurrentItem()));
        pager.setCurrentItem(0);
        PhotoView picture = shown(pager);
        // Each poll idles the looper 50 ms until the first picture's drawable is loaded.
        waitFor(() -> {
            Screens.idle(50);
            return picture.getDrawable() != null;
        });

        press(picture);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Exactly one PNG in the save folder shows that only the picture being shown was saved.
        File[] saved = FileUtil.LocalPathImage.listFiles((d, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("成功保存至"));
        // A tap on the photo closes the gallery.
        picture.getOnPhotoTapListener().onPhotoTap(picture, 0.5f, 0.5f);
        assertTrue(gallery.isFinishing());
    }
}
