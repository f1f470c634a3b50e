/*
 * Builds a JSON string of push-service settings and keeps it for getData. Each init method fills a
 * new JSONObject for one service: initWithMiPush, initWithHmsPush and initWithGCM store an id and
 * a registration id or token, while initWithCall and initWithText store invite or message
 * templates whose ${...} placeholders are written literally. Each successful init replaces the
 * stored string entirely, so only the last call's keys remain; a failed put logs and leaves the
 * previous string. Before any init succeeds, getData returns null.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

@Instrumented
/**
 *  发送推送模板
 */
public class JCPushTemplate {

    /**
     * Null until an init method succeeds; each later success overwrites it rather than merging.
     */
    private String mData;

    private static final String TAG = "JCPushTemplate";

    /**
     * 小米
     */
    public static final int XIAOMI = 0;

    /**
     * 华为
     */
    public static final int HUAWEI = 1;

    /**
     * Google
     */
    public static final int GCM = 2;

    /**
     * 用于定义推送服务的厂商
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PushManufacturer {

    }

    /**
     * Xiao mi push template.
     *
     * @param appId the app id
     * @param appKey the reg id
     */
    public void initWithMiPush(String appId, String appKey) {
        // The second argument is stored under the RegId key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Notify.MiPush.AppId", appId);
            jsonObject.put("Notify.MiPush.RegId", appKey);
        } catch (Exception e) {
            e.printStackTrace();
            JCLog.error(TAG, "生成小米推送失败");
            return;
        }

