package com.pingan.papd.search.commonrecycleview;

/**
 * One row of BaseAdapter. Its type picks the view holder, and bindItem casts data to the class
 * that type expects.
 */
public class ItemsEntry<T> {
    public BizType type;
    /** 标记 Item 是否被选中 */
    public boolean selected = false;
    /** 标记 Item 显示的位置 */
    public String position;
    /** 数据内容 */
    public T data;
    /** 标记 Item 文字标题*/
    public  String text;
    /** 标记 Item 副标题*/
    public  String subtitle;
    /** Item 点击回调*/
    public  OnItemClickListener clickListener;
    /** 更多等行的点击回调 */
    public  OnItemClickListener listener;
    /** 所在区块的序号（从1起） */
    public int sectionIndex;
    /** 所在页（从1起） */
    public int page;
    /** 行的类别与模块，用于统计 */
    public String category;
    public String module;
    /** 曝光统计的类别 */
    public String trackInfo;

    public interface OnItemClickListener{
        void onItemClick(String url);
    }
}
