/*
 * Base type for parsed widget content. It keeps the raw JSON the content was parsed from.
 */
package com.pingan.papd.medical.mainpage.ventity;

public class DCWidgetContent {
    /**
     * 原始json数据
     */
    public String originalJson;

    @Override
    public String toString() {
        return "DCWidgetContent{" +
                "mDCWidgetContent=" + originalJson +
                '}';
    }

    /**
     * Unchecked cast to the type the caller expects. Because of erasure, a wrong type shows up as
     * a ClassCastException where the caller assigns the result, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T extends DCWidgetContent> T toRealDCWidgetContent() {
        return (T) this;
    }
}