        // Serializes through the instrumentation helper's toString into one compact JSON string
        // holding both keys.
        mData = jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
    }

    /**
     * Huawei Hms push template.
     *
     * @param appId the app id
     * @param appKey the token
     */
    public void initWithHmsPush(String appId, String appKey) {
        JSONObject jsonObject = new JSONObject();
        try {
            // For this service the second argument is stored as the Token.
            jsonObject.put("Notify.HMSPush.AppId", appId);
            jsonObject.put("Notify.HMSPush.Token", appKey);
        } catch (Exception e) {
            e.printStackTrace();
            JCLog.error(TAG, "生成华为推送失败");
            return;
        }

        mData = jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
    }

    /**
     * Gcm push template.
     *
     * @param appId the sender id
     * @param appKey the reg id
     */
    public void initWithGCM(String appId, String appKey) {
        JSONObject jsonObject = new JSONObject();
        try {
            // appId is written under the SenderId key for the GCM constant.
            jsonObject.put("Notify.GCM.SenderId", appId);
            jsonObject.put("Notify.GCM.RegId", appKey);
        } catch (Exception e) {
            e.printStackTrace();
            JCLog.error(TAG, "生成GCM推送失败");
            return;
        }

        mData = jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
    }

    /**
     *  初始化呼叫参数
     *
     * @param pushManufacturer PushManufacturer
     * @param userId userId
     * @param title 推送显示内容
     * @param passThrough 是否透传
     */
    public void initWithCall(@PushManufacturer int pushManufacturer,String userId,String title,String passThrough) {
        // Only the branch matching pushManufacturer adds keys; any other value leaves the object
        // empty and getData then returns "{}".
        JSONObject jsonObject = new JSONObject();
        try {
            // 过期时间 1209600 秒，即 14 天
            if (pushManufacturer == XIAOMI) {
                // Payload is a JSON text built by string concatenation, with userId spliced in
                // as-is between quotes; for userId "bob" it contains "to":"bob".
                jsonObject.put("Notify.MiPush.Invite.Payload", "{\"calltype\":\"${MediaType}\",\"caller\":\"${Caller}\"," +
                        "\"callid\":\"${CallId}\"" +
                        ",\"to\":\"" + userId +
                        "\",\"resend\":\"${ResendIndex}\"" +
                        "}");
                // Expiration, resend count and resend timeout are stored as strings, not numbers.
                jsonObject.put("Notify.MiPush.Invite.Expiration", String.valueOf(1209600L));
                jsonObject.put("Notify.MiPush.Invite.Title", "${Caller}");
                jsonObject.put("Notify.MiPush.Invite.Description", title);
                // The passThrough argument is used only in this XIAOMI branch.
                jsonObject.put("Notify.MiPush.Invite.PassThrough", passThrough);
                jsonObject.put("Notify.MiPush.Invite.ResendCount", "5");
                jsonObject.put("Notify.MiPush.Invite.ResendTimeout", "10");
            } else if (pushManufacturer == HUAWEI){
                jsonObject.put("Notify.HMSPush.Invite.Payload", "{\"calltype\":\"${MediaType}\",\"caller\":\"${Caller}\"," +
                        "\"callid\":\"${CallId}\"" +
                        ",\"to\":\"" + userId +
                        "\",\"resend\":\"${ResendIndex}\"" +
                        "}");
                jsonObject.put("Notify.HMSPush.Invite.Expiration", String.valueOf(1209600L));
                // title goes through JSONObject.quote, which adds the surrounding quotes and
                // escapes inner ones, so a title of a"b becomes "a\"b" inside the nested JSON.
                jsonObject.put("Notify.HMSPush.Invite.AndroidMessage", "{\"notification_title\":\"${Caller}\",\"notification_content\":" + JSONObject.quote(title) +
                        ",\"doings\":\"1\"}");
                // PassThrough is fixed at "1" here, whatever passThrough was passed.
                jsonObject.put("Notify.HMSPush.Invite.PassThrough", "1");
                jsonObject.put("Notify.HMSPush.Invite.Priority", "0");
                jsonObject.put("Notify.HMSPush.Invite.CacheMode", "1");
                jsonObject.put("Notify.HMSPush.Invite.MsgType", "-1");
                jsonObject.put("Notify.HMSPush.Invite.UserType", "0");
                jsonObject.put("Notify.HMSPush.Invite.ResendCount", "5");
                jsonObject.put("Notify.HMSPush.Invite.ResendTimeout", "10");
            }else if (pushManufacturer == GCM){
                jsonObject.put("Notify.GCM.Invite.Payload", "{\"calltype\":\"${MediaType}\",\"caller\":\"${Caller}\"," +
                        "\"callid\":\"${CallId}\"" +
                        ",\"to\":\"" + userId +
                        "\",\"resend\":\"${ResendIndex}\"" +
                        "}");
                jsonObject.put("Notify.GCM.Invite.Expiration", String.valueOf(1209600L));
                // ResendCount is "10" here against "5" in the other two branches.
                jsonObject.put("Notify.GCM.Invite.ResendCount", "10");
                jsonObject.put("Notify.GCM.Invite.ResendTimeout", "10");
            }
        } catch (Exception e) {
            e.printStackTrace();
            JCLog.error(TAG, "生成呼叫参数失败");
            return;
        }

        mData = jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
    }

    /**
     *  初始化消息推送参数
     *
     * @param pushManufacturer PushManufacturer
     * @param phoneNumber 接收方
     * @param sender 消息类型，作为参数键的一部分
     * @param text 短信内容，为空时使用 ${Text}
     * @param userId 是否透传（仅小米）
     */
    public void initWithText(@PushManufacturer int pushManufacturer,String phoneNumber,String sender,String text,String userId) {
        // sender becomes a segment of every key, so sender "X" gives keys such as
        // Notify.MiPush.Message.Info.X.Title; an unmatched pushManufacturer stores "{}".
        JSONObject jsonObject = new JSONObject();
        try {
            // 过期时间 1209600 秒，即 14 天
            if (pushManufacturer == XIAOMI) {
                jsonObject.put("Notify.MiPush.Message.Info." + sender + ".Title", "${Sender}");
                // Null or empty text falls back to the literal ${Text} placeholder.
                jsonObject.put("Notify.MiPush.Message.Info." + sender + ".Description", TextUtils.isEmpty(text) ? "${Text}" : text);
                // Given text is quoted with JSONObject.quote, and the placeholder is wrapped in
                // plain quotes, so both forms end up as JSON strings; phoneNumber is spliced in
                // as-is.
                jsonObject.put("Notify.MiPush.Message.Info." + sender + ".Payload", "{\"sender\": \"${Sender}\",\"text\":"
                        + (TextUtils.isEmpty(text) ? "\"${Text}\"" : JSONObject.quote(text)) + ",\"to\":\"" + phoneNumber + "\"}");
                jsonObject.put("Notify.MiPush.Message.Info." + sender + ".Expiration", String.valueOf(1209600L));
                // The userId argument becomes the PassThrough value, and only in this branch.
                jsonObject.put("Notify.MiPush.Message.Info." + sender + ".PassThrough", userId);
            } else if(pushManufacturer == HUAWEI){
                jsonObject.put("Notify.HMSPush.Message.Info." + sender + ".Payload", "{\"sender\":\"${Sender}\",\"text\":" +
                        (TextUtils.isEmpty(text) ? "\"${Text}\"" : JSONObject.quote(text))
                        + ",\"to\":\"" + phoneNumber
                        + "\"}");
                jsonObject.put("Notify.HMSPush.Message.Info." + sender + ".Expiration", String.valueOf(1209600L));
                // The notification content follows the same text-or-placeholder rule as the
                // payload.
                jsonObject.put("Notify.HMSPush.Message.Info." + sender + ".AndroidMessage", "{\"notification_title\":\"${Sender}\",\"notification_content\":"
                        + (TextUtils.isEmpty(text) ? "\"${Text}\"" : JSONObject.quote(text))
                        + ", \"doings\":\"1\"}");
                jsonObject.put("Notify.HMSPush.Message.Info." + sender + ".PassThrough", "1");
            } else if(pushManufacturer == GCM){
                // This payload always uses the ${Text} placeholder and ignores the text argument,
                // and it is the only message payload with a resend field.
                jsonObject.put("Notify.GCM.Message.Info." + sender + ".Payload", "{\"sender\":\"${Sender}\",\"text\":"
                        + "\"${Text}\"" + ",\"to\":\"" + phoneNumber
                        + "\",\"resend\":\"${ResendIndex}\"}");
                jsonObject.put("Notify.GCM.Message.Info." + sender + ".Expiration", String.valueOf(1209600L));
                jsonObject.put("Notify.GCM.Message.Info." + sender + ".ResendCount", "5");
                // The resend timeout is "20" here against "10" in initWithCall's GCM branch.
                jsonObject.put("Notify.GCM.Message.Info." + sender + ".ResendTimeout", "20");
                jsonObject.put("Notify.GCM.Message.Info." + sender + ".PassThrough", "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
            JCLog.error(TAG, "生成呼叫参数失败");
            return;
        }

        mData = jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
    }

    /**
     * Returns the last successfully built string, or null if no init method has succeeded yet.
     */
    public String getData() {
        return mData;
    }
}
