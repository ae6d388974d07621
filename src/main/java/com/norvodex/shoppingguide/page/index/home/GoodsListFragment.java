/*
 * Shows one list of goods in a two-column grid. The arguments set in newInstance fix the host,
 * cid, keyword and maximum price. Each load sends these, plus the order currently chosen in the
 * order view, to the goods/list route, and replaces the adapter's whole content with the reply.
 * The loading, error and empty panels are switched according to the result, and pull-to-refresh,
 * an order change and the reload button all call loadGoods again. The ListPageViews getters return
 * this fragment's own views and, for the float button, static views owned by IndexHomeFragment,
 * which HomeDataCache uses to update that button.
 */
package com.norvodex.shoppingguide.page.index.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.model.NormGoodsBean;
import com.norvodex.shoppingguide.net.ApiClient;
import com.norvodex.shoppingguide.net.ApiResponse;
import com.norvodex.shoppingguide.net.RequestParams;
import com.norvodex.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.norvodex.shoppingguide.ui.widget.GoodsListOrderByView;
import com.norvodex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.norvodex.shoppingguide.util.common.DensityUtils;
import com.norvodex.shoppingguide.util.common.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 商品列表页：the goods of a classify (cid, 0 for all), of a keyword, or at most a price, in two
 * columns, with pull to refresh and the order choice. Home, 9.9 and the search results use it;
 * on Home it drives the home float button (IndexHomeFragment.refreshFloatBtn).
 */
public class GoodsListFragment extends Fragment implements ListPageViews, OnRefreshListener {

    /**
     * Of these hosts, only HOST_HOME changes behaviour here, by adding the float button scroll
     * listener.
     */
    public static final int HOST_HOME = 1, HOST_NINE = 2, HOST_SEARCH = 3;

    private BetterRecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private SwipeToLoadLayout swipeLayout;
    private GoodsListOrderByView orderByView;
    private LinearLayout linearEmptyReminder, linearErrorReload, linearLoading;
    private Button btnErrorReload;
    /**
     * The adapter lives as long as the fragment, not its view, so goods loaded earlier remain when
     * the view is rebuilt, and the loading panel is then skipped.
     */
    private final GoodsAdapter adapter = new GoodsAdapter(new ArrayList<NormGoodsBean>());

    /**
     * HomeDataCache passes each classify's cid with an empty keyword and an empty price.
     */
    public static GoodsListFragment newInstance(int host, int cid, String keyword, String maxPrice) {
        Bundle args = new Bundle();
        args.putInt("host", host);
        args.putInt("cid", cid);
        args.putString("keyword", keyword);
        args.putString("max_price", maxPrice);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_list, container, false);
        recyclerView = view.findViewById(R.id.swipe_target);
        swipeLayout = view.findViewById(R.id.swipeToLoadLayout);
        orderByView = view.findViewById(R.id.goods_list_order_by);
        linearEmptyReminder = view.findViewById(R.id.linear_empty_reminder);
        linearErrorReload = view.findViewById(R.id.linear_error_reload);
        linearLoading = view.findViewById(R.id.linear_loading);
        btnErrorReload = view.findViewById(R.id.btn_error_reload);

