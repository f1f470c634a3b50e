/*
 * Holds one row of the invite list: the contact fields copied by setContact, plus a sort letter
 * that the activity derives from contactNick's pinyin and the adapter uses for headers and letter
 * jumps.
 */
package com.ixrovo.pedometer.invite;

import com.ixrovo.hm.sdk.doctor.model.JKContactsModel;

public class SortModel {
    public long userId;
    public String nick;
    public String contactNick;
    public String avatar;
    public String mobile;
    public int opType;

    /**
     * 数据拼音首字母
     */
    private String sortLetter;

    /**
     * Copies each field directly, so contact must not be null.
     */
    public void setContact(JKContactsModel.Api_FRIENDS_Contact contact) {
        userId = contact.userId;
        nick = contact.nick;
        contactNick = contact.contactNick;
        avatar = contact.avator;
        mobile = contact.mobile;
        opType = contact.opType;
    }

    public String getContactNick() {
        return contactNick;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }
}
