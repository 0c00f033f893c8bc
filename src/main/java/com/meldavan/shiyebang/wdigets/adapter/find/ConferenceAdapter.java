/*
 * Binds each Conference to an item_conference row. initViewHolder looks up the cover, name, time,
 * address, venue and state views once, and fillViewHolder fills them from the item at the row's
 * position. Time, address and venue are written after fixed label prefixes, the name is made bold,
 * and the state view is shown or hidden according to the conference's state.
 */
package com.meldavan.shiyebang.wdigets.adapter.find;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.conference.Conference;
import com.meldavan.shiyebang.util.ImageLoaderHelper;
import com.meldavan.shiyebang.util.text.FontHelper;

import java.util.List;

/**
 * 找会议
 */
public class ConferenceAdapter extends ViewHolderArrayAdapter<ConferenceAdapter.ConferenceViewHolder, Conference> {

    public class ConferenceViewHolder extends ViewHolderArrayAdapter.ViewHolder {
        // 封面
        private ImageView coverImg;
        // 名字
        private TextView nameTv;
        // 时间
        private TextView timeTv;
        // 地点
        private TextView addressTv;
        // 场馆
        private TextView venueTv;
        // 状态
        private TextView stateTv;
        // 底部分割线
        private View bottomDivider;
    }

    public ConferenceAdapter(Context context, List<Conference> data) {
        super(context, R.layout.item_conference, data);
    }

    @Override
    protected ConferenceViewHolder initViewHolder(final View view) {
        ConferenceViewHolder holder = new ConferenceViewHolder();
        holder.coverImg = (ImageView) view.findViewById(R.id.cover_img);
        holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
        holder.timeTv = (TextView) view.findViewById(R.id.time_tv);
        holder.addressTv = (TextView) view.findViewById(R.id.address_tv);
        holder.venueTv = (TextView) view.findViewById(R.id.venue_tv);
        holder.stateTv = (TextView) view.findViewById(R.id.state_tv);

        return holder;
    }

    @Override
    protected void fillViewHolder(ConferenceViewHolder holder, int position) {
        Conference conference = this.getItem(position);
        ImageLoaderHelper.loadCover(conference.getCover(), holder.coverImg);
        holder.nameTv.setText(conference.getName());
        FontHelper.setBold(holder.nameTv);
        // Begin and end are joined with "~" after the label, so a begin of "9:00" and an end of
        // "17:00" give "时间：9:00~17:00". Both values are concatenated as the getters return them.
        holder.timeTv.setText("时间：" + conference.getBeginTime() + "~" + conference.getEndTime());
        holder.addressTv.setText("地点：" + conference.getAddress());
        holder.venueTv.setText("场馆：" + conference.getVenue());
        // Only state 1 shows the state view; every other value sets it to GONE, which also frees
        // its space. Setting visibility in both branches keeps a reused row from carrying the
        // previous conference's state.
        if (conference.getState() == 1) {
            holder.stateTv.setVisibility(View.VISIBLE);
        } else {
            holder.stateTv.setVisibility(View.GONE);
        }

    }

}
