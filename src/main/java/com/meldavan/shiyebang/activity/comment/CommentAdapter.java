/*
 * Binds each Comment into an item_comment row with avatar, creator nickname, relative time and
 * content. A reply to another member gets a fixed prefix, and the quoted nickname is coloured.
 * Views are looked up once per row in initViewHolder and filled per position in fillViewHolder, as
 * the ViewHolderArrayAdapter base drives them. The reply label is the only click wired here, and
 * it hands the row's Comment to the listener, so setListener must be called before a reply label
 * can be tapped.
 */
package com.meldavan.shiyebang.activity.comment;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.Comment;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.util.ImageLoaderHelper;
import com.meldavan.shiyebang.util.MyDateFormat;

import java.util.List;

public class CommentAdapter extends ViewHolderArrayAdapter<CommentAdapter.CommentViewHolder, Comment> {
    /**
     * Receiver of row events; of its four methods, only onReplyTvClick is called from this
     * adapter.
     */
    private CommentAdapterListener listener;

    public CommentAdapter(Context context, List<Comment> data) {
        super(context, R.layout.item_comment, data);
    }

    @Override
    protected CommentViewHolder initViewHolder(View view) {
        CommentViewHolder holder = new CommentViewHolder();
        holder.avatarImg = (ImageView) view.findViewById(R.id.avatar_img);
        holder.nicknameTv = (TextView) view.findViewById(R.id.nickname_tv);
        holder.timeTv = (TextView) view.findViewById(R.id.time_tv);
        holder.contentTv = (TextView) view.findViewById(R.id.content_tv);
        holder.replyTv = (TextView) view.findViewById(R.id.reply_tv);
        return holder;
    }

    @Override
    protected void fillViewHolder(CommentViewHolder holder, int position) {
        final Comment comment = getItem(position);
        // The creator is dereferenced without a check below, so every Comment needs one; a null
        // quoter is allowed and means a plain comment.
        final Member creator = comment.getCreator();
        final Member quoter = comment.getQuoter();
        ImageLoaderHelper.loadAvatarDefaultGray(creator.getAvatar(), holder.avatarImg);
        holder.nicknameTv.setText(creator.getNickname());
        holder.timeTv.setText(MyDateFormat.formatDateToDiffTime(comment.getTime()));
        String content = comment.getContent();
        // A missing quoter or an empty quoter nickname falls back to plain text, so a span is only
        // built around a nickname of at least one character.
        if (quoter == null || TextUtils.isEmpty(quoter.getNickname())) {
            holder.contentTv.setText(content);
        } else {
            SpannableString spanContent = new SpannableString("回复" + quoter.getNickname() + "：" + content);

            // Overriding updateDrawState without calling super sets only the colour, so the
            // default link underline is not drawn; onClick is empty, so the nickname is styled but
            // tapping it does nothing.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getContext().getResources().getColor(R.color.brick_red));
                }

                @Override
                public void onClick(View widget) {
                }
            };
            // highlight the quoted nickname inside the reply text
            int nicknameStart = spanContent.toString().indexOf(quoter.getNickname());
            // For nickname "Tom" and content "hi", the text is "回复Tom：hi" and the span covers 2 to 5.
            spanContent.setSpan(clickableSpan, nicknameStart, nicknameStart + quoter.getNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.contentTv.setText(spanContent);
        }
        // A new listener is set on every bind because row views are reused; the final comment
        // captured here ties each label to the row's current item.
        holder.replyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReplyTvClick(comment);
            }
        });
    }

    public void setListener(CommentAdapterListener listener) {
        this.listener = listener;
    }

    public class CommentViewHolder extends ViewHolderArrayAdapter.ViewHolder {
        public ImageView avatarImg;
        public TextView nicknameTv;
        public TextView timeTv;
        public TextView contentTv;
        public TextView replyTv;
    }

    public interface CommentAdapterListener {
        void onAvatarImgClick(Member member);

        void onCreatorNickNameTvClick(Member member);

        void onQuoterNickNameClick(Member member);

        void onReplyTvClick(Comment comment);
    }
}
