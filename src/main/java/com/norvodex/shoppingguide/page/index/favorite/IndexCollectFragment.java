/*
 * A favorites tab page: it inflates its layout, binds the views, and hands those views to a
 * CollectPresenter, which loads and shows the list. The fragment mostly exposes views through the
 * CollectView getters. It starts loads at four points: the first load in initView, pull-to-refresh
 * in onRefresh, and refreshes each time the tab becomes visible or the host resumes. Calls must
 * follow this order: initPresenter creates the presenter, initView calls init and then the first
 * loadData, and only after that do the visibility callbacks load again. onVisible also sends an
 * unauthenticated user to the login screen, at most once per fragment instance.
 */
package com.norvodex.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.page.favorite.CollectView;
import com.norvodex.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.norvodex.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.norvodex.shoppingguide.page.personal.login.UserLoginActivity;
import com.norvodex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.norvodex.shoppingguide.util.PageTracker;
import com.norvodex.shoppingguide.util.common.LogUtil;
import com.norvodex.shoppingguide.util.common.LoginChecker;

/**
 * Implements CollectView so the presenter can reach every view it updates. It also serves as the
 * refresh listener for the swipe layout and as a click listener.
 */
public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, CollectView {

    /**
     * inflateView creates a new CompositeSubscription each time it runs.
     */
    protected rx.subscriptions.CompositeSubscription loader;

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;

    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;

    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;

    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;

    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;

    /**
     * Bound to the layout's swipe_target id rather than an id matching the field name.
     */
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    /**
     * The loading text view, bound by the shared progress-message id.
     */
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    /**
     * initView replaces this placeholder. The same value is the page name passed to PageTracker in
     * onVisible.
     */
    private String title = "Title";
    /**
     * Set to true by the first call to checkLoginState, whatever the login result. The check and
     * the possible redirect therefore happen only once per fragment instance.
     */
    private boolean loginChecked = false;

    /**
     * Once loginChecked is true, the check is skipped on later visits, even if the user leaves the
     * login screen still logged out. Both branches set the flag. They differ only in whether
     * UserLoginActivity is started.
     */
    private void checkLoginState() {
        if (!loginChecked) {
            if (!LoginChecker.isLoggedIn(getContext())) {
                Intent loginIntent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(loginIntent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    private CollectPresenter presenter;

    /**
     * Stores tag in the argument bundle under the key "tag". Nothing in this class reads it back.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This getter and the others like it return the bound views as they are. They give null before
     * bind runs and after onDestroyView unbinds.
     */
    @Override
    public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getTvCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh until the base class marks the view initialized, and also while the
        // tab is hidden. A resume of a hidden tab therefore loads nothing.
        if (isViewInitialized) {
            // 从登录页返回时刷新
            if (isVisibleToUser) {
                presenter.loadData(CollectPresenterImpl.LOAD_REFRESH);
            }
        }
        // The log text names a different fragment. Logs from this class appear under that name.
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    @Override
    public LinearLayout getLinearCollectDelete() {
        return linear_collect_delete;
    }

    @Override
    public LinearLayout getLinearCollectManage() {
        return linear_collect_manage;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public TextView getTvCollectManage() {
        return tv_collect_manage;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getLinearInvalidBase() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearInvalidCbx() {
        return linear_invalid_cbx;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public TextView getTvCollectInvalidNum() {
        return tv_collect_invalid_num;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public LinearLayout getLinearAllBase() {
        return linear_all_base;
    }

    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public TextView getTvCollectAllBracket1() {
        return tv_collect_all_bracket1;
    }

    @Override
    public LinearLayout getLinearNotLogin() {
        return linear_not_login;
    }

    @Override
    public TextView getTvCollectAllNum() {
        return tv_collect_all_num;
    }

    /**
     * initView and onVisible both call the presenter, so this must run before either of them.
     */
    @Override
    public void initPresenter() {
        presenter = new CollectPresenterImpl(this);
    }

    @Override
    public TextView getTvCollectAllBracket2() {
        return tv_collect_all_bracket2;
    }

    /**
     * initView calls this last, right after setting isPrepared. The body only runs when the base
     * class already marks the fragment visible.
     */
    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            try {
                isVisibleToUser = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * This reloads each time the tab becomes visible, using the same code as pull-to-refresh
     * (LOAD_REFRESH). initView uses LOAD_FIRST for the first load. Nothing runs until the base
     * class marks the view initialized.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isViewInitialized) {
            presenter.loadData(CollectPresenterImpl.LOAD_REFRESH);
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            checkLoginState();
            PageTracker.trackPage(getContext(), title);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewInitialized) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class creates the view. Binding happens here, after super returns, so the
        // fields are set only once the view exists.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife locates IndexCollectFragment$$ViewBinder for this class and runs its bind.
        // That fills every @Bind field from view.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * isPrepared is set first so lazyLoad can pass its check. The refresh listener must be
     * attached before any pull can reach onRefresh. presenter.init runs before the first loadData.
     */
    @Override
    protected void initView() {
        isPrepared = true;
        mSwipeToLoadLayout.setOnRefreshListener(this);

        title = "我的收藏";
        tvGoodsListTitle.setText(title);

        presenter.init();
        presenter.loadData(CollectPresenterImpl.LOAD_FIRST);

        lazyLoad();
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inflated with attachToRoot false. That leaves attaching the view to the
        // container to the caller.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);

        loader = new rx.subscriptions.CompositeSubscription();

    }

    @Override
    public void onDestroyView() {
        // ButterKnife.unbind nulls all bound view fields after the base class has finished
        // destroying the view. Presenter calls through the getters after this point receive null.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    @Override
    public void onRefresh() {
        // SwipeToLoadLayout calls this after initView registers the fragment as its refresh
        // listener.
        presenter.loadData(CollectPresenterImpl.LOAD_REFRESH);
    }

    /**
     * Lets the presenter reach the host Activity. It is null when the fragment is not attached.
     */
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public CheckBox getCheckboxCollectInvalid() {
        return checkbox_collect_invalid;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public TextView getTvCollectInvalidRemind() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getTvCollectInvalidBracket1() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getTvCollectInvalidBracket2() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getLinearAllCbx() {
        return linear_all_cbx;
    }
}
