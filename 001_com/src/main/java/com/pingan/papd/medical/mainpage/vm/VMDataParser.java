/*
 * Builds the view data for the medical main page by filling one MainPageData from a
 * MainPageModule. It first converts each service response that is present into its view type. When
 * doctor data exists, it maps doctor rows. It then turns each booth's JSON into a
 * DCWidgetModuleInfo and filters it: cached hidden modules, the float ball, the legal case, class
 * types whose data is absent and missing extend tools are all dropped from the loop. Each booth
 * that passes is handed to an item mapper chosen by its class type, along with mMainPageDataList.
 * Every step reads fields that earlier steps wrote into the same pageData, so the call order in
 * parseModule must be kept.
 */
package com.pingan.papd.medical.mainpage.vm;

import android.text.TextUtils;

import com.pingan.devlog.DLog;
import com.pingan.papd.medical.mainpage.cache.HideModuleCache;
import com.pingan.papd.medical.mainpage.consts.NestingViewType;
import com.pingan.papd.medical.mainpage.entity.MainPageModule;
import com.pingan.papd.medical.mainpage.entity.OctopusBooth;
import com.pingan.papd.medical.mainpage.log.AmpLoggerWrapper;
import com.pingan.papd.medical.mainpage.mapper.EntiyMapper;
import com.pingan.papd.medical.mainpage.mapper.listItem.ItemMapperProvider;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentDynamicRightBooth;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentHealthManage;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentMyService;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentRevisitResult;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.MainPageData;
import com.pingan.papd.medical.mainpage.ventity.VConsultRevisitResult;
import com.pingan.papd.medical.mainpage.ventity.VDialogConfigDTO;
import com.pingan.papd.medical.mainpage.ventity.VDialogDTO;
import com.pingan.papd.medical.mainpage.ventity.VDynamicRightBoothsResp;
import com.pingan.papd.medical.mainpage.ventity.VHealthSourceBoothsResp;
import com.pingan.papd.medical.mainpage.ventity.VOCIconInfoList;
import com.pingan.papd.medical.mainpage.ventity.VPersonListAndDialogBoothsResp;

import java.util.Iterator;

/**
 * 主页模块判断
 **/
public class VMDataParser {

    /**
     * copyModuleResults must run first, because parseDoctorModules checks pDoctorData and the bind
     * methods reached from parseBooths read the converted responses. pageModule must be non-null
     * for parseBooths, which reads pageModule.mpModuleData without a check.
     */
    public void parseModule(MainPageModule pageModule, MainPageData pageData) {
        copyModuleResults(pageModule, pageData);
        parseDoctorModules(pageModule, pageData);
        parseBooths(pageModule, pageData);
        finishParse(pageData);
    }


    /**
     * Each response is converted only when the module and that response are non-null; an absent
     * response leaves the matching pageData field untouched, which the later null or empty checks
     * rely on.
     */
    private void copyModuleResults(MainPageModule pageModule, MainPageData pageData) {
        // 医生模块数据
        if (pageModule != null && pageModule.pDoctorData != null) {
            pageData.pDoctorData = EntiyMapper.convert(pageModule.pDoctorData, VPersonListAndDialogBoothsResp.class);
        }
        // 服务items 订单数目
        if (pageModule != null && pageModule.ocIconInfoList != null) {
            pageData.ocIconInfoList = EntiyMapper.convert(pageModule.ocIconInfoList, VOCIconInfoList.class);
        }
        // 问诊推荐
        if (pageModule != null && pageModule.consultRevisitResult != null) {
            pageData.consultRevisitResult = EntiyMapper.convert(pageModule.consultRevisitResult, VConsultRevisitResult.class);
        }
        // 健康管理请求结果
        if (pageModule != null && pageModule.healthSourceBoothsResp != null) {
            pageData.healthSourceBoothsResp = EntiyMapper.convert(pageModule.healthSourceBoothsResp, VHealthSourceBoothsResp.class);
        }
        // 待提醒
        if (pageModule != null && pageModule.dynamicRightBoothsResp != null) {
            pageData.dynamicRightBoothsResp = EntiyMapper.convert(pageModule.dynamicRightBoothsResp, VDynamicRightBoothsResp.class);
        }
    }

