/*
 * Binds Message items to conversation rows showing avatar, nickname, time and text. Each row hands
 * taps on the row, avatar or reply link to one OnMessageClickListener set by the screen. Only the
 * first row shows its reply link, and its reply target is the other party relative to the
 * logged-in user.
 */
package com.meldavan.shiyebang.activity.member.chat;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.entity.chat.Message;
import com.meldavan.shiyebang.util.ImageLoaderHelper;
import com.widget.CircleImageView;

import java.util.List;

/**
 * 消息模块Adapter
 */
public class MessageAdapter extends ViewHolderArrayAdapter<MessageAdapter.MessageHolder, Message> {
    /**
     * Gives the logged-in user id, which decides who the other party of each message is.
     */
    protected Config_ config;

    public MessageAdapter(Context context, List<Message> data) {
        super(context, R.layout.item_message, data);
        config = new Config_(context);
    }

    @Override
    protected MessageHolder initViewHolder(View view) {
        MessageHolder holder = new MessageHolder();
        holder.msgGroup = (LinearLayout) view.findViewById(R.id.msg_group);
        holder.avatarImg = (CircleImageView) view.findViewById(R.id.avatar_img);
        holder.usernameTv = (TextView) view.findViewById(R.id.username_tv);
        holder.msgTimeTv = (TextView) view.findViewById(R.id.msg_time_tv);
        holder.msgTv = (TextView) view.findViewById(R.id.msg_tv);
        holder.replyTv = (TextView) view.findViewById(R.id.reply_tv);

        return holder;
    }

    /**
     * Fills the row from the message creator and content, then attaches click handlers for this
     * position.
     */
    @Override
    protected void fillViewHolder(MessageHolder holder, final int pos) {
        final Message message = getItem(pos);

        ImageLoaderHelper.loadAvatarDefaultGray(message.getCreator().getAvatar(), holder.avatarImg);
        holder.usernameTv.setText(message.getCreator().getNickname());
        holder.msgTimeTv.setText(message.getTime());
        holder.msgTv.setText(message.getContent());

        // Only the conversation's first message offers 回复. Later rows use INVISIBLE, so they keep
        // their layout space.
        if (pos == 0) {
            holder.replyTv.setVisibility(View.VISIBLE);
        } else {
            holder.replyTv.setVisibility(View.INVISIBLE);
        }

        initListener(holder, message, pos);
    }

    /**
     * With no listener set, no handlers are attached here.
     */
    protected void initListener(MessageHolder holder, final Message message, final int pos) {
        if (onMessageClickListener != null) {
            final String opponentId;
            // The reply goes to the other party. If the user is "u1" and wrote the message to
            // "u2", the target is "u2"; if "u2" wrote it, the target is also "u2".
            if (config.userId().get().equals(message.getCreator().getId())) {
                opponentId = message.getReceiver().getId();
            } else {
                opponentId = message.getCreator().getId();
            }

            holder.msgGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pos is passed so the screen can treat row 0 differently.
                    onMessageClickListener.onMessageGroupClick(message, pos);
                }
            });

            holder.replyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMessageClickListener.onReplyTvClick(opponentId);
                }
            });

            holder.avatarImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMessageClickListener.onAvatarClick(message.getCreator());
                }
            });
        }
    }

    public class MessageHolder extends ViewHolder {
        public TextView usernameTv;
        public TextView msgTimeTv;
        public TextView msgTv;
        public TextView replyTv;
        public CircleImageView avatarImg;
        public LinearLayout msgGroup;
    }

    /**
     * Single receiver for all row events; null until setOnMessageClickListener is called.
     */
    private OnMessageClickListener onMessageClickListener;

    /**
     * Callbacks for row, reply-link and avatar taps; the reply callback receives the
     * already-chosen opponent id.
     */
    public interface OnMessageClickListener {
        void onMessageGroupClick(Message msg, int pos);

        void onReplyTvClick(String opponentId);

        void onAvatarClick(Member member);
    }

    public void setOnMessageClickListener(OnMessageClickListener onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
    }

}
