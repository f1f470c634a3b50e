/*
 * Parses and builds the JSON payload carried by a scanned code, and sorts it by its inc, type and
 * action strings. deseries turns text into an instance and series turns one back into text, and
 * the field defaults describe a card activation code. getScanType maps the three strings to one of
 * the SCAN_TYPE constants, while isValidJkCard and getJkCardCode check only the card case.
 */
package com.ixrovo.hm.sdk.android.entity;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康卡二维码对象
 */
@Instrumented
public class JkCardCode {

    /* 健康卡相关 */
    // 健康币类型
    private static final String DEFAULT_INC = "PAJK";
    // 健康卡类型
    private static final String DEFAULT_TYPE = "JK_CARD";
    // 健康卡动作
    private static final String DEFAULT_ACTION = "ACTIVE";

    // 平安健康卡验证
    public static final int ERROR_CODE_SUCCESS = 0;
    // 验证平安健康卡类型错误
    public static final int ERROR_CODE_INVALID_CARD_TYPE = 1;
    // 验证平安健康卡动作错误
    public static final int ERROR_CODE_INVALID_CARD_ACTION = 2;


    /* 二维码内容类型 */
    // 健康卡
    public static final int SCAN_TYPE_JKCARD = 0x1001;
    // 健康券 
    public static final int SCAN_TYPE_TICKET = 0x1002;
    // 健康商品item 
    public static final int SCAN_TYPE_VIEW_PRODUCT = 0x1003;
    // 健康设备，血压计
    public static final int SCAN_TYPE_TONOMETER = 0x1005;
    // 打开网页
    public static final int SCAN_TYPE_OPEN_BROWSER = 0x1004;
    // 邀请码
    public static final int SCAN_TYPE_INVITE_CODE = 0x1006;
    // 查看医生详情
    public static final int SCAN_TYPE_VIEW_DOCTOR = 0x1007;
    
    /**
     * getScanType returns this when inc differs from the default or when the type and action pair
     * matches no known case.
     */
    public static final int SCAN_TYPE_INVALID = -1;
    

    public static final String TICKET_TYPE = "JK_TICKET";

    public static final String BIND_ACTION = "BIND";

    public static final String DOCTOR_VIEW_TYPE = "DOCTOR_VIEW";
    // 查看商品详情
    public static final String VIEW_DETAIL_ACTION = "VIEW";

    public static final String PRODUCT_ITEM_TYPE = "JK_PRODUCT_ITEM";

    // 血压计型号
    public static final String TONOMETER_TYPE = "JK_DEVICE_GCS";
    // 血压计简单匹配
    public static final String TONOMETER_SIMPLE_TYPE = "GCS";
    //wxPublicAccount
    public static final String INVITE_CODE_TYPE = "INVITE_CODE";
    

    // 健康币持有者
    public String inc = DEFAULT_INC;
    // 健康卡类型
    public String type = DEFAULT_TYPE;
    // 健康卡动作
    public String action = DEFAULT_ACTION;
    // 健康卡值
    public String content;

    /**
     * optString returns an empty string for a missing key, which replaces the field default, so
     * text without inc fails every check that compares inc. Malformed text prints a stack trace
     * and returns null instead of throwing.
     */
    public static JkCardCode deseries(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            JkCardCode jkCardCode = new JkCardCode();
            jkCardCode.inc = jsonObject.optString("inc");
            jkCardCode.type = jsonObject.optString("type");
            jkCardCode.action = jsonObject.optString("action");
            jkCardCode.content = jsonObject.optString("content");
            return jkCardCode;
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Only non-null fields are written. deseries never stores null, so a parsed code always writes
     * all four keys back.
     */
    public String series() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (inc != null) {
                jsonObject.put("inc", inc);
            }
            if (type != null) {
                jsonObject.put("type", type);
            }
            if (action != null) {
                jsonObject.put("action", action);
            }
            if (content != null) {
                jsonObject.put("content", content);
            }
        } catch (Exception e) {
            // A failure while putting is printed, and the partly filled object is still returned
            // as text below.
            ThrowableExtension.printStackTrace(e);
        }
        return JSONObjectInstrumentation.toString(jsonObject);
    }

    /**
     * 是否是有效的平安健康卡
     */
    public boolean isValidJkCard() {
        // All three strings must equal the defaults. A new instance passes, and a parsed one
        // passes only if its text carried the same values.
        return DEFAULT_INC.equals(inc) && DEFAULT_TYPE.equals(type) &&
                DEFAULT_ACTION.equals(action);
    }

    /**
     * The local type hides the field, so the field is read as this.type. For example, an inc equal
     * to the default with type JK_PRODUCT_ITEM and action VIEW gives 0x1003, while the same type
     * with action BIND stays SCAN_TYPE_INVALID.
     */
    public int getScanType() {
        int type = SCAN_TYPE_INVALID;
        // Every match needs inc to equal the default, and any other inc returns SCAN_TYPE_INVALID.
        if (DEFAULT_INC.equals(inc)) {
            if (DEFAULT_TYPE.equals(this.type)) {
                type = SCAN_TYPE_JKCARD;

            } else if (TICKET_TYPE.equals(this.type)) {
                type = SCAN_TYPE_TICKET;

            } else if (PRODUCT_ITEM_TYPE.equals(this.type)) {
                if (VIEW_DETAIL_ACTION.equals(action)) {
                    type = SCAN_TYPE_VIEW_PRODUCT;
                }
            } else if (TONOMETER_TYPE.equals(this.type)) {
                // The full and the short tonometer type both map to the same scan type.
                type = SCAN_TYPE_TONOMETER;
            } else if (TONOMETER_SIMPLE_TYPE.equals(this.type)) {
                type = SCAN_TYPE_TONOMETER;
            } else
            	if(INVITE_CODE_TYPE.equals(this.type)){
                	// An invite code counts only with the BIND action, and any other action leaves
                	// the result invalid.
                	if(BIND_ACTION.equals(this.action)){
                    	type =SCAN_TYPE_INVITE_CODE;
                	}
                }else if (DOCTOR_VIEW_TYPE.equals(this.type)) {
                // The doctor view type is accepted with any action.
                type = SCAN_TYPE_VIEW_DOCTOR;
                } 
        }
        return type;
    }

    /**
     * 判断健康卡
     */
    public int getJkCardCode() {
        // Only codes whose inc equals the default are checked, and any other inc returns
        // ERROR_CODE_SUCCESS. The type is checked before the action, so a ticket code with action
        // VIEW reports ERROR_CODE_INVALID_CARD_TYPE.
        if (DEFAULT_INC.equals(inc)) {
            if (!DEFAULT_TYPE.equals(type)) {
                return ERROR_CODE_INVALID_CARD_TYPE;
            } else if (!DEFAULT_ACTION.equals(action)) {
                return ERROR_CODE_INVALID_CARD_ACTION;
            }
        }
        return ERROR_CODE_SUCCESS;
    }
}
