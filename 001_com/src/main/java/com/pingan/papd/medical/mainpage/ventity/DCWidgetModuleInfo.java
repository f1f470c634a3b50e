/*
 * Describes one home-page widget module as configured data. It holds an identifying code, a
 * business name, a widget class type, a border, a title, and a content class type together with
 * raw content. parseDCWidgetContent turns the raw content into a typed DCWidgetContent through
 * WidgetClassFactory, keyed by the content class type, so it must run before realWidgetContent is
 * read. checkDefaultDCWidgetBorder supplies a default border when the data had none. The string
 * constants list the known widget and content class values.
 */
package com.pingan.papd.medical.mainpage.ventity;

import android.text.TextUtils;

import com.ixrovo.support.util.GsonUtil;
import com.pingan.devlog.DLog;
import com.pingan.papd.medical.mainpage.mapper.WidgetClassFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * JSONModuleBo
 * 1.根据Type来进行区分，进入判定的分支，
 * 2.动态渲染布局根据JSONWidgetBo和JSONContentBo
 * a.需要有区分标识码；(子类ContentBo需要子类tag标识内容)
 * b.判定逻辑根据Type进行处理。
 */
public class DCWidgetModuleInfo {

    /**
     * 部件ViewClass类型
     */
    public static final String DPHYS_WIDGET_OLD_AD = "widgetclass-oldad";
    /**
     * Each widget class value here has a content class value below with the same suffix, for
     * example widgetclass-ad and contentclass-ad.
     */
    public static final String DPHYS_WIDGET_AD = "widgetclass-ad";
    public static final String DPHYS_WIDGET_DOCTOR_HEAD_LINE = "widgetclass-doctorheadline";
    public static final String DPHYS_WIDGET_PDOCTOR_SERVICE_MODULE = "widgetclass-pdoctorservice";
    public static final String DPHYS_WIDGET_PURCHASED_SERVICE = "widgetclass-purchasedservice";
    //复诊提醒
    public static final String DPHYS_WIDGET_REVISIT_REMINDER = "widgetclass-revisitreminder";
    //o2o城市
    public static final String DPHYS_WIDGET_O2O_CITY = "widgetclass-o2ocity";
    public static final String DPHYS_WIDGET_LEGAL_CASE = "widgetclass-legalcase";
    /**
     * 版本更新后的激活入口
     */
    public static final String DPHYS_WIDGET_UPGRADE_ACTIVE_ENTRY = "widgetclass-upgradeactive";
    public static final String DPHYS_WIDGET_FLOAT_BALL = "widgetclass-floatball";
    /**
     * 抽奖保障
     */
    public static final String DPHYS_WIDGET_DRAW_GIFT_GUARANTEE = "widgetclass-drawguarantee";
    public static final String DPHYS_WIDGET_HEALTH_MANAGE = "widgetclass-healthmanage";
    public static final String DPHYS_WIDGET_HEALTH_CHECK = "widgetclass-healthcheck";
    /**
     * 动态模板V新增
     */
    public static final String DPHYS_WIDGET_TEMPLATE_V = "widgetclass-template-v";

    /**
     * 组件内容类型
     */
    public static final String DPHYS_CONTENT_OLD_AD = "contentclass-oldad";
    /**
     * These content class values are what parseDCWidgetContent hands to
     * WidgetClassFactory.forContentClass to choose a parser.
     */
    public static final String DPHYS_CONTENT_AD = "contentclass-ad";
    public static final String DPHYS_CONTENT_DOCTOR_HEAD_LINE = "contentclass-doctorheadline";
    public static final String DPHYS_CONTENT_PD_SERVICE_MODULE = "contentclass-pdoctorservice";
    public static final String DPHYS_CONTENT_PURCHASED_SERVICE = "contentclass-purchasedservice";
    //复诊提醒
    public static final String DPHYS_CONTENT_REVISIT_REMINDER = "contentclass-revisitreminder";
    public static final String DPHYS_CONTENT_O2OCITY = "contentclass-o2ocity";
    public static final String DPHYS_CONTENT_LEGAL_CASE = "contentclass-legalcase";
    public static final String DPHYS_CONTENT_UPGRADE_ACTVIE_ENTRY = "contentclass-upgradeactive";
    public static final String DPHYS_CONTENT_FLOAT_BALL = "contentclass-floatball";
    //我要抽奖
    public static final String DPHYS_CONTENT_DRAW_GIFT_GUARANTEE = "contentclass-drawguarantee";
    public static final String DPHYS_CONTENT_HEALTH_MANAGE = "contentclass-healthmanage";
    public static final String DPHYS_CONTENT_HEALTH_CHECK = "contentclass-healthcheck";
    /**
     * Pairs with DPHYS_WIDGET_TEMPLATE_V, and its content parses to the block and item layout in
     * DCWidgetContentTemplateV.
     */
    public static final String DPHYS_CONTENT_TEMPLATE_V = "contentclass-template-v";
    /**
     * 血糖管理
     */
    public static final String BIZ_NAME_CONTROL_SUGAR_HELPER = "controlSugarHelper";
    /**
     * 健康体检
     */
    public static final String BIZ_NAME_HEALTH_CHECK = "healthCheck";
    /**
     * 组件编码
     * 1.每个组件具体标示每个组件
     * 2.可以做局部刷新的依赖key
     */
    public String code;
    /**
     * 业务名
     * 请不要在里面除了英文和下划线以外的字符
     */
    public String bizName;
    /**
     * 部件类型
     * 1.仅仅标示通用部件的类型
     * 2.其他不类型的Type会自定义标示
     */
    public String widgetClassType;

