package com.ixrovo.bricks2.MedicalImage;

import android.graphics.Bitmap;

/**
 * 图像检测监听类
 *
 */
public interface OnImageDetectListener {
	/**
	 * 结果回调函数
	 * @param mode	检测模式
	 * @param result	检测结果码
	 * @param bitmap	检测成功时的图像
	 * @param luxValue	当前检测到的亮度
	 */
	public abstract void onDetectResult(int mode, int result, Bitmap bitmap, float luxValue);
}