    /**
     * The booths are skipped only when doctor data was converted and the module code is not
     * "phys-consult-pd"; this early return also skips the legal view. When pDoctorData is null,
     * booths of any module code are parsed.
     */
    private void parseBooths(MainPageModule pageModule, MainPageData pageData) {
        // find widgetInfo from booths 查找WidgetInfo
        if (pageModule.mpModuleData != null && pageModule.mpModuleData.booths != null) {
            if (pageData.pDoctorData != null) {
                if (!"phys-consult-pd".equals(pageModule.mpModuleData.code)) {
                    return;
                }
            }
            for (OctopusBooth booth : pageModule.mpModuleData.booths) {
                parseBooth(pageModule, pageData, booth);
            }

            // 法律视图在所有展位解析后单独添加
            parseLegalView(pageData, pageModule);
        }
    }

    /**
     * Each early return drops just this booth. The float ball and legal case are captured before
     * class-type binding, so they never reach item mapping here. Any Throwable is logged with the
     * booth and swallowed, so one bad booth does not stop the loop over the others.
     */
    private void parseBooth(MainPageModule pageModule, MainPageData pageData, OctopusBooth booth) {
        try {
            if (TextUtils.isEmpty(booth.mJsonData)) {
                return;
            }
            DCWidgetModuleInfo widgetInfo = toWidgetModuleInfo(booth);
            if (widgetInfo == null) {
                return;
            }
            // The module code is copied onto the widget before the hidden check and the item
            // mappers, which therefore receive it.
            widgetInfo.mpCode = pageModule.mpModuleData.code;

            if (isHiddenModule(widgetInfo, pageData)) {
                return;
            }

            if (parseFloatBall(widgetInfo, pageData)) {
                return;
            }
            if (parseLegalCase(widgetInfo, pageData)) {
                return;
            }
            // 按class_type 绑定数据，无数据时跳过
            if (dispatchByClassType(widgetInfo, pageModule, pageData)) {
                return;
            }
            // 拓展模块
            if (isExtendModuleMissing(widgetInfo, pageModule, pageData)) {
                return;
            }
            // 嵌套视图
            addNestingView(widgetInfo, pageData, pageModule);

            // Returns -1 for class types with no item type, in which case nothing was mapped and
            // applyLoadMoreMode does nothing.
            int itemType = dispatchItemType(pageData, widgetInfo, pageModule);

            applyLoadMoreMode(itemType, pageData);
        } catch (Throwable e) {
            DLog.withTag("VMDataParser").setMessage("parseConfigModuleItem-error--->>" + booth).logThrowable(e);
        }
    }

    /**
     * 逻辑保护，当店面为doctorHeadLine类型，需要开启展开逻辑
     */
    private void applyLoadMoreMode(int itemType, MainPageData pageData) {
        // 108: doctorHeadLine
        if (108 == itemType) {
            // Only ever set to true here; once any booth maps to 108, no later booth turns it back
            // off.
            pageData.loadMoreMode = true;
        }
    }


    private void addNestingView(DCWidgetModuleInfo widgetInfo, MainPageData pageData, MainPageModule pageModule) {
        // A key is recorded only when the title exists, nestingCustomView is set and nestingType
        // is 1; an empty key from buildViewTypeKey is skipped.
        if (widgetInfo.widgetTitle != null && widgetInfo.widgetTitle.nestingCustomView) {
            // 嵌套自定义 视图
            if (1 == widgetInfo.widgetTitle.nestingType) {
                //问诊
                String viewTypeKey = NestingViewType.buildViewTypeKey(widgetInfo);
                if (!TextUtils.isEmpty(viewTypeKey)) {
                    pageData.mNestingConsultAppraiseViews.add(viewTypeKey);
                }
            }

        }
    }


    /**
     * Runs only when copyModuleResults converted doctor data. Person service rows, dialog config
     * rows and dialog rows are mapped in that order into the same list.
     */
    private void parseDoctorModules(MainPageModule pageModule, MainPageData pageData) {
        if (pageData == null || pageData.pDoctorData == null) {
            return;
        }
        parsePersonServiceItems(pageModule, pageData);
        parseDialogConfigItems(pageModule, pageData);
        parseDialogItems(pageModule, pageData);
    }


    private void parsePersonServiceItems(MainPageModule pageModule, MainPageData pageData) {
        // isEmpty here is the converted response's own check. When extendModule exists, its addUrl
        // is copied onto personServiceModule before mapping so mapper 3 receives it;
        // personServiceModule itself is not null-checked.
        if (!pageData.pDoctorData.isEmpty()) {
            if (pageData.pDoctorData.extendModule != null) {
                pageData.pDoctorData.personServiceModule.addUrl = pageData.pDoctorData.extendModule.addUrl;
            }
            ItemMapperProvider.create(3).map(pageData.mMainPageDataList, pageData.pDoctorData.personServiceModule, pageModule);
        }
    }


