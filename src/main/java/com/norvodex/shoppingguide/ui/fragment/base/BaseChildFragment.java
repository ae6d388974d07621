package com.norvodex.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 首页各tab的基类：懒加载与可见性回调
 * <p>
 * Order: initPresenter (onCreate), inflateView sets rootView (onCreateView; the subclass binds its
 * views on the returned view), initView once the views are bound (onActivityCreated). Visibility
 * follows the host: show/hide (onHiddenChanged) and a ViewPager's user visible hint.
 */
public abstract class BaseChildFragment extends Fragment {

    /**
     * The host of the last attached index fragment; static so that IndexHomeFragment's static
     * helpers can use it.
     */
    protected static Activity activity;
    protected View rootView;
    protected boolean isVisibleToUser;
    protected boolean isPrepared;
    /**
     * Set when onVisible reported a page start, cleared after the matching onInvisible.
     */
    protected boolean isPageStarted;
    protected boolean isViewInitialized;

    public void initPresenter() {
    }

    protected abstract void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initView() {
    }

    protected void lazyLoad() {
    }

    protected void onVisible() {
        isPageStarted = true;
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected void holdActivity(Activity host) {
        activity = host;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        holdActivity(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        isViewInitialized = true;
        changeVisibility(!isHidden() && getUserVisibleHint());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        changeVisibility(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewInitialized) {
            changeVisibility(isVisibleToUser);
        } else {
            this.isVisibleToUser = isVisibleToUser;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewInitialized = false;
        isPrepared = false;
    }

    // Each page end follows a page start: visible and invisible alternate.
    private void changeVisibility(boolean visible) {
        isVisibleToUser = visible;
        if (visible && !isPageStarted) {
            onVisible();
        } else if (!visible && isPageStarted) {
            onInvisible();
            isPageStarted = false;
        }
    }
}
