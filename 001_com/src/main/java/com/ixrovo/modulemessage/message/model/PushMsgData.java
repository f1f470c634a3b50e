/*
 * Turns push payload text into a flat object and writes it back out as JSON. toPushMsgData checks
 * the required top-level keys, then parses the extra text as a second JSON object and copies its
 * keys into the extra_ fields. toString does the reverse and nests those fields under "extra".
 * Both methods return null instead of throwing when JSON handling fails.
 */
package com.ixrovo.modulemessage.message.model;

import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.support.logger.PajkLogger;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marked for the Welvilio agent; serialization below goes through its JSONObject wrapper.
 */
@Instrumented
public class PushMsgData implements Serializable {
  private static final String TAG = "PushMsgData";
  private static final long serialVersionUID = 6295598276631332569L;

  public long mid;
  public String batchNo;
  // receive time
  public long receiveTime;
  // push message content
  public String dat;
  // push message title
  public String tit;
  // push message action type
  public int action;
  // push message channel
  public String channel;

  // push message extra
  public String extra;

  // push extra_icon
  public String extra_icon;

  // push extra_msgType
  public int extra_msgType;

  // push extra_operationContent
  public String extra_operationContent;

  // push extra_pushEventInfo
  public String extra_pushEventInfo;

  // push extra_bu
  public String extra_bu;

  // push extra_data
  public String extra_data;

  /**
   * trans text to pushMsgData
   *
   * @param text transText
   * @return pushMsgData
   */
  public static PushMsgData toPushMsgData(String text) {
    // Null or empty text returns null before any JSON work is done.
    if (TextUtils.isEmpty(text)) {
      return null;
    }
    PushMsgData msgData = new PushMsgData();
    JSONObject jsonObject;
    try {
      jsonObject = new JSONObject(text);
      // The required keys are checked in the order mid, action, dat, extra, and the first one
      // missing is logged and ends the parse with null. A key that is present but of the wrong
      // type throws JSONException, which also leads to null.
      if (jsonObject.has("mid")) {
        msgData.mid = jsonObject.getLong("mid");
      } else {
        PajkLogger.error(TAG, "Do not have mid!");
        return null;
      }
      if (jsonObject.has("action")) {
        msgData.action = jsonObject.getInt("action");
      } else {
        PajkLogger.error(TAG, "Do not have action!");
        return null;
      }
      if (jsonObject.has("dat")) {
        msgData.dat = jsonObject.getString("dat");
      } else {
        PajkLogger.error(TAG, "Do not have dat!");
        return null;
      }
      if (jsonObject.has("extra")) {
        msgData.extra = jsonObject.getString("extra");
      } else {
        PajkLogger.error(TAG, "Do not have extra!");
        return null;
      }
      // The extra text has to be a JSON object in its own right. If it has no msgType, the method
      // returns null without logging, unlike the top-level checks.
      JSONObject extra = new JSONObject(msgData.extra);
      if (extra.has("msgType")) {
        msgData.extra_msgType = extra.getInt("msgType");
      } else {
        return null;
      }

      // optString gives an empty string, not null, for a missing key, so these fields are never
      // null after a successful parse.
      msgData.extra_operationContent = extra.optString("operationContent");
      msgData.batchNo = jsonObject.optString("batchNo");
      msgData.tit = jsonObject.optString("tit");
      msgData.channel = jsonObject.optString("channel");
      // A payload without receiveTime is stamped with the device clock in epoch milliseconds at
      // parse time.
      msgData.receiveTime = jsonObject.optLong("receiveTime", new Date().getTime());

      msgData.extra_icon = extra.optString("icon");
      msgData.extra_pushEventInfo = extra.optString("pushEventInfo");
      msgData.extra_bu = extra.optString("bu");
      msgData.extra_data = extra.optString("data");

      return msgData;
    } catch (JSONException e) {
      // A parse error is only printed, so the caller cannot tell it apart from a missing key; both
      // give null.
      ThrowableExtension.printStackTrace(e);
    }
    return null;
  }

  @Override
  public String toString() {
    // The nested extra object is rebuilt from the extra_ fields, not from the raw extra string.
    // Keys in the original extra that were never copied are therefore dropped, and a later change
    // to extra has no effect here.
    JSONObject tmp = null;
    try {
      tmp = new JSONObject();
      tmp.put("mid", mid);
      tmp.put("batchNo", batchNo);
      tmp.put("receiveTime", receiveTime);
      tmp.put("action", action);
      tmp.put("tit", tit);
      tmp.put("dat", dat);
      tmp.put("channel", channel);
      //extra
      JSONObject tmp2 = new JSONObject();
      tmp2.put("icon", extra_icon);
      tmp2.put("msgType", extra_msgType);
      tmp2.put("pushEventInfo", extra_pushEventInfo);
      tmp2.put("operationContent", extra_operationContent);
      tmp2.put("bu", extra_bu);
      tmp2.put("data", extra_data);

      tmp.put("extra", tmp2);
    } catch (JSONException e) {
      ThrowableExtension.printStackTrace(e);
      // Returns null rather than a partly filled JSON text.
      return null;
    }
    return JSONObjectInstrumentation.toString(tmp);
  }
}
