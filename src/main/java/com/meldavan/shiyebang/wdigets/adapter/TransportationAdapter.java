/*
 * Shows Transportation entries as rows with a checkbox image. The checked state lives in a list of
 * id strings rather than in the rows. Tapping a row toggles its id in that list and calls
 * notifyDataSetChanged, so every visible row rereads the list and redraws its checkbox. The caller
 * can seed the selection with setCheckedTransIdList and read it back with getCheckedTransIdList.
 */
package com.meldavan.shiyebang.wdigets.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.Transportation;

import java.util.ArrayList;
import java.util.List;

public class TransportationAdapter extends ViewHolderArrayAdapter<TransportationAdapter.TransportationHolder, Transportation> {

    /**
     * Ids are stored as String.valueOf of each entry's id, so a list passed in must use the same
     * form; for example, id 7 is stored as "7".
     */
    private List<String> checkedTransIdList = new ArrayList<String>();

    public TransportationAdapter(Context context, List<Transportation> data) {
        super(context, R.layout.item_transportation, data);
    }

    /**
     * Returns the live list, not a copy, so changes made through it change which rows show as
     * checked at the next redraw.
     */
    public List<String> getCheckedTransIdList() {
        return checkedTransIdList;
    }

    public void setCheckedTransIdList(List<String> checkedTransIdList) {
        // A null list is replaced with an empty one, so the click handler can call contains, add
        // and remove without a null check. A non-null list is kept by reference and is changed in
        // place by clicks, so it must be modifiable.
        if (checkedTransIdList != null) {
            this.checkedTransIdList = checkedTransIdList;
        } else {
            this.checkedTransIdList = new ArrayList<String>();
        }
    }

    @Override
    protected TransportationHolder initViewHolder(View view) {
        TransportationHolder holder = new TransportationHolder();
        holder.rootLl = (LinearLayout) view.findViewById(R.id.root_ll);
        holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
        holder.checkedImg = (ImageView) view.findViewById(R.id.checked_img);
        return holder;
    }

    @Override
    protected void fillViewHolder(TransportationHolder holder, int position) {
        Transportation transportation = getItem(position);
        final String transId = String.valueOf(transportation.getId());
        holder.nameTv.setText(transportation.getName());

        if (checkedTransIdList != null && checkedTransIdList.contains(transId)) {
            holder.checkedImg.setImageResource(R.drawable.checkbox_checked_img);
        } else {
            holder.checkedImg.setImageResource(R.drawable.checkbox_normal_img);
        }

        // The listener is set again on every fill because it captures the transId of the position
        // being filled; a recycled row therefore toggles its new entry's id.
        holder.rootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contains check means repeated taps add an id at most once and a second tap
                // removes it, so each id appears in the list no more than once through clicks.
                if (checkedTransIdList.contains(transId)) {
                    checkedTransIdList.remove(transId);
                } else {
                    checkedTransIdList.add(transId);
                }
                notifyDataSetChanged();
            }
        });
    }

    public class TransportationHolder extends ViewHolder {
        public LinearLayout rootLl;
        public TextView nameTv;
        public ImageView checkedImg;
    }

}
