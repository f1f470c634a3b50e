/*
 * Defines the row stored in the xUtils table messagequeueitem for each message-center entry, with
 * bean accessors for its columns. The content column can carry a JSON push link after a leading
 * text part, and getUrl and getUrlString parse it to return the link's url or content field. Two
 * transient flags hold display state that is never written to the table.
 */
package com.pingan.papd.entity;

import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.ixrovo.hm.sdk.android.entity.MessagePushLink;

import java.io.Serializable;

import org.json.JSONException;

/**
 * 消息中心数据缓存，所有消息都按此实体保存于本地数据库-tb_name:messagequeueitem
 */
@Table(name = "messagequeueitem")
public class MessageQueueItem implements Serializable {

    /**
     * An explicit value stops Java serialization from computing one from the class shape, so
     * compatible field changes do not break previously serialized objects.
     */
    private static final long serialVersionUID = 3343967705666230847L;

    /**
     * Primary key with no setter, so outside code never assigns it; xUtils writes it by reflection
     * when loading rows, and it is otherwise read only in toString.
     */
    @Id
    @Column(column = "id")
    private int id;

    @Column(column = "message_type")
    public int message_type;

    @Column(column = "message_id")
    public long message_id;

    @Column(column = "content")
    public String content;

    @Column(column = "title")
    public String title;

    @Column(column = "photo_url")
    public String photoUrl;

    @Column(column = "count")
    public int count;

    /**
     * is_top, is_delete and is_close_new_msg are stored as int columns, not booleans.
     */
    @Column(column = "is_top")
    public int is_top;

    @Column(column = "is_delete")
    public int is_delete;

    @Column(column = "is_close_new_msg")
    public int is_close_new_msg;

    @Column(column = "top_time")
    public long top_time;

    @Column(column = "del_time")
    public long del_time;

    @Column(column = "sort_time")
    public long sort_time;

    @Column(column = "extends_extras")
    public String extendExtras;

    @Column(column = "extends_extras1")
    public String extendExtras1;

    @Column(column = "extends_extras2")
    public String extendExtras2;

    /**
     * Transient fields are skipped by xUtils when saving and loading, so they read back as false
     * for any item loaded from the table.
     */
    @Transient
    private boolean isLeaveMessage = false;

    @Transient
    public boolean isShowCharged = false;

    public void setLeaveMessage(boolean isLeaveMessage) {
        this.isLeaveMessage = isLeaveMessage;
    }

    public boolean isLeaveMessage() {
        return isLeaveMessage;
    }

    public String getExtendExtras() {
        return extendExtras;
    }

    public void setExtendExtras(String extendExtras) {
        this.extendExtras = extendExtras;
    }

    public String getExtendExtras1() {
        return extendExtras1;
    }

    public void setExtendExtras1(String extendExtras1) {
        this.extendExtras1 = extendExtras1;
    }

    public String getExtendExtras2() {
        return extendExtras2;
    }

    public void setExtendExtras2(String extendExtras2) {
        this.extendExtras2 = extendExtras2;
    }

    public int getIs_close_new_msg() {
        return is_close_new_msg;
    }

    public void setIs_close_new_msg(int is_close_new_msg) {
        this.is_close_new_msg = is_close_new_msg;
    }

    public int getIs_top() {
        return is_top;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public long getMessage_id() {
        return message_id;
    }

    public void setMessage_id(long message_id) {
        this.message_id = message_id;
    }

    public long getTop_time() {
        return top_time;
    }

    public void setTop_time(long top_time) {
        this.top_time = top_time;
    }

    public long getDel_time() {
        return del_time;
    }

    public void setDel_time(long del_time) {
        this.del_time = del_time;
    }


    public long getSort_time () {
        return sort_time;
    }

    public void setSort_time (long sort_time){
        this.sort_time = sort_time;
    }

    /*消息跳转链接*/
    public String getUrl(){
        // Both null and empty content return null before any parsing.
        if(content == null) return null;
        if(!TextUtils.isEmpty(content)){
            // Splitting on "{" and re-adding one brace keeps only the text between the first and
            // second brace. For example, content "Go{\"url\":\"a\"}" gives temp[1]
            // "\"url\":\"a\"}", which is parsed as "{\"url\":\"a\"}".
            String[] temp = content.split("\\{");
            // Content without any brace splits into one part, so null is returned.
            if(temp.length > 1){
                try{
                    MessagePushLink link = MessagePushLink.deserialize("{" + temp[1]);
                    return link == null ? null : link.url;

                }catch (JSONException e){
                    // The exception is printed and control falls through to return null.
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /*消息跳转链接的内容*/
    public String getUrlString(){
        if(content == null) return null;
        if(!TextUtils.isEmpty(content)){
            String[] temp = content.split("\\{");
            if(temp.length > 1){
                try{
                    // Same parsing as getUrl, but returns the link's content field instead of its
                    // url.
                    MessagePushLink link = MessagePushLink.deserialize("{" + temp[1]);
                    return link == null ? null : link.content;

                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    @Override
    public String toString() {
        // Lists every column including id; the transient flags are left out.
        return "MessageQueueItem{" +
                "id=" + id +
                ", message_type=" + message_type +
                ", message_id=" + message_id +
                ", content='" + content + '\'' +
                ", title='" + title + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", count=" + count +
                ", is_top=" + is_top +
                ", is_delete=" + is_delete +
                ", is_close_new_msg=" + is_close_new_msg +
                ", top_time=" + top_time +
                ", del_time=" + del_time +
                ", sort_time=" + sort_time +
                ", extendExtras='" + extendExtras + '\'' +
                ", extendExtras1='" + extendExtras1 + '\'' +
                ", extendExtras2='" + extendExtras2 + '\'' +
                '}';
    }
}
