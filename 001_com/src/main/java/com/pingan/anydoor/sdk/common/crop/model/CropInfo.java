/*
 * Serializable holder for the crop settings carried from the page into the SDK. It holds action,
 * upload mode, service and product type, target width and height, photo count bounds, custom
 * parameters, quality and loading text. Callers set the public fields directly, and toString
 * prints each of them.
 */
package com.pingan.anydoor.sdk.common.crop.model;

import java.io.Serializable;

/**
 * 用于描述从h5到anydoor端层层传递拷贝而来的字段
 * 与js端的cropInfo对象名称保持一致
 *
 */
public class CropInfo implements Serializable {
	/**
	 * 操作 0:页面默认操作,1:更改图片
	 */
	public int action;
	/**
	 * 上传方式 1：相机并裁剪，2：相册选择并裁剪，3：相机不裁剪，4：相册选择不裁剪
	 */
	public int utype;
	/**
	 * 服务归类
	 */
	public int stype;
	/**
	 * 产品类型
	 */
	public int ptype;
	/**
	 * 宽
	 */
	public int width;
	/**
	 * 高
	 */
	public int height;
	/**
	 * 最大照片数量
	 */
	public int max;
	/**
	 * 最小照片数量
	 */
	public int min;
	/**
	 * 自定义参数
	 */
	public Exparam exparam;

	/**
	 * Unlike the neighbouring fields it has no documented meaning or range, and nothing in this
	 * class checks its value.
	 */
	public int quality;

	/**
	 * 自定义loading 文案
	 */
	public String loadingText;

	@Override
	public String toString() {
		// Java string concatenation turns a null exparam or loadingText into the text "null"
		// rather than failing; loadingText is wrapped in single quotes.
		return "CropInfo{" +
				"action=" + action +
				", utype=" + utype +
				", stype=" + stype +
				", ptype=" + ptype +
				", width=" + width +
				", height=" + height +
				", max=" + max +
				", min=" + min +
				", exparam=" + exparam +
				", quality=" + quality +
				", loadingText='" + loadingText + '\'' +
				'}';
	}
}
