package com.meldavan.shiyebang.wdigets.adapter.find;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.Park;
import com.meldavan.shiyebang.util.ImageLoaderHelper;

import java.util.List;

/**
 * Shows Park items in item_park rows with cover, name and leading industry.
 */
public class ParkAdapter extends ViewHolderArrayAdapter<ParkAdapter.FindParkViewHolder, Park> {

    public class FindParkViewHolder extends ViewHolderArrayAdapter.ViewHolder {
        // 封面
        public ImageView coverImg;
        // 园区名称
        public TextView nameTv;
        // 行业
        public TextView industryTv;
    }

    public ParkAdapter(Context context, List<Park> data) {
        super(context, R.layout.item_park, data);
    }

    @Override
    protected FindParkViewHolder initViewHolder(final View view) {
        FindParkViewHolder holder = new FindParkViewHolder();
        holder.coverImg = (ImageView) view.findViewById(R.id.cover_img);
        holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
        holder.industryTv = (TextView) view.findViewById(R.id.industry_tv);
        return holder;
    }

    @Override
    protected void fillViewHolder(FindParkViewHolder holder, int position) {
        Park park = this.getItem(position);
        ImageLoaderHelper.loadMiniCover(park.getCover(), holder.coverImg);
        holder.nameTv.setText(park.getName());
        // Every comma is replaced by a space, so "a,b" shows as "a b". A null or empty leading
        // industry clears the text, so a recycled row keeps none of the previous park's.
        if (!TextUtils.isEmpty(park.getLeadingIndustry())) {
            holder.industryTv.setText(park.getLeadingIndustry().replace(",", " "));
        } else {
            holder.industryTv.setText("");
        }
    }

}
