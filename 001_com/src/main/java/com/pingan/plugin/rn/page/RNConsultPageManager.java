package com.pingan.plugin.rn.page;

import android.app.Activity;
import android.app.Application;

import com.ixrovo.reactnative.ui.RnBaseActivity;
import com.ixrovo.reactnative.utils.RNPageTagUtil;
import com.pingan.devlog.DLog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *  用于保存跟咨询相关的RN页面，监听Activity生命周期
 */
public class RNConsultPageManager{
    private static List<WeakReferenceWrapper> consultPages = new CopyOnWriteArrayList<>();
    private static List<WeakReferenceWrapper> imConsultPages = new CopyOnWriteArrayList<>();
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new BaseActivityLifecycleCallbacks(){
        @Override
        public void onActivityStarted(Activity activity) {
            super.onActivityStarted(activity);
            getInstance().trackResumedActivity(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            getInstance().removeDestroyedPages(activity);
        }
    };

    private static class Holder{
        static RNConsultPageManager instance = new RNConsultPageManager();
    }

    public static RNConsultPageManager getInstance() {
        return Holder.instance;
    }

    public void reset(){

    }

    public static void register(Application application) {
        registerLifecycleCallbacks(application);
    }

    private void trackResumedActivity(Activity activity) {
        if (isConsultRnPage(activity)) {
            WeakReferenceWrapper wrapper = new WeakReferenceWrapper(activity);
            if (!consultPages.contains(wrapper)) {
                consultPages.add(wrapper);
            }
            DLog.withTag("RNConsultPageManager").setMessage("RNConsultPageManager  onActivityResumed :"+activity+","+consultPages.size()).log();
        }
        if (shouldTrackActivity(activity)) {
            WeakReferenceWrapper wrapper = new WeakReferenceWrapper(activity);
            consultPages.add(wrapper);
            DLog.withTag("RNConsultPageManager").setMessage("RNConsultPageManager  onActivityResumed :"+activity+","+consultPages.size()).log();
        }
    }

    private boolean shouldTrackActivity(Activity activity) {
        return false;
    }

    private void removeDestroyedPages(Activity activity){
        DLog.withTag("RNConsultPageManager").setMessage("RNConsultPageManager  checkConsultRNPageDestroyed before :"+activity+",size"+consultPages.size()).log();
        for (int i = 0;i < consultPages.size(); i++){
            Activity activityCache = consultPages.get(i).get();
            if (activityCache == null || activityCache == activity){
                consultPages.remove(i);
                DLog.withTag("RNConsultPageManager").setMessage("RNConsultPageManager  checkConsultRNPageDestroyed :"+activity).log();
            }
        }

        for (int i = 0;i < imConsultPages.size(); i++){
            Activity activityCache = imConsultPages.get(i).get();
            if (activityCache == null || activityCache == activity){
                imConsultPages.remove(i);
                DLog.withTag("RNConsultPageManager").setMessage("RNConsultPageManager  checkConsultRNPageDestroyed :"+activity).log();
            }
        }
    }


    private boolean isConsultRnPage(Activity activity) {
        if (activity instanceof RnBaseActivity) {
            String pageTag = ((RnBaseActivity) activity).getPageTag();
            if (matchesPageTag(pageTag, "RN_PAPD_Medical_Doctor", "Doctors", "GymInstructorList")) {
                return true;
            } else if (matchesPageTag(pageTag, "RN_Common_Medical_SocialDoctor", "SocialDoctor", "SocialDoctorIM")) {
                return true;
            } else if (matchesPageTag(pageTag, "RN_Common_Medical_ConsultIM", "ConsultIM", "ConsultIM")) {
                return true;
            } else if (matchesPageTag(pageTag, "RN_Common_Medical_PreConsult", "PreConsult", "RapidInquiry","DepartmentInquiry","SelectPatient","GuideInquiry","AddPatient")) {
                return true;
            } else {
                DLog.withTag("RNConsultPageManager").setMessage("RNConsultPageManager  isConsultRNPage "+pageTag).log();
            }
        }
        return false;
    }

    private boolean matchesPageTag(String pageTag,String matchesPluginId,String matchesModuleId, String... matchesComponentName ){
        if (matchesComponentName != null) {
            for (int i = 0; i < matchesComponentName.length; i++) {
                if(RNPageTagUtil.matchesTag(pageTag, matchesPluginId, matchesModuleId,matchesComponentName[i])){
                    return true;
                }
            }
        }
        return false;
    }


    private static void registerLifecycleCallbacks(Application application) {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        DLog.withTag("RNConsultPageManager").setMessage("RNConsultPageManager  registerActivityLifecycleCallbacks").log();
    }


    public void clearAllConsultPages() {
        DLog.withTag("RNConsultPageManager").setMessage("RNConsultPageManager  clearAllConsultRNPageWithIM ").log();
        for (int i = 0;i < consultPages.size(); i++){
            Activity activityCache = consultPages.get(i).get();
            if (activityCache != null && !isInnerImActivity(activityCache)){
                activityCache.finish();
                consultPages.remove(activityCache);
            }
        }
    }

    // 关闭除RNSocialIMActivity以外的咨询页面
    public void clearImConsultPages(){
        DLog.withTag("RNConsultPageManager").setMessage("RNConsultPageManager  clearIMConsultRNPageWhenSocialPage ").log();
        for (int i = 0;i < consultPages.size(); i++){
            Activity activityCache = consultPages.get(i).get();
            if (activityCache != null && !isSocialImActivity(activityCache)){
                activityCache.finish();
                consultPages.remove(activityCache);
            }
        }
    }
    public void clearPersonalImPages(){
        DLog.withTag("RNConsultPageManager").setMessage("RNConsultPageManager  clearIMConsultRNPageWhenSocialPage ").log();
        for (int i = 0;i < imConsultPages.size(); i++){
            Activity activityCache = imConsultPages.get(i).get();
            if (activityCache != null ){
                activityCache.finish();
                imConsultPages.remove(activityCache);
            }
        }
    }

    private boolean isInnerImActivity(Activity activity){
        String activityName= activity.getComponentName().getClassName();
        return RNInnerIMActivity.class.getCanonicalName().equals(activityName);
    }
    private boolean isSocialImActivity(Activity activity){
        String activityName= activity.getComponentName().getClassName();
        return RNSocialIMActivity.class.getCanonicalName().equals(activityName);
    }

    private class WeakReferenceWrapper extends WeakReference<Activity> {
        public WeakReferenceWrapper(Activity r){
            super(r);
        }
        @Override
        public boolean equals(Object obj){
            if (obj instanceof WeakReferenceWrapper){
                WeakReferenceWrapper wrapper = (WeakReferenceWrapper)obj;
                return get() != null && get() == wrapper.get();
            }
            return false;
        }
    }
}
