/*
 * ORMLite-backed record of a phone contact and, once matched, its member. Equality and hashing
 * look only at phone. A HashSet or list lookup therefore treats two entries with the same number
 * as one contact, whatever their ids, names or status.
 */
package com.meldavan.shiyebang.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite maps this class to "tb_contact". type 1 is a registered member (can be followed), type 2
 * a phone contact not yet registered (can be invited); attentionStatus 1 means followed. Two
 * contacts are equal when their phone numbers are, which stays true when a contact registers.
 */
@DatabaseTable(tableName = "tb_contact")
public class Contact implements Serializable {

    /**
     * generatedId lets ORMLite assign the key on insert, so id is 0 on a contact not yet stored.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "memberId")
    private String memberId;
    @DatabaseField(columnName = "nickname")
    private String nickname;
    @DatabaseField(columnName = "avatar")
    private String avatar;
    @DatabaseField(columnName = "phone")
    private String phone;
    @DatabaseField(columnName = "type")
    private int type;
    @DatabaseField(columnName = "attentionStatus")
    private int attentionStatus;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Contact)) {
            return false;
        }
        String otherPhone = ((Contact) o).phone;
        // Two contacts with null phones are equal to each other and never equal to one that has a
        // number.
        return phone == null ? otherPhone == null : phone.equals(otherPhone);
    }

    @Override
    public int hashCode() {
        // This stays in step with equals: equal phones give equal hashes, and every contact with a
        // null phone hashes to 0.
        return phone == null ? 0 : phone.hashCode();
    }
}
