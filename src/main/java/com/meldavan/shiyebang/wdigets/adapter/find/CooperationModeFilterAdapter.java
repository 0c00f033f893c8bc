/*
 * Lists CooperationMode names as filter rows in the item_cooperation_filter layout, one name per
 * row with a divider under it. fillViewHolder hides the divider only on the final row, so the list
 * ends without a trailing line.
 */
package com.meldavan.shiyebang.wdigets.adapter.find;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.CooperationMode;

import java.util.List;

/**
 * 找项目-小图-列表筛选
 */
public class CooperationModeFilterAdapter extends ViewHolderArrayAdapter<CooperationModeFilterAdapter.CooperationModeViewHolder, CooperationMode> {

    public class CooperationModeViewHolder extends ViewHolderArrayAdapter.ViewHolder {
        public TextView modeTv;
        // 底部分割线
        public View bottomDivider;
    }

    public CooperationModeFilterAdapter(Context context, List<CooperationMode> data) {
        super(context, R.layout.item_cooperation_filter, data);
    }

    @Override
    protected CooperationModeViewHolder initViewHolder(final View view) {
        CooperationModeViewHolder holder = new CooperationModeViewHolder();
        holder.modeTv = (TextView) view.findViewById(R.id.content_tv);
        holder.bottomDivider = view.findViewById(R.id.bottom_divider);
        return holder;
    }

    @Override
    protected void fillViewHolder(CooperationModeViewHolder holder, int position) {
        CooperationMode cooperationMode = this.getItem(position);
        holder.modeTv.setText(cooperationMode.getName());
        // The last position is getCount() - 1, so with 5 modes only row 4 hides its divider.
        // INVISIBLE rather than GONE keeps the divider's space in the layout, so the last row is
        // laid out like the others.
        if (position == this.getCount() - 1) {
            holder.bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            // 还原，否则重复使用的item会不显示分割线
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }
    }

}
