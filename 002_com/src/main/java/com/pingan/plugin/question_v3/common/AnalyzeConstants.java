/*
 * String constants used as analytics event IDs and parameter keys; the numbered comments pair each
 * event ID with a user action or outcome on the consultation page.
 */
package com.pingan.plugin.question_v3.common;

/**
 * Fields in an interface are implicitly public static final, so callers read these as compile-time
 * constants.
 */
public interface AnalyzeConstants {
    //1、点击标签
    String PAJK_INDEX_CONS_LABLE = "pajk_index_cons_lable";
    //**跳转IM页面
    String PAJK_INDEX_CONS_CMP_ID = "pajk_index_cons_cmp";

    //2、点击 添加图片
    String PAJK_INDEX_CONS_ADD_PIC_ID = "pajk_index_cons_add_pic";

    //3、点击 提交
    String PAJK_INDEX_CONS_SUBMIT_ID = "pajk_index_cons_submit";

    //4、点击 返回
    String PAJK_INDEX_CONS_RETURN_ID = "pajk_index_cons_return";

    //5、点击 详情图片
    String PAJK_INDEX_CONS_DOC_PIC_ID = "pajk_index_cons_doc_pic";

    //6、提交失败
    String SUBMIT_ERROR = "submit_error";


    //问题标签的名称
    String LABEL_NAME = "label_name";

    //问题编号
    String IM_SUBMIT_INFO = "pajk_cons_submit_next";

}
