/*
 * Starts the menses sync service with one of two actions. It also converts records between the
 * ConHealthRecordVO form, the local PeriodRecordEntity, and the types used for the batch-upload
 * API. setDatabase must run before init: init sends the legacy database version that setDatabase
 * stored, and without it the version is 0. The entity stores the start, end and sync flags as 0/1
 * numbers, while the VO types use booleans.
 */
package com.ixrovo.mensesrecord.utils;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.mensesrecord.SyncMensesDataService;
import com.ixrovo.mensesrecord.db.PeriodDatabase;
import com.ixrovo.mensesrecord.entity.Api_COVERGIRL_HealthRecordVO;
import com.ixrovo.mensesrecord.entity.BatchAddHealthRecordModel;
import com.ixrovo.mensesrecord.entity.ConHealthRecordVO;
import com.ixrovo.mensesrecord.entity.ConHealthRecordVOList;
import com.ixrovo.mensesrecord.entity.ConMensesBasicVO;
import com.ixrovo.mensesrecord.model.PeriodBaseInfo;
import com.ixrovo.mensesrecord.model.PeriodRecordEntity;

import java.util.ArrayList;
import java.util.List;

public class MensesTools {

    private static final String TAG = "MensesTools";

    /**
     * Stays 0 until setDatabase runs with a non-null database; init reads it.
     */
    private static int legacyDbVersion;

    /**
     * Gives the period database the app context and notes the version of the app's old database,
     * whose unsynced period rows the first sync copies over.
     */
    public static void setDatabase(Context context, SQLiteDatabase legacyDatabase) {
        // The application context is passed on rather than the caller's context.
        PeriodDatabase.setContext(context.getApplicationContext());
        legacyDbVersion = legacyDatabase == null ? 0 : legacyDatabase.getVersion();
    }

    public static void init(Context context) {
        startFirstSync(context, legacyDbVersion);
    }

    /**
     * A record was saved locally: upload what is not synced yet.
     */
    public static void onRecordChanged(Context context) {
        startSyncLocal(context);
    }

    /**
     * The action string tells the service which sync to run, and the db_version extra carries the
     * legacy version. Any exception from startService is swallowed, so a start that fails does
     * nothing and reports nothing.
     */
    public static void startFirstSync(Context context, int version) {

        Intent intent = new Intent(context, SyncMensesDataService.class);
        intent.setAction("action_first_sync_menses_data");
        intent.putExtra("db_version", version);

        try {

            context.startService(intent);

        } catch (Exception e) {
        }
    }

    /**
     * Unlike the first sync, this intent carries no extra, only the action.
     */
    public static void startSyncLocal(Context context) {

        Intent intent = new Intent(context, SyncMensesDataService.class);
        intent.setAction("action_sync_local_menses_data");

        try {

            context.startService(intent);

        } catch (Exception e) {
        }
    }


    /**
     * Copies the basic cycle data across and marks the result as synced (periodSync 1) whatever
     * its source. A null argument throws.
     */
    public static PeriodBaseInfo toPeriodBaseInfo(ConMensesBasicVO mensesBasicVO) {

        PeriodBaseInfo periodBaseInfo = new PeriodBaseInfo();

        periodBaseInfo.lastStartDay = mensesBasicVO.lastStartDate;
        periodBaseInfo.userId = mensesBasicVO.userId;
        periodBaseInfo.personId = mensesBasicVO.personId;
        periodBaseInfo.periodCycle = mensesBasicVO.cycleLength;
        periodBaseInfo.periodLen = mensesBasicVO.duration;
        periodBaseInfo.periodSync = 1;

        return periodBaseInfo;
    }

    /**
     * Maps the start, end and sync booleans to 1 or 0. The id is not copied, so the new entity has
     * no server id from the VO.
     */
    public static PeriodRecordEntity
    toPeriodRecordEntity(ConHealthRecordVO healthRecordVO) {

        PeriodRecordEntity entity = new PeriodRecordEntity();

        entity.setUserId(healthRecordVO.userId);
        entity.setPersonId(healthRecordVO.personId);
        if (healthRecordVO.start) {
            entity.setMenStart((long) 1);
        } else {
            entity.setMenStart((long) 0);
        }


        if (healthRecordVO.end) {

            entity.setMenEnd((long) 1);
        } else {
            entity.setMenEnd((long) 0);
        }
        entity.setPeriodLen(healthRecordVO.duration);
        entity.setJsonContent(healthRecordVO.content);
        entity.setRecordDate(healthRecordVO.recordDate);
        if (healthRecordVO.sync) {
            entity.setSync(1);
        } else {

            entity.setSync(0);

        }


        return entity;
    }

    /**
     * Only a stored value of exactly 1 becomes true, so 0, 2 or any other number reads as false.
     * The id is left unset on the VO.
     */
    public static ConHealthRecordVO
    toHealthRecordVO(PeriodRecordEntity recordEntity) {

        ConHealthRecordVO healthRecordVO = new ConHealthRecordVO();

        healthRecordVO.userId = recordEntity.getUserId();
        healthRecordVO.personId = recordEntity.getPersonId();

        if (recordEntity.getMenStart() == 1) {

            healthRecordVO.start = true;
        } else {

            healthRecordVO.start = false;
        }

        if (recordEntity.getMenEnd() == 1) {

            healthRecordVO.end = true;
        } else {

            healthRecordVO.end = false;
        }
        healthRecordVO.duration = recordEntity.getPeriodLen();
        healthRecordVO.content = recordEntity.getJsonContent();
        healthRecordVO.recordDate = recordEntity.getRecordDate();
        if (recordEntity.getSync() == 1) {

            healthRecordVO.sync = true;
        } else {

            healthRecordVO.sync = false;
        }

        return healthRecordVO;
    }


