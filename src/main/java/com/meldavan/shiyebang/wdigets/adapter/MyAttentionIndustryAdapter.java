/*
 * Shows a list of industry names. A long press on a name reveals a delete icon for that one row
 * only, and tapping the icon reports the name to the registered OnDeleteListener. The single
 * selection lives in selectedIndex, and each change to it calls notifyDataSetChanged so every
 * visible row redraws and shows or hides its icon against the new value.
 */
package com.meldavan.shiyebang.wdigets.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.meldavan.shiyebang.R;

import java.util.List;

public class MyAttentionIndustryAdapter extends ViewHolderArrayAdapter<MyAttentionIndustryAdapter.MyAttentionIndustryViewHolder, String> {

    /**
     * A value of -1 means no row is selected and no icon is shown; a long press on another row
     * moves the selection rather than adding a second one.
     */
    private int selectedIndex = -1;
    private OnDeleteListener onDeleteListener;

    public MyAttentionIndustryAdapter(Context context, List<String> data) {
        super(context, R.layout.item_my_attention_industry, data);
    }

    @Override
    protected MyAttentionIndustryViewHolder initViewHolder(View view) {
        MyAttentionIndustryViewHolder holder = new MyAttentionIndustryViewHolder();
        holder.industryTv = (TextView) view.findViewById(R.id.industry_tv);
        holder.deleteImg = (ImageView) view.findViewById(R.id.delete_img);
        return holder;
    }

    @Override
    protected void fillViewHolder(MyAttentionIndustryViewHolder holder, final int position) {
        final String industryName = getItem(position);

        holder.industryTv.setText(industryName);
        holder.industryTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectedIndex = position;
                notifyDataSetChanged();

                return false;
            }
        });

        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift when
        // the selection changes.
        if (selectedIndex == position) {
            holder.deleteImg.setVisibility(View.VISIBLE);
        } else {
            holder.deleteImg.setVisibility(View.INVISIBLE);
        }

        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap does nothing and the icon stays shown. With one, the
                // name is passed on and the selection is cleared; the adapter never removes the
                // name itself, so any removal is left to the listener.
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete(industryName);

                    selectedIndex = -1;
                    notifyDataSetChanged();
                }
            }
        });
    }

    public class MyAttentionIndustryViewHolder extends ViewHolder {
        public TextView industryTv;
        public ImageView deleteImg;
    }

    /**
     * The click handler reads this field when the tap happens, so a listener set after the rows
     * were drawn still applies.
     */
    public void setOnDeleteListener(OnDeleteListener listener) {
        onDeleteListener = listener;
    }

    public interface OnDeleteListener {
        void onDelete(String industryName);
    }
}
