/*
 * Process-wide holder for the host app's IDoctorConfig, through which the doctor widget code sends
 * tracking events and hands off schemes. The host must call setDoctorConfig before any
 * getDoctorConfig call, because the getter throws rather than returning null.
 * DoctorWidgetViewModel reaches the config only through getInstance().getDoctorConfig().
 */
package com.pingan.views.compat.doctor;

import android.content.Context;

import java.util.Map;

public class DoctorManager {
    private static DoctorManager instance;

    private IDoctorConfig doctorConfig;

    private DoctorManager() {
    }

    public static final DoctorManager getInstance() {
        // Locking on the class object means concurrent first calls still create just one instance.
        synchronized (DoctorManager.class) {
            if (instance == null) {
                instance = new DoctorManager();
            }
            return instance;
        }
    }

    /**
     * 宿主app实现扩展能力
     *
     * @return
     */
    public IDoctorConfig getDoctorConfig() {
        // Passing null to setDoctorConfig puts the manager back into this throwing state.
        if (doctorConfig == null) {
            throw new NullPointerException(" You must first call the function setDoctorConfig ! ");
        }
        return doctorConfig;
    }

    public void setDoctorConfig(IDoctorConfig doctorConfig) {
        this.doctorConfig = doctorConfig;
    }

    /**
     * 医生卡片配置放在这里
     */
    public interface IDoctorConfig {
        /**
         * 发埋点统一回调
         *
         * @param context
         * @param name
         * @param map
         */
        void onEventMap(Context context, String name, Map<String, Object> map);

        /**
         * scheme 处理
         *
         * @param context
         * @param scheme
         */
        void operateScheme(Context context, String scheme);

        /**
         * 图片服务器的URL
         *
         * @return
         */
        String getImageServerUrl();

        /**
         * 接收状态事件
         *
         * @param onlineStatus
         */
        void acceptEvent(int onlineStatus);
    }
}
