package com.pingan.views.compat.doctor.universalimageloader.core.assist;

/**
 * ImageLoader用来处理加载图片任务的执行类型
 */
public enum QueueProcessingType {
	/**
	 * 文件任务按照：先进先出(FIFO stack.)进行处理
	 */
	FIFO,
	/**
	 * 任务按照：后进先出(LIFO stack)进行处理
	 */
	LIFO
}
