/*
 * Picture message body that adds nothing beyond the shared ContentBody handling.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

public class PicBody extends ContentBody<PicBody> {
}
