/*
 * Renders each Message as one line of the form "name：content", with the sender's name coloured.
 * The current user's own messages use 我 in place of their nickname.
 */
package com.meldavan.shiyebang.activity.member.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.selvovex.android.widgets.ViewHolderArrayAdapter;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.entity.chat.Message;

import java.util.List;

/**
 * 简单对话Adapter
 */
public class MessageInConversationAdapter extends ViewHolderArrayAdapter<MessageInConversationAdapter.MessageInConversationHolder, Message> {
    private Config_ config;

    public MessageInConversationAdapter(Context context, List<Message> data) {
        super(context, R.layout.item_message_in_conversation, data);
        config = new Config_(context);
    }


    @Override
    protected MessageInConversationHolder initViewHolder(View view) {
        MessageInConversationHolder holder = new MessageInConversationHolder();
        holder.messageTv = (TextView) view.findViewById(R.id.message_tv);
        return holder;
    }

    /**
     * The span covers only the name, not the full-width colon or the content. For "我：你好" the
     * length is 1, so only index 0 is coloured.
     */
    @Override
    protected void fillViewHolder(MessageInConversationHolder holder, int pos) {
        Message message = getItem(pos);
        String creatorName = message.getCreator().getNickname();
        // Matched by id, so only the current user's own messages are shown as 我.
        if (message.getCreator().getId().equals(config.userId().get())) {
            creatorName = "我";
        }

        int creatorNameLength = creatorName.length();
        SpannableString spanText = new SpannableString(creatorName + "：" + message.getContent());

        // INCLUSIVE_EXCLUSIVE starts the colour at index 0 and stops it before the colon.
        spanText.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.brick_red)), 0, creatorNameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.messageTv.setText(spanText);
    }

    public class MessageInConversationHolder extends ViewHolder {
        public TextView messageTv;
    }

}
