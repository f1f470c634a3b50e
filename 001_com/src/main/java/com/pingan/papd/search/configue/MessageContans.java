package com.pingan.papd.search.configue;

/**
 * json数据统一msg code控制
 *
 */
public class MessageContans {
}
