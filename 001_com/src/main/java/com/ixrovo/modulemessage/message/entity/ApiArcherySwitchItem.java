/*
 * Plain data holder for one switch item: name, code, actions string, sort and status.
 */
package com.ixrovo.modulemessage.message.entity;

public class ApiArcherySwitchItem {
    public String name;
    public String code;
    public String actions;

    public int sort;
    public int status;









}
