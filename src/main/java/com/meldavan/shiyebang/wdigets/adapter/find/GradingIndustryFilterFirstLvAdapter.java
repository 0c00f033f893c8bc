/*
 * Shows first-level Industry rows for a filter and marks one of them as selected. The selected
 * position lives in selectedIndex and is set from outside. fillViewHolder compares each row's
 * position with it, painting the match white and bold and every other row with the 0xffdedede
 * background in regular weight.
 */
package com.meldavan.shiyebang.wdigets.adapter.find;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.Industry;
import com.meldavan.shiyebang.util.text.FontHelper;

import java.util.List;

/**
 * 找项目-小图-评级-行业筛选
 */
public class GradingIndustryFilterFirstLvAdapter extends ViewHolderArrayAdapter<GradingIndustryFilterFirstLvAdapter.GradingIndustryFilterFirLvViewHolder, Industry> {

    /**
     * 选中的Index
     */
    private int selectedIndex = -1;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Only stores the index; rows show the new selection the next time they are filled. Passing
     * -1, the default, selects nothing, since no position is negative.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public class GradingIndustryFilterFirLvViewHolder extends ViewHolderArrayAdapter.ViewHolder {
        public LinearLayout rootView;
        public TextView industryTv;
    }

    public GradingIndustryFilterFirstLvAdapter(Context context, List<Industry> data) {
        super(context, R.layout.item_grading_industry_filter_first_level, data);
    }

    @Override
    protected GradingIndustryFilterFirLvViewHolder initViewHolder(final View view) {
        GradingIndustryFilterFirLvViewHolder holder = new GradingIndustryFilterFirLvViewHolder();
        holder.rootView = (LinearLayout) view.findViewById(R.id.root_view);
        holder.industryTv = (TextView) view.findViewById(R.id.industry_tv);
        return holder;
    }

    @Override
    protected void fillViewHolder(GradingIndustryFilterFirLvViewHolder holder, int position) {
        Industry industry = this.getItem(position);
        holder.industryTv.setText(industry.getName());
        // 选中的
        if (position == this.selectedIndex) {
            // The else branch sets background and weight again for every other row, so a reused
            // row that was selected before returns to the unselected look. With selectedIndex 2,
            // only position 2 is white and bold.
            holder.rootView.setBackgroundColor(Color.WHITE);
            FontHelper.setBold(holder.industryTv);
        } else {
            holder.rootView.setBackgroundColor(0xffdedede);
            FontHelper.setBold(holder.industryTv, false);
        }
    }

}
