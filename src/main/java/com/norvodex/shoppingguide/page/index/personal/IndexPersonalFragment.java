/*
 * Shows the personal page of the home screen, with user info, savings, order and cart shortcuts,
 * service rows and app-update rows. ButterKnife fills the view fields in onCreateView. initView
 * then registers this fragment as the click listener and passes setup to the presenter. lazyLoad
 * asks the presenter for data once the view is prepared and the page is visible. The presenter
 * reaches widgets only through the PersonalView getters at the end, and onClick routes each row to
 * a presenter method by view id. The visibility callbacks refresh user info, start and stop page
 * tracking, and on first display send a logged-out user to the login screen.
 */
package com.norvodex.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.page.index.personal.presenter.PersonalPresenter;
import com.norvodex.shoppingguide.page.index.personal.presenter.PersonalPresenterImpl;
import com.norvodex.shoppingguide.page.personal.login.UserLoginActivity;
import com.norvodex.shoppingguide.page.personal.setting.UserSettingActivity;
import com.norvodex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.norvodex.shoppingguide.ui.widget.NotifyingScrollView;
import com.norvodex.shoppingguide.util.PageTracker;
import com.norvodex.shoppingguide.util.TitleBarUtil;
import com.norvodex.shoppingguide.util.common.LogUtil;
import com.norvodex.shoppingguide.util.common.LoginChecker;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 首页-我的
 */
