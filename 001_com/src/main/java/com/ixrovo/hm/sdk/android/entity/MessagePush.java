package com.ixrovo.hm.sdk.android.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/** A pushed system message as stored locally: read by the message list, newest first by time. */
@Table(name = "message_push")
public class MessagePush implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id(column = "id")
    public long id;
    @Column(column = "title")
    public String title;
    @Column(column = "content")
    public String content;
    /** The serialized {@link MessagePushLink}, if the message opens a page. */
    @Column(column = "link")
    public String link;
    @Column(column = "time")
    public long time;
    @Column(column = "is_read")
    public int is_read;
}
