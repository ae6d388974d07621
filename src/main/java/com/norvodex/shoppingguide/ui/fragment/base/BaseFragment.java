/*
 * Stores each fragment's host in its own field, hiding BaseChildFragment's static one, which then
 * stays unset here.
 */
package com.norvodex.shoppingguide.ui.fragment.base;

import android.app.Activity;

/**
 * 搜索页Fragment的基类：与BaseChildFragment相同的钩子，但宿主Activity不是静态的
 */
public abstract class BaseFragment extends BaseChildFragment {

    protected Activity activity;

    @Override
    protected void holdActivity(Activity host) {
        activity = host;
    }
}
