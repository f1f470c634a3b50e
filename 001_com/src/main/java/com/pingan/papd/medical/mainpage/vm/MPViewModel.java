package com.pingan.papd.medical.mainpage.vm;

/**
 * 处理ViewModel逻辑
 */

public interface MPViewModel {

}
