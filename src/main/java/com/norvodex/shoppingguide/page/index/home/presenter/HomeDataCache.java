/*
 * Fetches the home tab's classify list and hot words together, stores them in static lists, and
 * builds the home pager with one GoodsListFragment per classify. PageAdapter keeps the page shown
 * in currentPage and rewires the float to-top button when that page changes. updateFloatBtn then
 * reads that page's list to show either the counter or the back-to-top button. The other methods
 * load the float ad, wire the reload button, fill the classify grid and open the search page.
 * Views are reached through the IndexHomeView given to the constructor and through
 * IndexHomeFragment's static getters; reply callbacks check some of them for null, since replies
 * can arrive after they are gone.
 */
package com.norvodex.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.norvodex.shoppingguide.model.db.Today_Classify;
import com.norvodex.shoppingguide.net.ApiClient;
import com.norvodex.shoppingguide.net.ApiResponse;
import com.norvodex.shoppingguide.net.RequestParams;
import com.norvodex.shoppingguide.page.index.home.GoodsListFragment;
import com.norvodex.shoppingguide.page.index.home.IndexHomeFragment;
import com.norvodex.shoppingguide.page.index.home.IndexHomeView;
import com.norvodex.shoppingguide.page.index.home.ListPageViews;
import com.norvodex.shoppingguide.page.search.GoodsSearchProActivity;
import com.norvodex.shoppingguide.util.common.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * 首页数据：the classify pages, hot words, float button and float ad of IndexHomeFragment. The
 * lists are static: the Category tab and the search page read them too.
 */
public class HomeDataCache {

    /**
     * The list is replaced, not refilled, on a successful load, so a reader holding the old
     * reference does not see the new data. Before the first load it is empty.
     */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    /**
     * Replaced inside the zip function, with an empty list when the reply has no data.
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private final IndexHomeView view;
    /** The page the home pager shows now. */
    private ListPageViews currentPage;

    public HomeDataCache(IndexHomeView view) {
        this.view = view;
    }

    /**
     * The hot word with assign 1 (the last such), or a "搜索" word when there is none.
     */
    public static Goods_Search_Hot_New getAssignedHotWord() {
        // The loop does not stop at the first match, so the last word with assign 1 wins: for
        // assigns [0, 1, 1] the third word is returned.
        Goods_Search_Hot_New word = null;
        for (Goods_Search_Hot_New hot : hotSearchList) {
            if (hot.getAssign() == 1) {
                word = hot;
            }
        }
        // The fallback word is built fresh on each call and never added to hotSearchList.
        if (word == null) {
            word = new Goods_Search_Hot_New();
            word.setName("搜索");
            word.setDescribe("搜索");
            word.setAssign(1);
        }
        return word;
    }

