/*
 * Holds layout metadata for one dynamic template block: a map from row number to the items in that
 * row, plus optional title-bar settings. Callers fill it row by row with addItemInfo and read it
 * back per row with getItemInfoList. Every flag accessor returns false, and the gap returns 0,
 * when titleInfo is null, so a block without title data needs no null checks.
 */
package com.pingan.papd.entity.hmp;

import com.ixrovo.hm.sdk.android.entity.OPMShowcase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 动态模板管理类
 */
public class TemplateData {
    /**
     * 每个item的元数据
     */
    public Map<Integer, List<ItemInfo>> itemInfoMapper;
    /**
     * 标题栏元数据，可能为空。
     */
    public TitleInfo titleInfo;

    public TemplateData() {

        // TreeMap keeps row keys in ascending order whatever order they were added in; getRowSize
        // counts distinct row keys, not items.
        itemInfoMapper = new TreeMap<>();
    }

    public void withTitleInfo(TitleInfo titleInfo) {
        this.titleInfo = titleInfo;
    }

    /**
     * The row's list is created on first use, so adding items to rows 2, 0 and 2 gives two keys,
     * getRowSize 2, and two items under row 2.
     */
    public void addItemInfo(int rowNo, ItemInfo _itemInfo) {

        List<ItemInfo> infoList = itemInfoMapper.get(rowNo);

        if (infoList == null) {
            infoList = new ArrayList<>();
            itemInfoMapper.put(rowNo, infoList);
        }

        infoList.add(_itemInfo);
    }

    public List<ItemInfo> getItemInfoList(int rowNo) {
        List<ItemInfo> infoList = itemInfoMapper.get(rowNo);

        // A missing row yields a new empty list that is not stored, so adding to it does not
        // change itemInfoMapper.
        if (infoList == null)
            infoList = new ArrayList<>();

        return infoList;
    }

    public int getRowSize() {
        return itemInfoMapper.size();
    }

    /**
     * 区块模板下框线
     */
    public boolean drawTitleBottomLine() {
        // Only the value 1 counts as on for this and the other flag accessors; any other number
        // means off.
        return (titleInfo != null && titleInfo.bottomBorder == 1);
    }


    /**
     * 区块标题
     */
    public boolean showTitleBar() {
        return (titleInfo != null && titleInfo.showTitle == 1);
    }

    /**
     * 模板水平分割线
     */
    public boolean drawItemHLine() {
        return (titleInfo != null && titleInfo.hline == 1);
    }

    /**
     * 模板垂直分割线
     */
    public boolean drawItemVLine() {
        return (titleInfo != null && titleInfo.vline == 1);
    }

    /**
     * 模板间距
     */
    public int getHorizontalTemplateGap() {
        if (titleInfo != null)
            return titleInfo.gap;

        return 0;
    }

    public static class TitleInfo {
        /**
         * 是否显示区块标题条
         * 1:显示,0不显示.
         */
        public int showTitle;
        public String summary;
        /**
         * 区块模板下框线
         * 1:画,0不画.
         */
        public int bottomBorder;
        /**
         * 模板水平分割线
         * 1:画,0不画.
         */
        public int hline;
        /**
         * 模板垂直分割线
         * 1:画,0不画.
         */
        public int vline;
        /**
         * 模板间距
         */
        public int gap;
    }

    /**
     * Per-item layout data; imgUrl and operationContent fall back to an empty string when
     * opmShowcase is null.
     */
    public static class ItemInfo {

        /**
         * 运营位内原始数据。
         */
        public OPMShowcase opmShowcase;

        /**
         * 矩形测量宽度。
         */
        public int width;
        /**
         * 矩形测量高度。
         */
        public int height;
        public int left;
        public int top;
        public int posInItems;
        public int bRow;
        public int bColumn;
        public int bIndex;
        public int showTitle;
        /**
         * 当前位宽度比
         */
        public double widthRatio;
        /**
         * GIF图宽高比
         */
        public double hwRatio;
        /**
         * GIF图占当前矩形可绘区域宽高比。
         */
        public double bhwRatio;

        public int isGif;

        public String imgUrl() {
            return opmShowcase != null ? opmShowcase.imgUrl : "";
        }

        public String operationContent() {
            return opmShowcase != null ? opmShowcase.operationContent : "";
        }

        public boolean isGif() {
            return (isGif == 1);
        }
    }
}
