/*
 * Drives the home screen: a tabbed pager of category pages, a title bar with search and footprint
 * entries, a pop-up grid for picking a category, a floating ad and an error/reload area. Many
 * views sit in static fields so that static entry points (refreshAll, scrollToCurrentCategory,
 * onKeyBack) can act on the current screen. A static HomeDataCache, created in initPresenter,
 * fills the pager, tabs, grid, floating button and ad through the IndexHomeView getters. popState
 * and toggleTodayPop keep the grid's open or closed state in step with its show and dismiss
 * animations.
 */
package com.norvodex.shoppingguide.page.index.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.cache.store.CurrentCategoryStore;
import com.norvodex.shoppingguide.model.db.Today_Classify;
import com.norvodex.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.norvodex.shoppingguide.page.index.aindex.IndexActivity;
import com.norvodex.shoppingguide.page.index.home.presenter.HomeDataCache;
import com.norvodex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.norvodex.shoppingguide.ui.widget.DragFloatView;
import com.norvodex.shoppingguide.ui.widget.HackyViewPager;
import com.norvodex.shoppingguide.ui.widget.MyGridView;
import com.norvodex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.norvodex.shoppingguide.util.PageTracker;
import com.norvodex.shoppingguide.util.common.DensityUtils;
import com.norvodex.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import java.util.List;

/**
 * 首页Fragment
 */
