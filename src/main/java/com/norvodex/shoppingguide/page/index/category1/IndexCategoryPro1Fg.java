/*
 * Shows a two-level category screen: a vertical tab list of top-level categories next to a
 * vertical pager whose pages list each category's second-level rows. inflateView stores the tab
 * layout, pager and activity in static fields, marks the fragment prepared and calls lazyLoad.
 * When the fragment is visible, lazyLoad fills the search label from the cached hot-search list,
 * and requests categories only while the pager has no adapter. The response becomes one tab and
 * one page per top-level entry. Listeners keep the selected tab and the current page in step, and
 * onDestroyView cancels the request and clears the static fields.
 */
package com.norvodex.shoppingguide.page.index.category1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.norvodex.shoppingguide.net.ApiClient;
import com.norvodex.shoppingguide.net.RequestParams;
import com.norvodex.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.norvodex.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.norvodex.shoppingguide.page.index.category.util.StringUtil;
import com.norvodex.shoppingguide.page.index.category1.adapter.CategoryLevel1TabAdapter;
import com.norvodex.shoppingguide.page.index.category1.adapter.CategoryLevel2FgAdapter;
import com.norvodex.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.norvodex.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.norvodex.shoppingguide.page.index.category1.widget.VerticalViewPager;
import com.norvodex.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabItem;
import com.norvodex.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.norvodex.shoppingguide.page.index.home.presenter.HomeDataCache;
import com.norvodex.shoppingguide.page.search.GoodsSearchProActivity;
import com.norvodex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.norvodex.shoppingguide.util.common.DensityUtils;
import com.norvodex.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexCategoryPro1Fg extends BaseChildFragment implements View.OnClickListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener {
    /**
     * Arguments are an empty bundle, so every instance starts with the same state.
     */
    public static IndexCategoryPro1Fg newInstance() {
        Bundle bundle = new Bundle();
        IndexCategoryPro1Fg fragment = new IndexCategoryPro1Fg();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * These four fields are static, so setTabs and setContentData can reach them without an
     * instance; they hold the views of whichever instance ran inflateView last and are nulled in
     * onDestroyView.
     */
    static VerticalTabLayout tabLayout;
    static CategoryLevel2FgAdapter adapter;
    static FragmentActivity mAct;
    static VerticalViewPager vertical_viewPager;

    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Set by loadSearchKeyword and read by the search-bar click handler, which replaces it with a
     * default bean when it has no name.
     */
    Goods_Search_Hot_New hotWord;
    /**
     * Holds only the latest request; each call to loadCategories overwrites it, and onDestroyView
     * unsubscribes whatever it holds at that point.
     */
    Subscription categoryRequest;

    /**
     * Uses the last hot-search entry whose assign is 1, because the loop does not stop at the
     * first match. For example, with assign values [0, 1, 1] the third entry is used. If none
     * match, hotWord becomes a new blank bean, and its name decides whether the default label is
     * shown.
     */
    private void loadSearchKeyword() {
        if (tvSearch != null) {

            List<Goods_Search_Hot_New> hotSearchList = HomeDataCache.hotSearchList;
            // The cached list must be non-null here, because size() is called on it before the
            // loop runs.
            LogUtil.debug("IndexCategoryPro1Fg-hotSearchList-->" + hotSearchList.size());
            Goods_Search_Hot_New assignedWord = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New hot : hotSearchList) {
                if (hot.getAssign() == 1) {
                    assignedWord = hot;
                }

            }
            hotWord = assignedWord;
            String name = hotWord.getName();

            if (!TextUtils.isEmpty(name)) {
                tvSearch.setText(name);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    /**
     * Sync runs both ways: choosing tab n moves the pager to page n, and swiping to page n selects
     * tab n. This relies on tab i and page i describing the same category, which loadCategories
     * guarantees by building both lists in one loop.
     */
    private void setTabListeners() {
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(VerticalTabItem tab, int position) {
                vertical_viewPager.setCurrentItem(position);

            }

            @Override
            public void onTabReselected(VerticalTabItem tab, int position) {

            }
        });

        vertical_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }
        });

    }

    /**
     * The empty adapter is attached before the request is sent, so lazyLoad's null-adapter check
     * already fails from this point on; a later load has to come from the reload button or
     * onRefresh. Using INVISIBLE instead of GONE keeps the content area's layout space while
     * loading.
     */
    private void loadCategories() {
        //进行中，显示加载动画
        linearLoading.setVisibility(View.VISIBLE);
        //先隐藏列表，等加载完成后，在显示
        linearCategoryBase.setVisibility(View.INVISIBLE);

        //初始化页面数据
        final List<CategoryLevel2Base> categories = new ArrayList<>();
        adapter = new CategoryLevel2FgAdapter(mAct.getSupportFragmentManager(), categories);
        vertical_viewPager.setAdapter(adapter);

        // Pages are separated by an 80 dp gap, filled with white through the margin drawable.
        vertical_viewPager.setPageMargin(DensityUtils.dp2px(80.0));
        vertical_viewPager.setPageMarginDrawable(new ColorDrawable(mAct.getResources().
                getColor(R.color.color_white)));

        //异常重新加载提示及按钮重新加载按钮
        linearErrorReload.setVisibility(View.GONE);

        // The request asks for the "home/agg-class" route with type "0"; each value is passed
        // through RequestParams.wrap before RequestParams.build assembles the call.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("r", RequestParams.wrap("home/agg-class"));
        parameter.put("type", RequestParams.wrap("0"));

        // The network call runs on the io scheduler, and the result is delivered on the main
        // thread, so both callbacks may change views directly.
        categoryRequest = ApiClient.create(ApiClient.BASE_URL)
                .getCategoryPro(RequestParams.build(parameter, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCategoryPro>() {
                    @Override
                    public void call(ResponseCategoryPro responseCategory) {
                        LogUtil.debug("IndexCategoryProFragment--call---->"+responseCategory.getStatus());
                        if (responseCategory != null) {

                            List<ResponseCategoryPro.DataBean> dataBeanList = responseCategory.getData();
                            List<CategoryLevel1> tabs = new ArrayList<>();
                            List<CategoryLevel2Base> pages = new ArrayList<>();
                            // Each top-level entry adds exactly one tab and one page, so the index
                            // i of a tab is also the index of its page and the parentPosition of
                            // every row on that page.
                            for (int i = 0; i < dataBeanList.size(); i++) {
                                ResponseCategoryPro.DataBean dataBean = dataBeanList.get(i);

                                CategoryLevel1 tab = new CategoryLevel1();
                                tab.setC_id(dataBean.getCid());
                                tab.setTitle(dataBean.getName());
                                tabs.add(tab);

                                String title = dataBean.getName();

                                // The page's c_id and c_name, and its heading row of item_type 4,
                                // are set only when the entry has a non-empty name; without a name
                                // the page keeps those fields unset and starts with the banner or
                                // sub rows.
                                CategoryLevel2Base categoryLevel2Base = new CategoryLevel2Base();
                                List<CategoryLevel2> rows = new ArrayList<>();

                                if (!StringUtil.isEmpty(title)) {
                                    //添加一个一级目录简略说明，右侧边栏的一级目录的标题说明
                                    //一级目录标题说明，不用传父目录ID，ID直接传当前id，下面内容会继承
                                    categoryLevel2Base.setC_id(dataBean.getCid());
                                    categoryLevel2Base.setC_name(title);

                                    CategoryLevel2 heading = new CategoryLevel2();
                                    heading.setParentPosition(i);
                                    heading.setC_id(dataBean.getCid());
                                    heading.setItem_type(4);
                                    heading.setTitle(dataBean.getName());
                                    heading.setJump_type(dataBean.getJump_type());
                                    heading.setJump_value(dataBean.getJump_value());
                                    rows.add(heading);
                                }

                                // A banner row of item_type 2 is added only when the entry has a
                                // banner picture. It reuses the parent's name and jump settings.
                                String pic = dataBean.getBanner();
                                if (!StringUtil.isEmpty(pic)) {
                                    //添加一段广告
                                    CategoryLevel2 banner = new CategoryLevel2();
                                    banner.setParentPosition(i);
                                    banner.setC_id(dataBean.getCid());
                                    banner.setItem_type(2);
                                    banner.setTitle(dataBean.getName());
                                    banner.setPic(pic);
                                    banner.setJump_type(dataBean.getJump_type());
                                    banner.setJump_value(dataBean.getJump_value());
                                    rows.add(banner);
                                }



                                // Each sub class becomes an item_type 1 row that carries the
                                // parent's cid but its own name, icon and jump settings. For
                                // example, an entry with a name, a banner and three sub classes
                                // gives five rows in this order: heading, banner, then the three
                                // sub rows.
                                List<ResponseCategoryPro.DataBean.SubClassBean> subClass = dataBean.getSub_class();
                                for (ResponseCategoryPro.DataBean.SubClassBean subClassBean : subClass) {
                                    //添加内容
                                    CategoryLevel2 row = new CategoryLevel2();
                                    row.setParentPosition(i);
                                    row.setC_id(dataBean.getCid());
                                    row.setItem_type(1);
                                    row.setTitle(subClassBean.getName());
                                    row.setPic(subClassBean.getIcon());
                                    row.setJump_type(subClassBean.getJump_type());
                                    row.setJump_value(subClassBean.getJump_value());
                                    rows.add(row);

                                }

                                categoryLevel2Base.setCategoryLevel2(rows);
                                pages.add(categoryLevel2Base);

                            }

                            //成功动画消失，展示数据
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);

                            // Tabs are set first and the pages second, so both lists exist before
                            // the listeners can move between them.
                            setTabs(tabs);
                            setContentData(pages);

                        } else {
                            //如果服务器没返回任何数据
                            showErrorView();
                        }
                    }
                }, new Action1<Throwable>() {
                    // Any request or parsing failure lands here. It shows the reload view, then
                    // logs the error.
                    @Override
                    public void call(Throwable throwable) {
                        //打印异常
                        showErrorView();
                        LogUtil.debug("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The null check skips the whole method once unbind has cleared the fields. Setting the
     * listener again on each error replaces the previous one rather than adding another, so a
     * reload click starts exactly one new load.
     */
    private void showErrorView() {

        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);

            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //网络重新加载按钮
                    loadCategories();
                }
            });
        }
    }

    /**
     * Each call builds a new tab adapter, which replaces any previous tab set; every tab is 45 dp
     * tall.
     */
    public static void setTabs(List<CategoryLevel1> categories) {
        tabLayout.setTabHeight(DensityUtils.dp2px(45.0F));


        CategoryLevel1TabAdapter tabAdapter = new CategoryLevel1TabAdapter(mAct, categories);
        tabLayout.setTabAdapter(tabAdapter);
    }

    //返回键以外的按键均返回 true
    public static boolean shouldPassKey(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    /**
     * When no adapter exists yet, or it has already been cleared in onDestroyView, the pages are
     * silently dropped.
     */
    public static void setContentData(List<CategoryLevel2Base> categoryLevel2Bases) {
        if (adapter != null) {
            adapter.setData(categoryLevel2Bases);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be true: isPrepared is set at the end of inflateView, and
        // isVisibleToUser comes from the base class. The search label is refreshed on every pass,
        // while categories load only when the pager still has no adapter.
        if (isVisibleToUser && isPrepared) {
            loadSearchKeyword();

            try {
                if (vertical_viewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        //统计开始
        StatService.onPageStart(getActivity().getApplicationContext(), "超级分类");
        StatAgent.onPageStart(getClass().getSimpleName() + "超级分类");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The page end is reported only when isPageStarted is true, so an end is not sent without
        // a start; exceptions here, such as a call with no activity attached, are logged and
        // ignored.
        if (isPageStarted) {
            try {
                //统计暂停
                StatService.onPageEnd(getActivity().getApplicationContext(), "超级分类");
                StatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bound view fields stay null until this bind call returns, which is why loadSearchKeyword
        // and showErrorView check for null before using them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {

        // Opens the search screen and always passes a Goods_Search_Hot_New under the key
        // "intent_search_data_from". The bean is either the cached hot word or the default bean
        // built below.
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentSearchPage = new Intent(mAct, GoodsSearchProActivity.class);
                Bundle mBundle = new Bundle();

                // With no usable keyword, a default "搜索" bean with type 0 and assign 1 is stored
                // in hotWord, so later clicks reuse it. Both branches pass the bean under the same
                // key.
                if (hotWord == null || hotWord.getName() == null || hotWord.getName().equals("")) {
                    hotWord = new Goods_Search_Hot_New();
                    hotWord.setDescribe("搜索");
                    hotWord.setName("搜索");
                    hotWord.setType(0);
                    hotWord.setAssign(1);

                    mBundle.putSerializable("intent_search_data_from", hotWord);
                } else {
                    mBundle.putSerializable("intent_search_data_from", hotWord);
                }
                intentSearchPage.putExtras(mBundle);
                // The logs run after the default is stored, so hotWord is non-null at this point.
                LogUtil.debug("IndexTodayFgPresenter_intentSearchPage-intent--getDescribe->" + hotWord.getDescribe());
                LogUtil.debug("IndexTodayFgPresenter_intentSearchPage-intent--getName->" + hotWord.getName());
                mAct.startActivity(intentSearchPage);
            }
        });

        // Listeners are attached here, before any adapter is filled, so the first data set already
        // arrives synced.
        setTabListeners();

    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化类变量
        rootView = inflater.inflate(R.layout.fragment_index_category_pro1, container, false);
        // These are looked up directly rather than through ButterKnife and stored statically, so
        // the static setTabs and setContentData can use them.
        tabLayout = rootView.findViewById(R.id.tab_layout_category_level1);
        vertical_viewPager = rootView.findViewById(R.id.vertical_viewpager_category_level1);
        mAct = getActivity();

        // The prepared flag has to be set before lazyLoad, or its guard would skip the first load.
        isPrepared  = true;
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view field to null; the request still running is cancelled
        // and the static fields are cleared, so no answer reaches the old views and they are freed.
        ButterKnife.unbind(this);
        // Cancelling stops a response still in flight from reaching views that are being
        // destroyed; the static fields are then cleared so they no longer refer to this view or
        // activity.
        if (categoryRequest != null) {
            categoryRequest.unsubscribe();
        }
        tabLayout = null;
        adapter = null;
        mAct = null;
        vertical_viewPager = null;
    }

    /**
     * A refresh reloads with no adapter check. It replaces both the adapter and the stored
     * request, so the earlier subscription is no longer held.
     */
    @Override
    public void onRefresh() {
        loadCategories();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
