/*
 * List adapter that turns Member entries into rows of the item_fans layout. The base adapter calls
 * initViewHolder once per inflated row to cache its four views, then calls fillViewHolder for each
 * position to copy that member's avatar, nickname, company and identity into the cached views.
 */
package com.meldavan.shiyebang.activity.member.account.fans;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.util.ImageLoaderHelper;

import java.util.List;

/**
 * 粉丝页ListView的adapter
 *
 */
public class FansAdapter extends ViewHolderArrayAdapter<FansAdapter.FansViewHolder, Member> {
    public FansAdapter(Context context, List<Member> data) {
        super(context, R.layout.item_fans, data);
    }

    @Override
    protected FansViewHolder initViewHolder(View convertView) {
        // Views are looked up once here and reused on every later bind of the same row.
        final FansViewHolder holder = new FansViewHolder();

        holder.avatarImg = (ImageView)convertView.findViewById(R.id.avatar_img);
        holder.nicknameTv = (TextView)convertView.findViewById(R.id.nickname_tv);
        holder.companyTv = (TextView)convertView.findViewById(R.id.company_tv);
        holder.identityTv = (TextView)convertView.findViewById(R.id.identity_tv);
        return holder;
    }

    @Override
    protected void fillViewHolder(FansViewHolder holder, int position) {
        Member member = getItem(position);
        ImageLoaderHelper.loadAvatarDefaultGray(member.getAvatar(), holder.avatarImg);
        holder.nicknameTv.setText(member.getNickname());
        holder.companyTv.setText(member.getCompany());
        // A null or empty identity falls back to a default string resource, so the identity field
        // of a recycled row is always overwritten.
        if (TextUtils.isEmpty(member.getIdentity())) {
            holder.identityTv.setText(R.string.identity_default_value);
        } else {
            holder.identityTv.setText(member.getIdentity());
        }
    }

    /**
     * Caches a row's views so that binding does not repeat findViewById.
     */
    public class FansViewHolder extends ViewHolderArrayAdapter.ViewHolder {
        public ImageView avatarImg;
        public TextView nicknameTv;
        public TextView companyTv;
        public TextView identityTv;
    }
}
