/*
 * One result record: type, id, uid, description, avatar, nick, creation time and level.
 */
package com.pingan.papd.search.entity;

public class Api_WHEELJACK_HlOAV1Entity {
    public int type;
    public long id;
    public long uid;
    public String description;
    public String avatar;
    public String nick;
    public long gmtCreated;
    public int level;
}
