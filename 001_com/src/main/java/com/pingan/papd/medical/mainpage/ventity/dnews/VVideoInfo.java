package com.pingan.papd.medical.mainpage.ventity.dnews;

public class VVideoInfo {
    public String sourceType;  // 视频来源类型
    public String videoLink;   // 资源文件地址
    /**
     * Width and height are raw ints and stay zero if never set.
     */
    public int videoWidth;     // 视频资源宽度
    public int videoHeight;    // 视频资源高度
    public long webcastVideoId;// 视频Id
    public int period;         // 时间
    public int viewedNum;      // 浏览次数
    public int style;          // 视频样式
    public long id;            // 资源id
    public int videoType;
}
