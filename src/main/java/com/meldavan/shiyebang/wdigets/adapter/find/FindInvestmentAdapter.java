/*
 * Shows each InvestmentPublication as an item_find_investment row with a small cover, project
 * name, industries and a cooperation mark. initViewHolder looks up the four views once per holder.
 * fillViewHolder loads the cover through ImageLoaderHelper.loadMiniCover, sets the name, rewrites
 * the comma-separated industries with spaces, and shows the mark only when cooperation is
 * finished.
 */
package com.meldavan.shiyebang.wdigets.adapter.find;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.Project;
import com.meldavan.shiyebang.entity.publication.InvestmentPublication;
import com.meldavan.shiyebang.util.ImageLoaderHelper;

import java.util.List;

public class FindInvestmentAdapter extends ViewHolderArrayAdapter<FindInvestmentAdapter.FindInvestmentHolder, InvestmentPublication> {

    public class FindInvestmentHolder extends ViewHolderArrayAdapter.ViewHolder {
        // 封面
        public ImageView coverImg;
        // 投资名称
        public TextView nameTv;
        // 投资行业
        public TextView industryTv;
        // 合作成功标志
        public ImageView cooperationImg;
    }

    public FindInvestmentAdapter(Context context, List<InvestmentPublication> data) {
        super(context, R.layout.item_find_investment, data);
    }

    @Override
    protected FindInvestmentHolder initViewHolder(final View view) {
        FindInvestmentHolder holder = new FindInvestmentHolder();
        holder.coverImg = (ImageView) view.findViewById(R.id.cover_img);
        holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
        holder.industryTv = (TextView) view.findViewById(R.id.industry_tv);
        holder.cooperationImg = (ImageView) view.findViewById(R.id.cooperation_img);
        return holder;
    }

    @Override
    protected void fillViewHolder(FindInvestmentHolder holder, int position) {
        InvestmentPublication publication = this.getItem(position);
        ImageLoaderHelper.loadMiniCover(publication.getCover(), holder.coverImg);
        holder.nameTv.setText(publication.getProjectName());
        // Industries come as one comma-separated string and are shown space-separated, so "a,b,c"
        // becomes "a b c". A value without a comma is shown unchanged. A null or empty value
        // clears the text, so a recycled row keeps none of the previous publication's industries.
        if (!TextUtils.isEmpty(publication.getProjectIndustries())) {
            if (publication.getProjectIndustries().contains(",")) {
                holder.industryTv.setText(publication.getProjectIndustries().replace(",", " "));
            } else {
                holder.industryTv.setText(publication.getProjectIndustries());
            }
        } else {
            holder.industryTv.setText("");
        }

        // The status is compared with the constant Project.COOPERATION_FINISHED even though the
        // row item is an InvestmentPublication; any other status hides the mark.
        if (publication.getCooperationStatus() == Project.COOPERATION_FINISHED) {
            holder.cooperationImg.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so rows with and without it keep
            // the same arrangement. Setting visibility in both branches resets reused rows.
            holder.cooperationImg.setVisibility(View.INVISIBLE);
        }
    }

}
