package com.pingan.papd.download;

/**
 * 重启提示框
 */
public class RestartAppDialog {

}
