/*
 * Runs the search page. initSearchData uses the word passed in the intent as the edit box's hint
 * and wires the search icon, the keyboard action, typing, suggestion taps and clear history.
 * loadSearchData fills the hot words and category names from HomeDataCache, then the history. Tag,
 * suggestion and typed-word searches go through view.search, while searchWord records the word in
 * history and asks GoodsSearchProActivity for results. showTags serves all three tag groups, and
 * onViewResume redraws the history from SearchHistoryStore.
 */
package com.norvodex.shoppingguide.page.search.presenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.norvodex.shoppingguide.net.ApiClient;
import com.norvodex.shoppingguide.net.ApiResponse;
import com.norvodex.shoppingguide.net.RequestParams;
import com.norvodex.shoppingguide.page.index.home.presenter.HomeDataCache;
import com.norvodex.shoppingguide.page.search.DtkSearchView;
import com.norvodex.shoppingguide.page.search.GoodsSearchProActivity;
import com.norvodex.shoppingguide.store.search.SearchHistoryStore;
import com.norvodex.shoppingguide.util.common.DensityUtils;
import com.norvodex.shoppingguide.util.common.LogUtil;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 搜索页：hot, category and history tags (each group hidden when empty), suggestions while
 * typing, and the search of a word: a tag, a suggestion, the search icon or the keyboard's search
 * action; an empty box searches the hint.
 */
public class SearchPresenterImpl2 implements SearchPresenter2 {

    private final DtkSearchView view;

    public SearchPresenterImpl2(DtkSearchView view) {
        this.view = view;
    }

    @Override
    public void initSearchData() {
        Goods_Search_Hot_New from = (Goods_Search_Hot_New) view.getActivityIntent().getSerializableExtra("intent_search_data_from");
        // Only a non-empty name becomes the hint; otherwise the hint is left as it is.
        if (from != null && !TextUtils.isEmpty(from.getName())) {
            view.getSearchEditText().setHint(from.getName());
        }
        view.getRightIconSearchLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTypedWord();
            }
        });
        view.getSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true; // Enter 的抬起：按下时已搜索过
                }
                searchTypedWord();
                return actionId == EditorInfo.IME_ACTION_SEARCH;
            }
        });
        view.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change asks for suggestions for the trimmed text; an empty box hides them
                // instead.
                suggest(s.toString().trim());
            }
        });
        view.getRelativeWordList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The list items are the suggestion strings themselves, searched as they are.
                view.search((String) parent.getItemAtPosition(position));
            }
        });
        view.getClearHistoryLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchHistoryStore.clearHistory();
                // Redraws the history at once, so after clearing, its group is hidden by the
                // empty-list rule in showTags.
                onViewResume();
            }
        });
    }

    /** The typed word, else the hint; with neither it asks for a word. */
    private void searchTypedWord() {
        // With an empty box and the hint "abc" the search is "abc"; with the keyword "x" the
        // search is "x" whatever the hint.
        String word = view.getKeyword();
        if (word.isEmpty() && view.getSearchEditText().getHint() != null) {
            word = view.getSearchEditText().getHint().toString();
        }
        if (word.isEmpty()) {
            Toast.makeText(view.getHostActivity(), R.string.search_need_word, Toast.LENGTH_SHORT).show();
            return;
        }
        view.search(word);
    }

    private void suggest(final String word) {
        if (word.isEmpty()) {
            view.getRelativeWordLayout().setVisibility(View.GONE);
            return;
        }
        ApiClient.create(ApiClient.BASE_URL)
                .getWordList(RequestParams.route(view.getHostActivity(), "search/suggest", "keyword", word))
                .compose(ApiClient.<ApiResponse<List<String>>>onMainThread())
                .subscribe(new Action1<ApiResponse<List<String>>>() {
                    @Override
                    public void call(ApiResponse<List<String>> response) {
                        // Replies can arrive in any order, so one whose word no longer matches the
                        // current keyword is dropped, and a slow reply for "ab" cannot overwrite
                        // the list for "abc". A null list is taken as released views.
                        if (view.getRelativeWordList() == null || !word.equals(view.getKeyword())) {
                            return;
                        }
                        view.getRelativeWordList().setAdapter(new ArrayAdapter<>(view.getHostActivity(),
                                android.R.layout.simple_list_item_1, response.getData()));
                        // An empty suggestion list hides the whole suggestion layout.
                        view.getRelativeWordLayout().setVisibility(response.getData().isEmpty() ? View.GONE : View.VISIBLE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged, and the previous suggestions stay as they
                        // were.
                        LogUtil.error("SearchPresenterImpl2-search/suggest->" + throwable);
                    }
                });
    }

    @Override
    public void loadSearchData() {
        List<String> hot = new ArrayList<>();
        // Hot words arrive as objects, and only their names become tags.
        for (Goods_Search_Hot_New word : HomeDataCache.hotSearchList) {
            hot.add(word.getName());
        }
        showTags(view.getHotListLayout(), view.getHotFlowLayout(), hot);
        showTags(view.getCategoryListLayout(), view.getCategoryFlowLayout(), HomeDataCache.getClassifyNames());
        // History is drawn last, through the same method used after clearing and on resume.
        onViewResume();
    }

    private void showTags(LinearLayout group, TagFlowLayout flow, final List<String> words) {
        // An empty list hides the whole group layout, not just the flow.
        group.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        flow.setAdapter(new TagAdapter<String>(words) {
            @Override
            public View getView(TagFlowLayout parent, int position, String word) {
                TextView tag = new TextView(parent.getContext());
                int pad = DensityUtils.dp2px(8);
                // Side padding is twice the 8dp base and top and bottom padding is half of it. For
                // example, if dp2px(8) gives 24px, the sides get 48px and the top and bottom 12px.
                tag.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
                tag.setBackgroundResource(R.drawable.shape_search_bac);
                tag.setText(word);
                return tag;
            }
        });
        flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View v, int position, TagFlowLayout parent) {
                // Each call keeps its own words list, so a tap in any group searches from that
                // group's list; returning true marks the tap as handled.
                view.search(words.get(position));
                return true;
            }
        });
    }

    /** The history afresh: newest first. */
    @Override
    public void onViewResume() {
        // A null history flow is taken as the views not being there, and nothing is drawn.
        if (view.getHistoryFlowLayout() != null) {
            showTags(view.getHistoryListLayout(), view.getHistoryFlowLayout(), SearchHistoryStore.getHistory());
        }
    }

    @Override
    public void searchWord(Goods_Search_Hot_New word) {
        // The word goes into history first; the cast then requires the host to be
        // GoodsSearchProActivity, which shows the results.
        SearchHistoryStore.addHistory(word.getName());
        ((GoodsSearchProActivity) view.getHostActivity()).showResults(word.getName());
    }
}
