/*
 * Robolectric tests for the category tab (tag "index_tab_2") of IndexActivity, backed by a local
 * API server that ApiTestSupport starts and points the app at through a system property. One test
 * waits for the category tree, checks that the vertical tab layout and vertical view pager follow
 * each other, reads the row types of the first page and follows a sub class tap into
 * GoodsSearchProActivity. Another destroys the activity before the response and checks that the
 * fragment's static fields are cleared and no HTTP error is logged. The last shows the error view
 * after a failed load and checks that reload fills the screen.
 */
package com.norvodex.shoppingguide.page.index.category1;

import static com.norvodex.shoppingguide.ApiTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apistub.ApiStubServer;

import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.ApiTestSupport;
import com.norvodex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.norvodex.shoppingguide.page.index.aindex.IndexActivity;
import com.norvodex.shoppingguide.page.index.category1.widget.VerticalViewPager;
import com.norvodex.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.norvodex.shoppingguide.page.search.GoodsSearchProActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IndexCategoryPro1FgTest {

    private ApiStubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * Also assigns the activity field, which the sub class test uses to read the next started
     * activity.
     */
    private View openCategoryTab() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.tv_index_tab_category).performClick();
        return activity.getSupportFragmentManager().findFragmentByTag("index_tab_2").getView();
    }

    private IndexActivity activity;

    @Test
    public void showsTheCategoryTreeWithTabsAndPagesInStep() throws Exception {
        server = ApiTestSupport.startServer();
        View root = openCategoryTab();
        final VerticalTabLayout tabs = (VerticalTabLayout) root.findViewById(R.id.tab_layout_category_level1);
        final VerticalViewPager pager = (VerticalViewPager) root.findViewById(R.id.vertical_viewpager_category_level1);
        // Loading is asynchronous, so waitUntil idles the main looper until the four categories
        // from the server appear as tabs.
        waitUntil("categories", () -> tabs.getTabCount() == 4);
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_category_base).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.linear_loading).getVisibility());
        assertEquals("美食", tabs.getTabAt(1).getText().toString());
        assertEquals(4, pager.getAdapter().getCount());

        // Tab to pager and pager to tab both update without idling the looper.
        tabs.getTabAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertEquals(3, tabs.getSelectedTabPosition());

        // page 0: heading, banner, then one row per sub class
        pager.setCurrentItem(0);
        // Idling lets the pager build page 0's view before findRecycler looks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView rows = findRecycler(pager, 0);
        RecyclerView.Adapter<?> adapter = rows.getAdapter();
        assertEquals(5, adapter.getItemCount());
        int[] types = new int[5];
        for (int i = 0; i < 5; i++) types[i] = adapter.getItemViewType(i);
        assertEquals("[4, 2, 1, 1, 1]", java.util.Arrays.toString(types));

        // Measuring and laying out at 300x600 binds view holders, so position 2 has an itemView to
        // read and click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 300, 600);
        ViewGroup subClass = (ViewGroup) rows.findViewHolderForAdapterPosition(2).itemView;
        // Child index 1 of a sub class row is its name text.
        assertEquals("连衣裙", ((TextView) subClass.getChildAt(1)).getText().toString());
        subClass.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), started.getComponent().getClassName());
        // The search screen gets the tapped sub class as a serialized Goods_Search_Hot_New under
        // "intent_search_data_from", with act set to 1.
        Goods_Search_Hot_New word = (Goods_Search_Hot_New) started.getSerializableExtra("intent_search_data_from");
        assertEquals("连衣裙", word.getName());
        assertEquals(1, word.getAct());
    }

    @Test
    public void leavingBeforeTheAnswerCancelsTheRequestAndReleasesTheScreen() throws Exception {
        server = ApiTestSupport.startServer();
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        controller.get().findViewById(R.id.tv_index_tab_category).performClick();
        // The activity is torn down right after the tab tap, before the looper has run any
        // response.
        controller.pause().stop().destroy();
        // Both static fields must be null after destroy, otherwise they would still point at the
        // destroyed activity and its views.
        assertNull(IndexCategoryPro1Fg.mAct);
        assertNull(IndexCategoryPro1Fg.tabLayout);
        // About half a second of idling gives a late response time to arrive; a log line
        // containing HTTP_ERROR would mean the request was still handled.
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertTrue(item.msg, !item.msg.contains("HTTP_ERROR"));
        }
    }

    /**
     * Picks the first RecyclerView child whose first row has view type 4; the page argument is
     * only compared with the adapter's count.
     */
    private static RecyclerView findRecycler(VerticalViewPager pager, int page) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child instanceof RecyclerView && ((RecyclerView) child).getAdapter().getItemViewType(0) == 4
                    && pager.getAdapter().getCount() > page) {
                return (RecyclerView) child;
            }
        }
        // An AssertionError makes a missing page fail the test like any other assertion.
        throw new AssertionError("no page view");
    }

    @Test
    public void serverDownShowsTheErrorViewAndReloadFillsTheScreen() throws Exception {
        // The base URL now points at a port with no listener, so the first load fails.
        ApiTestSupport.serverDown();
        View root = openCategoryTab();
        final View error = root.findViewById(R.id.linear_error_reload);
        waitUntil("error view", () -> error.getVisibility() == View.VISIBLE);

        // Starting the server resets the base URL, so the reload click reaches it.
        server = ApiTestSupport.startServer();
        root.findViewById(R.id.btn_error_reload).performClick();
        final VerticalTabLayout tabs = (VerticalTabLayout) root.findViewById(R.id.tab_layout_category_level1);
        waitUntil("categories after reload", () -> tabs.getTabCount() == 4);
        assertEquals(View.GONE, error.getVisibility());
        // isShown is true only when the view and all its ancestors are visible.
        assertTrue(root.findViewById(R.id.linear_category_base).isShown());
    }
}