    private void parseDialogConfigItems(MainPageModule pageModule, MainPageData pageData) {
        if (pageModule == null || pageData.pDoctorData == null || pageData.pDoctorData.dialogModule == null
                || pageData.pDoctorData.dialogModule.dialogConfigList == null) {
            return;
        }
        // The config list is mapped before the dialog list because parseDoctorModules calls this
        // method first.
        ItemMapperProvider.create(5).map(pageData.mMainPageDataList, pageData.pDoctorData.dialogModule.dialogConfigList, pageModule);
    }


    private void parseDialogItems(MainPageModule pageModule, MainPageData pageData) {
        if (pageModule == null || pageData.pDoctorData == null || pageData.pDoctorData.dialogModule == null
                || pageData.pDoctorData.dialogModule.dialogList == null) {
            return;
        }
        ItemMapperProvider.create(4).map(pageData.mMainPageDataList, pageData.pDoctorData.dialogModule.dialogList, pageModule);
    }


    /**
     * The booth code is copied onto the widget, then default border and content parsing run before
     * it is returned. It returns null when fromJson yields null or throws; a throw is also logged
     * to both DLog and the Amp logger, and parseBooth then drops the booth.
     */
    private DCWidgetModuleInfo toWidgetModuleInfo(OctopusBooth data) {
        DCWidgetModuleInfo widgetInfo;
        try {
            widgetInfo = EntiyMapper.fromJson(data.mJsonData, DCWidgetModuleInfo.class);
            if (widgetInfo != null) {
                widgetInfo.code = data.code;
                //默认border数据处理
                widgetInfo.checkDefaultDCWidgetBorder();
                widgetInfo.parseDCWidgetContent();
                return widgetInfo;
            }
        } catch (Exception error) {
            DLog.withTag("VMDataParser").setMessage("parseOctopusBoothToDCWidgetModuleInfo-error--->>" + data).logThrowable(error);
            AmpLoggerWrapper.logError("parse_Booth_item_error", "with booth info:" + data, error);
        }
        return null;
    }


    /**
     * Runs after the booth loop, so the legal case widget gets its item type (107) and is mapped
     * after every other booth. Only the last legal case booth is kept, since parseLegalCase
     * overwrites mLegalViewData.
     */
    private void parseLegalView(MainPageData pageData, MainPageModule pageModule) {
        if (pageData.mLegalViewData != null) {
            dispatchItemType(pageData, pageData.mLegalViewData, pageModule);
        }
    }

    private boolean dispatchByClassType(DCWidgetModuleInfo widgetInfo, MainPageModule pageModule, MainPageData pageData) {
        // A null widgetClassType throws NullPointerException in this String switch, which
        // parseBooth catches and logs.
        switch (widgetInfo.widgetClassType) {
            case "widgetclass-pdoctorservice":
                // 初始化处理医生模块挂件
                parsePDoctorService(widgetInfo, pageModule, pageData);
                // Doctor service booths are never skipped here; they only attach widget info to
                // the doctor sub-modules and then continue through the rest of parseBooth.
                return false;
            case "widgetclass-purchasedservice":
                // 初始化处理服务项订单数目
                return bindOcIconInfo(widgetInfo, pageModule, pageData);
            case "widgetclass-revisitreminder":
                // 初始化处理 复查
                return bindConsultRevisitResult(widgetInfo, pageModule, pageData);
            case "widgetclass-drawguarantee":
                // 初始化处理 待提醒
                return bindDynamicRightBooths(widgetInfo, pageModule, pageData);
            case "widgetclass-healthmanage":
                // 健康管理
                return bindHealthSourceBooths(widgetInfo, pageModule, pageData);
            default:
                return false;
        }
    }


