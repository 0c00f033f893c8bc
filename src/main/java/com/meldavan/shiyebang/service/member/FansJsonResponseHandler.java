package com.meldavan.shiyebang.service.member;

import com.meldavan.shiyebang.service.find.friend.FindFriendJsonResponseHandler;

/**
 * Parses one member of a fans or attention list, with the keys of the find-friend list. The
 * counts come in the top-level "count" the base handler reads.
 */
public class FansJsonResponseHandler extends FindFriendJsonResponseHandler {
}
