/*
 * Plain holder of unread message counts, per category and in total.
 */
package com.ixrovo.modulemessage.message.model;

public class MsgUnReadCount {
    public int commonCount;//通用消息
    public int imDoctorCount;//im消息
    public int planes;
    public int totalCount;//所有的消息
}
