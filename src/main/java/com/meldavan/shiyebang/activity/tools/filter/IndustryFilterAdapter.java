/*
 * Binds Industry items to grid cells that each hold one text view, using ViewHolderArrayAdapter's
 * split into creating a holder and filling it. Each cell shows the industry name, with a
 * pressed-style background when the item's attention flag is set and the normal one otherwise.
 */
package com.meldavan.shiyebang.activity.tools.filter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.Industry;

import java.util.List;

public class IndustryFilterAdapter extends
        ViewHolderArrayAdapter<IndustryFilterAdapter.IndustryHolder, Industry> {

    public IndustryFilterAdapter(Context context, List<Industry> data) {
        super(context, R.layout.item_industry_filter, data);
    }

    @Override
    protected IndustryHolder initViewHolder(View view) {
        IndustryHolder holder = new IndustryHolder();

        holder.industryTv = (TextView) view.findViewById(R.id.industry_tv);

        return holder;
    }

    @Override
    protected void fillViewHolder(IndustryHolder holder, int position) {
        Industry industry = getItem(position);

        holder.industryTv.setText(industry.getName());

        // IndustryFilterActivity flips this flag and then calls notifyDataSetChanged, which
        // refills the cells with the matching background.
        if (industry.isAttention()) {
            holder.industryTv.setBackgroundResource(R.drawable.orange_stroke_radio_btn_pressed_bg);
        } else {
            holder.industryTv.setBackgroundResource(R.drawable.orange_stroke_radio_btn_normal_bg);
        }
    }

    public static class IndustryHolder extends ViewHolderArrayAdapter.ViewHolder {

        public TextView industryTv;
    }
}
