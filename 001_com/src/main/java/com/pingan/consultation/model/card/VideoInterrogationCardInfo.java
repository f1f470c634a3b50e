/*
 * Plain data holder for a video consultation card: type, title, description, picture link, consult
 * id and extra parameters, with a no-argument constructor.
 */
package com.pingan.consultation.model.card;

/**
 * @desc：视频问诊卡片
 */
public class VideoInterrogationCardInfo {

	/**
	 * 卡片类型
	 */
    public int cardType;
    /**
     * 额外参数
     */
    public String extParams;
    /**
     * 卡片标题
     */
    public String title;
    /**
     * 卡片描述内容
     */
    public String desc;
    /**
     * 图片链接
     */
    public String picUrl;

    /**
     * 问诊id
     */
    public long consultId;

    public VideoInterrogationCardInfo(){
    }

}
