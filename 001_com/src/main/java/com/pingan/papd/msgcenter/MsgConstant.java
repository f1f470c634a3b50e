/*
 * Declares an empty class that holds no constants or methods.
 */
package com.pingan.papd.msgcenter;

public class MsgConstant {
}
