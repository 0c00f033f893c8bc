/*
 * Serializable holder for one chat conversation: its id, the opposing Member, the full list of
 * messages, and three messages that are tracked on their own.
 */
package com.meldavan.shiyebang.entity.chat;

import com.meldavan.shiyebang.entity.Member;

import java.io.Serializable;
import java.util.List;

public class Conversation implements Serializable {
    private String id;
    /**
     * setOpponent stores the Member reference it is given.
     */
    private Member opponent;
    /**
     * The list is stored as passed, not copied, so later changes made by the caller show through
     * getMessageList.
     */
    private List<Message> messageList;
    /**
     * opponentLastMsg, firstMsg and mainMsg are set separately from messageList, and nothing here
     * keeps them consistent with the list or with each other.
     */
    private Message opponentLastMsg;
    private Message firstMsg;
    private Message mainMsg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Member getOpponent() {
        return opponent;
    }

    public void setOpponent(Member member) {
        this.opponent = member;
    }

    public List<Message> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<Message> messages) {
        this.messageList = messages;
    }

    public Message getOpponentLastMsg() {
        return opponentLastMsg;
    }

    public void setOpponentLastMsg(Message opponentLastMsg) {
        this.opponentLastMsg = opponentLastMsg;
    }

    public Message getFirstMsg() {
        return firstMsg;
    }

    public void setFirstMsg(Message firstMsg) {
        this.firstMsg = firstMsg;
    }

    public Message getMainMsg() {
        return mainMsg;
    }

    public void setMainMsg(Message mainMsg) {
        this.mainMsg = mainMsg;
    }

}
