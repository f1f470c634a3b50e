/*
 * Service that counts consultation time in five-second steps. Each start command either takes the
 * count from the SERVICE_SEC extra or adds five, posts the total to its handler in a Message
 * bundle, and asks AlarmUtil for another start of this service after 5. onCreate must run first,
 * because it resets the count and creates the handler. onDestroy sets the count to -1.
 */
package com.pingan.consultation.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.pingan.consultation.constants.ConsultingTimeConstants;
import com.pingan.im.core.util.AlarmUtil;

/**
 * @描述: 问诊（会话）时间计算服务。
 */
public class ConsultingTimeService extends Service {
    /**定义日志标识*/
    private static final String TAG = ConsultingTimeService.class.getSimpleName();
    /**问诊时长（秒）*/
    private int seconds;
    /**绑定用的Binder*/
    private ConsultingTimeBinder binder = new ConsultingTimeBinder();
    /**意图*/
    Intent intent;
    /**处理计时消息的Handler*/
    private Handler handler;


    @Override
    public IBinder onBind(Intent intent) {
        // The binder class declares no methods, so binding does not expose the count.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        seconds = 0;
        //实例化意图
        intent = new Intent();
        //实例化Handler对象
        handler = new ConsultingTimeHandler(ConsultingTimeService.this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 从意图中得到存储时间的数据
        if (intent != null) {
            // -1 is the default for an absent extra, so only a value of 0 or more replaces the
            // count. For example, a missing extra with a count of 10 gives 15.
            int sec = intent.getIntExtra("SERVICE_SEC", -1);
            // 进行累加
            if (sec >= 0) {
                this.seconds = sec;
            } else {
                seconds += 5;
            }
            //发送消息
            Message msg = handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putInt(ConsultingTimeConstants.SECONDS_KEY, seconds);
            msg.setData(bundle);
            handler.sendMessage(msg);
            // 5秒后再次启动本服务，继续累加秒数
            AlarmUtil.startAlarm(getBaseContext(), 5, ConsultingTimeService.class, "action_calculate_consulting_time");
            return START_NOT_STICKY;
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // -1 marks the count as ended.
        seconds = -1;
    }

    /**
     * 绑定服务时返回的Binder
     */
    public class ConsultingTimeBinder extends Binder {
    }

}