    /**
     * 健康管理展位列表
     */
    private boolean bindHealthSourceBooths(DCWidgetModuleInfo widgetInfo, MainPageModule pageModule, MainPageData pageData) {
        // Returns true, so the booth is dropped, when the response is null or empty. It also
        // returns true when the cast or toRealDCWidgetContent throws, for example when the content
        // is not a DCWidgetContentHealthManage. It returns false after storing the response on the
        // content.
        try {
            if (pageData.healthSourceBoothsResp != null && !pageData.healthSourceBoothsResp.isEmpty()) {
                DCWidgetContentHealthManage content = (DCWidgetContentHealthManage) widgetInfo.realWidgetContent.toRealDCWidgetContent();
                content.boothsResp = pageData.healthSourceBoothsResp;
            } else {
                // 没有数据，移除视图
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }


    /**
     * 待提醒
     */
    private boolean bindDynamicRightBooths(DCWidgetModuleInfo widgetInfo, MainPageModule pageModule, MainPageData pageData) {
        try {
            // Follows the same rule as bindHealthSourceBooths: missing or empty data, or a failed
            // cast, drops the booth.
            if (pageData.dynamicRightBoothsResp != null && !pageData.dynamicRightBoothsResp.isEmpty()) {
                DCWidgetContentDynamicRightBooth content = (DCWidgetContentDynamicRightBooth) widgetInfo.realWidgetContent.toRealDCWidgetContent();
                content.vDynamicRightBoothsResp = pageData.dynamicRightBoothsResp;
            } else {
                // 没有数据，移除视图
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }


    /**
     * 问诊推荐
     */
    private boolean bindConsultRevisitResult(DCWidgetModuleInfo widgetInfo, MainPageModule pageModule, MainPageData pageData) {

        try {
            // Besides a non-null result, myRevisit must be non-null and non-empty; otherwise the
            // booth is dropped.
            if (pageData.consultRevisitResult != null &&
                    pageData.consultRevisitResult.myRevisit != null &&
                    !pageData.consultRevisitResult.myRevisit.isEmpty()) {
                DCWidgetContentRevisitResult content = (DCWidgetContentRevisitResult) widgetInfo.realWidgetContent.toRealDCWidgetContent();
                content.vConsultRevisitResult = pageData.consultRevisitResult;
            } else {
                // 没有数据，移除视图
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }


    /**
     * 服务items
     */
    private boolean bindOcIconInfo(DCWidgetModuleInfo widgetInfo, MainPageModule pageModule, MainPageData pageData) {
        try {
            // A null or empty icon list, or a content that is not DCWidgetContentMyService, drops
            // the booth; otherwise the list is stored on the content.
            if (pageData.ocIconInfoList != null && !pageData.ocIconInfoList.isEmpty()) {
                DCWidgetContentMyService content = (DCWidgetContentMyService) widgetInfo.realWidgetContent.toRealDCWidgetContent();
                content.vocIconInfoList = pageData.ocIconInfoList;

            } else {
                // 没有数据，移除视图
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    /**
     * 特别处理 医生模块，医生模块包含多个子模块：
     * 服务人列表、对话模块、对话资费配置module
     */
    private void parsePDoctorService(DCWidgetModuleInfo widgetInfo, MainPageModule pageModule, MainPageData pageData) {
        // 服务人列表
        setPersonServiceWidget(widgetInfo, pageModule, pageData);
        // 对话资费配置
        setDialogConfigWidget(widgetInfo, pageModule, pageData);
        // 对话列表
        setDialogWidget(widgetInfo, pageModule, pageData);
    }

    /**
     * 服务人列表
     */
    private void setPersonServiceWidget(DCWidgetModuleInfo widgetModuleInfo, MainPageModule pageModule, MainPageData pageData) {
        // Does nothing without doctor data or its person service module.
        if (pageData.pDoctorData == null || pageData.pDoctorData.personServiceModule == null) {
            return;
        }
        pageData.pDoctorData.personServiceModule.widgetModuleInfo = widgetModuleInfo;
    }

    /**
     * 对话资费配置
     */
    private void setDialogConfigWidget(DCWidgetModuleInfo widgetModuleInfo, MainPageModule pageModule, MainPageData pageData) {
        if (pageData.pDoctorData == null || pageData.pDoctorData.dialogModule == null || pageData.pDoctorData.dialogModule.dialogConfigList == null) {
            return;
        }
        // Every config entry gets the same widget info instance.
        Iterator<VDialogConfigDTO> pDoctorDialogConfigIterator = pageData.pDoctorData.dialogModule.dialogConfigList.iterator();
        while (pDoctorDialogConfigIterator.hasNext()) {
            VDialogConfigDTO dialogConfigDTO = pDoctorDialogConfigIterator.next();
            dialogConfigDTO.widgetModuleInfo = widgetModuleInfo;
        }
    }

    /**
     * 对话列表
     */
    private void setDialogWidget(DCWidgetModuleInfo widgetModuleInfo, MainPageModule pageModule, MainPageData pageData) {
        // Unlike setDialogConfigWidget, this method also requires a non-null pageModule. Every
        // dialog entry then gets the same widget info instance.
        if (pageModule == null || pageData.pDoctorData == null || pageData.pDoctorData.dialogModule == null || pageData.pDoctorData.dialogModule.dialogList == null) {
            return;
        }
        Iterator<VDialogDTO> pDoctorDialogIterator = pageData.pDoctorData.dialogModule.dialogList.iterator();
        while (pDoctorDialogIterator.hasNext()) {
            VDialogDTO dialogDTO = pDoctorDialogIterator.next();
            dialogDTO.widgetModuleInfo = widgetModuleInfo;
        }
    }


    // 悬浮球视图单独保存
    private boolean parseFloatBall(DCWidgetModuleInfo widgetInfo, MainPageData pageData) {
        // Only the last float ball booth is kept in mFlowViewData. Returning true keeps it out of
        // item mapping and the list.
        if (widgetInfo != null && "widgetclass-floatball".equals(widgetInfo.widgetClassType)) {
            pageData.mFlowViewData = widgetInfo;
            return true;
        }
        return false;
    }

    // 法律视图特殊处理
    private boolean parseLegalCase(DCWidgetModuleInfo widgetInfo, MainPageData pageData) {
        if (widgetInfo != null && "widgetclass-legalcase".equals(widgetInfo.widgetClassType)) {
            pageData.mLegalViewData = widgetInfo;
            return true;
        }
        return false;
    }


    /**
     * 模块是否隐藏
     */
    private boolean isHiddenModule(DCWidgetModuleInfo widgetInfo, MainPageData pageData) {
        // The hidden state is looked up in the shared HideModuleCache singleton, keyed by the same
        // view type key that addNestingView records.
        String hideKey = NestingViewType.buildViewTypeKey(widgetInfo);
        boolean hidden = HideModuleCache.getInstance().isHidden(hideKey);
        return hidden;
    }

    /**
     * 根据bizName 判断拓展模块缺失时不显示的配置模块
     */
    private boolean isExtendModuleMissing(DCWidgetModuleInfo widgetInfo, MainPageModule pageModule, MainPageData pageData) {
        // Returns true only when extendModule exists and reports that the tool is absent. With no
        // doctor data or no extendModule, a "healthCheck" or "controlSugarHelper" booth is kept,
        // and any other bizName is always kept.
        if (widgetInfo.bizName != null) {
            switch (widgetInfo.bizName) {
                case "healthCheck":
                    // 健康评测模块
                    if (pageData.pDoctorData != null && pageData.pDoctorData.extendModule != null) {
                        if (!pageData.pDoctorData.extendModule.hasHealthCheck()) {
                            return true;
                        }
                    }
                    break;
                case "controlSugarHelper":
                    // 控糖工具
                    if (pageData.pDoctorData != null && pageData.pDoctorData.extendModule != null) {
                        if (!pageData.pDoctorData.extendModule.hasControlSugarHelper()) {
                            return true;
                        }
                    }
                    break;
            }
        }
        return false;
    }


    /**
     * 解析 代码自定义的 item数据
     */
    private int dispatchItemType(MainPageData pageData, DCWidgetModuleInfo widgetInfo, MainPageModule pageModule) {
        // The widget's class type is turned into an item type, and only a positive type is mapped.
        // For example, "widgetclass-doctorheadline" gives 108, so item mapper 108 receives the
        // list and parseBooth then sets loadMoreMode. "widgetclass-pdoctorservice" is not listed
        // and gives -1, so no row is mapped for it here.
        int itemType = -1;
        if (widgetInfo != null) {
            switch (widgetInfo.widgetClassType) {
                case "widgetclass-template-v":
                    itemType = 100;
                    break;
                case "widgetclass-purchasedservice":
                    itemType = 102;
                    break;
                case "widgetclass-revisitreminder":
                    itemType = 103;
                    break;
                case "widgetclass-drawguarantee":
                    itemType = 104;
                    break;
                case "widgetclass-healthmanage":
                    itemType = 105;
                    break;
                case "widgetclass-upgradeactive":
                    itemType = 106;
                    break;
                case "widgetclass-legalcase":
                    itemType = 107;
                    break;
                case "widgetclass-doctorheadline":
                    itemType = 108;
                    break;
                case "widgetclass-healthcheck":
                    itemType = 109;
                    break;
                case "widgetclass-o2ocity":
                    itemType = 110;
                    break;
                case "widgetclass-ad":
                    itemType = 111;
                    break;
            }
            if (itemType > 0) {
                ItemMapperProvider.create(itemType).map(pageData.mMainPageDataList, widgetInfo, pageModule);
            }
        }
        return itemType;
    }


    private void finishParse(MainPageData pageData) {

    }

}
