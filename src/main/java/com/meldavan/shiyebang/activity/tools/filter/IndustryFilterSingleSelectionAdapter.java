/*
 * Grid adapter that shows each industry name and gives the cell whose id equals the stored
 * selected id the pressed background. It also holds the selected name, which it never draws; the
 * activity sets it and reads it back when building its result.
 */
package com.meldavan.shiyebang.activity.tools.filter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.Industry;

import java.util.List;

public class IndustryFilterSingleSelectionAdapter extends ViewHolderArrayAdapter<IndustryFilterSingleSelectionAdapter.IndustryFilterSingleSelectionViewHolder, Industry> {
    /**
     * Compared against Industry.getId when each cell is drawn; it is 0 until a setter is called.
     */
    private int selectedIndustryId;
    private String selectedIndustryName;

    // Selection id that matches no industry
    public static final int NULL_SELECTION = -1;
    public IndustryFilterSingleSelectionAdapter(Context context, List<Industry> industryList) {
        super(context, R.layout.item_industry_filter_single_selection, industryList);
    }

    @Override
    protected IndustryFilterSingleSelectionViewHolder initViewHolder(View convertView) {
        IndustryFilterSingleSelectionViewHolder viewHolder = new IndustryFilterSingleSelectionViewHolder();
        viewHolder.industryTv=(TextView) convertView.findViewById(R.id.industry_tv);

        return viewHolder;
    }

    @Override
    protected void fillViewHolder(IndustryFilterSingleSelectionViewHolder viewHolder, int position) {
        Industry industry = getItem(position);
        viewHolder.industryTv.setText(industry.getName());
        // The highlight is only recomputed when a cell is filled, so callers must call
        // notifyDataSetChanged after changing the selection.
        if(selectedIndustryId==industry.getId()){
            viewHolder.industryTv.setBackgroundResource(R.drawable.orange_stroke_radio_btn_pressed_bg);
        }else{
            viewHolder.industryTv.setBackgroundResource(R.drawable.orange_stroke_radio_btn_normal_bg);
        }
    }

    public void setSelectedIndustryId(int id) {
        this.selectedIndustryId=id;
    }
    public int getSelectedIndustryId() {
        return selectedIndustryId;
    }

    public String getSelectedIndustryName() {
        return selectedIndustryName;
    }

    /**
     * Not used in rendering; kept only so the activity can read it back alongside the id.
     */
    public void setSelectedIndustryName(String selectedIndustryName) {
        this.selectedIndustryName = selectedIndustryName;
    }

    public class IndustryFilterSingleSelectionViewHolder extends ViewHolder {
        public TextView industryTv;
    }
}
