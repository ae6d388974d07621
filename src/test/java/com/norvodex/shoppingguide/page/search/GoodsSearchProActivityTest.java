package com.norvodex.shoppingguide.page.search;

import static com.norvodex.shoppingguide.ApiTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import apistub.ApiStubServer;

import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.ApiTestSupport;
import com.norvodex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.norvodex.shoppingguide.model.db.Today_Classify;
import com.norvodex.shoppingguide.page.index.home.GoodsListFragment;
import com.norvodex.shoppingguide.page.index.home.presenter.HomeDataCache;
import com.norvodex.shoppingguide.store.search.SearchHistoryStore;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsSearchProActivityTest {

    private ApiStubServer server;
    private GoodsSearchProActivity activity;

    @Before
    public void startServer() throws Exception {
        server = ApiTestSupport.startServer();
        SearchHistoryStore.clearHistory();
        Goods_Search_Hot_New hot = new Goods_Search_Hot_New();
        hot.setName("面包");
        HomeDataCache.hotSearchList = new ArrayList<>(Arrays.asList(hot));
        Today_Classify classify = new Today_Classify();
        classify.setName("数码");
        HomeDataCache.todayClassifyList = new ArrayList<>(Arrays.asList(classify));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private GoodsSearchProActivity open(String hint) {
        Intent intent = new Intent();
        if (hint != null) {
            Goods_Search_Hot_New word = new Goods_Search_Hot_New();
            word.setName(hint);
            intent.putExtra("intent_search_data_from", word);
        }
        activity = Robolectric.buildActivity(GoodsSearchProActivity.class, intent).setup().get();
        return activity;
    }

    private int resultCount() throws Exception {
        final GoodsListFragment results = (GoodsListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_search_result);
        waitUntil("results", () -> results.getRecyclerView().getAdapter().getItemCount() > 0);
        return results.getRecyclerView().getAdapter().getItemCount();
    }

    private TagFlowLayout tags(int id) {
        return (TagFlowLayout) activity.findViewById(id);
    }

    @Test
    public void tagsHintSearchHistoryAndTheResultsBar() throws Exception {
        open("蓝牙耳机");
        EditText edit = (EditText) activity.findViewById(R.id.edt_search_keyword);
        assertEquals("蓝牙耳机", edit.getHint().toString());
        assertEquals("面包", ((TextView) tags(R.id.flowlayout_search_hot).getChildAt(0)).getText().toString());
        assertEquals("数码", ((TextView) tags(R.id.flowlayout_search_category).getChildAt(0)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_history_list).getVisibility());

        activity.findViewById(R.id.linear_right_icon_search).performClick();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_search_top) instanceof AllSearchFragment);
        assertEquals(1, resultCount());
        assertEquals("蓝牙耳机", ((TextView) activity.findViewById(R.id.tv_search_keyword)).getText().toString());
        assertEquals(Arrays.asList("蓝牙耳机"), SearchHistoryStore.getHistory());

        activity.findViewById(R.id.linear_search_keyword_tv_bac).performClick();
        assertTrue(activity.findViewById(R.id.edt_search_keyword).isShown());
        ((EditText) activity.findViewById(R.id.edt_search_keyword)).setText("面包");
        activity.findViewById(R.id.linear_right_icon_search_all).performClick();
        assertEquals(1, resultCount());
        assertEquals(Arrays.asList("面包", "蓝牙耳机"), SearchHistoryStore.getHistory());

        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typingSuggestsAndTagsSearchAndHistoryClears() throws Exception {
        SearchHistoryStore.addHistory("数据线");
        open(null);
        assertEquals("数据线", ((TextView) tags(R.id.flowlayout_search_history).getChildAt(0)).getText().toString());
        activity.findViewById(R.id.linear_clear_history).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.linear_history_list).getVisibility());

        activity.findViewById(R.id.linear_right_icon_search).performClick();
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edt_search_keyword)).setText("纯棉");
        ListView words = (ListView) activity.findViewById(R.id.list_relative_search_word);
        waitUntil("suggestions", () -> words.getAdapter() != null && words.getAdapter().getCount() == 2);
        assertTrue(activity.findViewById(R.id.layout_search_word_relative).isShown());
        EditText edit = (EditText) activity.findViewById(R.id.edt_search_keyword);
        edit.layout(0, 0, 300, 40);
        edit.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 295, 20, 0));
        assertEquals("", edit.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_search_word_relative).getVisibility());
        edit.setText("无此商品");
        waitUntil("no suggestion", () -> words.getAdapter().getCount() == 0);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_search_word_relative).getVisibility());

        tags(R.id.flowlayout_search_hot).getChildAt(0).performClick();
        assertEquals(1, resultCount());
        assertEquals(Arrays.asList("面包"), SearchHistoryStore.getHistory());
    }

    @Test
    public void oneEnterSearchesOnce() throws Exception {
        open(null);
        EditText edit = (EditText) activity.findViewById(R.id.edt_search_keyword);
        edit.setText("面包");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(1, resultCount());

        activity.findViewById(R.id.linear_search_keyword_tv_bac).performClick();
        edit = (EditText) activity.findViewById(R.id.edt_search_keyword);
        edit.setText("纯棉");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Fragment results = activity.getSupportFragmentManager().findFragmentById(R.id.frame_search_result);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertSame(results, activity.getSupportFragmentManager().findFragmentById(R.id.frame_search_result));
    }
}
