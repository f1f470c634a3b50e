/*
 * Callback that receives the list of MediaBean items a media selection produced.
 */
package com.pingan.papd.media.video.interfaces;

import com.pingan.papd.media.video.entity.MediaBean;

import java.util.List;

public interface ISelectMediaData {

	/**
	 * 返回媒体数据集合
	 *
	 * @param list MediaBean 集合
	 */
	public void onResultMediaDataListener(List<MediaBean> list);


}