    /**
     * Loads the classifies and hot words, then one goods page per classify in list order; page 0
     * is the pick. A pending category jump (IndexActivity) is made once the pages exist.
     */
    public void initViewPager() {
        Activity activity = view.getActivity();
        ApiClient api = ApiClient.create(ApiClient.BASE_URL);
        // zip calls its function only when both requests succeed; if either fails, the error
        // callback runs and neither list is stored.
        Observable.zip(api.getClassifyList(RequestParams.route(activity, "home/classify")),
                api.getHotSearch(RequestParams.route(activity, "home/hot-search")),
                new Func2<ApiResponse<List<Today_Classify>>, ApiResponse<List<Goods_Search_Hot_New>>, List<Today_Classify>>() {
                    @Override
                    public List<Today_Classify> call(ApiResponse<List<Today_Classify>> classify, ApiResponse<List<Goods_Search_Hot_New>> hot) {
                        // The hot words are stored here, before the view check below, so they are
                        // kept even when the view has gone.
                        hotSearchList = hot.getData() == null ? new ArrayList<Goods_Search_Hot_New>() : hot.getData();
                        return classify.getData() == null ? new ArrayList<Today_Classify>() : classify.getData();
                    }
                })
                .compose(ApiClient.<List<Today_Classify>>onMainThread())
                .subscribe(new Action1<List<Today_Classify>>() {
                    @Override
                    public void call(List<Today_Classify> classifyList) {
                        if (view.getViewPager() == null || view.getTvSearchDesc() == null) {
                            return;
                        }
                        // Stored before the adapter is created, because PageAdapter reads
                        // todayClassifyList for its count, titles and cids.
                        todayClassifyList = classifyList;
                        view.getTvSearchDesc().setText(getAssignedHotWord().getName());
                        view.getLinearErrorReload().setVisibility(View.GONE);
                        view.getViewPager().setAdapter(new PageAdapter());
                        // Bound after setAdapter so the tab layout sees the new pages.
                        view.getTabLayout().setViewPager(view.getViewPager());
                        IndexHomeFragment.scrollToCurrentCategory();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("HomeDataCache-initViewPager->" + throwable);
                        // The error may arrive after the view has been torn down, hence the null
                        // check.
                        if (view.getLinearErrorReload() != null) {
                            view.getLinearErrorReload().setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * An inner class so it can reach view and currentPage.
     */
    private class PageAdapter extends FragmentStatePagerAdapter {

        PageAdapter() {
            super(view.getPageFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // A home-hosted list for this classify's cid, with an empty keyword and an empty
            // price.
            return GoodsListFragment.newInstance(GoodsListFragment.HOST_HOME, todayClassifyList.get(position).getCid(), "", "");
        }

        @Override
        public int getCount() {
            return todayClassifyList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return todayClassifyList.get(position).getName();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The pager calls setPrimaryItem repeatedly for the same page; the identity check
            // limits the rewiring to actual page changes.
            if (currentPage != object) {
                // The cast holds because getItem only creates GoodsListFragment, which implements
                // ListPageViews.
                currentPage = (ListPageViews) object;
                IndexHomeFragment.getLinearFloatToTop().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // currentPage is read when the button is tapped, so it scrolls the page
                        // shown at that moment. The button is hidden at once, without waiting for
                        // a scroll callback.
                        currentPage.getRecyclerView().scrollToPosition(0);
                        IndexHomeFragment.getRelativeFloatBtn().setVisibility(View.GONE);
                    }
                });
                // Refreshed immediately so the button matches the new page's scroll position.
                updateFloatBtn();
            }
        }
    }

    /**
     * The float button of the page shown: hidden at the top of the list; while the list scrolls
     * it counts the last goods shown of the total, at rest it offers going back to the top.
     */
    public void updateFloatBtn() {
        // The static view is null before the home view exists.
        if (IndexHomeFragment.getRelativeFloatBtn() == null) {
            return;
        }
        RecyclerView list = currentPage == null ? null : currentPage.getRecyclerView();
        if (list == null || list.getAdapter() == null) {
            IndexHomeFragment.getRelativeFloatBtn().setVisibility(View.GONE);
            return;
        }
        GridLayoutManager layoutManager = currentPage.getGridLayoutManager();
        // The button shows once the first visible item is past position 0. A first visible
        // position of 0 hides it, 4 shows it, and -1 for an empty list also hides it.
        boolean scrolled = layoutManager.findFirstVisibleItemPosition() > 0;
        boolean idle = list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
        IndexHomeFragment.getRelativeFloatBtn().setVisibility(scrolled ? View.VISIBLE : View.GONE);
        IndexHomeFragment.getLinearFloatBtnNum().setVisibility(idle ? View.GONE : View.VISIBLE);
        IndexHomeFragment.getLinearFloatToTop().setVisibility(idle ? View.VISIBLE : View.GONE);
        // The last visible position is zero-based, so adding 1 gives a count. Example: with items
        // 0 to 9 visible out of 40, the counter reads 10 and 40.
        IndexHomeFragment.getTvFloatBtnNumCurrent().setText("" + (layoutManager.findLastVisibleItemPosition() + 1));
        IndexHomeFragment.getTvFloatBtnNumTotal().setText("" + list.getAdapter().getItemCount());
    }

    /**
     * The float ad of the API server in the drag view, or the view hidden when it gives none; its
     * close button hides it, the image opens the ad's address.
     */
    public void initFloatAd() {
        // Hidden first, so the ad only appears once a reply with data arrives.
        view.getDragFloatView().setVisibility(View.GONE);
        ApiClient.create(ApiClient.BASE_URL)
                .getMap(RequestParams.route(view.getActivity(), "home/float-ad"))
                .compose(ApiClient.<ApiResponse<Map<String, String>>>onMainThread())
                .subscribe(new Action1<ApiResponse<Map<String, String>>>() {
                    @Override
                    public void call(ApiResponse<Map<String, String>> response) {
                        final Map<String, String> ad = response.getData();
                        // With no data, or with the view gone, the ad stays hidden.
                        if (ad == null || view.getDragFloatView() == null) {
                            return;
                        }
                        // Only a placeholder image is shown; of the map, only "link" is read, and
                        // only when the image is tapped.
                        view.getImgFloatContent().setImageResource(R.drawable.img_placeholder_ad);
                        view.getDragFloatView().setVisibility(View.VISIBLE);
                        view.getImgFloatContent().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                view.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.get("link"))));
                            }
                        });
                        view.getLinearFloatClose().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Hides the ad until the next initFloatAd call, which starts
                                // hidden again and may show it.
                                view.getDragFloatView().setVisibility(View.GONE);
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("HomeDataCache-initFloatAd->" + throwable);
                    }
                });
    }

    public void initErrorReload() {
        view.getLinearErrorReload().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden before IndexHomeFragment.refreshAll starts the reload.
                view.getLinearErrorReload().setVisibility(View.GONE);
                IndexHomeFragment.refreshAll();
            }
        });
    }

    /**
     * The classify names in page order: the grid pop and the search page's category tags.
     */
    public static List<String> getClassifyNames() {
        // A new list is built on each call, empty before the first successful load.
        List<String> names = new ArrayList<>();
        for (Today_Classify classify : todayClassifyList) {
            names.add(classify.getName());
        }
        return names;
    }

    public void initPopGridData() {
        // The grid receives a snapshot of the names; after the classifies change, it needs another
        // call.
        view.getGridTodayDeploy().setAdapter(new ArrayAdapter<>(view.getActivity(), android.R.layout.simple_list_item_1, getClassifyNames()));
    }

    public void toSearch() {
        Intent intent = new Intent(view.getActivity(), GoodsSearchProActivity.class);
        // The assigned hot word, or the fallback, goes under the same intent_search_data_from key
        // that CategoryLevel2FgAdapter uses.
        intent.putExtra("intent_search_data_from", getAssignedHotWord());
        view.getActivity().startActivity(intent);
    }
}
