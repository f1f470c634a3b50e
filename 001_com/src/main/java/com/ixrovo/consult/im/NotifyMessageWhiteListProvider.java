/*
 * Single-method provider that receives a List of Integer values.
 */
package com.ixrovo.consult.im;

import java.util.List;

/**
 * 通过通知栏显示推送白名单
 */
public interface NotifyMessageWhiteListProvider {

    void provider(List<Integer> supportMessageWhiteList);
}
