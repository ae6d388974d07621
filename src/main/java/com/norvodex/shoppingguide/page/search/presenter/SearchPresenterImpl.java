/*
 * Drives the result page's search bar, which has two states: a text layout showing the word, and
 * the edit box inside its parent. showWord sets the first state and a tap on the text switches to
 * the second. loadData shows the activity's stored keyword and wires the taps; search records the
 * word in history, shows it, and has GoodsSearchProActivity replace the results. The casts require
 * the host activity to be GoodsSearchProActivity.
 */
package com.norvodex.shoppingguide.page.search.presenter;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.norvodex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.norvodex.shoppingguide.page.search.GoodsSearchProActivity;
import com.norvodex.shoppingguide.page.search.SearchView;
import com.norvodex.shoppingguide.store.search.SearchHistoryStore;

/**
 * 搜索结果页的搜索栏：its text box shows the word searched and switches to editing when tapped;
 * the search icon or the keyboard's search action searches again.
 */
public class SearchPresenterImpl implements SearchPresenter {

    private final SearchView view;

    public SearchPresenterImpl(SearchView view) {
        this.view = view;
    }

    private void showWord(String word) {
        view.getSearchTextView().setText(word);
        view.getSearchEditText().setText(word);
        // The edit box's parent is hidden rather than the box itself, so its whole container
        // disappears while the word is shown.
        view.getSearchTextLayout().setVisibility(View.VISIBLE);
        ((View) view.getSearchEditText().getParent()).setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        showWord(((GoodsSearchProActivity) view.getHostActivity()).getKeyword());
        view.getSearchTextLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getSearchTextLayout().setVisibility(View.GONE);
                ((View) view.getSearchEditText().getParent()).setVisibility(View.VISIBLE);
                view.getSearchEditText().requestFocus();
            }
        });
        view.getSearchAllIconLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.search(view.getSearchKeyword());
            }
        });
        view.getSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true; // Enter 的抬起：按下时已搜索过
                }
                view.search(view.getSearchKeyword());
                // Only the keyboard's search action is reported as handled; for any other action
                // the search still runs, but the event is returned as unhandled.
                return actionId == EditorInfo.IME_ACTION_SEARCH;
            }
        });
    }

    @Override
    public void search(Goods_Search_Hot_New word) {
        SearchHistoryStore.addHistory(word.getName());
        showWord(word.getName());
        ((GoodsSearchProActivity) view.getHostActivity()).showResults(word.getName());
    }

    @Override
    public void startSearch(Goods_Search_Hot_New word) {
        search(word);
    }
}
