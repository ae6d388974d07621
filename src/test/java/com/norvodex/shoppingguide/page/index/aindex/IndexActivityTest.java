/*
 * Robolectric tests that drive IndexActivity's five bottom tabs by clicking the views in TABS,
 * then inspect the support fragment manager, where each tab's fragment sits under the tag
 * "index_tab_" plus its index. They check that only the tapped tab's fragment is visible, that
 * recreation reattaches the restored fragments instead of adding a second home fragment, that
 * StatAgent start and end records stay paired, and how the back key acts per tab. Each test builds
 * its own activity with setup(); only the static StatAgent.records list is shared, so the pairing
 * test clears it first.
 */
package com.norvodex.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.page.index.home.IndexHomeFragment;
import com.xckj.stat.sdk.agent.StatAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    /**
     * Order matters: index i must equal both the tag suffix and the value getCurrentTab returns,
     * since the tests use one i for both.
     */
    private static final int[] TABS = {R.id.tv_index_tab_home, R.id.tv_index_tab_nine,
            R.id.tv_index_tab_category, R.id.tv_index_tab_collect, R.id.tv_index_tab_personal};

    /**
     * Returns null for a tab whose fragment was never added, which the visibility check below
     * allows for.
     */
    private Fragment tab(IndexActivity activity, int i) {
        return activity.getSupportFragmentManager().findFragmentByTag("index_tab_" + i);
    }

    @Test
    public void opensOnHomeAndEachTabTapShowsItsFragmentOnly() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertTrue(tab(activity, 0) instanceof IndexHomeFragment);
        assertTrue(tab(activity, 0).isVisible());
        // The sequence revisits tabs 0 and 2 after they were first shown, so it covers showing
        // already added fragments as well as creating them.
        for (int i : new int[]{1, 2, 3, 4, 0, 2}) {
            activity.findViewById(TABS[i]).performClick();
            assertEquals(i, activity.getCurrentTab());
            for (int j = 0; j < TABS.length; j++) {
                Fragment f = tab(activity, j);
                // Example: after tapping 3, only j == 3 may be visible; tabs 0 to 2 and 4 must be
                // null or hidden.
                assertEquals("tab " + j + " after tap " + i, j == i, f != null && f.isVisible());
            }
        }
    }

    @Test
    public void recreationReusesTheRestoredTabs() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        controller.get().findViewById(TABS[2]).performClick();
        // The rebuilt activity comes back on tab 0 even though tab 2 was selected before
        // recreate().
        IndexActivity activity = controller.recreate().get();
        assertEquals(0, activity.getCurrentTab());
        // Counting every IndexHomeFragment catches a new home fragment added on top of the
        // restored one; exactly one may exist.
        int homes = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexHomeFragment) homes++;
        }
        assertEquals(1, homes);
        assertTrue(tab(activity, 0).isVisible());
        assertFalse(tab(activity, 2).isVisible());
        activity.findViewById(TABS[2]).performClick();
        assertTrue(tab(activity, 2).isVisible());
    }

    @Test
    public void pageEndsPairWithPageStarts() {
        // The list is static and shared across tests, so it is emptied before counting.
        StatAgent.records.clear();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(TABS[1]).performClick();
        activity.findViewById(TABS[0]).performClick();
        activity.findViewById(TABS[1]).performClick();
        int starts = 0, ends = 0;
        for (String r : StatAgent.records) {
            if (r.startsWith("start:")) starts++;
            if (r.equals("end")) ends++;
            // Checked after every record: ends never exceed starts and at most one page is open at
            // a time.
            assertTrue("an end without an open start: " + StatAgent.records, ends <= starts && starts - ends <= 1);
        }
        // Opening on home gives one start and each of the three taps ends one page and starts
        // another: 1 + 3 = 4 starts, 3 ends, the last page still open.
        assertEquals(4, starts);
        assertEquals(3, ends);
    }

    @Test
    public void backOnHomeClosesAnOpenPopFirst() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // Opens the today pop in the home tab; back must then close it, return true and keep the
        // activity running.
        activity.findViewById(R.id.linear_today_deploy).performClick();
        assertTrue(activity.findViewById(R.id.layout_today_pop).isShown());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backOnOtherTabsLeavesTheActivity() {
        // Home is left out here because back on home first deals with the pop.
        for (int i : new int[]{1, 2, 4}) {
            IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
            activity.findViewById(TABS[i]).performClick();
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue("tab " + i, activity.isFinishing());
        }
    }
}
