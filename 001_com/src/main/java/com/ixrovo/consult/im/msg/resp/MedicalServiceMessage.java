/*
 * Serializable record for a pushed service notice: identifiers, title, summary, body, push time,
 * extra slots and read and click flags.
 */
package com.ixrovo.consult.im.msg.resp;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MedicalServiceMessage implements Serializable {
    public long messageID;//消息ID
    public String title;//消息标题
    public String summary;//消息摘要
    public String content;//详见内容
    public long pushTime;//推送时间
    public String ext_001;
    public int int_001;
    public int int_002;
    public int int_0003;
    public String extData;
    public String text_002;
    public String text_003;

    public String id;
    /**
     * Takes TYPE_UNREAD (0) or TYPE_READ (1); since an int field starts at 0, a new instance
     * counts as unread.
     */
    @TypeRead
    public int isRead;
    public int isClick;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeRead {
    }

    public static final int TYPE_UNREAD = 0;
    public static final int TYPE_READ = 1;
}
