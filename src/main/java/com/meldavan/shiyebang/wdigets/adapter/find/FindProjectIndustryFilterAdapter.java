/*
 * Lists Industry names as filter rows, reusing the item_cooperation_filter layout that
 * CooperationModeFilterAdapter also uses, so both bind the same content_tv and bottom_divider
 * views. fillViewHolder sets the name and shows the divider on every row except the last.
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
 * 找项目-小图-行业筛选
 */
public class FindProjectIndustryFilterAdapter extends ViewHolderArrayAdapter<FindProjectIndustryFilterAdapter.FindProjectIndustryFilterViewHolder, Industry> {

    public class FindProjectIndustryFilterViewHolder extends ViewHolderArrayAdapter.ViewHolder {
        public TextView nameTv;
        // 底部分割线
        public View bottomDivider;
    }

    public FindProjectIndustryFilterAdapter(Context context, List<Industry> data) {
        super(context, R.layout.item_cooperation_filter, data);
    }

    @Override
    protected FindProjectIndustryFilterViewHolder initViewHolder(final View view) {
        FindProjectIndustryFilterViewHolder viewHolder = new FindProjectIndustryFilterViewHolder();
        viewHolder.nameTv = (TextView) view.findViewById(R.id.content_tv);
        viewHolder.bottomDivider = view.findViewById(R.id.bottom_divider);
        return viewHolder;
    }

    @Override
    protected void fillViewHolder(FindProjectIndustryFilterViewHolder viewHolder, int position) {
        Industry industry = this.getItem(position);
        viewHolder.nameTv.setText(industry.getName());

        // getCount() - 1 is the final position: with 3 industries, rows 0 and 1 show the divider
        // and row 2 hides it. INVISIBLE keeps the divider's space, so the final row's layout
        // matches the rest.
        if (position == this.getCount() - 1) {
            viewHolder.bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            // 还原，否则重复使用的item会不显示分割线
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
        }
    }

}
