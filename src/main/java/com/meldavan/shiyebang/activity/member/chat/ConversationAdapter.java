/*
 * Adapter for a board of conversations. Each row shows the main message's creator avatar,
 * nickname, time and text. When the conversation has follow-up messages, the row also shows a
 * nested list of them and a details link. Every bind rebuilds the nested adapter and rewires the
 * click listeners for the row's current conversation, forwarding each tap to the one
 * OnConversationItemCLickListener set by the hosting screen. The logged-in user id from the config
 * decides which side of the main message is the opponent passed to the reply and main-message
 * callbacks.
 */
package com.meldavan.shiyebang.activity.member.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.entity.chat.Conversation;
import com.meldavan.shiyebang.entity.chat.Message;
import com.meldavan.shiyebang.util.ImageLoaderHelper;
import com.umeng.comm.ui.widgets.CustomWrapperListView;
import com.widget.CircleImageView;

import java.util.List;

public class ConversationAdapter extends ViewHolderArrayAdapter<ConversationAdapter.ConversationViewHolder, Conversation> {
    /**
     * Receives every row tap. While it is null, fillViewHolder binds no click listeners at all.
     */
    private OnConversationItemCLickListener onConversationItemCLickListener;
    protected Config_ config;

    public ConversationAdapter(Context context, List<Conversation> data) {
        super(context, R.layout.item_conversation, data);
        // Built from the adapter's context so that initListener can read the logged-in user id
        // when it works out the opponent.
        config = new Config_(context);
    }

    @Override
    protected ConversationAdapter.ConversationViewHolder initViewHolder(View convertView) {
        final ConversationViewHolder holder = new ConversationViewHolder();

        holder.conversationGroup = (LinearLayout)convertView.findViewById(R.id.conversation_group);
        holder.mainMsgCreatorLl = (LinearLayout)convertView.findViewById(R.id.main_msg_creator_ll);
        holder.avatarImg = (CircleImageView)convertView.findViewById(R.id.avatar_img);
        holder.usernameTv = (TextView)convertView.findViewById(R.id.username_tv);
        holder.mainMsgTimeTv = (TextView)convertView.findViewById(R.id.main_msg_time_tv);
        holder.mainMsgTv = (TextView)convertView.findViewById(R.id.main_msg_tv);
        holder.detailTv = (TextView)convertView.findViewById(R.id.detail_tv);
        holder.msgListView = (CustomWrapperListView)convertView.findViewById(R.id.msg_list_view);
        holder.replyTv = (TextView)convertView.findViewById(R.id.reply_tv);
        return holder;
    }

    @Override
    protected void fillViewHolder(ConversationAdapter.ConversationViewHolder holder, int position) {
        final Conversation conversation = getItem(position);
        // The main message and its creator are read without null checks, so every Conversation in
        // the list must carry a main message that has a creator.
        Message mainMsg = conversation.getMainMsg();
        ImageLoaderHelper.loadAvatarDefaultGray(mainMsg.getCreator().getAvatar(), holder.avatarImg);
        holder.usernameTv.setText(mainMsg.getCreator().getNickname());
        holder.mainMsgTimeTv.setText(mainMsg.getTime());
        holder.mainMsgTv.setText(mainMsg.getContent());

        // Both helpers run on every bind because a recycled row may still hold the nested adapter
        // and the listeners of another conversation.
        initMessageListView(holder, conversation);

        initListener(holder, conversation);
    }

