package com.norvodex.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.model.NormGoodsBean;
import com.norvodex.shoppingguide.net.ApiClient;
import com.norvodex.shoppingguide.net.ApiResponse;
import com.norvodex.shoppingguide.net.RequestParams;
import com.norvodex.shoppingguide.page.favorite.CollectView;
import com.norvodex.shoppingguide.page.personal.login.UserLoginActivity;
import com.norvodex.shoppingguide.util.common.DensityUtils;
import com.norvodex.shoppingguide.util.common.LogUtil;
import com.norvodex.shoppingguide.util.common.LoginChecker;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.functions.Action1;

/**
 * 我的收藏：the logged-in user's favorites from the API server, those whose coupon has ended
 * marked invalid; manage shows the row checkboxes and the bottom bar's select and delete.
 */
public class CollectPresenterImpl implements CollectPresenter {

    /** 70001 refresh, 70002 first load (with the loading view). */
    public static final int LOAD_REFRESH = 70001, LOAD_FIRST = 70002;

    private final CollectView view;
    private final List<NormGoodsBean> favorites = new ArrayList<>();
    private final Set<String> checked = new LinkedHashSet<>();
    private final RowAdapter adapter = new RowAdapter();
    private boolean managing;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    public static boolean isInvalid(NormGoodsBean goods) {
        return goods.getCoupon_end_time() * 1000 < System.currentTimeMillis();
    }

    private Activity activity() {
        return view.getHostActivity();
    }

    @Override
    public void init() {
        view.getRecyclerGoodsList().setLayoutManager(new LinearLayoutManager(activity()));
        view.getRecyclerGoodsList().setAdapter(adapter);
        view.getLinearNotLogin().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity().startActivity(new Intent(activity(), UserLoginActivity.class));
            }
        });
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(LOAD_FIRST);
            }
        });
        view.getLinearCollectManage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setManaging(!managing);
            }
        });
        view.getCheckboxCollectAll().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tick(view.getCheckboxCollectAll().isChecked(), false);
            }
        });
        view.getCheckboxCollectInvalid().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tick(view.getCheckboxCollectInvalid().isChecked(), true);
            }
        });
        view.getLinearCollectDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChecked();
            }
        });
    }

    private void setManaging(boolean manage) {
        managing = manage;
        view.getTvCollectManage().setText(manage ? R.string.collect_done : R.string.collect_manage);
        int shown = manage ? View.VISIBLE : View.GONE;
        view.getLinearAllCbx().setVisibility(shown);
        view.getLinearInvalidCbx().setVisibility(shown);
        view.getLinearCollectDelete().setVisibility(shown);
        adapter.notifyDataSetChanged();
    }

    /** Ticks (or unticks) every row, or only the invalid ones. */
    private void tick(boolean on, boolean invalidOnly) {
        for (NormGoodsBean goods : favorites) {
            if (!invalidOnly || isInvalid(goods)) {
                if (on) {
                    checked.add(goods.getId());
                } else {
                    checked.remove(goods.getId());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadData(int loadType) {
        if (view.getRecyclerGoodsList() == null) {
            return;
        }
        view.getLinearErrorReload().setVisibility(View.GONE);
        if (!LoginChecker.isLoggedIn(activity())) {
            view.getLinearNotLogin().setVisibility(View.VISIBLE);
            view.getLinearCollectManage().setVisibility(View.GONE);
            view.getSwipeToLoadLayout().setRefreshing(false);
            showFavorites(new ArrayList<NormGoodsBean>());
            return;
        }
        view.getLinearNotLogin().setVisibility(View.GONE);
        if (loadType == LOAD_FIRST) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        ApiClient.create(ApiClient.BASE_URL)
                .getGoodsList(RequestParams.route(activity(), "user/favorites", "user_name", LoginChecker.getUserName(activity())))
                .compose(ApiClient.<ApiResponse<List<NormGoodsBean>>>onMainThread())
                .subscribe(new Action1<ApiResponse<List<NormGoodsBean>>>() {
                    @Override
                    public void call(ApiResponse<List<NormGoodsBean>> response) {
                        if (endLoading()) {
                            view.getLinearCollectManage().setVisibility(View.VISIBLE);
                            showFavorites(response.getData() == null ? new ArrayList<NormGoodsBean>() : response.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("CollectPresenterImpl-user/favorites->" + throwable);
                        if (endLoading()) {
                            view.getLinearErrorReload().setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /** false when the views are gone. */
    private boolean endLoading() {
        if (view.getRecyclerGoodsList() == null) {
            return false;
        }
        view.getLinearLoading().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        return true;
    }

    private void showFavorites(List<NormGoodsBean> list) {
        favorites.clear();
        favorites.addAll(list);
        checked.clear();
        view.getCheckboxCollectAll().setChecked(false);
        view.getCheckboxCollectInvalid().setChecked(false);
        int invalid = 0;
        for (NormGoodsBean goods : favorites) {
            invalid += isInvalid(goods) ? 1 : 0;
        }
        view.getTvCollectAllNum().setText("" + favorites.size());
        view.getTvCollectInvalidNum().setText("" + invalid);
        adapter.notifyDataSetChanged();
    }

    private void deleteChecked() {
        if (checked.isEmpty()) {
            Toast.makeText(activity(), R.string.collect_none_checked, Toast.LENGTH_SHORT).show();
            return;
        }
        ApiClient.create(ApiClient.BASE_URL)
                .getMap(RequestParams.route(activity(), "user/favorite-delete",
                        "user_name", LoginChecker.getUserName(activity()), "ids", TextUtils.join(",", checked)))
                .compose(ApiClient.<ApiResponse<Map<String, String>>>onMainThread())
                .subscribe(new Action1<ApiResponse<Map<String, String>>>() {
                    @Override
                    public void call(ApiResponse<Map<String, String>> response) {
                        loadData(LOAD_REFRESH);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(activity(), R.string.network_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** 收藏的一行：checkbox while managing, title, price, and the invalid mark. */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            int pad = DensityUtils.dp2px(12);
            row.setPadding(pad, pad, pad, pad);
            row.addView(new CheckBox(parent.getContext()));
            for (int i = 0; i < 3; i++) {
                TextView text = new TextView(parent.getContext());
                text.setPadding(pad / 2, 0, 0, 0);
                text.setTextColor(parent.getResources().getColor(i == 0 ? R.color.color_big_title : R.color.color_goods_detail_name_lab));
                row.addView(text, new LinearLayout.LayoutParams(i == 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, i == 0 ? 1 : 0));
            }
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final NormGoodsBean goods = favorites.get(position);
            ViewGroup row = (ViewGroup) holder.itemView;
            CheckBox box = (CheckBox) row.getChildAt(0);
            box.setOnCheckedChangeListener(null);
            box.setVisibility(managing ? View.VISIBLE : View.GONE);
            box.setChecked(checked.contains(goods.getId()));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checked.add(goods.getId());
                    } else {
                        checked.remove(goods.getId());
                    }
                }
            });
            ((TextView) row.getChildAt(1)).setText(goods.getTitle());
            ((TextView) row.getChildAt(2)).setText(activity().getString(R.string.goods_price, goods.getPrice()));
            ((TextView) row.getChildAt(3)).setText(isInvalid(goods) ? activity().getString(R.string.collect_invalid_mark) : "");
        }

        @Override
        public int getItemCount() {
            return favorites.size();
        }
    }
}
