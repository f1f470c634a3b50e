/*
 * Holds one activity record as a bean that the xUtils database layer maps to the actions table,
 * each field bound to the column named in its @Column annotation. Callers fill it through its
 * setters or through mapDetail2Item, which copies part of an ActivityDetail into a new instance.
 * Several accessors use names that differ from the field and column they touch (summary,
 * creator_name, hot), so finding where a column is read means going through its field. The class
 * is also Serializable, so instances can be passed as a whole besides being stored as rows.
 */
package com.ixrovo.hm.sdk.android.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.ixrovo.hm.sdk.android.util.ImageUtils;

import java.io.Serializable;

@Table(name = "actions")
public class ProjectItem extends EntityBase implements Serializable {

    private static final long serialVersionUID = -1861384850279762527L;

    public static final String TYPE_U = "U";

    public static final String TYPE_A = "AD";

    @Id
    @NoAutoIncrement
    @Column(column = "action_id")
    private long actionId = -1;

    @Column(column = "end_time")
    private long endTime;

    /**
     * The summary column is read and written through getShortDescription and setShortDescription.
     */
    @Column(column = "summary")
    private String summary;

    @Column(column = "title")
    private String actionTitle;

    /**
     * 参加人数
     */
    @Column(column = "join_number")
    private int joinNumber;

    @Column(column = "description")
    private String description;

    /**
     * The creator_name column is read and written through getPersonName and setPersonName.
     */
    @Column(column = "creator_name")
    private String creatorName;

    @Column(column = "user_id")
    private long creatorId;

    @Column(column = "address")
    private String address;

    @Column(column = "type")
    private String type;

    /**
     * mapDetail2Item fills this from the detail's user status rather than from a boolean in the
     * detail.
     */
    @Column(column = "is_followed")
    private boolean isFollowed;

    @Column(column = "link_url")
    private String linkUrl;

    /**
     * Held as an int in thumb_resid; mapDetail2Item never sets it, so mapped items keep 0.
     */
    @Column(column = "thumb_resid")
    private int pictureId;

    @Column(column = "lat")
    private double lat;

    @Column(column = "lon")
    private double lon;

    /**
     * The hot column is read and written through getAttentionCount and setAttentionCount.
     */
    @Column(column = "hot")
    private int hot;

    @Column(column = "start_time")
    private long startTime;

    @Column(column = "online_date")
    private long onlineDate;

    @Column(column = "likes")
    private int likes;

    @Column(column = "chats")
    private int chats;

    @Column(column = "status")
    private int status;

    @Column(column = "version")
    private int version;

    @Column(column = "extra")
    private String extra;

    @Column(column = "user_url")
    private String portraitUrl;

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getChats() {
        return chats;
    }

    public void setChats(int chats) {
        this.chats = chats;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getOnlineDate() {
        return onlineDate;
    }

    public void setOnlineDate(long onlineDate) {
        this.onlineDate = onlineDate;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }

    public int getJoinNumber() {
        return joinNumber;
    }

    public void setJoinNumber(int joinNumber) {
        this.joinNumber = joinNumber;
    }

    public String getShortDescription() {
        return summary;
    }

    public void setShortDescription(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPersonName() {
        return creatorName;
    }

    public void setPersonName(String creatorName) {
        this.creatorName = creatorName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAttentionCount() {
        return hot;
    }

    public void setAttentionCount(int hot) {
        this.hot = hot;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public long getActionId() {
        return actionId;
    }

    public void setActionId(long actionId) {
        this.actionId = actionId;
    }

    /**
     * The getter uses the isX form while the setter drops the prefix; both work on the isFollowed
     * field.
     */
    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public int getPictureId() {
        return pictureId;
    }

    public void setPictureId(int pictureId) {
        this.pictureId = pictureId;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    /**
     * 从详情类转化为Action
     */
    public static ProjectItem mapDetail2Item(ActivityDetail detail) {
        // Builds a fresh item, so every field not copied below (times, type, address, coordinates,
        // counts, status, version, extra, pictureId) keeps 0, false or null, and actionId gets the
        // detail's id in place of -1; detail and detail.activityInfo are dereferenced without
        // checks, so a null in either throws NullPointerException.
        ProjectItem item = new ProjectItem();
        item.setActionId(detail.activityInfo.id);
        item.setActionTitle(detail.activityInfo.title);
        item.setPersonName(detail.activityInfo.creatorNick);
        // Both image paths go through ImageUtils.getImageFullUrl: the creator photo becomes
        // portraitUrl and the activity photo becomes linkUrl.
        item.setPortraitUrl(ImageUtils.getImageFullUrl(detail.activityInfo.creatorPhotoUrl));
        item.setJoinNumber(detail.activityInfo.peopleNumber);
        item.setShortDescription(detail.activityInfo.summary);
        item.setDescription(detail.activityInfo.description);
        // Calling equals on the literal keeps a null activityUserStatus from throwing; only the
        // exact, case-sensitive text FOLLOW stores true, and null or any other status stores
        // false.
        item.setFollowed("FOLLOW".equals(detail.activityUserStatus));
        item.setLinkUrl(ImageUtils.getImageFullUrl(detail.activityInfo.photoUrl));
        item.setOnlineDate(detail.activityInfo.onLineDate);
        item.setCreatorId(detail.activityInfo.creatorId);
        return item;
    }
}