    /**
     * 初始化MessageListView
     *
     * @param holder
     * @param conversation
     */
    protected void initMessageListView(ConversationAdapter.ConversationViewHolder holder, Conversation conversation) {
        List<Message> messageList = conversation.getMessageList();
        // A null or empty follow-up list hides both the nested list and the details link, leaving
        // only the main message visible.
        if (messageList == null || messageList.size() == 0) {
            holder.detailTv.setVisibility(View.GONE);
            holder.msgListView.setVisibility(View.GONE);
        } else {
            holder.detailTv.setVisibility(View.VISIBLE);
            holder.msgListView.setVisibility(View.VISIBLE);
            // A new nested adapter is built on each bind from this conversation's own message
            // list, so the nested rows always match the conversation being shown.
            MessageInConversationAdapter messageAdapter = new MessageInConversationAdapter(getContext(), conversation.getMessageList());
            holder.msgListView.setAdapter(messageAdapter);
            // A zero divider height and a transparent selector make the nested rows read as one
            // block, with no highlight when pressed.
            holder.msgListView.setDividerHeight(0);
            holder.msgListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 初始化监听
     *
     * @param holder
     * @param conversation
     */
    protected void initListener(final ConversationAdapter.ConversationViewHolder holder, final Conversation conversation) {
        if (onConversationItemCLickListener != null) {
            final String opponentId;
            // The opponent is whichever party of the main message is not the logged-in user. For
            // example, with current user A, a main message from A to B gives opponentId B, and a
            // message from B to A also gives B.
            if (config.userId().get().equals(conversation.getMainMsg().getCreator().getId())) {
                opponentId = conversation.getMainMsg().getReceiver().getId();
            } else {
                opponentId = conversation.getMainMsg().getCreator().getId();
            }

            // Each anonymous listener captures this bind's conversation and opponentId, so a tap
            // reports the data the row currently shows.
            holder.conversationGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onConversationItemCLickListener.onConversationGroupClick(conversation);
                }
            });
            holder.mainMsgCreatorLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConversationItemCLickListener.onMainMsgCreatorLlClick(conversation);
                }
            });
            // The avatar and the nickname both report the main message's creator through the same
            // callback, even when that creator is the logged-in user.
            holder.avatarImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Member member = conversation.getMainMsg().getCreator();
                    onConversationItemCLickListener.onAvatarImgClick(member);
                }
            });
            holder.usernameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Member member = conversation.getMainMsg().getCreator();
                    onConversationItemCLickListener.onAvatarImgClick(member);
                }
            });
            holder.replyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reply taps and main-message taps pass the conversation id and the opponent
                    // computed when the row was bound.
                    onConversationItemCLickListener.onReplyTvClick(conversation.getId(), opponentId);
                }
            });
            holder.mainMsgTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConversationItemCLickListener.onMainMsgClick(conversation.getId(), opponentId);
                }
            });
            holder.detailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConversationItemCLickListener.onDetailTvClick(conversation);
                }
            });
            holder.msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The nested list's position indexes the conversation's message list directly.
                    // This works because the nested adapter was built from that same list.
                    Message message = conversation.getMessageList().get(position);
                    onConversationItemCLickListener.onMsgItemClick(message);
                }
            });
        }
    }

    /**
     * Listeners are wired in fillViewHolder, so a new listener takes effect only when a row is
     * next bound. Rows already on screen keep their old wiring until they are rebound.
     */
    public void setOnConversationItemCLickListener(OnConversationItemCLickListener onConversationItemCLickListener) {
        this.onConversationItemCLickListener = onConversationItemCLickListener;
    }

    /**
     * Callbacks for each tappable part of a conversation row. Each tap calls exactly one of these
     * methods.
     */
    public interface OnConversationItemCLickListener {
        /**
         * 会话主体点击事件监听
         *
         * @param conversation
         */
        public void onConversationGroupClick(Conversation conversation);

        /**
         * 主消息发送者点击事件监听
         *
         * @param conversation
         */
        public void onMainMsgCreatorLlClick(Conversation conversation);

        /**
         * 消息发送者头像点击事件监听
         *
         * @param member
         */
        public void onAvatarImgClick(Member member);

        /**
         * 消息回复TextView点击事件监听
         *
         * @param conversationId
         * @param opponentId
         */
        public void onReplyTvClick(String conversationId, String opponentId);

        /**
         * 主消息区域的点击事件监听
         *
         * @param conversationId
         */
        public void onMainMsgClick(String conversationId, String opponentUserId);

        /**
         * 查看详情TextView点击事件监听
         *
         * @param conversation
         */
        public void onDetailTvClick(Conversation conversation);

        /**
         * 消息列表中item点击事件监听
         */
        public void onMsgItemClick(Message message);
    }

    /**
     * Holds the row's views, found once in initViewHolder. msgListView is the nested list that
     * shows follow-up messages.
     */
    public class ConversationViewHolder extends ViewHolderArrayAdapter.ViewHolder {
        public LinearLayout conversationGroup;
        public LinearLayout mainMsgCreatorLl;
        public CircleImageView avatarImg;
        public TextView usernameTv;
        public TextView mainMsgTimeTv;
        public TextView mainMsgTv;
        public TextView detailTv;
        public CustomWrapperListView msgListView;
        public TextView replyTv;
    }
}
