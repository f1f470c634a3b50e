/*
 * Bundles the parts of a consultation context (doctor, item, consulting and queue data, results, a
 * rate list and several flags) and converts the whole tree to and from org.json. deserialize hands
 * each nested object to that type's own deserialize, and serialize calls serialize on each
 * non-null child. Those nested types therefore need to keep the same JSON shape. The class is
 * marked deprecated; ConsultingContextV2 carries a smaller set of these fields, partly under
 * different keys.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ConsultingContext implements Serializable {

    private static final long                  serialVersionUID = -5223674304048453675L;

    public DoctorInfo                          doctorInfo;

    public ItemInfo                            itemInfo;

    public ConsultingInfo                      consultingInfo;

    public QueueInfo                           queueInfo;

    public BaseResult                          baseResult;

    public CheckUserBalanceResult              checkUserBalanceResult;

    public ConsulteEvaluaInfoList              consultRateInfoList;

    public boolean                             hasSubmittedPhoneNo;

    /**
     * A second doctor and consulting pair, read from existingDoctorInfo and existingConsultingInfo
     * and kept apart from doctorInfo and consultingInfo.
     */
    public DoctorInfo                          existingDoctorInfo;

    public ConsultingInfo                      existingConsultingInfo;

    public boolean                             isAvailableServiceOrder;

    public ItemInfo                            serviceItem;

    public String                              extendText;

    public ExternalConsultingInfo              externalConsultingInfo;

    /**
     * A plain int read with optInt, so it is 0 when absent.
     */
    public int consultType;

    /**
     * Returns null for null, JSONObject.NULL or {}. Each nested key is fetched with optJSONObject,
     * which gives null for an absent key or a non-object value. That null is passed straight to
     * the nested deserialize. ConsultingInfo and ConsulteEvaluaInfoList return null for it, and
     * the other nested types are relied on to accept it as well.
     */
    public static ConsultingContext deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        ConsultingContext obj = new ConsultingContext();
        obj.doctorInfo = DoctorInfo.deserialize(json.optJSONObject("doctorInfo"));
        obj.itemInfo = ItemInfo.deserialize(json.optJSONObject("itemInfo"));
        obj.consultingInfo = ConsultingInfo.deserialize(json.optJSONObject("consultingInfo"));
        obj.queueInfo = QueueInfo.deserialize(json.optJSONObject("queueInfo"));
        obj.baseResult = BaseResult.deserialize(json.optJSONObject("baseResult"));
        obj.checkUserBalanceResult = CheckUserBalanceResult.deserialize(json
                .optJSONObject("checkUserBalanceResult"));
        // An empty {} here becomes a null field, because ConsulteEvaluaInfoList.deserialize
        // returns null for an empty object.
        obj.consultRateInfoList = ConsulteEvaluaInfoList.deserialize(json.optJSONObject("consultRateInfoList"));
        obj.hasSubmittedPhoneNo = json.optBoolean("hasSubmittedPhoneNo");

        obj.existingDoctorInfo = DoctorInfo.deserialize(json.optJSONObject("existingDoctorInfo"));
        obj.existingConsultingInfo = ConsultingInfo
                .deserialize(json.optJSONObject("existingConsultingInfo"));
        obj.isAvailableServiceOrder = json.optBoolean("isAvailableServiceOrder");
        obj.serviceItem = ItemInfo.deserialize(json.optJSONObject("serviceItem"));
        if (!json.isNull("extendText")) {
            obj.extendText = json.optString("extendText", null);
        }
        obj.externalConsultingInfo = ExternalConsultingInfo.deserialize(json
                .optJSONObject("externalConsultingInfo"));
        obj.consultType = json.optInt("consultType");
        return obj;
    }

    public static ConsultingContext deserialize(String json) throws JSONException {
        if (null == json || json.isEmpty()) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    /**
     * Nested objects and extendText are left out when null. The primitive fields
     * hasSubmittedPhoneNo, isAvailableServiceOrder and consultType are always written, so
     * deserialize reads the same values back.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (null != this.doctorInfo) {
            json.put("doctorInfo", this.doctorInfo.serialize());
        }
        if (null != this.itemInfo) {
            json.put("itemInfo", this.itemInfo.serialize());
        }
        if (null != this.consultingInfo) {
            json.put("consultingInfo", this.consultingInfo.serialize());
        }
        if (null != this.queueInfo) {
            json.put("queueInfo", this.queueInfo.serialize());
        }
        if (null != this.baseResult) {
            json.put("baseResult", this.baseResult.serialize());
        }
        if (null != this.checkUserBalanceResult) {
            json.put("checkUserBalanceResult", this.checkUserBalanceResult.serialize());
        }
        if (null != this.consultRateInfoList) {
            json.put("consultRateInfoList", this.consultRateInfoList.serialize());
        }
        json.put("hasSubmittedPhoneNo", this.hasSubmittedPhoneNo);

        if (null != this.existingDoctorInfo) {
            json.put("existingDoctorInfo", this.existingDoctorInfo.serialize());
        }
        if (null != this.existingConsultingInfo) {
            json.put("existingConsultingInfo", this.existingConsultingInfo.serialize());
        }
        json.put("isAvailableServiceOrder",this.isAvailableServiceOrder);
        if (null != this.serviceItem) {
            json.put("serviceItem", this.serviceItem.serialize());
        }
        if (null != this.extendText) {
            json.put("extendText", this.extendText);
        }
        if (null != this.externalConsultingInfo) {
            json.put("externalConsultingInfo", this.externalConsultingInfo.serialize());
        }
        json.put("consultType", this.consultType);
        return json;
    }

    /**
     * The doctor chosen for a patient's chief complaint (hm.chooseAndGetConsultingContext) and
     * the service type he is consulted under.
     */
    public static class ConsultationDoctor implements Serializable {
        private static final long serialVersionUID = 1L;
        public DoctorInfo doctorInfo;
        public int consultType;
    }

}
