/*
 * Drives the plan overview screen under Robolectric against the test server. The test signs in,
 * picks the bridge project and opens the module from the home grid, then waits for the tree to
 * load two plans. It folds and unfolds them by a row's own button, by the header menu and by a
 * level dialog. Finally it clicks a plan row and checks that the started web page's served HTML
 * carries that plan's figures. Views are laid out at a fixed 720 by 1280 so their rows exist
 * before they are read.
 */
package com.alranex.powerpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.view.activity.currency.web.WebMainActivity;
import com.alranex.powerpms.view.activity.schedule.overview.PlanOverViewList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** 进度概览: the current project's plans as a tree, opened from the home screen's grid. */
public class OverviewTest extends ServerTest {
    /**
     * Same id as PeopleTest.BRIDGE, so both classes read the same seeded project.
     */
    static final String PROJECT = "9B3E5D10-0000-4000-8000-000000000101";

    /** Signs in, chooses the project and opens the module of that name from the home screen's grid. */
    static Activity open(ServerTest test, String user, String password, String module) {
        // The project is set on the session singleton after signing in and before the module
        // opens, so the screen loads this project's plans.
        test.signIn(user, password);
        AppCurrentUser.getInstance().setProjectEpsId(PROJECT, "滨江大桥工程");
        return WorkFeedbackTest.openModule(module);
    }

    static void layout(View v) {
        // A RecyclerView creates no child views until it is measured and laid out, so without this
        // getChildAt would return null.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    static String text(RecyclerView list, int row, int id) {
        // Lays out on every call because folding changes which rows exist; row is a child index
        // among laid-out rows, not an adapter position.
        layout(list);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void planTreeFoldsByRowAndMenuAndOpensAPlansProgressPage() throws Exception {
        PlanOverViewList overview = (PlanOverViewList) open(this, "zhangwei", "zw123456", "进度概览");
        RecyclerView tree = overview.findViewById(R.id.relativeLayout);
        // The tree loads asynchronously. The two rows are a root plan and one plan under it, since
        // folding row 0 below leaves a single row.
        waitFor(() -> tree.getAdapter().getItemCount() == 2);
        assertEquals("滨江大桥施工总进度计划", text(tree, 0, R.id.id_treenode_label));
        assertEquals("下部结构专项计划", text(tree, 1, R.id.id_treenode_label));
        assertEquals("48.5%", text(tree, 0, R.id.tvProgressNumber));

        // The first click folds the root, 2 rows to 1; the second unfolds it back to 2.
        tree.getChildAt(0).findViewById(R.id.btnOpen).performClick();
        assertEquals(1, tree.getAdapter().getItemCount());
        tree.getChildAt(0).findViewById(R.id.btnOpen).performClick();
        assertEquals(2, tree.getAdapter().getItemCount());

        overview.findViewById(R.id.head_img_right).performClick();
        // The header button shows a popup list: item 0 folds all, item 1 unfolds all, item 2 opens
        // a dialog of levels.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        assertEquals(1, tree.getAdapter().getItemCount());
        menu.performItemClick(null, 1, 1);
        assertEquals(2, tree.getAdapter().getItemCount());
        menu.performItemClick(null, 2, 2);
        Dialog levels = ShadowDialog.getLatestDialog();
        RecyclerView choices = levels.findViewById(R.id.relativeLayout);
        // The dialog's list needs its own layout before its two level rows can be read: choice 0
        // shows 1 row, choice 1 shows both.
        layout(choices);
        assertEquals(2, choices.getChildCount());
        choices.getChildAt(0).performClick();
        assertEquals(1, tree.getAdapter().getItemCount());
        // Laid out again because the first click can rebind the dialog's rows.
        layout(choices);
        choices.getChildAt(1).performClick();
        assertEquals(2, tree.getAdapter().getItemCount());

        // Re-laid out after all the folding so child 1, the lower plan, exists again.
        layout(tree);
        tree.getChildAt(1).findViewById(R.id.mView).performClick();
        // The row's view button starts the web screen with the plan name as stTitle and the page
        // address as url.
        Intent page = shadowOf(overview).getNextStartedActivity();
        assertEquals(WebMainActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("下部结构专项计划", page.getStringExtra("stTitle"));
        // Fetches the url directly and synchronously; the page body is passed as the assertion
        // message so a failure shows what was served.
        String html = new OkHttpClient().newCall(new Request.Builder().url(page.getStringExtra("url")).build())
                .execute().body().string();
        assertTrue(html, html.contains("计划完成 45.0%") && html.contains("B1010"));
    }
}
