// Plain stand-in for Umeng feedback's com.umeng.fb.SyncListener: told which user replies a sync sent
// and which developer replies it got.
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

public interface SyncListener {
    void onSendUserReply(List<Reply> replyList);

    void onReceiveDevReply(List<Reply> replyList);
}