    /**
     * Null elements are not skipped here, unlike in toHealthRecordVOs, so the list and each
     * element must be non-null.
     */
    public static List<PeriodRecordEntity>
    toPeriodRecordEntities(List<ConHealthRecordVO> healthRecordVOs) {

        List<PeriodRecordEntity> entities = new ArrayList<>();

        for (ConHealthRecordVO vo : healthRecordVOs) {

            PeriodRecordEntity entity = toPeriodRecordEntity(vo);
            entities.add(entity);
        }

        return entities;
    }

    public static List<ConHealthRecordVO>
    toHealthRecordVOs(List<PeriodRecordEntity> entities) {

        // Null entities are skipped, so the result can be shorter than the input; a null list
        // throws.
        List<ConHealthRecordVO> healthRecordVOs = new ArrayList<>();

        for (PeriodRecordEntity entity : entities) {

            if (null == entity) {
                continue;
            }

            ConHealthRecordVO healthRecordVO = toHealthRecordVO(entity);

            healthRecordVOs.add(healthRecordVO);

        }

        return healthRecordVOs;
    }


    /**
     * Copies each non-null VO and stamps every record with the same predicted duration and cycle
     * length from baseInfo. For example, periodLen 5 and periodCycle 28 give predictDuration 5 and
     * cycleLength 28 on each record. A null baseInfo gives 0 for both.
     */
    public static List<Api_COVERGIRL_HealthRecordVO>
    toApiHealthRecords(List<ConHealthRecordVO> healthRecordVOs, PeriodBaseInfo baseInfo) {

        int peroidLen = 0;
        int periodCycle = 0;

        if (null != baseInfo) {

            peroidLen = baseInfo.periodLen;
            periodCycle = baseInfo.periodCycle;
        }

        // A null or empty input gives null, not an empty list, so callers must check for null.
        if (null == healthRecordVOs || healthRecordVOs.size() <= 0) {

            return null;
        }

        List<Api_COVERGIRL_HealthRecordVO> apiVOs = new ArrayList<>();

        for (ConHealthRecordVO vo : healthRecordVOs) {

            if (null == vo) {
                continue;
            }

            Api_COVERGIRL_HealthRecordVO apiHealthRecordVO = new Api_COVERGIRL_HealthRecordVO();

            apiHealthRecordVO.id = vo.id;
            apiHealthRecordVO.userId = vo.userId;
            apiHealthRecordVO.personId = vo.personId;
            apiHealthRecordVO.start = vo.start;
            apiHealthRecordVO.end = vo.end;
            apiHealthRecordVO.duration = vo.duration;
            apiHealthRecordVO.content = vo.content;
            apiHealthRecordVO.recordDate = vo.recordDate;
            apiHealthRecordVO.sync = vo.sync;

            apiHealthRecordVO.predictDuration = peroidLen;
            apiHealthRecordVO.cycleLength = periodCycle;

            apiVOs.add(apiHealthRecordVO);

        }

        return apiVOs;
    }

    /**
     * A null response gives null. A response with a null or empty value gives an empty
     * ConHealthRecordVOList whose value field is left as constructed. Otherwise each non-null
     * entry is copied, including its id.
     */
    public static ConHealthRecordVOList
    toConHealthRecordVOList(BatchAddHealthRecordModel.Api_COVERGIRL_HealthRecordVO_ArrayResp apiResp) {

        if (null == apiResp) {
            return null;
        }

        List<BatchAddHealthRecordModel.Api_COVERGIRL_HealthRecordVO> apiHealthRecordVOs = apiResp.value;

        ConHealthRecordVOList conHealthRecordVOList = new ConHealthRecordVOList();

        if (null == apiHealthRecordVOs || apiHealthRecordVOs.size() <= 0) {

            return conHealthRecordVOList;
        }

        List<ConHealthRecordVO> conHealthRecordVOs = new ArrayList<>();

        for (BatchAddHealthRecordModel.Api_COVERGIRL_HealthRecordVO apiVo : apiHealthRecordVOs) {

            if (null == apiVo) {
                continue;
            }

            ConHealthRecordVO healthRecordVO = new ConHealthRecordVO();

            healthRecordVO.id = apiVo.id;
            healthRecordVO.userId = apiVo.userId;
            healthRecordVO.personId = apiVo.personId;
            healthRecordVO.start = apiVo.start;
            healthRecordVO.end = apiVo.end;
            healthRecordVO.duration = apiVo.duration;
            healthRecordVO.content = apiVo.content;
            healthRecordVO.recordDate = apiVo.recordDate;
            healthRecordVO.sync = apiVo.sync;

            conHealthRecordVOs.add(healthRecordVO);
        }

        conHealthRecordVOList.value = conHealthRecordVOs;

        return conHealthRecordVOList;
    }
}
