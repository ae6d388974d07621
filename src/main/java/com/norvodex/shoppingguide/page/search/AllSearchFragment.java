/*
 * Runs the all-results tab of the search screen: it inflates fragment_search_all, binds its views
 * with ButterKnife, creates a SearchPresenterImpl and exposes the bound views back to that
 * presenter through the SearchView getters. Data loads lazily, only once the layout is prepared
 * and the page is visible to the user. Each start or resume compares the clipboard text with the
 * last saved clipboard keyword and, when it differs and isn't empty, saves it and offers a dialog
 * that starts a search for it. The back button hides the soft keyboard and finishes the host
 * activity.
 */
package com.norvodex.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.store.search.SearchHistoryStore;
import com.norvodex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.norvodex.shoppingguide.page.search.presenter.SearchPresenter;
import com.norvodex.shoppingguide.page.search.presenter.SearchPresenterImpl;
import com.norvodex.shoppingguide.ui.fragment.base.BaseFragment;
import com.norvodex.shoppingguide.ui.widget.CleanableEditText;
import com.norvodex.shoppingguide.ui.widget.dialog.AlertDialogHelper;
import com.norvodex.shoppingguide.util.common.ClipboardUtil;
import com.norvodex.shoppingguide.util.common.KeyboardUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 搜索页tab - 全部Fragment
 */

public class AllSearchFragment
        extends BaseFragment
        implements com.aspsine.swipetoloadlayout.OnRefreshListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, SearchView {

    //Tag
    private static String TAG = AllSearchFragment.class.getSimpleName();
    /**
     * Set true in onStart after the first clipboard check and false in onInvisible, so onResume
     * re-checks only while this is set; on first show onStart checks, then onResume checks again,
     * and the second call finds the text already saved and shows nothing.
     */
    private boolean needsClipboardCheck = false;

    /**
     * ---------------------------------------------------------- 接口、适配器,解析类等全局变量定义区 ----------------------------------------------------------
     */

    private SearchPresenter searchPresenter;

    //======================================== 控件 ========================================

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;        //返回

    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;     // 输入框背景

    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;    // 输入框

    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;        // 文本框背景

    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;              // 文本框

    @Bind(R.id.linear_right_icon_search_all)
    LinearLayout linearRightIconSearchAll;     // 右侧图标

    /**
     * ---------------------------------------------------------- Fragment初始化区 ----------------------------------------------------------
     */

    /**
     * 设置初始化参数
     *
     * @param catTag
     * @return
     */
    public static AllSearchFragment newInstance(String catTag) {
        Bundle extras = new Bundle();
        // The category tag travels in the arguments bundle under "category_tag", which the
        // framework keeps across fragment recreation.
        extras.putString("category_tag", catTag);
        AllSearchFragment fragment = new AllSearchFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields stay null until this runs; onDestroyView undoes it with
        // ButterKnife.unbind.
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * ---------------------------------------------------------- 生命周期-回调方法 ----------------------------------------------------------
     */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onStart() {
        super.onStart();
        checkClipboardKeyword();
        needsClipboardCheck = true;
        // Page statistics start here and end in onInvisible, guarded there by isPageStarted.
        StatAgent.onPageStart(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsClipboardCheck) {
            checkClipboardKeyword();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPageStarted)    //结束页面统计
            StatAgent.onPageEnd();

        needsClipboardCheck = false;
    }

    @Override
    protected void lazyLoad() {
        //代表fragment的布局是否初始化完成，是否可见
        if (isVisibleToUser && isPrepared) {
            // Runs only when visible and prepared; searchPresenter comes from initPresenter, which
            // must have run by then or this call fails on null.
            searchPresenter.loadData();
        }
    }

    @Override
    protected void initView() {
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard before finishing the activity; the null check skips that
                // when the views are unbound.
                if (edtSearchKeyword != null)
                    KeyboardUtil.hideSoftInput(edtSearchKeyword, 0);

                activity.finish();
            }
        });
        // Marking the layout ready and calling lazyLoad here lets a page that is already visible
        // load at once; otherwise lazyLoad does nothing on this call.
        isPrepared = true;//代表fragment的布局是否初始化完成
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        searchPresenter = new SearchPresenterImpl(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

    }


    /**
     * ---------------------------------------------------------- 数据初始化/Fragment数据加载 ----------------------------------------------------------
     */

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    public String getSearchKeyword() {
        // Returns the trimmed input text, or an empty string when the views are not bound.
        return edtSearchKeyword != null ? edtSearchKeyword.getText().toString().trim() : "";
    }

    public void search(String key) {
        // Only a non-null, non-empty key proceeds; the key isn't trimmed, so "  " passes.
        if (key != null && !key.equals("") && key.length() > 0) {
            // Builds the search item with act 1 and the key as both name and description, the same
            // shape the clipboard dialog uses.
            Goods_Search_Hot_New goodsSearchHotNew = new Goods_Search_Hot_New();
            goodsSearchHotNew.setAct(1);
            goodsSearchHotNew.setName(key);
            goodsSearchHotNew.setDescribe(key);
            edtSearchKeyword.setText(key);
            tvSearchKeyword.setText(key);
            // Puts the cursor after the last character, e.g. position 5 for "shoes".
            edtSearchKeyword.setSelection(key.length());
            searchPresenter.search(goodsSearchHotNew);
        }
    }

    @Override
    public CleanableEditText getSearchEditText() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getSearchTextLayout() {
        return linearSearchTvBac;
    }

    @Override
    public TextView getSearchTextView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getSearchAllIconLayout() {
        return linearRightIconSearchAll;
    }

    /**
     * 检查剪切板中的关键词
     */
    private void checkClipboardKeyword() {
        // The saved keyword makes each distinct clipboard text prompt only once: once shown it is
        // saved, so later checks with the same clipboard text do nothing.
        String keywordHis = SearchHistoryStore.getLastClipboardKeyword();
        String keyword = ClipboardUtil.getClipboardText();

        if (!keywordHis.equals(keyword)) {
            // Empty or null clipboard text returns before saving, so the previously saved keyword
            // is kept.
            if (keyword == null
                    || keyword.equals(""))
                return;
            showSearchDialog(keyword);
            SearchHistoryStore.saveLastClipboardKeyword(keyword);
        }
    }

    /**
     * 显示搜索Dialog
     *
     * @param keyword 关键词
     */
    private void showSearchDialog(final String keyword) {
        // Shows nothing when the fragment has no host activity, since the dialog builder is built
        // on it.
        if (activity != null) {
            String msg = "" + keyword + "";
            SpannableString ss = new SpannableString(msg);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("")), 6, msg.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AlertDialogHelper.AlertDialogBuilder builder = new AlertDialogHelper.AlertDialogBuilder(activity);
            builder.setMessage(ss);
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();

                    // Unlike search(), the confirm path calls startSearch without filling the
                    // input fields.
                    Goods_Search_Hot_New goodsSearchHotNew = new Goods_Search_Hot_New();
                    goodsSearchHotNew.setAct(1);
                    goodsSearchHotNew.setName(keyword);
                    goodsSearchHotNew.setDescribe(keyword);
                    if (searchPresenter != null)
                        searchPresenter.startSearch(goodsSearchHotNew);

                }
            });

            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Declining only dismisses; the keyword was already saved, so the same
                    // clipboard text won't prompt again.
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

}
