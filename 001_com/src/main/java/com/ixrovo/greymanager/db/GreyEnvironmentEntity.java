/*
 * Maps one usergrey row per userid for Room, holding the current, previous and remote environment
 * strings, a stored grey flag and a dns value. Callers set current and then call updateGreyFlag so
 * the persisted isGrey matches, while isGreyEnabled derives the same answer directly from current.
 */
package com.ixrovo.greymanager.db;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * 用户id与环境对应的实体类.
 */
@Entity(tableName = "usergrey")
class GreyEnvironmentEntity {
    /**
     * 用户id.
     */
    @PrimaryKey
    @ColumnInfo(name = "userid")
    @NonNull
    String userId;

    /**
     * 当前环境.
     */
    @ColumnInfo(name = "current")
    String current;

    /**
     * 之前一次的环境.
     */
    @ColumnInfo(name = "previous")
    String previous;

    /**
     * 远端的灰标数据.
     */
    @ColumnInfo(name = "remote")
    String remote;

    /**
     * 灰标标签.
     */
    @ColumnInfo(name = "isGrey")
    boolean isGrey;

    /**
     * DNS.
     */
    @ColumnInfo(name = "dns")
    String dns;

    /**
     * 该用户是否处于灰度环境.
     *
     * @return true: 灰环境, false: 非灰环境.
     */
    boolean isGreyEnabled() {
        // Null, empty and "nogrey" count as non-grey, and any other text counts as grey; for
        // example, "g1" gives true.
        if (!TextUtils.isEmpty(current)) {
            return !current.equals("nogrey");
        }
        return false;
    }

    String getCurrent() {
        return current;
    }

    String getRemote() {
        return remote;
    }

    public String getDns() {
        return dns;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    void setCurrent(String current) {
        this.current = current;
    }

    void setPrevious(String previous) {
        this.previous = previous;
    }

    void setRemote(String remote) {
        this.remote = remote;
    }

    void setDns(String dns) {
        this.dns = dns;
    }

    /**
     * Must run after current is set and before insert or update, or the stored isGrey keeps its
     * old value. It uses the same rule as isGreyEnabled; for example, current null gives false.
     */
    void updateGreyFlag() {
        if (!TextUtils.isEmpty(current)) {
            if (current.equals("nogrey")) {
                isGrey = false;
            } else {
                isGrey = true;
            }
        } else {
            isGrey = false;
        }
    }
}
