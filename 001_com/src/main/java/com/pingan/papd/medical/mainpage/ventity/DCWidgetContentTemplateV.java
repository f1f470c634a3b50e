/*
 * Template-V widget content: an ordered list of blocks of grid items, plus a flag for divider
 * lines between blocks.
 */
package com.pingan.papd.medical.mainpage.ventity;

import java.util.List;

/**
 * 新版组件
 */
public class DCWidgetContentTemplateV extends DCWidgetContent {

    public List<DCWidgetContentTemplateVBlock> blocks;

    // 块与块之间是否有横线分割线
    public boolean bhLine;


    @Override
    public String toString() {
        return "DCWidgetContentTemplateV{" +
                "blocks=" + blocks +
                ", bhLine=" + bhLine +
                '}';
    }
}
