/*
 * Keeps the current grey status string and the status history for the signed-in user, both read
 * from GreyEnviromentTools by user id. A single shared instance is created on first getInstance
 * call. init loads both values at once. The getters reload a value only when it is still missing
 * and a non-null context is given. An empty stored status is replaced by the "nogrey" marker, so
 * an unset status reads as not grey.
 */
package org.apache.cordova;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.greymanager.db.GreyEnviromentTools;
import com.ixrovo.support.logger.PajkLogger;

import java.util.List;

/**
 * @Description 灰度环境管理类
 */
public class GreyEnvManager {

    private static final String TAG = "GreyEnvManager";
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static GreyEnvManager mInstance;
    private static final String KEY_NO_GREY = "nogrey";
    /**
     * The empty string means not loaded yet. After initGreyStatus runs with a non-null context,
     * this holds either the stored value or "nogrey", never "".
     */
    private String mGreyStatus;
    /**
     * Stays null until init or the first getPreviousAndCurrentGreyStatus call fills it.
     */
    private List<String> mGreyStatusList;

    public static GreyEnvManager getInstance() {
        if (null == mInstance) {
            mInstance = new GreyEnvManager();
        }
        return mInstance;
    }

    public GreyEnvManager() {
        // 初始化为空
        this.mGreyStatus = "";
    }

    /**
     * The current status must be loaded before the history. Both lookups use the user id turned
     * into a string by concatenating it with "".
     */
    public void init(Application context) {
        initGreyStatus(context);
        String userId = "" + MobileApiConfig.GetInstant().getUserId();
        mGreyStatusList = GreyEnviromentTools.getInstance().getGreyHistory(context, userId);
        PajkLogger.info(TAG, "init mGreyStatus " + this.mGreyStatus);
    }

    private void initGreyStatus(Context context) {
        // With no context the field is left as it was, so it may still be "" and later getters
        // will try again.
        if (context == null) {
            PajkLogger.info(TAG, "initGreyStatus context = null mGreyStatus:" + this.mGreyStatus);
            return;
        }
        String userId = "" + MobileApiConfig.GetInstant().getUserId();
        String greyStatus = GreyEnviromentTools.getInstance().getCurrent(context, userId);
        // An empty or null stored value becomes "nogrey", so the field never stays empty once a
        // lookup has happened.
        if (TextUtils.isEmpty(greyStatus)) {
            this.mGreyStatus = KEY_NO_GREY;
        } else {
            this.mGreyStatus = greyStatus;
        }
    }


    /**
     * 获得当前环境的状态码
     */
    public String getGreyStatus(Context context) {
        if (context == null) {
            return "";
        }
        // Reload only while nothing has been loaded. Once a value is set, later changes to the
        // stored status are not picked up here.
        if (TextUtils.isEmpty(mGreyStatus)) {
            //设置下默认不出空
            initGreyStatus(context);
            PajkLogger.info(TAG, "getGreyStatus error mGreyStatus:" + this.mGreyStatus);
        }
        return mGreyStatus;
    }

    /**
     * 是否是灰度状态
     */
    public boolean isGrey(Context context) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(mGreyStatus)) {
            //设置下默认不出空
            initGreyStatus(context);
            PajkLogger.info(TAG, "isGrey error mGreyStatus:" + this.mGreyStatus);
        }
        // The check ignores case, so "NOGREY" also means not grey. Any other value, such as "A",
        // counts as grey.
        return !KEY_NO_GREY.equalsIgnoreCase(this.mGreyStatus);
    }


    public List<String> getPreviousAndCurrentGreyStatus(Context context) {
        if (context == null) {
            return null;
        }
        // If getGreyHistory returns null, the next call tries the lookup again.
        if (mGreyStatusList == null) {
            mGreyStatusList = GreyEnviromentTools.getInstance().getGreyHistory(context, "" + MobileApiConfig.GetInstant().getUserId());
            PajkLogger.info(TAG, "getPreviousAndCurrentGreyStatus error");
        }
        return mGreyStatusList;
    }


}
