/*
 * Serializable holder for one chat message: its id, the conversationId it belongs to, the content,
 * the time as text, and the creator and receiver members.
 */
package com.meldavan.shiyebang.entity.chat;

import com.meldavan.shiyebang.entity.Member;

import java.io.Serializable;

public class Message implements Serializable {
    private String id;
    private String conversationId;
    private String content;
    private String time;
    private Member creator;
    private Member receiver;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * time is text, so ordering messages by it depends on the string's format, not on a numeric
     * value.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Member getCreator() {
        return creator;
    }

    /**
     * creator and receiver are whole Member objects held by reference, so serializing a Message
     * serializes both members too.
     */
    public void setCreator(Member creator) {
        this.creator = creator;
    }

    public Member getReceiver() {
        return receiver;
    }

    public void setReceiver(Member receiver) {
        this.receiver = receiver;
    }
}