        // HomeDataCache reads this manager through getGridLayoutManager to find the visible
        // positions.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        // The new order is not used from the argument; loadGoods reads it back from orderByView.
        orderByView.setOnOrderChangedListener(new GoodsListOrderByView.OnOrderChangedListener() {
            @Override
            public void onOrderChanged(String order) {
                loadGoods();
            }
        });
        btnErrorReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGoods();
            }
        });
        // On the home host, every scroll step and scroll state change asks IndexHomeFragment to
        // refresh the float button, so the counter follows the list as it moves.
        if (getArguments().getInt("host") == HOST_HOME) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    IndexHomeFragment.refreshFloatBtn();
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    IndexHomeFragment.refreshFloatBtn();
                }
            });
        }
        // The first load starts as soon as the view is built.
        loadGoods();
        return view;
    }

    private void loadGoods() {
        // The loading panel appears only when there is nothing to show yet. Example: a pull
        // refresh over 20 goods keeps them visible and shows only the swipe indicator.
        linearErrorReload.setVisibility(View.GONE);
        if (adapter.getItemCount() == 0) {
            linearLoading.setVisibility(View.VISIBLE);
        }
        // Parameters go as name/value pairs; the int cid becomes its decimal text, so 0 is sent as
        // "0".
        ApiClient.create(ApiClient.BASE_URL)
                .getGoodsList(RequestParams.route(getActivity(), "goods/list",
                        "cid", "" + getArguments().getInt("cid"), "keyword", getKeyword(),
                        "max_price", getArguments().getString("max_price"), "order", orderByView.getOrder()))
                .compose(ApiClient.<ApiResponse<List<NormGoodsBean>>>onMainThread())
                .subscribe(new Action1<ApiResponse<List<NormGoodsBean>>>() {
                    @Override
                    public void call(ApiResponse<List<NormGoodsBean>> response) {
                        // The reply is dropped if the view has been destroyed in the meantime.
                        if (getView() == null) {
                            return;
                        }
                        showLoaded();
                        // Null data leaves the list empty, because setGoods copies nothing, and
                        // the empty panel then shows.
                        adapter.setGoods(response.getData());
                        linearEmptyReminder.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the error is logged and the reload panel shown; goods already
                        // in the adapter stay in place.
                        LogUtil.error("GoodsListFragment-goods/list->" + throwable);
                        if (getView() != null) {
                            showLoaded();
                            linearErrorReload.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Ends both the first-load indicator and a pull refresh, whichever started the load.
     */
    private void showLoaded() {
        linearLoading.setVisibility(View.GONE);
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        loadGoods();
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public TextView getTitleView() {
        // These float button views are read from IndexHomeFragment's static getters, so every home
        // page returns the same views.
        return IndexHomeFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getSubtitleView() {
        return IndexHomeFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public RelativeLayout getRelativeLayout() {
        return IndexHomeFragment.getRelativeFloatBtn();
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public LinearLayout getLinearFloatToTop() {
        return IndexHomeFragment.getLinearFloatToTop();
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return IndexHomeFragment.getLinearFloatBtnNum();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearEmptyReminder() {
        return linearEmptyReminder;
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return orderByView;
    }

    @Override
    public Button getButton() {
        return btnErrorReload;
    }

    @Override
    public String getKeyword() {
        // Sent as it is in each loadGoods request.
        return getArguments().getString("keyword");
    }

    /**
     * 商品：placeholder image, title, price, original price and coupon. A tap records the goods
     * as a footprint and opens its coupon address in the browser.
     */
    public static class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The same list object is used for the adapter's whole life; setGoods refills it in place.
         */
        private final List<NormGoodsBean> goods;

        public GoodsAdapter(List<NormGoodsBean> goods) {
            this.goods = goods;
        }

        public void setGoods(List<NormGoodsBean> list) {
            // The given list is cleared out and copied rather than kept, so later changes to the
            // caller's list do not reach the adapter.
            goods.clear();
            if (list != null) {
                goods.addAll(list);
            }
            notifyDataSetChanged();
        }

        public NormGoodsBean getItem(int position) {
            return goods.get(position);
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            int pad = DensityUtils.dp2px(6);
            item.setPadding(pad, pad, pad, pad);
            ImageView image = new ImageView(context);
            image.setImageResource(R.drawable.img_placeholder_goods);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            item.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(120)));
            // Children by index: 0 is the image, 1 the title (up to two lines), 2 the price and 3
            // the original price with coupon. onBindViewHolder depends on this order.
            for (int i = 0; i < 3; i++) {
                TextView text = new TextView(context);
                text.setMaxLines(i == 0 ? 2 : 1);
                text.setEllipsize(TextUtils.TruncateAt.END);
                // Index 1, the price, uses the accent colour; the other two texts use the title
                // colour.
                text.setTextColor(context.getResources().getColor(i == 1 ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
                item.addView(text);
            }
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // bean is captured by the click listener, and the listener is set again on each bind,
            // so a reused holder always opens the goods it currently shows.
            final NormGoodsBean bean = goods.get(position);
            ViewGroup item = (ViewGroup) holder.itemView;
            Context context = item.getContext();
            ((TextView) item.getChildAt(1)).setText(bean.getTitle());
            ((TextView) item.getChildAt(2)).setText(context.getString(R.string.goods_price, bean.getPrice()));
            ((TextView) item.getChildAt(3)).setText(context.getString(R.string.goods_original_price, bean.getOriginal_price(), bean.getCoupon_value()));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footprint is recorded before the coupon address is handed to whatever
                    // app handles ACTION_VIEW.
                    BrowseGoodsActivity.addFootprint(v.getContext(), bean);
                    v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getCoupon_link())));
                }
            });
        }
    }
}
