/*
 * Plain data holder for a generic IM card: title, image URLs and their shape, text fields, prices,
 * expiry, jump actions and the platforms it shows on. Nothing here parses or checks it.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

public class CommonImCard {

    public int ver;// 卡片协议版本号
    public String title;// 顶部标题栏的标题
    public String[] imgs;// 图片的url集合
    public String imgsShape;// 图片形状,round/rect
    public String imgsUnion;
    public String name;
    public String content;
    public String desc;// 底部描述
    public String descColor;// 底部描述字体的颜色
    public int price;// 当前价格
    public int originalPrice;// 原价
    public String priceType;
    public String expireDate;// 失效日期
    public String action;// 跳转动作
    public String actionDoctor;
    public String actionH5; // 跳转H5的字段
    public String extraParam; // 跳转需要的参数
    public boolean autoJump;
    public String[] platforms; // 当前卡片展示的渠道

    /**
     * Names the two shapes, while imgsShape itself stays a free String.
     */
    public enum ImgsShape {
        ROUND,
        RECT
    }


}