public class IndexHomeFragment extends BaseChildFragment implements IndexHomeView, View.OnClickListener {
    /**
     * Static state is shared by every instance, and the views below belong to whichever instance
     * last ran inflateView. The static methods use them without null checks, so call those
     * methods only after a root view exists.
     */
    public static boolean todayPopShown = false;
    //viewpager
    public static HackyViewPager viewPager;
    private static LinearLayout linearFloatToTop;
    private static RelativeLayout relativeFloatBtn;
    private static View viewCutLine;
    //展开动画
    private static LinearLayout layoutTodayPop;
    private static ImageView imgTodayDeploy;
    private static MyGridView gridTodayDeploy;
    private static Animation rotateAnimation, popAnimation, popDismissAnimation;
    private static TextView tvTodayChoseType;
    private static View viewPopClose;
    //pop显示隐藏状态
    private static int popState;
    private static LinearLayout linearTitleTodayNew;
    /**
     * Static and replaced on each initPresenter call. refreshFloatBtn and refreshAll call it
     * without a check, so they need initPresenter to have run first.
     */
    private static HomeDataCache presenter;
    private static TextView tvFloatBtnNumCurrent, tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnNum;
    /**
     * Notified from onVisible and onInvisible, and only when it is not null.
     */
    private OnTodayVisibleListener todayVisibleListener;
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearTitleSearchBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvTitleSearchDesc;
    @Bind(R.id.linear_title_foot)
    LinearLayout linearTitleFoot;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.linear_tab_pick)
    LinearLayout linear_tab_pick;
    @Bind(R.id.tv_tab_pick)
    TextView tv_tab_pick;
    //连接错误
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    //浮动广告
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    /**
     * Set in initView from the inflated custom tab layout, so getTabLayout returns null before
     * that.
     */
    private CustomTabLayout customTabLayout;

    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    /**
     * 点击向上箭头按钮返回顶部
     */
    public static LinearLayout getLinearFloatToTop() {
        return linearFloatToTop;
    }

    public static void refreshFloatBtn() {
        presenter.updateFloatBtn();
    }

    /**
     * Rebuilds the pager, the floating button and the floating ad through the presenter. Like the
     * other static methods, it needs a live root view.
     */
    public static void refreshAll() {
        presenter.initViewPager();
        presenter.updateFloatBtn();
        presenter.updateFloatBtn();
        presenter.initFloatAd();

    }

    /**
     * 根据既定条件跳转到对应指定的频道
     */
    public static void scrollToCurrentCategory() {
        // The flag becomes true only when the pop-up layout exists and IndexActivity has asked for
        // a category jump. Otherwise the method does nothing.
        todayPopShown = layoutTodayPop != null && IndexActivity.needJumpCategory;
        if (todayPopShown) {
            //关闭pop
            toggleTodayPop(false);
            // Defaults to the first page when the list is empty or no cid matches.
            int currentPage = 0;
            List<Today_Classify> todayClassifyList = HomeDataCache.todayClassifyList;
            LogUtil.debug("push-todayClassifyList-->" + todayClassifyList.size());
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String currentCid = CurrentCategoryStore.getCurrentCid();
                // The cid is compared as a string. There is no break, so the last match wins. For
                // example, with cids [3, 7, 9] and a stored cid of "7", currentPage becomes 1.
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    if (("" + todayClassifyList.get(i).getCid()).equals(currentCid)) {
                        currentPage = i;
                    }
                }
            }
            LogUtil.debug("push-currentPage-->" + currentPage);
            // Cleared before scrolling so the jump happens once per request.
            IndexActivity.needJumpCategory = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * 点击跳转到对应的页面
     */
    private void selectPage(int position) {
        // The grid position is used as the page index unchanged, so the grid and the pager must
        // list categories in the same order.
        toggleTodayPop(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * For the back key, it returns true when it closed an open grid, which consumes the key. It
     * returns false when the grid is hidden, so the caller handles back. It returns true for any
     * other key code. layoutTodayPop must not be null.
     */
    public static boolean onKeyBack(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutTodayPop.isShown()) {
                //判断展开的layout是否显示
                toggleTodayPop(false);
            } else {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * 为展开的九宫格填充数据
     */
    private void initPopGrid() {

        // Called on each opening of the grid, just before toggleTodayPop(true), so the grid data
        // and its click listener are set again every time.
        presenter.initPopGridData();
        //点击事件
        gridTodayDeploy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                // Runs after selectPage, so the floating button stays hidden after picking a
                // category from the grid.
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 点击搜索跳转
     */
    private void onSearchClick() {
        StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        // Closes the grid before leaving so it is not still open when the user returns.
        toggleTodayPop(false);
        presenter.toSearch();
    }

    /**
     * 点击足迹跳转
     */
    private void onFootClick() {
        StatAgent.onEvent(activity, "linear_click_index_to_foot", "index_to_foot");
        toggleTodayPop(false);
        Intent intent = new Intent(getContext(), BrowseGoodsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 提供实例的方法，传递数据
     */
    public static IndexHomeFragment newInstance(String tag) {
        // The tag is stored under the key "tag" in the fragment's arguments.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeFragment fragment = new IndexHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 切换节点的展开与关闭
     */
    private static void toggleTodayPop(boolean visible) {
        // Opening resets the current rotate animation before loading a new one, so rotateAnimation
        // must already be non-null. The deploy click handler loads one before it calls this.
        if (visible) {
            rotateAnimation.reset(); //动画重置
            rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(rotateAnimation);
            layoutTodayPop.setVisibility(View.VISIBLE);
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeploy.startAnimation(popAnimation);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            popState = 1;
            //隐藏浮动按钮
            relativeFloatBtn.setVisibility(View.GONE);
        } else {
            // Closing is a no-op while the grid is hidden, and popState stays as it was in that
            // case.
            if (layoutTodayPop.isShown()) {
                rotateAnimation.reset(); //动画重置
                rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                imgTodayDeploy.startAnimation(rotateAnimation);
                popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeploy.startAnimation(popAnimation);
                popDismissAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);

                // The listener is attached to the grid's dismiss animation. The label is hidden
                // when it starts, and the layout is hidden only when it ends, so the dismiss
                // animation stays visible.
                popAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewPopClose.setClickable(true);
                        layoutTodayPop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Set right away, not at the animation's end, so a deploy click during the dismiss
                // animation reopens the grid.
                popState = 0;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public void initPresenter() {
        // Stored in the static field, so the newest fragment instance's presenter is used by the
        // static refresh methods.
        presenter = new HomeDataCache(this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page start is reported each time the fragment becomes visible. onInvisible reports
        // the end only when isPageStarted is set.
        StatAgent.onPageStart(getClass().getSimpleName() + "_首页");
        PageTracker.trackPage(getContext(), "首页");
        LogUtil.debug("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (todayVisibleListener != null) {
            //通知监听者当前可见
            todayVisibleListener.onVisibleChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

        if (todayVisibleListener != null) {
            //通知监听者当前不可见
            todayVisibleListener.onVisibleChanged(false);
        }
        if (isPageStarted) {
            // 页面埋点结束
            StatAgent.onPageEnd();
            LogUtil.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }

    }

    @Override
    public MyGridView getGridTodayDeploy() {
        return gridTodayDeploy;
    }

    @Override
    public ImageView getImgFloatContent() {
        return imageFloatContent;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = super.onCreateView(inflater, group, bundle);
        // Binding runs after super.onCreateView so the view tree exists. It fills the 16 @Bind
        // fields through IndexHomeFragment$$ViewBinder.
        ButterKnife.bind(this, view);//绑定
        LogUtil.debug("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public TextView getTvSearchDesc() {
        return tvTitleSearchDesc;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View getViewCutLineIndicator() {
        return viewCutLineIndicator;
    }

    /**
     * Needs the static views from inflateView and the presenter from initPresenter. It wires up
     * the tab layout, page data and every click handler.
     */
    @Override
    protected void initView() {
        //初始化ctl
        tab.addView(LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        customTabLayout = tab.findViewById(R.id.custom_smart_text_tab);
        customTabLayout.setTabTextSize(14.0F, 14.0F);
        // The offset is the negative of 28dp converted to pixels, so it scales with screen
        // density.
        int scrollOffset = -DensityUtils.dp2px(28.0);
        //设置调整offset
        customTabLayout.setScrollOffset(scrollOffset);

        //显示数据
        presenter.initViewPager();
        presenter.updateFloatBtn();
        presenter.initFloatAd();
        presenter.initErrorReload();
        //搜索点击事件跳转到搜索页面
        linearTitleSearchBac.setOnClickListener(this);
        //足迹点击事件
        linearTitleFoot.setOnClickListener(this);
        //pop状态初始化为关闭
        popState = 0;
        //pop关闭按钮的点击事件
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });
        //pop的点击事件
        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });
        //展开按钮的点击事件
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loaded before the toggle so that toggleTodayPop can call reset() on a non-null
                // animation.
                rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(rotateAnimation);
                if (popState == 0) {
                    initPopGrid();
                    toggleTodayPop(true);
                } else if (popState == 1) {
                    toggleTodayPop(false);
                    // Focus is taken off the pager only on the closing path.
                    viewPager.setFocusable(false);
                }
            }
        });
        //viewpager滑动监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pick label is shown in one color only while page 0 is selected, and in the
                // title color on every other page.
                if (position == 0) {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_big_title));
                }

            }
        });
        linear_tab_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the tab strip back to its start, then closes the grid and smoothly moves
                // to page 0.
                customTabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The root view is inflated without attaching, and it is stored in rootView for the base
        // fragment.
        rootView = inflater.inflate(R.layout.fragment_index_home, group, false);
        // Kept in static fields so the static methods can reach them, until onDestroyView. Each
        // new root view overwrites the previous values.
        viewPager = rootView.findViewById(R.id.viewpager);
        layoutTodayPop = rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeploy = rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        tvFloatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);

    }

    @Override
    public FragmentManager getPageFragmentManager() {
        // Returns the child fragment manager, so the pager's page fragments are nested under this
        // fragment.
        return getChildFragmentManager();
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The @Bind fields and the static views are cleared here, so the old view tree is freed.
        ButterKnife.unbind(this);//解绑
        viewPager = null;
        // Chained assignments set every listed static view to null in one statement.
        linearFloatToTop = linearFloatBtnNum = layoutTodayPop = linearTitleTodayNew = null;
        relativeFloatBtn = null;
        viewCutLine = viewPopClose = null;
        imgTodayDeploy = null;
        gridTodayDeploy = null;
        tvTodayChoseType = tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
        // Resets the stored cid to "-1". A later scrollToCurrentCategory then falls back to page 0
        // unless some category has cid -1.
        CurrentCategoryStore.setCurrentCid("-1");
        // Cleared so a rebuilt view does not start with a stale jump flag.
        todayPopShown = false;//重置状态
        LogUtil.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return customTabLayout;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearFloatClose() {
        return linearFloatClose;
    }

    @Override
    public void onClick(View v) {
        // Only the search and footprint rows are given this listener in initView. Any other ID
        // falls through and does nothing.
        switch (v.getId()) {
            case R.id.linear_title_search_bac:
                onSearchClick();
                break;
            case R.id.linear_title_foot:
                onFootClick();
                break;
        }
    }

    /**
     * 可见状态变化的回调
     */
    public interface OnTodayVisibleListener {
        /**
         * Called with true from onVisible and false from onInvisible.
         */
        public void onVisibleChanged(boolean isVisible);
    }
}
