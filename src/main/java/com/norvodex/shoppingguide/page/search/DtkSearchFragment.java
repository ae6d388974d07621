/*
 * A search page fragment that inflates fragment_search_dtk, binds its views through the generated
 * binder, and hands search logic to a SearchPresenterImpl2 built with itself as the DtkSearchView.
 * The presenter reaches the edit box, keyword label, hot, category and history tag layouts,
 * clear-history button and related-word list through the getters here. lazyLoad starts the data
 * load once, after initView has marked the page prepared and while it is visible. search puts a
 * keyword into the box and label and forwards it to the presenter, while visibility and stop
 * events are reported to StatAgent.
 */
package com.norvodex.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.norvodex.shoppingguide.page.search.presenter.SearchPresenter2;
import com.norvodex.shoppingguide.page.search.presenter.SearchPresenterImpl2;
import com.norvodex.shoppingguide.ui.fragment.base.BaseFragment;
import com.norvodex.shoppingguide.ui.widget.CleanableEditText;
import com.norvodex.shoppingguide.util.common.KeyboardUtil;
import com.xckj.stat.sdk.agent.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * As the DtkSearchView, this class gives the presenter its host activity, the launch intent and
 * the bound views.
 */
public class DtkSearchFragment extends BaseFragment
        implements com.aspsine.swipetoloadlayout.OnRefreshListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, DtkSearchView {
    /**
     * Holds the simple class name, DtkSearchFragment, which onStop passes to StatAgent.onPageEnd
     * as the page name.
     */
    private static String TAG = DtkSearchFragment.class.getSimpleName();
    /**
     * Layout
     */
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;

    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;

    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;
    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;

    /**
     * Presenter
     */
    private SearchPresenter2 presenter;
    /**
     * Set only after the first load in lazyLoad and never reset, not even in onDestroyView. As a
     * result, the presenter's init and load run at most once for each fragment instance.
     */
    private boolean dataLoaded = false;

    /**
     * Stores the tag in the arguments under the key category_tag. Fragment arguments survive
     * re-creation by the system, unlike constructor parameters.
     */
    public static DtkSearchFragment newInstance(String categoryTag) {
        Bundle args = new Bundle();
        args.putString("category_tag", categoryTag);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself. The view is kept in the inherited rootView field.
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on initPresenter having already set presenter; otherwise this throws.
        presenter.onViewResume();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // StatAgent.onPause is reported only once the inherited isPageStarted flag shows the page
        // has been started.
        if (isPageStarted) {
            StatAgent.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        StatAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, which nulls every view field. From here on the getters return
        // null, and search would fail on the edit box.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh() {

    }

    // Loads the search data once, when the page is visible and its views are ready
    @Override
    protected void lazyLoad() {
        // Both flags must be true. isPrepared is set only by initView, so any call before initView
        // does nothing.
        if ((isVisibleToUser && isPrepared) && (!dataLoaded)) {
            // initSearchData runs before loadSearchData, and dataLoaded is set only after both
            // return. If either throws, the flag stays false and a later call tries again.
            presenter.initSearchData();
            presenter.loadSearchData();
            dataLoaded = true;
        }
    }

    @Override
    protected void initView() {
        // linear_left_back must already be bound, because it is dereferenced here without a null
        // check.
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard from the edit box before finishing the host activity.
                // The null check skips hiding when the edit box is not bound.
                if (edtSearchKeyword != null) {
                    KeyboardUtil.hideSoftInput(edtSearchKeyword, 0);
                }
                activity.finish();
            }
        });
        // isPrepared is set before the call so that lazyLoad can pass its check right away if the
        // page is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // The presenter keeps this fragment as its view. lazyLoad dereferences the presenter too,
        // so this must run before the first load.
        presenter = new SearchPresenterImpl2(this);
    }

    @Override
    public void onItemClick(int position) {

    }

    public String getKeyword() {
        // Trims the edit box text, so " bag " yields "bag". Returns an empty string when the edit
        // box is not bound.
        if (edtSearchKeyword != null) {
            return edtSearchKeyword.getText().toString().trim();
        }
        return "";
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public Intent getActivityIntent() {
        // Needs activity to be set; returns the intent the host activity was started with.
        return activity.getIntent();
    }

    @Override
    public CleanableEditText getSearchEditText() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getSearchTvBackLayout() {
        return linearSearchTvBac;
    }

    @Override
    public TextView getSearchKeywordView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconSearchLayout() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getHotListLayout() {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListLayout() {
        return linearCategoryList;
    }

    @Override
    public LinearLayout getHistoryListLayout() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getHotFlowLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryFlowLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryFlowLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getClearHistoryLayout() {
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getRelativeWordLayout() {
        return layout_search_word_relative;
    }

    @Override
    public ListView getRelativeWordList() {
        return list_relative_search_word;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the base onCreateView returns its view and fills the @Bind fields
        // through the generated binder.
        ButterKnife.bind(this, v);
        return v;
    }

    public void search(String keyword) {
        // Null and empty keywords are ignored without any effect. Whitespace is not trimmed, so a
        // keyword of " " passes.
        if (keyword != null && !keyword.equals("") && keyword.length() > 0) {
            // Wraps the keyword as a search entry with act 1 and the keyword as both name and
            // description; for example, "shoes" gives name "shoes" and describe "shoes".
            Goods_Search_Hot_New hotNew = new Goods_Search_Hot_New();
            hotNew.setAct(1);
            hotNew.setName(keyword);
            hotNew.setDescribe(keyword);

            // Shows the keyword in both the edit box and the keyword label, then puts the cursor
            // at the end, offset 5 for "shoes". Unlike getKeyword, this does not check the edit
            // box for null, so the views must be bound.
            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            edtSearchKeyword.setSelection(keyword.length());
            // The presenter receives the entry only after both views show the keyword.
            presenter.searchWord(hotNew);
        }
    }
}
