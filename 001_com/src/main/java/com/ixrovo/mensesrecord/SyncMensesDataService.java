package com.ixrovo.mensesrecord;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.mensesrecord.data.PeriodDBProvider;
import com.ixrovo.mensesrecord.db.DBUtils;
import com.ixrovo.mensesrecord.entity.BatchAddHealthRecordModel;
import com.ixrovo.mensesrecord.entity.PersonBaseInfoResult;
import com.ixrovo.mensesrecord.model.PeriodBaseInfo;
import com.ixrovo.mensesrecord.model.PeriodRecordEntity;
import com.ixrovo.mensesrecord.repository.CovergirlApiService;
import com.ixrovo.mensesrecord.utils.MensesTools;

import java.util.List;

/**
 * Background sync of the period data: the first sync copies the unsynced rows of the app's old
 * database, then every sync uploads the base info and records not yet on the server and marks them
 * synced once the server has them.
 */
public class SyncMensesDataService extends IntentService {
    public static final String ACTION_FIRST_SYNC = "action_first_sync_menses_data";
    public static final String ACTION_SYNC_LOCAL = "action_sync_local_menses_data";

    public SyncMensesDataService() {
        super("SyncMensesDataService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_FIRST_SYNC.equals(intent.getAction())) {
            DBUtils.migrateUnsynced(this, intent.getIntExtra("db_version", 0));
            syncLocal(getApplicationContext());
        } else if (ACTION_SYNC_LOCAL.equals(intent.getAction())) {
            syncLocal(getApplicationContext());
        }
    }

    static void syncLocal(final Context context) {
        final PeriodDBProvider provider = PeriodDBProvider.getInstance(context);
        List<PeriodBaseInfo> baseInfos = provider.getBaseInfoList(ConfigReader.getUid());
        if (baseInfos == null) {
            return;
        }
        for (final PeriodBaseInfo info : baseInfos) {
            if (info.periodSync == 0) {
                CovergirlApiService.initMensesBasic(context, info.lastStartDay, info.periodLen, info.periodCycle,
                        info.personId, new NetworkService.OnResponseListener<PersonBaseInfoResult>() {
                            @Override
                            public void onComplete(boolean isSuccess, PersonBaseInfoResult bean, int code, String msg) {
                                if (isSuccess) {
                                    info.periodSync = 1;
                                    provider.saveBaseInfo(info);
                                }
                            }

                            @Override
                            public void onInernError(int code, String msg) {
                            }
                        });
            }
            final List<PeriodRecordEntity> unsynced = provider.getRecordsInRange(info.userId, info.personId);
            if (unsynced == null || unsynced.isEmpty()) {
                continue;
            }
            CovergirlApiService.batchAddHealthRecords(context,
                    MensesTools.toApiHealthRecords(MensesTools.toHealthRecordVOs(unsynced), info),
                    new NetworkService.OnResponseListener<BatchAddHealthRecordModel.Api_COVERGIRL_HealthRecordVO_ArrayResp>() {
                        @Override
                        public void onComplete(boolean isSuccess, BatchAddHealthRecordModel.Api_COVERGIRL_HealthRecordVO_ArrayResp bean, int code, String msg) {
                            if (isSuccess) {
                                for (PeriodRecordEntity entity : unsynced) {
                                    entity.setSync(PeriodRecordEntity.YES);
                                }
                                provider.saveRecords(unsynced);
                            }
                        }

                        @Override
                        public void onInernError(int code, String msg) {
                        }
                    });
        }
    }
}
