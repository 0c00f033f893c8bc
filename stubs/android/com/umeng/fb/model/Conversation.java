// Plain stand-in for Umeng feedback's com.umeng.fb.model.Conversation: the user's replies stay in this
// local conversation; a sync reports the ones added since the last sync as sent and no developer reply.
package com.umeng.fb.model;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private final List<Reply> replies = new ArrayList<>();
    private int syncedCount;

    public void addUserReply(String content) {
        replies.add(new Reply(content));
    }

    /**
     * Nothing is sent anywhere and no developer reply comes back, unlike Umeng feedback, which
     * syncs the conversation with its server.
     */
    public void sync(SyncListener listener) {
        List<Reply> sent = new ArrayList<>(replies.subList(syncedCount, replies.size()));
        syncedCount = replies.size();
        listener.onSendUserReply(sent);
        listener.onReceiveDevReply(new ArrayList<Reply>());
    }
}
