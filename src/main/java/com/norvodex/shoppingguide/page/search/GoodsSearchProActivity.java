/*
 * Search screen with two frames: the top frame holds the search bar fragment and the result frame
 * holds the goods list. showResults stores the word, swaps the top frame to AllSearchFragment
 * once, and on each search replaces the result frame with a GoodsListFragment for the word. The
 * presenters read the stored word back through getKeyword.
 */
package com.norvodex.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.norvodex.shoppingguide.page.index.home.GoodsListFragment;
import com.norvodex.shoppingguide.util.common.ClipboardUtil;

/**
 * 搜索页：opens on DtkSearchFragment, whose edit text's hint is the word passed under
 * intent_search_data_from (a word with act 1 is searched at once); a search shows AllSearchFragment
 * above the goods whose title holds the word.
 */
public class GoodsSearchProActivity extends AppCompatActivity {

    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClipboardUtil.init(this);
        setContentView(R.layout.activity_goods_search);
        // commitNow makes the top fragment exist at once, before showResults below may replace it.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_search_top, DtkSearchFragment.newInstance("search"))
                .commitNow();
        Goods_Search_Hot_New word = (Goods_Search_Hot_New) getIntent().getSerializableExtra("intent_search_data_from");
        if (word != null && word.getAct() == 1) {
            showResults(word.getName());
        }
    }

    public String getKeyword() {
        return keyword;
    }

    public void showResults(String word) {
        keyword = word;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The top frame is replaced only when it does not already hold AllSearchFragment, so
        // repeated searches keep the same bar.
        if (!(fm.findFragmentById(R.id.frame_search_top) instanceof AllSearchFragment)) {
            transaction.replace(R.id.frame_search_top, AllSearchFragment.newInstance("search"));
        }
        transaction.replace(R.id.frame_search_result, GoodsListFragment.newInstance(GoodsListFragment.HOST_SEARCH, 0, word, ""));
        // Allows state loss so that a search started from a callback after the state is saved
        // still commits.
        transaction.commitNowAllowingStateLoss();
    }
}
