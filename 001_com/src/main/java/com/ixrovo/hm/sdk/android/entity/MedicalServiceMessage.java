package com.ixrovo.hm.sdk.android.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A medical service message of the user's message center, as the app keeps it in its database
 * (the same fields as the IM module's MedicalServiceMessage).
 */
@Table(name = "medical_service_message")
public class MedicalServiceMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int TYPE_UNREAD = 0;
    public static final int TYPE_READ = 1;

    @Id
    @NoAutoIncrement
    @Column(column = "message_id")
    public long messageID;
    @Column(column = "id")
    public String id;
    @Column(column = "title")
    public String title;
    @Column(column = "summary")
    public String summary;
    @Column(column = "content")
    public String content;
    @Column(column = "push_time")
    public long pushTime;
    @Column(column = "is_read")
    public int isRead;
    @Column(column = "is_click")
    public int isClick;
    @Column(column = "ext_data")
    public String extData;
    @Column(column = "ext_001")
    public String ext_001;
    @Column(column = "int_001")
    public int int_001;
    @Column(column = "int_002")
    public int int_002;
    @Column(column = "int_0003")
    public int int_0003;
    @Column(column = "text_002")
    public String text_002;
    @Column(column = "text_003")
    public String text_003;
}
