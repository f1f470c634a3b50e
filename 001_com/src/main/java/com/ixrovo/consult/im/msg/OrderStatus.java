/*
 * Two order state codes: 1 starts an order and 2 finishes it.
 */
package com.ixrovo.consult.im.msg;

public class OrderStatus {
    public static final int START_ORDER = 1;//开始订单
    public static final int FINISH_ORDER = 2;//结束订单
}
