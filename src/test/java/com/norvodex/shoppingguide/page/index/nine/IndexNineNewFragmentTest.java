/*
 * Robolectric tests for the nine tab (tag "index_tab_1"), where a channel response fills a top
 * navigation list, a CustomTabLayout and a HackyViewPager of GoodsListFragment pages with the same
 * four entries. They check that tabs, navigation items and pager move together, that
 * pull-to-refresh builds a new pager adapter while keeping the selected page and without adding
 * page change listeners, and that refresh is disabled once the AppBarLayout is collapsed.
 * pageListeners reads ViewPager's private listener list by reflection, so it depends on that
 * field's name.
 */
package com.norvodex.shoppingguide.page.index.nine;

import static com.norvodex.shoppingguide.ApiTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import apistub.ApiStubServer;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.ApiTestSupport;
import com.norvodex.shoppingguide.page.index.aindex.IndexActivity;
import com.norvodex.shoppingguide.page.index.home.GoodsListFragment;
import com.norvodex.shoppingguide.ui.widget.HackyViewPager;
import com.norvodex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexNineNewFragmentTest {

    private ApiStubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * The fragment is fetched right after the tab tap; callers use its view.
     */
    private Fragment openNineTab() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.tv_index_tab_nine).performClick();
        return activity.getSupportFragmentManager().findFragmentByTag("index_tab_1");
    }

    @Test
    public void navigationTabsAndPagesOfGoodsAtNineNineOrLess() throws Exception {
        server = ApiTestSupport.startServer();
        Fragment nine = openNineTab();
        View root = nine.getView();
        HackyViewPager pager = (HackyViewPager) root.findViewById(R.id.viewpager);
        // A non-null pager adapter means the channel response has been applied.
        waitUntil("channel", () -> pager.getAdapter() != null);
        RecyclerView navigation = (RecyclerView) root.findViewById(R.id.recycler_nine_new_top_navigation);
        CustomTabLayout tabs = (CustomTabLayout) root.findViewById(R.id.custom_smart_text_tab);
        assertEquals(4, navigation.getAdapter().getItemCount());
        assertEquals(4, tabs.getTabCount());
        assertEquals("美食", tabs.getTabAt(1).getText().toString());

        tabs.getTabAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // measure(0, 0) and a 400x100 layout bind navigation holders so item 1 can be clicked.
        navigation.measure(0, 0);
        navigation.layout(0, 0, 400, 100);
        // A navigation tap selects the same pager index as its position.
        navigation.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, pager.getCurrentItem());

        GoodsListFragment page = null;
        // The page whose "cid" is 2 must later load two goods; the loop keeps the last match.
        for (Fragment f : nine.getChildFragmentManager().getFragments()) {
            if (f instanceof GoodsListFragment && f.getArguments().getInt("cid") == 2) page = (GoodsListFragment) f;
        }
        // Copied into a final local because page is reassigned in the loop and the lambda can only
        // capture an effectively final variable.
        final GoodsListFragment food = page;
        waitUntil("food goods", () -> food.getRecyclerView().getAdapter().getItemCount() == 2);
    }

    @Test
    public void pullRefreshesOnlyWhileTheBarIsExpanded() throws Exception {
        server = ApiTestSupport.startServer();
        View root = openNineTab().getView();
        HackyViewPager pager = (HackyViewPager) root.findViewById(R.id.viewpager);
        waitUntil("channel", () -> pager.getAdapter() != null);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) root.findViewById(R.id.swipeToLoadLayout);
        AppBarLayout appBar = (AppBarLayout) root.findViewById(R.id.app_bar_layout);
        // Laying out at 320x400 lets the AppBarLayout settle its offset, which refresh enablement
        // follows.
        layout(root);
        assertTrue(swipe.isRefreshEnabled());

        PagerAdapter before = pager.getAdapter();
        pager.setCurrentItem(2);
        // Counted before the refresh so the rebuild can be shown not to stack another listener on
        // the pager.
        int listeners = pageListeners(pager);
        swipe.setRefreshing(true);
        waitUntil("refresh", () -> !swipe.isRefreshing());
        // A new adapter instance, yet page 2 and its tab stay selected.
        assertNotSame(before, pager.getAdapter());
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((CustomTabLayout) root.findViewById(R.id.custom_smart_text_tab)).getTabAt(2).isSelected());
        assertEquals(listeners, pageListeners(pager));

        // Collapsing without animation and laying out applies the offset at once; refresh must
        // then be off.
        appBar.setExpanded(false, false);
        layout(root);
        assertFalse(swipe.isRefreshEnabled());
    }

    /**
     * Throws NoSuchFieldException if the support library field is named differently.
     */
    private static int pageListeners(ViewPager pager) throws Exception {
        Field field = ViewPager.class.getDeclaredField("mOnPageChangeListeners");
        field.setAccessible(true);
        return ((List<?>) field.get(pager)).size();
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 400);
    }

    @Test
    public void serverDownShowsErrorAndReloadLoads() throws Exception {
        ApiTestSupport.serverDown();
        View root = openNineTab().getView();
        View error = root.findViewById(R.id.linear_error_reload);
        waitUntil("error view", () -> error.getVisibility() == View.VISIBLE);
        server = ApiTestSupport.startServer();
        root.findViewById(R.id.btn_error_reload).performClick();
        HackyViewPager pager = (HackyViewPager) root.findViewById(R.id.viewpager);
        // Four pages after reload mean the full channel was applied.
        waitUntil("channel after reload", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertEquals(View.GONE, error.getVisibility());
    }
}
