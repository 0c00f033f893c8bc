/*
 * Shows second-level Industry rows, each with a select button whose look tells whether that
 * industry's name is in the list of selected names. fillViewHolder checks selectedIndustryNameList
 * by name and switches the button between a black "已选择" state and a brick-red "选择" state, each
 * with its own background drawable.
 */
package com.meldavan.shiyebang.wdigets.adapter.find;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.Industry;

import java.util.List;

/**
 * 找项目-小图-评级-行业筛选
 */
public class GradingIndustryFilterSecondLvAdapter extends ViewHolderArrayAdapter<GradingIndustryFilterSecondLvAdapter.GradingIndustryFilterSecondLvViewHolder, Industry> {

    /**
     * 已选择的行业数据集合
     */
    private List<String> selectedIndustryNameList;

    public List<String> selectedIndustryNameList() {
        return selectedIndustryNameList;
    }

    /**
     * The list is stored as given, not copied, so names the caller later adds or removes show the
     * next time rows are filled. It must be set before any row is filled, since fillViewHolder
     * calls contains on it.
     */
    public void setSelectedIndustryNameList(List<String> selectedIndustryNameList) {
        this.selectedIndustryNameList = selectedIndustryNameList;
    }

    public class GradingIndustryFilterSecondLvViewHolder extends ViewHolderArrayAdapter.ViewHolder {
        public TextView industryTv;
        // 选择
        public TextView selectTv;
    }

    public GradingIndustryFilterSecondLvAdapter(Context context, List<Industry> data) {
        super(context, R.layout.item_grading_industry_filter_second_level, data);
    }

    @Override
    protected GradingIndustryFilterSecondLvViewHolder initViewHolder(final View view) {
        GradingIndustryFilterSecondLvViewHolder holder = new GradingIndustryFilterSecondLvViewHolder();
        holder.industryTv = (TextView) view.findViewById(R.id.industry_tv);
        holder.selectTv = (TextView) view.findViewById(R.id.select_tv);

        return holder;
    }

    @Override
    protected void fillViewHolder(GradingIndustryFilterSecondLvViewHolder holder, int position) {
        Industry industry = this.getItem(position);
        // The button state then follows from List.contains, which compares names with equals, so
        // two industries with the same name always show the same state.
        holder.industryTv.setText(industry.getName());

        // 已选中的
        if (this.selectedIndustryNameList.contains(industry.getName())) {
            holder.selectTv.setText("已选择");
            holder.selectTv.setTextColor(this.getContext().getResources().getColor(R.color.black));
            holder.selectTv.setBackgroundResource(R.drawable.grading_industry_filter_select_btn_normal_bg);
        } else {
            holder.selectTv.setText("选择");
            holder.selectTv.setTextColor(this.getContext().getResources().getColor(R.color.brick_red));
            holder.selectTv.setBackgroundResource(R.drawable.grading_industry_filter_select_btn_pressed_bg);
        }
    }

}
