package com.pingan.papd.search.entity;

import java.io.Serializable;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_HlOAEntity implements Serializable {
    public int index;
    public int hasresult;
    public int type;
    public long uid;
    public String avatar;
    public String nick;
    public String description;
    public long id;
    public int level;
    public long gmtCreated;
}
