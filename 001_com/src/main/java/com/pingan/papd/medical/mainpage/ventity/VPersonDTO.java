/*
 * Plain data for one person, with a numeric id, nickname and avatar, and a toString that lists all
 * three fields.
 */
package com.pingan.papd.medical.mainpage.ventity;

public class VPersonDTO {
    public long personId;
    public String nickName;
    public String avatar;

    @Override
    public String toString() {
        return "PersonDTO{" +
                "personId=" + personId +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
