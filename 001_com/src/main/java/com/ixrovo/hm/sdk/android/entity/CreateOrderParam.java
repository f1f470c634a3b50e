/*
 * Carries the inputs for creating an order and converts them to and from JSON. Numeric and boolean
 * fields are read with defaults of 0 or false and are always written. String fields and the nested
 * invoice and doctor appointment are read only when present and non-null, and written only when
 * set. The nested parts go through the own deserialize and serialize of Invoice and
 * DoctorAppointmentParam.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建订单参数
 */
public class CreateOrderParam implements Serializable {
    private static final long serialVersionUID = -8590272582785943622L;
    public long itemId;
    public long itemSkuId;
    public long buyAmount;
    public String paymentMode;
    public long addressId;
    public String hCode;
    public Invoice invoice;
    public boolean isEntity; //是否实体商品
    public String returnUrlAfterPay; //支付成功后返回的界面 URL
    public long fromServiceOrderItemId;
    public DoctorAppointmentParam doctorAppointmentParam;
    public String yqbUserId;
    public String refreshToken;
    public String voucherNo;

    public CreateOrderParam() {
    }

    public static CreateOrderParam deserialize(String jsonStr) throws org.json.JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return deserialize(jsonObject);
        }
        return null;
    }

    /**
     * A null or empty object gives null; otherwise every key is optional, e.g. {"itemId":5} yields
     * itemId 5, buyAmount 0, isEntity false, and null strings and nested parts.
     */
    public static CreateOrderParam deserialize(JSONObject jsonObject) throws org.json.JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
            return null;
        CreateOrderParam result = new CreateOrderParam();

        result.itemId = jsonObject.optLong("itemId");
        result.itemSkuId = jsonObject.optLong("itemSkuId");
        result.buyAmount = jsonObject.optLong("buyAmount");
        if (!jsonObject.isNull("paymentMode"))
            result.paymentMode = jsonObject.optString("paymentMode", null);
        result.addressId = jsonObject.optLong("addressId");
        if (!jsonObject.isNull("hCode"))
            result.hCode = jsonObject.optString("hCode", null);
        // A payload without "invoice" or "doctorAppointmentParam" leaves those fields null.
        if (!jsonObject.isNull("invoice"))
            result.invoice = Invoice.deserialize(jsonObject.getJSONObject("invoice"));
        // A missing isEntity reads as false and serialize always writes it, so an absent flag
        // comes back as an explicit false after a round trip.
        result.isEntity = jsonObject.optBoolean("isEntity");
        if (!jsonObject.isNull("returnUrlAfterPay"))
            result.returnUrlAfterPay = jsonObject.optString("returnUrlAfterPay", null);
        // A missing id reads as 0 and is written back as 0, so after a round trip the JSON cannot
        // tell an absent source order item from id 0.
        result.fromServiceOrderItemId = jsonObject.optLong("fromServiceOrderItemId");
        // isNull guards only against absence and JSON null; any other non-object value makes
        // getJSONObject throw JSONException, the same rule as for "invoice" above.
        if (!jsonObject.isNull("doctorAppointmentParam"))
            result.doctorAppointmentParam = DoctorAppointmentParam.deserialize(jsonObject.getJSONObject("doctorAppointmentParam"));
        if (!jsonObject.isNull("yqbUserId"))
            result.yqbUserId = jsonObject.optString("yqbUserId", null);
        if (!jsonObject.isNull("refreshToken"))
            result.refreshToken = jsonObject.optString("refreshToken", null);
        if (!jsonObject.isNull("voucherNo"))
            result.voucherNo = jsonObject.optString("voucherNo", null);

        return result;
    }

    public JSONObject serialize() throws org.json.JSONException {
        JSONObject json = new JSONObject();
        json.put("itemId", itemId);
        json.put("itemSkuId", itemSkuId);
        json.put("buyAmount", buyAmount);
        if (paymentMode != null) {
            json.put("paymentMode", paymentMode);
        }
        json.put("addressId", addressId);
        if (hCode != null) {
            json.put("hCode", hCode);
        }
        // A null invoice produces no "invoice" key rather than a JSON null, and deserialize reads
        // that back as null.
        if (invoice != null) {
            json.put("invoice", invoice.serialize());
        }
        json.put("isEntity", isEntity);
        if (returnUrlAfterPay != null) {
            json.put("returnUrlAfterPay", returnUrlAfterPay);
        }
        json.put("fromServiceOrderItemId", fromServiceOrderItemId);
        if (doctorAppointmentParam != null) {
            json.put("doctorAppointmentParam", doctorAppointmentParam.serialize());
        }
        if (yqbUserId != null) {
            json.put("yqbUserId", yqbUserId);
        }
        if (refreshToken != null) {
            json.put("refreshToken", refreshToken);
        }
        if (voucherNo != null) {
            json.put("voucherNo", voucherNo);
        }
        return json;
    }
}
