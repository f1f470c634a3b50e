/*
 * Holds one captured crash: an id, a crash time taken at construction, the session start time read
 * from AgentConfig, and an optional log bean. The bean is handed out once through takeBean, which
 * is how CrashStore and CrashReporter consume it.
 */
package com.welvilio.crash;

import com.welvilio.agent.android.comm.data.CrashLogBean;
import com.welvilio.core.AgentConfig;
import com.welvilio.log.LoggerFactory;

import java.util.Random;
import java.util.UUID;

public class CrashRecord {

    private UUID uuid;
    public long crashTime;
    public long sessionTime;
    public String causedBy;
    private CrashLogBean pendingBean = null;

    public CrashRecord() {
        Random random = new Random();
        // The id is built from two random longs; setUuid replaces it with a parsed string, as
        // happens when stored records are reloaded.
        uuid = new UUID(random.nextLong(), random.nextLong());

        // in microseconds
        crashTime = System.currentTimeMillis() * 1000;

        sessionTime = AgentConfig.getSessionStartTime();
    }

    /**
     * 获取崩溃Id
     * 
     * @return
     */
    public final UUID getUuid() {
        return uuid;
    }
    
    /**
     * 保存崩溃Id
     */
    public final void setUuid(String id) {
        uuid = UUID.fromString(id);
    }


    /**
     * Returns the pending bean once and clears it.
     */
    public final CrashLogBean takeBean() {
        CrashLogBean bean = null;
        if (pendingBean != null) {
            bean = pendingBean;
            // Clearing the field means a second call returns null, so each record's bean is
            // consumed at most once.
            pendingBean = null;
            if (AgentConfig.getInstance().debugEnabled.get()) {
                LoggerFactory.getLogger().info(bean.toString());
            }
        }
        return bean;
    }

    public final void setBean(CrashLogBean bean) {
        this.pendingBean = bean;
    }

}