public class IndexPersonalFragment extends BaseChildFragment implements View.OnClickListener,
        PersonalView {
    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    @Bind(R.id.tv_personal_user_name)
    TextView tv_personal_user_name;
    @Bind(R.id.linear_personal_save_money_base)
    LinearLayout linear_personal_save_money_base;
    @Bind(R.id.tv_personal_save_money_value)
    TextView tv_personal_save_money_value;
    @Bind(R.id.linear_to_my_order)
    LinearLayout linearToMyOrder;
    @Bind(R.id.linear_to_my_car)
    LinearLayout linearToMyCar;
    @Bind(R.id.linear_personal_favorite)
    LinearLayout linear_personal_favorite;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_help)
    LinearLayout linear_personal_help;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;
    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;

    /**
     * Created in initPresenter with this fragment as its view. initView, lazyLoad, onResume,
     * onVisible and onClick all call it without a null check, so initPresenter must have run
     * before any of them.
     */
    private PersonalPresenter presenter;
    /**
     * Set on the first call of redirectToLoginIfNeeded whether or not the user is logged in, so
     * the login screen opens at most once per fragment instance; it is not written to the
     * arguments or saved state, so a new instance checks again.
     */
    private boolean loginPrompted = false;

    /**
     * Lets the title bar follow the scroll: each change passes the new and previous vertical
     * offsets t and oldt, with the title layout, to TitleBarUtil; the horizontal offsets l and
     * oldl are not used.
     */
    private void initScrollListener() {
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int l, int t, int oldl, int oldt) {
                TitleBarUtil.updateTitleBar(getContext(), t, oldt, linear_personal_title_base);
            }
        });
    }

    //首次显示时未登录则调起登录注册页
    private void redirectToLoginIfNeeded() {
        if (!loginPrompted) {
            if (!LoginChecker.isLoggedIn(getContext())) {
                // getActivity() is used without a null check; the only caller shown is onVisible,
                // after isViewInitialized has been checked.
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginPrompted = true;
            } else {
                loginPrompted = true;
            }
        }
    }

    private void openSettings() {
        // Starts the settings screen as a plain activity with no result expected.
        Intent intent = new Intent(getActivity(), UserSettingActivity.class);
        getActivity().startActivity(intent);
    }

    //判断back键
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Returns false only for the back key and true for every other key code; the event
        // argument is not read.
        return (keyCode != KeyEvent.KEYCODE_BACK);
    }

    /**
     * Stores the tag under the key "tag" in the arguments bundle, which the framework keeps when
     * it recreates the fragment, so instances should come from here rather than from the
     * constructor.
     */
    public static IndexPersonalFragment newInstance(String tag) {
        final Bundle args = new Bundle();
        args.putString("tag", tag);
        final IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when both flags from the base class are set, so a resume that happens
        // before the view exists, or while the page is hidden, does not call the presenter.
        if (isViewInitialized) {
            // 从登录、设置页返回时刷新用户信息
            if (isVisibleToUser) {
                presenter.onPageVisible();
            }
        }
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the PersonalView, which gives the presenter the widget getters
        // and the host activity.
        presenter = new PersonalPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        // Runs only once initView has set isPrepared and isVisibleToUser is also true. An exception
        // from the presenter is logged and not rethrown.
        if (isVisibleToUser && isPrepared) {
            try {
                presenter.initData();
                isVisibleToUser = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        // The presenter refresh and page-start tracking run before the login redirect, so the page
        // is counted as shown even when the login screen opens at once; this onPageStart pairs
        // with onPageEnd in onInvisible, and both calls sit behind the same isViewInitialized
        // check.
        super.onVisible();
        if (isViewInitialized) {
            presenter.onPageVisible();
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            StatService.onPageStart(getActivity(), "我的页面");//百度页面统计
            // The page name joins the class's simple name and a label, for example
            // "IndexPersonalFragment_我的页面".
            StatAgent.onPageStart(getClass().getSimpleName() + "_" + "我的页面");
            redirectToLoginIfNeeded();
            PageTracker.trackPage(getContext(), "我的");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewInitialized) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
            // Tracking failures here are caught and logged at debug level only, so hiding the page
            // does not throw.
            try {
                StatService.onPageEnd(getActivity(), "我的页面");//百度页面统计
                StatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.debug("IndexPersonalFragment-->" + e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view and inflateView sets rootView. Binding must follow
        // so the returned view's children fill the @Bind fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot makes inflate return the layout's own root rather than
        // the container; the container supplies only layout parameters.
        rootView = inflater.inflate(R.layout.fragment_index_personal_new, container, false);
    }

    @Override
    protected void initView() {
        // Every row uses this fragment as its single listener, so onClick tells them apart by id;
        // a row registered here needs a matching case there or its click does nothing.
        linear_personal_to_setting.setOnClickListener(this);// 设置
        linearToMyOrder.setOnClickListener(this);// 我的订单
        linearToMyCar.setOnClickListener(this);// 我的购物车
        linear_personal_favorite.setOnClickListener(this);// 我的收藏
        linearPersonalFoot.setOnClickListener(this);// 我的足迹
        linearPersonalSuggestion.setOnClickListener(this);// 意见反馈
        linearPersonalService.setOnClickListener(this);// 联系客服
        linearPersonalAboutUs.setOnClickListener(this);// 关于我们
        linear_personal_help.setOnClickListener(this);// 帮助中心
        linearPersonalShare.setOnClickListener(this);// 分享APP
        linearPersonalUpdateOld.setOnClickListener(this);// 软件更新
        linearPersonalUpdatePro.setOnClickListener(this);// 软件更新--新样式
        // presenter must already exist from initPresenter, and the views must already be bound.
        presenter.initView();
        /** 滚动监听 */
        initScrollListener();
        // isPrepared is set before lazyLoad because lazyLoad does nothing while it is false.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown and nulls every bound field, so no code may touch these
        // views after this point until onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public void onClick(View view) {
        // Settings is the only row opened directly here. Personal rows pass their own numeric code
        // to onPersonalItemClick, while the order and cart rows pass codes in a separate 30000
        // range to onShoppingItemClick. An unlisted id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.linear_personal_to_setting:// 设置
                openSettings();
                break;
            case R.id.linear_personal_favorite:// 我的收藏
                presenter.onPersonalItemClick(20005);
                break;
            case R.id.linear_personal_foot:// 我的足迹
                presenter.onPersonalItemClick(20006);
                break;
            case R.id.linear_personal_suggestion:// 意见反馈
                presenter.onPersonalItemClick(20007);
                break;
            case R.id.linear_personal_service:// 联系客服
                presenter.onPersonalItemClick(20008);
                break;
            case R.id.linear_personal_help:// 帮助中心
                presenter.onPersonalItemClick(20010);
                break;
            case R.id.linear_personal_share:// 分享APP
                presenter.onShareClick();
                break;
            case R.id.linear_personal_update_old:// 软件更新-旧
                presenter.onUpdateOldClick();
                break;
            case R.id.linear_personal_update_pro:// 软件更新-新
                presenter.onUpdateProClick();
                break;
            case R.id.linear_personal_about_us:// 关于我们
                presenter.onPersonalItemClick(20009);
                break;
            case R.id.linear_to_my_order:// 我的订单
                presenter.onShoppingItemClick(30002);
                break;
            case R.id.linear_to_my_car:// 我的购物车
                presenter.onShoppingItemClick(30001);
                break;
            default:
                break;
        }
    }

    /**
     * ===================================================
     * display interface
     */
    @Override
    public ImageView getUserLogoView() {
        // These getters return the bound fields as they are, so each one gives null before binding
        // and after onDestroyView; the presenter should call them only while the view exists.
        return img_personal_user_logo;
    }

    @Override
    public TextView getLoginRegisterView() {
        return tv_personal_login_register;
    }

    @Override
    public TextView getUserNameView() {
        return tv_personal_user_name;
    }

    @Override
    public LinearLayout getSaveMoneyBaseLayout() {
        return linear_personal_save_money_base;
    }

    @Override
    public TextView getSaveMoneyValueView() {
        return tv_personal_save_money_value;
    }

    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }

    @Override
    public LinearLayout getVersionNameProLayout() {
        return linearVersionNamePro;
    }

    @Override
    public TextView getVersionNameProView() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public TextView getVersionRemindProView() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    public LinearLayout getUpdateProLayout() {
        return linearPersonalUpdatePro;
    }

    @Override
    public TextView getVersionNameOldView() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionRemindOldView() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public TextView getVersionNameNotificationOldView() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    public TextView getVersionNameNotificationProView() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getShareLayout() {
        return linearPersonalShare;
    }

    @Override
    public TextView getDownloadStatusView() {
        return tv_personal_app_update_download_status;
    }

    @Override
    public LinearLayout getDownloadStatusLayout() {
        return linearDownloadStatusPro;
    }

    @Override
    public Activity getHostActivity() {
        // getActivity() returns null while the fragment is not attached, so callers must check the
        // result before using it.
        return getActivity();
    }
}
