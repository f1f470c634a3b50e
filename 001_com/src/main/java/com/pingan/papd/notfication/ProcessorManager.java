/*
 * Parses a push JSON string into a PushNotification and dispatches it at most once.
 * PushMessageHandler.handleNotificationPush may consume it first; otherwise the first registered
 * processor whose accepts returns true processes it. process returns true only when something
 * handled the entity. A null context, empty JSON, a null parse result or no accepting processor
 * each give false.
 */
package com.pingan.papd.notfication;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.entity.PushNotification;
import com.pingan.papd.msgcenter.PushMessageHandler;
import com.pingan.papd.notfication.processor.HealthDailyProcessor;
import com.pingan.papd.notfication.processor.IProcessor;
import com.pingan.papd.notfication.processor.MedicalServiceProcessor;
import com.pingan.papd.notfication.processor.ServiceProcessor;

import java.util.ArrayList;
import java.util.List;

import org.fentanex.util.JsonMapper;

/**
 * Description: 处理推送消息
 */
public class ProcessorManager {
    private static final String TAG = "ProcessorManager";

    /**
     * Filled once in the constructor; list order decides which processor wins when several accept
     * the same entity.
     */
    private List<IProcessor<PushNotification>> processors;

    public static ProcessorManager getInstance() {
        return ProcessorManagerHolder.INSTANCE;
    }

    private ProcessorManager() {
        processors = new ArrayList<>();
        processors.add(new ServiceProcessor());
        processors.add(new HealthDailyProcessor());
        processors.add(new MedicalServiceProcessor());
    }

    public boolean process(Context context, String json) {
        if (context == null) {
            PajkLogger.error(TAG, "process: Context object maybe not null!");
            return false;
        }
        PushNotification entity = parseNotification(json);
        if (entity == null) {
            PajkLogger.error(TAG, "process: PushNotification object maybe not null!");
            return false;
        }
        boolean consumed = PushMessageHandler.handleNotificationPush(context, entity);
        if (consumed) {
            return true;
        }
        // The loop stops at the first match, so at most one processor handles an entity.
        for (IProcessor processor : processors) {
            if (processor != null && processor.accepts(entity)) {
                PajkLogger.debug(TAG, "process: processor=" + processor + ", notificationType=" + entity.notifyType);
                processor.process(context, entity);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for null or empty JSON before the mapper is called.
     */
    private PushNotification parseNotification(String json) {
        if (TextUtils.isEmpty(json)) {
            PajkLogger.error(TAG, "json2PushNotification: Json maybe not null!");
            return null;
        }
        PushNotification entity =
                JsonMapper.json2pojo(json, PushNotification.class);

        return entity;
    }

    /**
     * The holder creates the single instance on first access through getInstance, and JVM class
     * initialization runs that creation exactly once.
     */
    private static class ProcessorManagerHolder {
        private static ProcessorManager INSTANCE = new ProcessorManager();
    }
}
