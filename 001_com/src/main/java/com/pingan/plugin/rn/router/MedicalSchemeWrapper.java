/*
 * Static entry points that open medical pages from scheme parameters. Most build a module page
 * wrapper and call openPage with a fixed component name, such as "DepartmentList" or "ConsultIM",
 * sometimes after repacking the JSON through a SchemeJsonParser subclass. Others hand off to
 * singleton dispatchers, to IMEntrance, to HomeManager, to an activity started directly, or post
 * events on the default EventBus. The boolean results come from openPage or a dispatcher where one
 * is returned; the IM-entrance methods return true unconditionally.
 */
package com.pingan.plugin.rn.router;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.event.PageTabChangeEvent;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.hmp.event.HomePageRefreshEvent;
import com.pingan.papd.media.preview.PreVideoActivity;
import com.pingan.papd.media.preview.bean.MediaBean;
import com.pingan.papd.medrn.imoperator.IMEntrance;
import com.pingan.papd.msgcenter.controller.MedicalServiceMsgController;
import com.pingan.papd.tfs.TFSToPathManager;
import com.pingan.papd.ui.activities.main.HomeManager;
import com.pingan.papd.ui.activities.robot.RobotVideoActivity;
import com.pingan.plugin.rn.router.bundle.DefaultSchemeJsonParser;
import com.pingan.plugin.rn.router.bundle.DeptDoctorListSchemeJsonParser;
import com.pingan.plugin.rn.router.bundle.MsgBoxConsultItemSchemeJsonParser;
import com.pingan.plugin.rn.router.consult.doctor.DoctorDetailJumpDispatcherManager;
import com.pingan.plugin.rn.router.consult.im.ConsultIMModulePageWrapper;
import com.pingan.plugin.rn.router.consult.im.ConsultServiceBeginDiapatcher;
import com.pingan.plugin.rn.router.doctors.DoctorsModulePageWrapper;
import com.pingan.plugin.rn.router.pre.page.PreModulePageWrapper;
import com.pingan.plugin.rn.router.robot.RobotIMModulePageWrapper;
import com.pingan.plugin.rn.router.social.im.SocialIMModulePageWrapper;
import com.pingan.plugin.rn.util.SchemeImageUtils;
import com.pingan.utils.GsonUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医疗主页Scheme
 */
public class MedicalSchemeWrapper {
    
    /**
     * 选择患者
     */
    public static void openSelectPatient(Context context, String params) {
        // The boolean from openPage is dropped, so callers cannot tell whether the page opened.
        new PreModulePageWrapper().openPage(context, "SelectPatient", params);
    }


    /**
     * 科室添加医生列表
     */
    public static boolean openDeptDoctorList(Context context, String jsonParams) {
        // The parser adds name and code keys. It returns null for empty or unparsable input, and
        // that null is still passed to openPage.
        DeptDoctorListSchemeJsonParser parser = new DeptDoctorListSchemeJsonParser();
        String repackParams = parser.parse(jsonParams);
        return new DoctorsModulePageWrapper().openPage(context, "DepartmentDoctorList", repackParams);
    }

