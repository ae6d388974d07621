package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in (stubs/): the banner library's item click callback, not served by a registry reachable
 * here.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
