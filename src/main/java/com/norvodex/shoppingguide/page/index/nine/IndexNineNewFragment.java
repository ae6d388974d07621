/*
 * Shows a page of a top navigation RecyclerView, a custom tab strip over a view pager, and loading
 * and error layouts, and hands these views to an IndexNinePresenter through the IndexNineNewView
 * getters. inflateView must run first, since it stores the swipe, coordinator and app bar views
 * that initView uses; initView also needs the fields bound in onCreateView. initView ends by
 * setting isPrepared and calling lazyLoad, which starts the first load only when the page is
 * visible and the pager has no adapter. Pull-to-refresh is allowed only while the app bar is fully
 * expanded.
 */
package com.norvodex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.page.index.nine.presenter.IIndexNinePresenter;
import com.norvodex.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.norvodex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.norvodex.shoppingguide.ui.widget.HackyViewPager;
import com.norvodex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.norvodex.shoppingguide.util.PageTracker;
import com.norvodex.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener, IndexNineNewView {

    /**
     * Static, so every instance shares these three: the latest inflateView overwrites them and any
     * instance's onDestroyView sets them to null.
     */
    public static SwipeToLoadLayout swipeLayout;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Last offset reported by the app bar listener; 0 means fully expanded and negative values
     * mean scrolled up, e.g. -120 after collapsing by 120 pixels.
     */
    public static int verticalOffset = 0;
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;

    @Bind(R.id.tab)
    FrameLayout indicatorBase;

    @Bind(R.id.viewpager)
    HackyViewPager viewpager;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    /**
     * Created in initPresenter; lazyLoad and onRefresh call it, so it must exist before either
     * runs.
     */
    IIndexNinePresenter presenter;
    /**
     * Not bound by ButterKnife: initView finds it in the layout it adds to indicatorBase, and
     * getTabLayout returns null before that.
     */
    private CustomTabLayout customTabLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    /**
     * Returns the static view set in initView, or null before that and after onDestroyView.
     */
    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatBtnToTopLayout() {
        return floatBtnToTopLayout;
    }

    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatBtnNumLayout;
    private static LinearLayout floatBtnToTopLayout;
    /**
     * True for every key code except KEYCODE_BACK, e.g. KEYCODE_MENU gives true and KEYCODE_BACK
     * gives false.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    private static TextView floatBtnNumCurrentText;
    private static TextView floatBtnNumTotalText;

    /**
     * The tag goes into the argument Bundle under "tag"; the framework keeps arguments when it
     * recreates the fragment, which constructor parameters would not survive.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexNinePresenter(this);
    }

    @Override
    protected void lazyLoad() {
        // load only once the page is visible and its views are ready
        if (isVisibleToUser && isPrepared) {
            // Any exception raised here is logged, and the page stays without data.
            try {
                // Checking the adapter keeps a later visit to the page from starting another first
                // load once the pager has an adapter.
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(IndexNinePresenter.LOAD_FIRST);
                }
            } catch (Exception e) {
                LogUtil.error("IndexNineNewFragment-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name is the class's simple name, an underscore and a fixed label, sent each
        // time the page becomes visible.
        StatAgent.onPageStart(getClass().getSimpleName() + "_" + "九块九");
        PageTracker.trackPage(getContext(), "9块9");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // onPageEnd is sent only when isPageStarted is set, so no end is reported without a matching
        // start.
        if (isPageStarted) {
            StatAgent.onPageEnd();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow super.onCreateView, since ButterKnife looks the ids up inside the
        // view it returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return customTabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    protected void initView() {
        //tablayout
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        // Searched inside indicatorBase, so it is found only after the addView above has added the
        // inflated tab layout.
        customTabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab);
        customTabLayout.setTabTextSize(14f, 14f);
        customTabLayout.setScrollOffset(5);
        // The listener is set here, but refresh starts off; only the app bar listener below turns
        // it on.
        swipeLayout.setOnRefreshListener(this);
        //下拉刷新 关闭
        swipeLayout.setRefreshEnabled(false);

        // These views sit in rootView outside the bound set and are kept in static fields so the
        // static getters can hand them out.
        floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnNumCurrentText = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotalText = rootView.findViewById(R.id.tv_float_btn_num_total);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // For example, an offset of 0 enables refresh and -1 or lower disables it, so a
                // pull refreshes only when the app bar is fully expanded.
                verticalOffset = offset;
                if (verticalOffset >= 0) {
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });
        // Set before lazyLoad because lazyLoad does nothing until isPrepared is true; if the page
        // is already visible, the first load starts here.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the three static views are read right after,
        // and initView depends on them.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        swipeLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public FragmentManager getPageFragmentManager() {
        // The child manager ties the pager's pages to this fragment rather than to the activity.
        return getChildFragmentManager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets every @Bind field back to null; the static views are cleared too, so the old
        // view tree is freed. customTabLayout is not part of that binding and keeps its value.
        ButterKnife.unbind(this);
        swipeLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
        floatBtnLayout = null;
        floatBtnNumLayout = floatBtnToTopLayout = null;
        floatBtnNumCurrentText = floatBtnNumTotalText = null;
    }

    @Override
    public void onRefresh() {
        // Reached only while refresh is enabled, that is, while the app bar offset is 0 or more;
        // the presenter does the reload.
        presenter.refresh();
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
