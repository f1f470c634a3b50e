package com.pingan.papd.utils;

import com.ixrovo.hm.sdk.android.entity.ConHealthRecordVO;
import com.ixrovo.hm.sdk.android.entity.ConHealthRecordVOList;
import com.ixrovo.hm.sdk.doctor.model.menses.BatchAddHealthRecordModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts the covergirl batch-add answer into the record list the menses views use.
 */
public class MensesTools {

    /**
     * A null response gives null; a response without records gives a list object whose value is
     * unset. Null records are skipped.
     */
    public static ConHealthRecordVOList toHealthRecordVOList(
            BatchAddHealthRecordModel.Api_COVERGIRL_HealthRecordVO_ArrayResp apiResp) {
        if (null == apiResp) {
            return null;
        }
        ConHealthRecordVOList list = new ConHealthRecordVOList();
        if (null == apiResp.value || apiResp.value.isEmpty()) {
            return list;
        }
        List<ConHealthRecordVO> records = new ArrayList<>();
        for (BatchAddHealthRecordModel.Api_COVERGIRL_HealthRecordVO apiVo : apiResp.value) {
            if (null == apiVo) {
                continue;
            }
            ConHealthRecordVO vo = new ConHealthRecordVO();
            vo.id = apiVo.id;
            vo.userId = apiVo.userId;
            vo.personId = apiVo.personId;
            vo.start = apiVo.start;
            vo.end = apiVo.end;
            vo.duration = apiVo.duration;
            vo.content = apiVo.content;
            vo.recordDate = apiVo.recordDate;
            vo.sync = apiVo.sync;
            records.add(vo);
        }
        list.value = records;
        return list;
    }
}
