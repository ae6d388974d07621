package com.aspsine.swipetoloadlayout;

/**
 * Stand-in (stubs/): the pull-to-refresh callback of the SwipeToLoadLayout library, which is not
 * served by a registry reachable here.
 */
public interface OnRefreshListener {
    void onRefresh();
}
