/*
 * Shows Region rows for a filter whose columns are told apart by each region's level, 0 to 2.
 * fillViewHolder makes the row at selectedIndex bold and picks the text and root backgrounds from
 * the level and whether the row is selected. It also hides the bottom divider on the last row and
 * next to the selected row.
 */
package com.meldavan.shiyebang.wdigets.adapter.find;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.Region;
import com.meldavan.shiyebang.util.text.FontHelper;

import java.util.List;

/**
 * 地域筛选
 */
public class RegionFilterAdapter extends ViewHolderArrayAdapter<RegionFilterAdapter.RegionFilterViewHolder, Region> {

    public class RegionFilterViewHolder extends ViewHolderArrayAdapter.ViewHolder {
        public FrameLayout rootView;
        public TextView regionTv;
        // 底部分割线
        public View bottomDivider;
    }

    /**
     * 选中的Index
     */
    private int selectedIndex = -1;

    /**
     * Only stores the index; -1, the default, selects nothing, and a new value shows when rows are
     * next filled.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public RegionFilterAdapter(Context context, List<Region> data) {
        super(context, R.layout.item_region_filter, data);
    }

    @Override
    protected RegionFilterViewHolder initViewHolder(final View view) {
        RegionFilterViewHolder holder = new RegionFilterViewHolder();
        holder.rootView = (FrameLayout) view.findViewById(R.id.root_view);
        holder.regionTv = (TextView) view.findViewById(R.id.region_tv);
        holder.bottomDivider = view.findViewById(R.id.bottom_divider);
        return holder;
    }

    @Override
    protected void fillViewHolder(RegionFilterViewHolder holder, int position) {
        Region region = this.getItem(position);
        holder.regionTv.setText(region.getName());

        // Weight is set in both branches so a reused row loses the bold it had when it was
        // selected.
        if (selectedIndex == position) {
            FontHelper.setBold(holder.regionTv, true);
        } else {
            FontHelper.setBold(holder.regionTv, false);
        }
        // A selected row takes the background that unselected rows of the next level use: a
        // selected level 0 row gets 0xffdddddd like unselected level 1 rows, and a selected level
        // 1 row gets 0xffcccccc like every level 2 row. Level 2 rows ignore selection for their
        // background, and a level outside 0 to 2 sets none.
        switch (region.getLevel()) {
            case 0:
                // 第1列
                if (position == selectedIndex) {// 选中状态
                    holder.regionTv.setBackgroundColor(0xffdddddd);
                    holder.rootView.setBackgroundColor(0xffdddddd);
                } else {// 未选中状态
                    holder.regionTv.setBackgroundColor(Color.WHITE);
                    holder.rootView.setBackgroundColor(Color.WHITE);
                }
                break;
            case 1:
                // 第2列
                if (position == selectedIndex) {
                    holder.regionTv.setBackgroundColor(0xffcccccc);
                    holder.rootView.setBackgroundColor(0xffcccccc);
                } else {
                    holder.regionTv.setBackgroundColor(0xffdddddd);
                    holder.rootView.setBackgroundColor(0xffdddddd);
                }
                break;
            case 2:
                // 第3列
                holder.regionTv.setBackgroundColor(0xffcccccc);
                holder.rootView.setBackgroundColor(0xffcccccc);
                break;
        }

        // 最后一个
        if (position == this.getCount() - 1
                // 被选中的
                || (position == selectedIndex
                // 选中的上面一个
                || position == selectedIndex - 1)) {
            // Reached on the last row, the selected row and the row just above it. With
            // selectedIndex 3 in a list of 10, rows 2, 3 and 9 hide their divider. With -1,
            // selectedIndex - 1 is -2, so only the last row hides it.
            holder.bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            // 还原，否则重复使用的item会不显示分割线
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }
    }

}
