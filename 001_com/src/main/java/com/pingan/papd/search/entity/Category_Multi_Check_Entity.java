/*
 * A checkable label: its text and whether it is currently ticked.
 */
package com.pingan.papd.search.entity;

import java.io.Serializable;

public class Category_Multi_Check_Entity implements  Serializable {
    public boolean isCheck;
    public String lable;

}
