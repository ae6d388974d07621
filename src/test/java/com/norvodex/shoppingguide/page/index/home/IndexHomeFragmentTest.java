/*
 * Robolectric tests for the home tab (tag "index_tab_0"), whose HackyViewPager holds one
 * GoodsListFragment per category in the home fragment's child fragment manager, each told apart by
 * its "cid" argument. With the local API server running the tests wait for five pages, then cover
 * page switching from the tab strip, the today pop grid and the pick tab; sorting, the float
 * button, the float ad, footprints and search; starting on a category from the intent; and the
 * error view with reload. openHome must come first, since page reads the activity it sets and
 * loadedList needs a page.
 */
package com.norvodex.shoppingguide.page.index.home;

import static com.norvodex.shoppingguide.ApiTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import apistub.ApiStubServer;

import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.ApiTestSupport;
import com.norvodex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.norvodex.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.norvodex.shoppingguide.page.index.aindex.IndexActivity;
import com.norvodex.shoppingguide.page.search.GoodsSearchProActivity;
import com.norvodex.shoppingguide.ui.widget.HackyViewPager;
import com.norvodex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.norvodex.shoppingguide.util.common.DensityUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class IndexHomeFragmentTest {

    /**
     * openHome also reads this to decide whether to wait for pages, so it must be assigned before
     * openHome runs.
     */
    private ApiStubServer server;
    private IndexActivity activity;
    private View root;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * Sets the activity and root fields; with no server it returns at once so the error path can
     * be watched.
     */
    private HackyViewPager openHome(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        root = activity.getSupportFragmentManager().findFragmentByTag("index_tab_0").getView();
        final HackyViewPager pager = (HackyViewPager) root.findViewById(R.id.viewpager);
        if (server != null) waitUntil("home pages", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        return pager;
    }

    private GoodsListFragment page(int cid) {
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("index_tab_0");
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof GoodsListFragment && f.getArguments().getInt("cid") == cid) return (GoodsListFragment) f;
        }
        throw new AssertionError("no page for cid " + cid);
    }

    /**
     * Waits for exactly count items, then lays the list out at 320x300 so holders exist for
     * position lookups.
     */
    private static RecyclerView loadedList(GoodsListFragment page, int count) throws Exception {
        final RecyclerView list = page.getRecyclerView();
        waitUntil("goods", () -> list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 300);
        return list;
    }

    /**
     * Needs a bound holder at that position whose second child is the title TextView; an unbound
     * position throws.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView).getChildAt(1)).getText().toString();
    }

    @Test
    public void classifyPagesOpenFromTabsGridPopAndPickTab() throws Exception {
        server = ApiTestSupport.startServer();
        HackyViewPager pager = openHome(new Intent());
        // The search box shows a keyword that came from the server.
        assertEquals("蓝牙耳机", ((TextView) root.findViewById(R.id.tv_search_keyword)).getText().toString());
        assertEquals("精选", pager.getAdapter().getPageTitle(0));
        loadedList(page(0), 12);

        ((com.norvodex.shoppingguide.ui.widget.tablayout.CustomTabLayout) root.findViewById(R.id.custom_smart_text_tab)).getTabAt(2).performClick();
        // Tapping strip tab 2 moves the pager directly.
        assertEquals(2, pager.getCurrentItem());

        root.findViewById(R.id.linear_today_deploy).performClick();
        GridView grid = (GridView) root.findViewById(R.id.grid_today_deploy_pop);
        assertTrue(root.findViewById(R.id.layout_today_pop).isShown());
        // Grid position 3 names the same page as pager index 3.
        assertEquals("居家", grid.getAdapter().getItem(3));
        grid.performItemClick(null, 3, 3);
        assertEquals(3, pager.getCurrentItem());
        // Hiding the pop takes time, so one second of looper clock runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(root.findViewById(R.id.layout_today_pop).isShown());

        // The pick tab returns the pager to page 0.
        root.findViewById(R.id.linear_tab_pick).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void orderFloatButtonAdFootprintAndSearch() throws Exception {
        server = ApiTestSupport.startServer();
        openHome(new Intent());
        GoodsListFragment page = page(0);
        RecyclerView list = loadedList(page, 12);
        assertEquals("夏季碎花连衣裙", title(list, 0));

        // Child 2 of the order bar is a sort option; its reordered list arrives from the server,
        // so the first title is awaited.
        ViewGroup orders = page.getOrderByView();
        orders.getChildAt(2).performClick();
        waitUntil("price order", () -> "纯棉毛巾".equals(title(list, 0)));

        View floatBtn = root.findViewById(R.id.relative_float_btn);
        // The float button stays hidden at the top and shows once position 11, the last item, is
        // scrolled into view, with a total of 12.
        assertEquals(View.GONE, floatBtn.getVisibility());
        list.scrollToPosition(11);
        // Laying out again applies the scroll so scroll listeners run before the looper idles.
        list.layout(0, 0, 320, 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, floatBtn.getVisibility());
        assertEquals("12", ((TextView) root.findViewById(R.id.tv_float_btn_num_total)).getText().toString());
        // Going to the top puts position 0 first and hides the button again.
        root.findViewById(R.id.linear_float_btn_to_top).performClick();
        list.layout(0, 0, 320, 300);
        assertEquals(0, ((android.support.v7.widget.GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.GONE, floatBtn.getVisibility());

        View ad = root.findViewById(R.id.drag_float_view_index_ad);
        // The ad shows asynchronously; closing it hides it at once.
        waitUntil("float ad", () -> ad.getVisibility() == View.VISIBLE);
        root.findViewById(R.id.linear_float_close).performClick();
        assertEquals(View.GONE, ad.getVisibility());

        // Tapping an item opens its coupon link with ACTION_VIEW and records a footprint, which
        // BrowseGoodsActivity lists.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://shop.example/coupon/6", browser.getDataString());
        BrowseGoodsActivity foot = Robolectric.buildActivity(BrowseGoodsActivity.class).setup().get();
        RecyclerView footList = (RecyclerView) foot.findViewById(R.id.swipe_target);
        assertEquals("柠檬茶饮料", ((GoodsListFragment.GoodsAdapter) footList.getAdapter()).getItem(0).getTitle());

        // The search bar passes the current keyword to GoodsSearchProActivity.
        root.findViewById(R.id.linear_title_search_bac).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("蓝牙耳机", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_search_data_from")).getName());
    }

    @Test
    public void footprintsAreNewestFirstWithoutRepeats() throws Exception {
        server = ApiTestSupport.startServer();
        openHome(new Intent());
        RecyclerView list = loadedList(page(0), 12);
        // Tapping positions 0, 1, 0 gives two footprints, not three: the repeat moves to the
        // front, so id "1" comes first and "2" second.
        for (int i : new int[]{0, 1, 0}) list.findViewHolderForAdapterPosition(i).itemView.performClick();
        java.util.List<com.norvodex.shoppingguide.model.NormGoodsBean> foot = BrowseGoodsActivity.getFootprints(activity);
        assertEquals(2, foot.size());
        assertEquals("1", foot.get(0).getId());
        assertEquals("2", foot.get(1).getId());
    }

    /**
     * The narrow w120dp width puts tab 3 past the strip's visible width, so selecting it must
     * scroll the strip.
     */
    @Test
    @Config(qualifiers = "w120dp")
    public void categoryJumpOpensTheStoredCategoryPage() throws Exception {
        server = ApiTestSupport.startServer();
        // Category id "3" selects pager page 3 once pages load, and the static needJumpCategory
        // flag is cleared afterwards.
        HackyViewPager pager = openHome(new Intent().putExtra(IndexActivity.INTENT_CATEGORY_ID, "3"));
        assertEquals(3, pager.getCurrentItem());
        assertFalse(IndexActivity.needJumpCategory);
        shadowOf(Looper.getMainLooper()).idle();
        CustomTabLayout tabs = (CustomTabLayout) root.findViewById(R.id.custom_smart_text_tab);
        assertTrue(tabs.getTabAt(3).getLeft() > tabs.getWidth());
        // The scroll leaves tab 3's left edge 28dp from the strip's visible left edge.
        assertEquals(tabs.getTabAt(3).getLeft() - DensityUtils.dp2px(28), tabs.getScrollX());
    }

    @Test
    public void serverDownShowsErrorAndReloadLoads() throws Exception {
        ApiTestSupport.serverDown();
        HackyViewPager pager = openHome(new Intent());
        View error = root.findViewById(R.id.linear_error_reload);
        waitUntil("error view", () -> error.getVisibility() == View.VISIBLE);
        server = ApiTestSupport.startServer();
        root.findViewById(R.id.btn_error_reload).performClick();
        waitUntil("pages after reload", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        assertEquals(View.GONE, error.getVisibility());
        // With no pop open onKeyBack returns false, so back is left to the activity; a null event
        // is accepted.
        assertFalse(IndexHomeFragment.onKeyBack(KeyEvent.KEYCODE_BACK, null));
    }
}