    /**
     * 打开科室：科室医生列表，参数为 department_code / department_name
     */
    public static boolean openDepartment(Context context, String jsonParams) {
        // Returns false for empty input or unparsable JSON; otherwise the result comes from
        // openDeptDoctorList.
        if (TextUtils.isEmpty(jsonParams)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            JSONObject deptParams = new JSONObject();
            // optString gives "" for missing keys. Example:
            // {"department_code":"A1","department_name":"Eye"} becomes
            // {"deptCode":"A1","deptName":"Eye"}, and the parser then adds "code":"A1" and
            // "name":"Eye".
            deptParams.put("deptCode", jsonObject.optString("department_code"));
            deptParams.put("deptName", jsonObject.optString("department_name"));
            return openDeptDoctorList(context, deptParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 科室列表
     */
    public static boolean openDepartmentList(Context context, String jsonParams) {
        // DefaultSchemeJsonParser runs the daParams node handling. It returns null for empty
        // input, so openMedicalCenter opens this page with null params.
        DefaultSchemeJsonParser parser = new DefaultSchemeJsonParser();
        String repackParams = parser.parse(jsonParams);
        return new DoctorsModulePageWrapper().openPage(context, "DepartmentList", repackParams);
    }

    /**
     * 视频问诊列表页（即视频名医馆）
     */
    public static boolean openVideoDoctorsHall(Context context) {
        return new DoctorsModulePageWrapper().openPage(context, "VideoDoctorsHall", null);
    }

    /**
     * 我的医生 列表
     */
    public static boolean openMyDoctors(Context context) {
        return new DoctorsModulePageWrapper().openPage(context, "MyDoctors", null);
    }

    /**
     * 添加医生
     */
    public static boolean openAddDoctor(Context context) {
        return new DoctorsModulePageWrapper().openPage(context, "AddDoctor", null);
    }

    /**
     * 医生详情
     */
    public static boolean openDoctorDetail(Context context, String jsonParams) {
        // Everything, including the return value, is decided by the dispatcher singleton;
        // openDoctorDetailAlt uses its other method, dispatchDoctorScheme.
        return DoctorDetailJumpDispatcherManager.getInstance().dispatchJump(context, jsonParams);
    }


    /**
     * 发起问诊(多科问诊/单科问诊)
     */
    public static boolean openRapidInquiry(Context context, String jsonParams) {
        return new PreModulePageWrapper().openPage(context, "RapidInquiry", jsonParams);
    }


    /**
     * 科室问诊
     */
    public static boolean openDepartmentInquiry(Context context, String jsonParams) {
        return new PreModulePageWrapper().openPage(context, "DepartmentInquiry", jsonParams);
    }

    /**
     * 导诊问诊
     */
    public static boolean openGuideInquiry(Context context, String jsonParams) {
        return new PreModulePageWrapper().openPage(context, "GuideInquiry", jsonParams);
    }

    /**
     * 名医馆
     */
    public static boolean openExpertDoctorsHall(Context context) {
        return new DoctorsModulePageWrapper().openPage(context, "ExpertDoctorsHall", null);
    }

    /**
     * 社交facetoface IM
     */
    public static boolean openSocialDoctorIM(Context context, String jsonParams) {
        return new SocialIMModulePageWrapper().openPage(context, "SocialDoctorIM", jsonParams);
    }

    /**
     * 机器人facetoface IM(Crater)
     */
    public static boolean openRobotIM(Context context, String jsonParams) {
        // The robot IM page is registered under the component name "Crater", not under the
        // method's own name.
        return new RobotIMModulePageWrapper().openPage(context, "Crater", jsonParams);
    }

    /**
     * 常规问诊IM
     */
    public static boolean openConsultIM(Context context, String jsonParams) {
        return new ConsultIMModulePageWrapper().openPage(context, "ConsultIM", jsonParams);
    }

    /**
     * 指导员列表
     */
    public static boolean openGymInstructorList(Context context) {
        return new DoctorsModulePageWrapper().openPage(context, "GymInstructorList", null);
    }

    /**********************入口IM统一方法，动态决定跳转哪个页面**************************/
    /**
     * 通过IM入口打开医生IM
     */
    public static boolean openImEntrance(Context context, String jsonParams) {
        // Returns true regardless of whether IMEntrance manages to open a page; openImEntranceAlt
        // behaves identically.
        IMEntrance.getInstance().openDoctorIm(context, jsonParams);
        return true;
    }

    /**
     * 通过IM入口打开医生IM
     */
    public static boolean openImEntranceAlt(Context context, String jsonParams) {
        IMEntrance.getInstance().openDoctorIm(context, jsonParams);
        return true;
    }

    /**
     * 打开机器人IM
     */
    public static boolean openRobotIMAlias(Context context, String jsonParams) {
        // Discards openRobotIM's result and reports true.
        openRobotIM(context, jsonParams);
        return true;
    }

    /****************************问诊页面做统一处理，以下提供接口**********************************/

    /**
     * 开始外呼
     */
    public static boolean openConsultServiceBegin(Context context, String jsonParams) {
        // Delegates the whole decision and the returned flag to the static dispatcher.
        return ConsultServiceBeginDiapatcher.dispatch(context,jsonParams);
    }

    /**
     * 医疗入口：打开医疗首页的医疗tab
     */
    public static void openMedicalEntry(Context context) {
        // Passes the fixed values 16 and "1" to HomeManager.startHomeWithTab.
        HomeManager.startHomeWithTab(context, 16, "1");
    }

    /**
     * 医疗中心：科室列表
     */
    public static boolean openMedicalCenter(Context context) {
        // Calls openDepartmentList with null params, so the list opens with no extra arguments.
        return openDepartmentList(context, null);
    }

    /**
     * 医疗服务：医疗服务消息列表
     */
    public static void openMedicalService(Context context) {
        MedicalServiceMsgController.openMessageList(context);
    }

    public static void postHomePageRefresh() {
        // Posts a new HomePageRefreshEvent to the default EventBus; only subscribers registered on
        // that bus at the time receive it.
        EventBus.getDefault().post(new HomePageRefreshEvent());
    }

    /**
     * 通知切换到医疗tab
     */
    public static void postMedicalTabChange() {
        // Targets tab index 1 and attaches the flag medical_tab_change=true so subscribers can
        // tell this switch apart from other tab changes.
        EventBus.getDefault().post(PageTabChangeEvent.of().withIndex(1).withParams("medical_tab_change", true));
    }

    public static void openRobotVideo(Context context, String jsonParams) {
        // Returns silently, with nothing logged, when the context is null or the JSON is empty.
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(jsonParams)) {
            return;
        }
        Intent intent = new Intent(context, RobotVideoActivity.class);
        // The JSON string is forwarded untouched under the "json" extra; RobotVideoActivity does
        // its own parsing.
        intent.putExtra("json", jsonParams);
        context.startActivity(intent);
    }

    /**
     * 消息盒子问诊点击，补充来源字段后通过IM入口打开
     */
    public static boolean openMsgBoxConsultItem(Context context, String jsonParams) {
        MsgBoxConsultItemSchemeJsonParser parser = new MsgBoxConsultItemSchemeJsonParser();
        // The parser adds med_source_code=1. On empty or unparsable input it returns the original
        // string, so IMEntrance is still called. The method always reports true.
        String repackParams = parser.parse(jsonParams);
        IMEntrance.getInstance().openDoctorIm(context, repackParams);
        return true;
    }

    /**
     * 媒体文件预览(视频、图片)入口方法
     */
    public static void openMediaPreview(Context context, String jsonParams) {
        // Gson parses the JSON into a MediaBean. A null result, a null urlArr or an empty urlArr
        // is logged and ends the call without opening anything.
        MediaBean medActivityContent = GsonUtil.fromJson(jsonParams, MediaBean.class);
        if (medActivityContent == null) {
            PajkLogger.info("MedicalSchemeWrapper", "gotoMediaPreview: mediaBean maybe not null!");
            return;
        }
        List<MediaBean.UrlArrBean> mediaBeanList = medActivityContent.urlArr;
        if (mediaBeanList == null) {
            PajkLogger.info("MedicalSchemeWrapper", "gotoMediaPreview: UrlArrBean list maybe not null!");
            return;
        }
        if (mediaBeanList.size() == 0) {
            PajkLogger.info("MedicalSchemeWrapper", "gotoMediaPreview: UrlArrBean list size is 0!");
            return;
        }
        // With isWholeUrl equal to 1 the URLs are taken as already complete and the preview opens
        // without rewriting them.
        if (medActivityContent.isWholeUrl == 1) {
            PreVideoActivity.openPreActivity(context, medActivityContent);
            return;
        }
        // Null entries and entries with an empty netUrl are skipped and left as they are; every
        // other entry is rewritten in place on the same bean that is passed to the preview.
        for (MediaBean.UrlArrBean mediaBean : mediaBeanList) {
            if (mediaBean == null) {
                continue;
            }
            String thisUrl = mediaBean.netUrl;
            if (TextUtils.isEmpty(thisUrl)) {
                continue;
            }
            String netUrl = "";
            // tfsSource 1 selects the large-image path; 0 and any other value select the raw path.
            if (medActivityContent.tfsSource == 0) {//原图
                netUrl = TFSToPathManager.getInstance().getRawPath(thisUrl);
            } else if (medActivityContent.tfsSource == 1) {//大图
                netUrl = TFSToPathManager.getInstance().getLargeImagePath(thisUrl);
            } else {
                netUrl = TFSToPathManager.getInstance().getRawPath(thisUrl);
            }
            if (TextUtils.isEmpty(thisUrl)) {
                continue;
            }
            mediaBean.netUrl = netUrl;
        }
        //跳转到预览页
        PreVideoActivity.openPreActivity(context, medActivityContent);
    }


    /**
     * 医生详情别名
     */
    public static boolean openDoctorDetailAlt(Context context, String jsonParams) {
        return DoctorDetailJumpDispatcherManager.getInstance().dispatchDoctorScheme(context, jsonParams);
    }

    /**
     * Only forwards the url and image object to SchemeImageUtils.saveImage.
     */
    public static void showSchemeImage(Context context, String url, Object image) {
        SchemeImageUtils.saveImage(context, url, image);
    }
}
