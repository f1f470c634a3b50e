package com.pingan.papd.search.commonrecycleview;

/**
 * BaseAdapter uses ordinal() as the RecyclerView view type, so inserting or reordering constants
 * shifts every later type id. ITEM_TYPE_TEST has ordinal 0, the same value the default
 * getItemViewType returns for an out-of-range position.
 */
public enum BizType {
    /** 测试 */
    ITEM_TYPE_TEST,
    /** 头部刷新View */
    ITEM_TYPE_FRESHVIEW,
    /** 底部加载View */
    ITEM_TYPE_FOOTERVIEW,
    /** 空底View */
    ITEM_TYPE_FOOTER_EMPTYRVIEW,
    /** 错误，点击重试View */
    ITEM_TYPE_FOOTER_ERROR,
    /** Item 分割线 */
    ITEM_TYPE_SEPERATOR,
    /** Item 小标题 */
    ITEM_TYPE_SubTitle,
    /** Item 间隔分割线 */
    ITEM_TYPE_SubSeperator,
    /** Item 商铺分割线*/
    ITEM_TYPE_ShopSeperator,
    /** Item 需要设置不需要跳出的查看更多*/
    ITEM_TYPE_ItemMore,
    /** Item 图片View*/
    ITEM_TYPE_IMAGE,
    /** Item  应用入口View*/
    ITEM_TYPE_ApplicationEntrance,
    /** Item  查看更多*/
    ITEM_TYPE_VerticalCenter,
    /** Item  广告位*/
    ITEM_TYPE_Ads,
    /** Item  原生广告位*/
    ITEM_TYPE_NativeAds,
    /** Item  头条广告2*/
    ITEM_TYPE_Headline_Type_First_Ads,
    /** Item  头条广告3*/
    ITEM_TYPE_Headline_Type_Second_Ads,

    /** 医生 */
    ITEM_TYPE_Doctor,
    /** 药店 */
    ITEM_TYPE_Drug,
    /** 扩展 */
    ITEM_TYPE_Drug_ExtendWords,
    /** 药品促销 */
    ITEM_TYPE_Drug_Sales_Promotion,
    /** 搜索商家广告 */
    ITEM_TYPE_Drug_Search_Ads,
    /** 医院 */
    ITEM_TYPE_Hospital,
    /** 资讯 */
    ITEM_TYPE_News,

    /** 头条--------Start */
    /** 头条item type A1 */
    ITEM_TYPE_Headline_Type_First,
    /** 头条item type A2 */
    ITEM_TYPE_Headline_Type_Second,
    /** 头条item video type A3 */
    ITEM_TYPE_Headline_Type_Video,
    /** 头条item gongzhonghao type A4 */
    ITEM_TYPE_Headline_Type_GongZhongHao,
    /** 药品原生广告 */
    ITEM_TYPE_Drug_Native_Ads,
    /** 没有结果时的兜底 */
    ITEM_TYPE_Bu_Title,
    /** 没有结果时的药品兜底推荐 */
    ITEM_TYPE_No_Result_Top,
    /** 医生专项 */
    ITEM_TYPE_Doctor_Search_Special,

}
