package com.pingan.papd.health.homepage.widget.bottomInfoflow.entity;

/**
 * @file IInfoFlowBaseInfo.java
 * <p>
 * 标识头条,测..,轻拍课程等所有列表信息基接口
 */
public interface IInfoFlowBaseInfo {
	
}
