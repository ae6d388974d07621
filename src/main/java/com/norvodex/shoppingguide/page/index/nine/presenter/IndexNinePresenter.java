/*
 * Fetches the 9块9 channel's sub-categories from the nine/channel route and lays them out twice.
 * They become pager pages of GoodsListFragment with the tab layout bound to that pager, and they
 * become a horizontal row of navigation entries that jump to the matching page. Both callbacks of
 * loadData first call endLoading, which stops the loading and refresh indicators and returns false
 * when the pager is gone, so a late reply changes nothing. A failure shows the error layout, whose
 * button starts a first load again.
 */
package com.norvodex.shoppingguide.page.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.model.db.Today_Classify;
import com.norvodex.shoppingguide.net.ApiClient;
import com.norvodex.shoppingguide.net.ApiResponse;
import com.norvodex.shoppingguide.net.RequestParams;
import com.norvodex.shoppingguide.page.index.home.GoodsListFragment;
import com.norvodex.shoppingguide.page.index.nine.IndexNineNewView;
import com.norvodex.shoppingguide.util.common.DensityUtils;
import com.norvodex.shoppingguide.util.common.LogUtil;

import java.util.List;

import rx.functions.Action1;

/**
 * 9块9：the channel's sub-categories as navigation entries and as tabs over pages of their goods
 * at 9.9 or less.
 */
public class IndexNinePresenter implements IIndexNinePresenter {

    /** 70001 refresh, 70002 first load (with the loading view). */
    public static final int LOAD_REFRESH = 70001, LOAD_FIRST = 70002;
    /**
     * Price limit text, handed as the last argument to each page's GoodsListFragment.
     */
    public static final String MAX_PRICE = "9.9";

    private final IndexNineNewView view;

    public IndexNinePresenter(IndexNineNewView view) {
        this.view = view;
    }

    @Override
    public void loadData(final int loadType) {
        // Hides any earlier error before the retry. Only a first load shows the loading layout; a
        // refresh relies on the swipe layout, which endLoading stops with setRefreshing(false).
        view.getErrorReloadLayout().setVisibility(View.GONE);
        if (loadType == LOAD_FIRST) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        ApiClient.create(ApiClient.BASE_URL)
                .getClassifyList(RequestParams.route(view.getHostActivity(), "nine/channel"))
                .compose(ApiClient.<ApiResponse<List<Today_Classify>>>onMainThread())
                .subscribe(new Action1<ApiResponse<List<Today_Classify>>>() {
                    @Override
                    public void call(ApiResponse<List<Today_Classify>> response) {
                        // endLoading runs before showChannel so the indicators stop on every
                        // reply; when it returns false, nothing else is touched.
                        if (endLoading()) {
                            showChannel(response.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("IndexNinePresenter-nine/channel->" + throwable);
                        if (!endLoading()) {
                            return;
                        }
                        // A listener is set on each failure and replaces the one before it. A tap
                        // calls loadData(LOAD_FIRST), so the loading layout appears even when the
                        // failed request was a refresh.
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData(LOAD_FIRST);
                            }
                        });
                    }
                });
    }

    /** false when the views are gone. */
    private boolean endLoading() {
        // A null pager is taken as released views, and the check comes first so that a late reply
        // never reaches the loading or swipe layout.
        if (view.getViewPager() == null) {
            return false;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        return true;
    }

    @Override
    public void refresh() {
        loadData(LOAD_REFRESH);
    }

    private void showChannel(final List<Today_Classify> channel) {
        // Read before setAdapter so that a refresh can return to the open tab. For example, on tab
        // 3 with 5 sub-categories tab 3 is restored, but if the new list has only 2 entries the
        // check below skips it.
        int shown = view.getViewPager().getCurrentItem();
        view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getPageFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The FragmentStatePagerAdapter builds each page on demand from the sub-category
                // at its position. The adapter holds this reply's list, so the pages, titles and
                // count all follow the same data.
                return GoodsListFragment.newInstance(GoodsListFragment.HOST_NINE, channel.get(position).getCid(), "", MAX_PRICE);
            }

            @Override
            public int getCount() {
                return channel.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return channel.get(position).getName();
            }
        });
        if (shown < channel.size()) {
            // No smooth scroll, so the restored tab appears at once instead of sliding over from
            // another page.
            view.getViewPager().setCurrentItem(shown, false); // 刷新后仍停在原来的tab
        }
        // Bound after the new adapter is set, so the tabs follow this reply's pages rather than
        // the previous ones.
        view.getTabLayout().setViewPager(view.getViewPager());
        RecyclerView navigation = view.getNavigationRecycler();
        // A new layout manager and adapter are set on every load, replacing the entries from the
        // previous reply.
        navigation.setLayoutManager(new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        navigation.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView entry = new TextView(parent.getContext());
                entry.setGravity(Gravity.CENTER);
                entry.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_placeholder_icon, 0, 0);
                // Each entry is 72dp wide with wrap-content height, and shows the placeholder icon
                // above the name.
                entry.setLayoutParams(new RecyclerView.LayoutParams(DensityUtils.dp2px(72), ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(entry) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                ((TextView) holder.itemView).setText(channel.get(position).getName());
                // The navigation row and the pager index the same list, so tapping entry n scrolls
                // the pager smoothly to page n.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.getViewPager().setCurrentItem(position, true);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return channel.size();
            }
        });
    }
}