    /**
     * 部件边框
     */
    public DCWidgetBorder widgetBorder;
    /**
     * 显示Title或暂时Title内容
     */
    public boolean showTitle;
    /**
     * getTitleName reads the title from this object. When it is null, the name is null.
     */
    public DCWidgetTitle widgetTitle;
    /**
     * 部件内容标示类型
     */
    public String contentClassType;
    /**
     * 标示其他属性用
     * 复写时，请仔细检查改widget的JSONObject的消息
     */
    public Object widgetContent;
    /**
     * 激活实际的Widget Content：
     * 用于动态检索的元数据设置
     */
    public DCWidgetContent realWidgetContent;
    /**
     * 标识mPCode
     */
    public String mpCode;

    /**
     * Gives the module a default DCWidgetBorder only when none is set, so widgetBorder is non-null
     * afterwards. An existing border is kept unchanged, including its field values.
     */
    public void checkDefaultDCWidgetBorder() {
        if (widgetBorder == null) {
            widgetBorder = new DCWidgetBorder();
        }
    }

    /**
     * 提前将widgetContent解析为真实的内容数据，创建View时传递解析后的数据内容.
     */
    public void parseDCWidgetContent() {
        // With no content class type nothing is parsed, and realWidgetContent keeps whatever value
        // it had, null if it was never set.
        if (!TextUtils.isEmpty(contentClassType)) {
            // widgetContent is an untyped Object, so it is first serialized back to a JSON string.
            // That one string both feeds the parser and is stored as originalJson.
            String mWidgetContent = GsonUtil.toJson2(widgetContent);
            // The result of parseContent replaces any earlier realWidgetContent, even when the
            // result is null. Calling this method twice therefore parses again from the current
            // widgetContent.
            realWidgetContent = WidgetClassFactory.forContentClass(contentClassType).parseContent(mWidgetContent);
            if (realWidgetContent != null) {
                // Set after parsing because the parser creates the object, so the typed fields and
                // the raw JSON stay side by side.
                realWidgetContent.originalJson = mWidgetContent;
                DLog.withTag("DCWidgetModuleInfo").logMessage("parseDCWidgetContent---->>" + realWidgetContent);
            } else {
                // On a null parse result only the raw JSON is logged, and realWidgetContent is
                // left null.
                DLog.withTag("DCWidgetModuleInfo").logMessage("parseDCWidgetContent--error-->>" + mWidgetContent);
            }
        }
    }

    /**
     * Null when there is no title object. Otherwise returns the title text, which may itself be
     * null.
     */
    public String getTitleName() {
        if (widgetTitle != null) {
            return widgetTitle.title;
        }
        return null;
    }

    @Override
    public String toString() {
        return "DCWidgetModuleInfo{" +
                "code='" + code + '\'' +
                ", bizName='" + bizName + '\'' +
                ", widgetClassType='" + widgetClassType + '\'' +
                ", widgetBorder=" + widgetBorder +
                ", showTitle=" + showTitle +
                ", widgetTitle=" + widgetTitle +
                ", contentClassType='" + contentClassType + '\'' +
                ", widgetContent='" + widgetContent + '\'' +
                ", realWidgetContent=" + realWidgetContent +
                '}';
    }

    /**
     * Source-retention annotations with no members. They are not kept in class files and have no
     * effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DphysWidgetType{}

    @Retention(RetentionPolicy.SOURCE)
    public @interface DphysCONTENTType{}


}
