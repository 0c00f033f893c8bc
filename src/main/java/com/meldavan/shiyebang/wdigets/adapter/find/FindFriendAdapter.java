/*
 * Shows each Member as an item_find_friend row with avatar, nickname, company and identity.
 * initViewHolder looks the four views up once per holder. fillViewHolder fills them from the
 * member at the given position and substitutes a default string resource when the member has no
 * identity.
 */
package com.meldavan.shiyebang.wdigets.adapter.find;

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
 * 找人脉
 */
public class FindFriendAdapter extends ViewHolderArrayAdapter<FindFriendAdapter.FindFriendViewHolder, Member> {

    public class FindFriendViewHolder extends ViewHolderArrayAdapter.ViewHolder {
        // 头像
        public ImageView avatarImg;
        // 昵称
        public TextView nicknameTv;
        // 公司
        public TextView companyTv;
        // 身份
        public TextView identityTv;
    }

    public FindFriendAdapter(Context context, List<Member> data) {
        super(context, R.layout.item_find_friend, data);
    }

    @Override
    protected FindFriendViewHolder initViewHolder(final View view) {
        FindFriendViewHolder viewHolder = new FindFriendViewHolder();
        viewHolder.avatarImg = (ImageView) view.findViewById(R.id.avatar_img);
        viewHolder.nicknameTv = (TextView) view.findViewById(R.id.nickname_tv);
        viewHolder.companyTv = (TextView) view.findViewById(R.id.company_tv);
        viewHolder.identityTv = (TextView) view.findViewById(R.id.identity_tv);

        return viewHolder;
    }

    @Override
    protected void fillViewHolder(FindFriendViewHolder viewHolder, int position) {
        Member member = this.getItem(position);
        // Nickname and company are set exactly as returned, with no fallback; only identity below
        // gets a default.
        ImageLoaderHelper.loadAvatarDefaultGray(member.getAvatar(), viewHolder.avatarImg);
        viewHolder.nicknameTv.setText(member.getNickname());
        viewHolder.companyTv.setText(member.getCompany());
        // TextUtils.isEmpty treats both null and "" as empty, so either shows
        // R.string.identity_default_value. Setting text in both branches keeps a reused row from
        // showing the previous member's identity.
        if (TextUtils.isEmpty(member.getIdentity())) {
            viewHolder.identityTv.setText(R.string.identity_default_value);
        } else {
            viewHolder.identityTv.setText(member.getIdentity());
        }
    }

}
