package com.pingan.papd.search.commonrecycleview;

/**
 * The alert counterpart of ItemsEntry, typed by BizAlertType instead of BizType.
 */
public class ItemsAlertEntry<T> {
    public BizAlertType type;
    /** 标记 Alert 是否显示 */
    public boolean visible = false;
    /** 标记 Alert 标题*/
    public  String title;
    /** 数据实体 */
    public T data;
    /** 标记该 Alert 显示优先级*/
    public int priority = 0;
}
