/*
 * Holds a success flag and a person record with user and person ids.
 */
package com.pingan.papd.health.homepage.model;

import java.io.Serializable;

public class PersonBaseInfoResult implements Serializable {

    public boolean success;
    public PersonInfo model;

    /**
     * Non-static inner class, so each instance keeps a hidden reference to its enclosing result.
     */
    public class PersonInfo implements Serializable {
        public long userId;
        public long personId;
    }
}
