/*
 * Supplies the pages of a pager, one fragment per CategoryLevel2Base, with that entry's row list
 * copied into the fragment's "rows" argument. Each fragment reads the list back, builds a
 * RecyclerView in code with a three-column GridLayoutManager, and hands the same list to
 * RowAdapter. Span size, view type and binding therefore all come from each row's item_type. Type
 * 1 rows take one column, show an icon and a centred title, and open the search page with the
 * row's jump_value when tapped. setData swaps the whole list, and because getItemPosition returns
 * POSITION_NONE, every page is then rebuilt.
 */
package com.norvodex.shoppingguide.page.index.category1.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.norvodex.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.norvodex.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.norvodex.shoppingguide.page.search.GoodsSearchProActivity;
import com.norvodex.shoppingguide.util.common.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类的页：one page per top-level category, its rows in a three-column grid (heading and
 * banner across the whole row).
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {

    /**
     * getCount and getItem read this list on every call, so it must not be null, and its indices
     * are the page positions.
     */
    private List<CategoryLevel2Base> datas;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel2Base> datas) {
        super(fm);
        // The list is kept as given, not copied; notifyDataSetChanged is only called from setData.
        this.datas = datas;
    }

    public void setData(List<CategoryLevel2Base> datas) {
        this.datas = datas;
        // Together with POSITION_NONE in getItemPosition, this makes the pager drop the fragments
        // it holds and call getItem again for each position it shows.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // The rows are copied into an ArrayList because Bundle.putSerializable needs a
        // Serializable. Each CategoryLevel2 must itself be serializable for the bundle to be
        // written out. getCategoryLevel2 must not return null here, or the ArrayList constructor
        // throws.
        args.putSerializable("rows", new ArrayList<>(datas.get(position).getCategoryLevel2()));
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        // The rows travel in the arguments rather than a constructor, so the framework can rebuild
        // the fragment with its rows after restoring state.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public static class CategoryLevel2Fragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The cast is unchecked because the bundle only returns a Serializable; the value is
            // the ArrayList put there by getItem.
            @SuppressWarnings("unchecked")
            final List<CategoryLevel2> rows = (List<CategoryLevel2>) getArguments().getSerializable("rows");
            RecyclerView recycler = new RecyclerView(getActivity());
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: for types [1, 1, 1, 2, 1], the first three rows fill one line, the
                    // type 2 row takes a full line, and the last icon starts a new line on its
                    // own.
                    return rows.get(position).getItem_type() == 1 ? 1 : 3;
                }
            });
            recycler.setLayoutManager(layoutManager);
            // The span lookup and the adapter share one list, so their positions always agree.
            recycler.setAdapter(new RowAdapter(rows));
            return recycler;
        }
    }

    static class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<CategoryLevel2> rows;

        RowAdapter(List<CategoryLevel2> rows) {
            this.rows = rows;
        }

        @Override
        public int getItemViewType(int position) {
            // item_type is the view type itself: onCreateViewHolder builds a banner for 2, a title
            // only for 4, and an icon with a title for any other value.
            return rows.get(position).getItem_type();
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            int pad = DensityUtils.dp2px(8);
            item.setPadding(pad, pad, pad, pad);
            // Type 4 rows get no image, so they consist only of the left-aligned title.
            if (viewType != 4) {
                ImageView image = new ImageView(parent.getContext());
                image.setImageResource(viewType == 2 ? R.drawable.img_placeholder_banner : R.drawable.img_placeholder_icon);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                // Banners fill the width at 90dp tall; icons are 48dp square.
                item.addView(image, new LinearLayout.LayoutParams(
                        viewType == 2 ? ViewGroup.LayoutParams.MATCH_PARENT : DensityUtils.dp2px(48),
                        DensityUtils.dp2px(viewType == 2 ? 90 : 48)));
            }
            // Type 2 rows get no TextView, so at bind time the last child is the image and no
            // title is set.
            if (viewType != 2) {
                TextView name = new TextView(parent.getContext());
                name.setGravity(viewType == 1 ? Gravity.CENTER : Gravity.START);
                name.setTextColor(parent.getResources().getColor(R.color.color_big_title));
                item.addView(name);
            }
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CategoryLevel2 row = rows.get(position);
            ViewGroup item = (ViewGroup) holder.itemView;
            // When a title exists it is always the last child, so checking the last child's type
            // covers every layout built above.
            View last = item.getChildAt(item.getChildCount() - 1);
            if (last instanceof TextView) {
                ((TextView) last).setText(row.getTitle());
            }
            // Only type 1 rows lead to search; every other type gets no click listener.
            if (row.getItem_type() != 1) {
                item.setOnClickListener(null);
                return;
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击二级分类：搜索它的jump_value
                    Goods_Search_Hot_New word = new Goods_Search_Hot_New();
                    word.setAct(1);
                    // Name and describe both carry jump_value. The word goes under the
                    // intent_search_data_from key, the same key HomeDataCache.toSearch uses.
                    word.setName(row.getJump_value());
                    word.setDescribe(row.getJump_value());
                    Intent intent = new Intent(v.getContext(), GoodsSearchProActivity.class);
                    intent.putExtra("intent_search_data_from", word);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
