package com.pingan.papd.health.homepage.widget.healthheaderline.item;

/**
 * 健康咨询的Item
 */
public interface HLItemInterface {

	/* VIEW显示的回调在 onViewVisible */
}
