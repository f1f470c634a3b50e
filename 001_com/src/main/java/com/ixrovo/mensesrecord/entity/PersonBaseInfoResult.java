/*
 * Serializable response holding a success flag and a PersonInfo model with person and user ids.
 */
package com.ixrovo.mensesrecord.entity;

import java.io.Serializable;

public class PersonBaseInfoResult implements Serializable {
    public PersonInfo model;

    public boolean success;

    public class PersonInfo implements Serializable {
        public long personId;
        public long userId;
    }
}
