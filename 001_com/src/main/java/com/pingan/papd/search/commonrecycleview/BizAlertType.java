package com.pingan.papd.search.commonrecycleview;

/**
 * The kinds of alert carried in ItemsAlertEntry.type.
 */
public enum BizAlertType {

    /** 防作弊 alert */
    ITEM_TYPE_ALERT_ONE,
    /** 换药 alert */
    ITEM_TYPE_ALERT_TWO,
    /** 包邮 alert */
    ITEM_TYPE_ALERT_THREE,
    ITEM_TYPE_ALERT_FOUR,
    /** 商城Tip */
    ITEM_TYPE_ALERT_MALLTIP,
    /** 商城搜索联想词 */
    ITEM_TYPE_ALERT_MALLTHINKINGWORD


}
