/*
 * Converts JCDoodleAction objects to and from the string form produced by DoodleEngine.
 * stringFromDoodleAction packs type, user, page, brush and content into a JSON parameter string,
 * adds the point list to an engine action handle, prints it and deletes the handle.
 * doodleActionFromString goes the other way: it parses the string into a handle, reads the same
 * JSON back into a JCDoodleAction.Builder and deletes the handle. Each successful read is also
 * handed to a bound interactor if it is still reachable. Generated actions go straight to the
 * callback given at construction.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JCDoodleImpl extends JCDoodle {
    private JCDoodleCallback mDoodleCallback;
    /**
     * Held weakly, so binding does not keep the interactor alive; once it is collected, received
     * doodles are no longer forwarded.
     */
    private WeakReference<JCDoodleInteractor> mDoodleInteractorRef;
    private DoodleEngine mDoodleEngine;

    JCDoodleImpl(JCDoodleCallback doodleCallback, DoodleEngine doodleEngine) {
        this.mDoodleCallback = doodleCallback;
        this.mDoodleEngine = doodleEngine;
    }

    @Override
    protected void destroyObj() {
        // generateDoodleAction uses the callback without a null check, so it must not be called
        // after this.
        mDoodleCallback = null;
    }

    @Override
    public void bindDoodleInteractor(JCDoodleInteractor doodleInteractor) {
        // Replaces any earlier binding; binding null gives a reference that yields null, so no
        // interactor is notified.
        mDoodleInteractorRef = new WeakReference<>(doodleInteractor);
    }

    @Override
    public String stringFromDoodleAction(JCDoodleAction doodleAction) {
        // A null action gives null, and an action still of type ACTION_INVALID throws
        // RuntimeException before any engine call.
        if (doodleAction == null) return null;
        int actionType = doodleAction.getActionType();
        if (actionType == ACTION_INVALID) {
            throw new RuntimeException("please set actionType and other parameters first!");
        }
        JSONObject actionInfo = new JSONObject();
        try {
            actionInfo.put("MtcDoodleActionTypeKey", actionType);
            // The user key is written only when the user id is non-empty; the reader then gets an
            // empty string.
            if (!TextUtils.isEmpty(doodleAction.getUserId())) {
                actionInfo.put("MtcDoodleUserUriKey", doodleAction.getUserId());
            }
            actionInfo.put("MtcDoodlePageIdKey", doodleAction.getPageId());

            JSONObject brs = new JSONObject();

            // Color 0 and a width of 0 or less are left out of the brush object, and the reader
            // turns both back into 0; the brush object itself is always written, which the reader
            // requires.
            if (doodleAction.getPaintColor() != 0) {
                brs.put("MtcDoodleColorKey", doodleAction.getPaintColor());
            }
            if (doodleAction.getPaintStrokeWidth() > 0) {
                brs.put("MtcDoodleWidthKey", doodleAction.getPaintStrokeWidth());
            }

            actionInfo.put("MtcDoodleBrushKey", brs);
            JSONObject co = new JSONObject();
            // Sticker content is nested twice: the sticker fields become a JSON string under
            // KEY_STICKER_CONTENT, and that object, with the user-defined text, is stored as a
            // string under the content key. Other types store the raw user-defined text there, and
            // only when it is non-empty.
            if (actionType == ACTION_STICKER) {
                JSONObject co1 = new JSONObject();
                co1.put(JCDoodle.KEY_CUSTOM_STICKER_EMOJI_UNICODE, doodleAction.getStickerUnicode());
                co1.put(JCDoodle.KEY_CUSTOM_STICKER_NAME, doodleAction.getStickerName());
                co1.put(JCDoodle.KEY_CUSTOM_STICKER_X, doodleAction.getStickerX());
                co1.put(JCDoodle.KEY_CUSTOM_STICKER_Y, doodleAction.getStickerY());
                co1.put(JCDoodle.KEY_CUSTOM_STICKER_WIDTH, doodleAction.getStickerWidth());
                co1.put(JCDoodle.KEY_CUSTOM_STICKER_HEIGHT, doodleAction.getStickerHeight());
                co1.put(JCDoodle.KEY_CUSTOM_STICKER_ROTATE, doodleAction.getStickerRotate());
                co.put(JCDoodle.KEY_STICKER_CONTENT, co1.toString());
                co.put(JCDoodle.KEY_STICKER_USER_DEFINE, doodleAction.getUserDefine());

                actionInfo.put("MtcDoodleContentKey", co.toString());

            } else if (!TextUtils.isEmpty(doodleAction.getUserDefine())) {
                actionInfo.put("MtcDoodleContentKey", doodleAction.getUserDefine());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The handle is created and deleted within this call and is never returned.
        long action = mDoodleEngine.createAction();
        mDoodleEngine.setActionParms(action, actionInfo.toString());
        List<List<String>> intervalPointList = doodleAction.getIntervalPointList();
        if (intervalPointList != null && !intervalPointList.isEmpty()) {
            for (List<String> intervalPoint : intervalPointList) {
                // Each point list needs at least three numeric strings: element 1 and element 2
                // are passed as floats and element 0 as an int, so ["3","10.5","20"] passes 10.5f,
                // 20f and 3.
                mDoodleEngine.addActionPosition(action,
                        Float.valueOf(intervalPoint.get(1)),
                        Float.valueOf(intervalPoint.get(2)),
                        Integer.valueOf(intervalPoint.get(0))
                );
            }
        }
        // The string is read before deleteAction, the last engine call on this handle.
        String ret = mDoodleEngine.printAction(action);
        Log.d("Doodle", "stringFromDoodleAction: " + ret + " parms:" + actionInfo.toString());
        mDoodleEngine.deleteAction(action);
        return ret;
    }

    @Override
    public void generateDoodleAction(JCDoodleAction doodleAction) {
        // Passes the action straight to the callback, without the engine or the string form.
        mDoodleCallback.onDoodleActionGenerated(doodleAction);
    }

    @Override
    public JCDoodleAction doodleActionFromString(String doodleStr) {
        // Null or empty input returns null before any engine call.
        if (TextUtils.isEmpty(doodleStr)) return null;
        JCDoodleAction ret = null;
        // Stays 0 until parseAction returns, so the finally block deletes only a handle that was
        // actually obtained.
        long action = 0;
        try {
            action = mDoodleEngine.parseAction(doodleStr);

            String actionInfo = mDoodleEngine.getActionParms(action);
            // A parameter string that is not a JSON object makes the cast throw
            // ClassCastException, which the JSONException catch does not take.
            JSONObject jo = (JSONObject) new JSONTokener(actionInfo).nextValue();
            Log.d("Doodle", "stringFromDoodleAction: " + doodleStr + " actionInfo:" + actionInfo);
            // Type, page id and the brush object are required here, while the user id and both
            // brush fields may be absent. A missing required one throws JSONException, and the
            // method then returns null.
            int actionType = jo.getInt("MtcDoodleActionTypeKey");
            JCDoodleAction.Builder builder = new JCDoodleAction.Builder(actionType);
            builder.pageId(jo.getInt("MtcDoodlePageIdKey"));
            // optString gives an empty string, not null, when the user key is absent.
            builder.userId(jo.optString("MtcDoodleUserUriKey"));

            JSONObject brs = jo.getJSONObject("MtcDoodleBrushKey");
            // Absent width and color both read back as 0, matching the writer, which leaves them
            // out at 0.
            builder.paintStrokeWidth((float) brs.optDouble("MtcDoodleWidthKey", 0));
            builder.paintColor(brs.optInt("MtcDoodleColorKey"));

            // Draw and eraser actions take their points from the engine's path, stickers unpack
            // the nested content, and every other type reads the content key as plain user-defined
            // text.
            switch (actionType) {
                case ACTION_DRAW:
                case ACTION_ERASER:
                    String positionInfo = mDoodleEngine.getActionPath(action);
                    JSONArray ja = new JSONArray(positionInfo);
                    for (int i = 0; i < ja.length(); i++) {
                        // Each path entry must itself be an array; its first three elements are
                        // passed as strings in stored order, the same order the writer reads as
                        // int, float, float.
                        JSONArray positionObj = (JSONArray) ja.get(i);
                        builder.addActionPoint(positionObj.getString(0),
                                positionObj.getString(1),
                                positionObj.getString(2)
                        );
                    }
                    break;
                case ACTION_STICKER:
                    // A missing or empty content string leaves every sticker field unset.
                    String stickerInfo = jo.optString("MtcDoodleContentKey");
                    if (!TextUtils.isEmpty(stickerInfo)) {
                        JSONObject co = (JSONObject) new JSONTokener(stickerInfo).nextValue();
                        String co1 = co.optString(KEY_STICKER_CONTENT);
                        JSONObject bcjo = (JSONObject) new JSONTokener(co1).nextValue();

                        builder.stickerUnicode(bcjo.optString(JCDoodle.KEY_CUSTOM_STICKER_EMOJI_UNICODE));
                        builder.stickerName(bcjo.optString(JCDoodle.KEY_CUSTOM_STICKER_NAME));
                        // A missing coordinate reads as an empty string, which makes Float.valueOf
                        // throw NumberFormatException; that is not a JSONException either.
                        builder.stickerX(Float.valueOf(bcjo.optString(JCDoodle.KEY_CUSTOM_STICKER_X)));
                        builder.stickerY(Float.valueOf(bcjo.optString(JCDoodle.KEY_CUSTOM_STICKER_Y)));
                        builder.stickerWidth(Float.valueOf(bcjo.optString(JCDoodle.KEY_CUSTOM_STICKER_WIDTH)));
                        builder.stickerHeight(Float.valueOf(bcjo.optString(JCDoodle.KEY_CUSTOM_STICKER_HEIGHT)));
                        builder.stickerRotate(bcjo.optInt(JCDoodle.KEY_CUSTOM_STICKER_ROTATE));

                        builder.userDefine(co.optString(JCDoodle.KEY_STICKER_USER_DEFINE));
                    }

                    break;
                default:
                    builder.userDefine(jo.optString("MtcDoodleContentKey"));
                    break;
            }
            ret = builder.build();

            // The interactor is told only after a full build; when a JSONException is caught, the
            // method returns null and tells no one.
            JCDoodleInteractor interactor = getDoodleInteractor();
            if (interactor != null) {
                interactor.onDoodleReceived(ret);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // finally runs on every exit, including uncaught exceptions, so each nonzero handle
            // from parseAction is deleted.
            if (action != 0) {
                mDoodleEngine.deleteAction(action);
            }
        }
        return ret;
    }

    private JCDoodleInteractor getDoodleInteractor() {
        // Gives null when nothing was bound or the bound interactor has been collected.
        return mDoodleInteractorRef != null ? mDoodleInteractorRef.get() : null;
    }
}
