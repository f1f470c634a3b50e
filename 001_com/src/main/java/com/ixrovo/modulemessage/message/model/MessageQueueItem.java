package com.ixrovo.modulemessage.message.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.hm.sdk.android.entity.MessagePushLink;

import java.io.Serializable;

import org.json.JSONException;

@Entity(tableName = "messagequeueitem")
public class MessageQueueItem implements Serializable {
    /**
     * Room fills this key on insert. The field is private, so Room reaches it through getId and
     * setId, and a fresh object reads 0 until it has been stored and loaded back.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;
    @ColumnInfo(name = "message_type")
    public int message_type;
    @ColumnInfo(name = "message_id")
    public long message_id;
    @ColumnInfo(name = "content")
    public String content;
    @ColumnInfo(name = "title")
    public String title;
    @ColumnInfo(name = "photo_url")
    public String photoUrl;
    @ColumnInfo(name = "count")
    public int count;
    @ColumnInfo(name = "is_top")
    public int is_top;
    @ColumnInfo(name = "is_delete")
    public int is_delete;
    @ColumnInfo(name = "is_close_new_msg")
    public int is_close_new_msg;
    @ColumnInfo(name = "top_time")
    public long top_time;
    @ColumnInfo(name = "del_time")
    public long del_time;
    @ColumnInfo(name = "sort_time")
    public long sort_time;
    @ColumnInfo(name = "extends_extras")
    public String extendExtras;
    @ColumnInfo(name = "extends_extras1")
    public String extendExtras1;
    @ColumnInfo(name = "extends_extras2")
    public String extendExtras2;

    /**
     * Not a column, so the value is lost on every reload from the database and resets to false.
     */
    @Ignore
    private boolean isLeaveMessage= false;
    /**
     * Also ignored by Room. Unlike isLeaveMessage, it is public and has no accessor.
     */
    @Ignore
    public boolean isShowCharged = false;
    public void setLeaveMessage(boolean isLeaveMessage) {
        this.isLeaveMessage = isLeaveMessage;
    }
    public boolean isLeaveMessage() {
        return isLeaveMessage;
    }


    /**
     * The accessors below only read or write their field and check nothing. Most fields are public
     * as well, so writes can also bypass them.
     */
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

    public long getSort_time() {
        return sort_time;
    }

    public void setSort_time(long sort_time) {
        this.sort_time = sort_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Shares its serialVersionUID value with MessageBoxItem. Java serialization checks it per
     * class, so the shared value has no effect across the two.
     */
    private static final long serialVersionUID = 3343967705666230847L;

    /**
     * Returns the url of the link embedded in content, or null when content is null, empty, has no
     * brace, the link deserializes to null, or parsing throws a JSONException (its stack trace is
     * printed). Only the text from the first brace up to the next brace is parsed.
     */
    public String getUrl() {
        if (this.content == null) {
            return null;
        }
        String url = null;
        if (!TextUtils.isEmpty(content)) {
            // String.split drops trailing empty pieces and keeps a leading one. "Notice{a}" gives
            // ["Notice", "a}"], so link_str is "{a}". "{a}" gives ["", "a}"], which also yields
            // "{a}". "abc{" gives only ["abc"], so there is no link.
            String contents[] = content.split("\\{");
            if (contents.length > 1) {
                String link_str = "{" + contents[1];
                MessagePushLink link = null;
                try {
                    link = MessagePushLink.deserialize(link_str);
                    url = link == null ? null : link.url;
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return url;
    }

    /**
     * Same parsing path as getUrl, with the same null cases. The only difference is that it
     * returns the link's content field instead of its url.
     */
    public String getUrlString() {
        if (this.content == null) {
            return null;
        }
        String url = null;
        if (!TextUtils.isEmpty(content)) {
            String contents[] = content.split("\\{");
            if (contents.length > 1) {
                String link_str = "{" + contents[1];
                MessagePushLink link = null;
                try {
                    link = MessagePushLink.deserialize(link_str);
                    url = link == null ? null : link.content;
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return url;
    }

    /**
     * Prints the persisted columns only. The two in-memory flags do not appear.
     */
    @Override
    public String toString() {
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
