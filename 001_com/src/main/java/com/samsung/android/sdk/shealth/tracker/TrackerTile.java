/*
 * Builds and checks the content of one dashboard tracker tile, storing every accepted value in a
 * TrackerTileData. The public constructor checks the context, ids and template type, reads display
 * metrics and a stored tile width, and fills in empty text, the current date and a default color.
 * Each setter tests its argument against a length limit, a resource type, an icon size cap or the
 * app's own package name, then either throws IllegalArgumentException or writes into mData and
 * returns this, so calls can be chained. The setters rely on the context, metrics and package name
 * that the public constructor stores.
 */
package com.samsung.android.sdk.shealth.tracker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;

import java.util.Date;

@Instrumented
public final class TrackerTile {
    public static final int INTENT_TYPE_ACTIVITY = 0;
    public static final int INTENT_TYPE_SERVICE = 1;
    /**
     * Limits are counted with length(), so a 15 character title passes and a 16 character one is
     * rejected.
     */
    private static final int MAX_BUTTON_TITLE_LENGTH = 14;
    private static final int MAX_CONTENT_UNIT_LENGTH = 5;
    private static final int MAX_CONTENT_VALUE_LENGTH = 7;
    private static final int MAX_TITLE_LENGTH = 15;
    /**
     * Template codes accepted by the constructor; type 0 also raises the icon height cap in
     * setIcon.
     */
    public static final int TRACKER_TILE_TYPE_1 = 0;
    public static final int TRACKER_TILE_TYPE_2 = 1;
    public static final int TRACKER_TILE_TYPE_3 = 2;
    /**
     * Icon caps are in pixels: the width cap is set once in the constructor, while the height cap
     * is recomputed from the dp value on each setIcon call.
     */
    private int MAX_ICON_IMAGE_HEIGHT;
    private int MAX_ICON_IMAGE_HEIGHT_IN_DP;
    private int MAX_ICON_IMAGE_WIDTH;
    /**
     * Holds all tile content; the setters write only into this object.
     */
    protected TrackerTileData mData;
    private DisplayMetrics matrics;
    private Context mContext;
    private String mPackageName;
    private SharedPreferences sp;

    /**
     * Leaves the context, metrics, preferences and package name unset and only creates empty data.
     */
    private TrackerTile() {
        this.MAX_ICON_IMAGE_HEIGHT_IN_DP = 30;
        this.mData = new TrackerTileData();
    }

    /**
     * Checks run in order and the first failure throws IllegalArgumentException, so a rejected
     * tile never yields an instance.
     */
    public TrackerTile(Context context, String trackerId, String tileId, int type) {
        this.MAX_ICON_IMAGE_HEIGHT_IN_DP = 30;
        if (context == null) {
            throw new IllegalArgumentException("context is null.");
        } else if (trackerId == null || !Validator.isValidTrackerId(trackerId)) {
            throw new IllegalArgumentException("invalid tracker id.");
        } else if (tileId == null || !Validator.isValidId(tileId)) {
            throw new IllegalArgumentException("invalid tile id.");
        } else if (type == 0 || type == 1 || type == 2) {
            Context applicationContext;
            // A NullPointerException here or from the two context calls below is turned into
            // IllegalArgumentException, so callers see one exception type.
            try {
                applicationContext = context.getApplicationContext();
            } catch (NullPointerException e) {
                throw new IllegalArgumentException("context is invalid.");
            }
            if (applicationContext == null) {
                throw new IllegalArgumentException("context is invalid.");
            }
            Resources resources;
            try {
                resources = applicationContext.getResources();
            } catch (NullPointerException e2) {
                throw new IllegalArgumentException("context is invalid.");
            }
            if (resources == null) {
                throw new IllegalArgumentException("context is invalid.");
            }
            this.matrics = resources.getDisplayMetrics();
            if (this.matrics == null) {
                throw new IllegalArgumentException("context is invalid.");
            }
            this.sp = applicationContext.getSharedPreferences("sdk_shealth", 4);
            if (this.sp == null) {
                throw new IllegalArgumentException("context is invalid.");
            }
            // The stored wide tile width is used as-is in pixels; when none is stored, 168 is
            // converted as dp with the display density, so at density 2.0 the cap is 336 px, and
            // the int cast drops any fraction.
            this.MAX_ICON_IMAGE_WIDTH = this.sp.getInt("wide_tracker_tile_width", (int) TypedValue.applyDimension(1, 168.0f, this.matrics));
            try {
                this.mPackageName = applicationContext.getPackageName();
            } catch (NullPointerException e3) {
                throw new IllegalArgumentException("context is invalid.");
            }
            if (this.mPackageName == null || this.mPackageName.isEmpty()) {
                throw new IllegalArgumentException("context is invalid.");
            }
            this.mData = new TrackerTileData();
            this.mContext = context;
            this.mData.mTemplate = type;
            this.mData.mPackageName = this.mPackageName;
            this.mData.mTrackerId = trackerId;
            // The stored tile id is prefixed with the tracker id, so tracker "steps" and tile
            // "main" give "steps.main".
            this.mData.mTileId = trackerId + "." + tileId;
            this.mData.mTitle = "";
            this.mData.mContentValue = "";
            this.mData.mContentUnit = "";
            this.mData.mIconResourceName = "";
            this.mData.mDate = new Date();
            // Default content color that stays until setContentColor is called.
            this.mData.mContentColor = -16777216;
        } else {
            throw new IllegalArgumentException("invalid tile type.");
        }
    }

    /**
     * The 15 character limit applies to the text resolved for the current configuration, so a
     * translation can pass in one locale and fail in another.
     */
    public TrackerTile setTitle(int resId) {
        if (this.mContext.getResources().getResourceTypeName(resId).equals("string")) {
            CharSequence title = this.mContext.getResources().getText(resId);
            if (title.length() > 15) {
                throw new IllegalArgumentException("title too long.");
            }
            this.mData.mTitle = TrackerTileData.safeCharSequence(title);
            return this;
        }
        throw new IllegalArgumentException("invalid resource id");
    }

    /**
     * Decodes the drawable only to measure it; only the resource entry name is kept, not the
     * bitmap.
     */
    public TrackerTile setIcon(int resId) {
        if (this.mContext.getResources().getResourceTypeName(resId).equals("drawable")) {
            Bitmap image = BitmapFactoryInstrumentation.decodeResource(this.mContext.getResources(), resId);
            if (image == null) {
                throw new IllegalArgumentException("invalid resource id");
            }
            String iconName = this.mContext.getResources().getResourceEntryName(resId);
            // Template 0 allows an icon 82 dp tall and other templates 30 dp, so at density 2.0
            // the caps are 164 px and 60 px.
            if (this.mData.mTemplate == 0) {
                this.MAX_ICON_IMAGE_HEIGHT_IN_DP = 82;
            } else {
                this.MAX_ICON_IMAGE_HEIGHT_IN_DP = 30;
            }
            this.MAX_ICON_IMAGE_HEIGHT = (int) TypedValue.applyDimension(1, (float) this.MAX_ICON_IMAGE_HEIGHT_IN_DP, this.matrics);
            Log.e("DimensionCheck", "MAX_ICON_IMAGE_WIDTH: " + this.MAX_ICON_IMAGE_WIDTH + " / now : " + image.getWidth());
            Log.e("DimensionCheck", "MAX_ICON_IMAGE_HEIGHT: " + this.MAX_ICON_IMAGE_HEIGHT + " / now : " + image.getHeight());
            // Either dimension over its cap rejects the icon, while a bitmap exactly at the cap
            // passes.
            if (image.getWidth() > this.MAX_ICON_IMAGE_WIDTH || image.getHeight() > this.MAX_ICON_IMAGE_HEIGHT) {
                throw new IllegalArgumentException("icon image size is too big.");
            }
            this.mData.mIconResourceName = iconName;
            return this;
        }
        throw new IllegalArgumentException("invalid resource id");
    }

    /**
     * An empty string is accepted and restores the constructor default, while 8 or more characters
     * are rejected.
     */
    public TrackerTile setContentValue(String value) {
        if (value == null) {
            throw new IllegalArgumentException("invalid content value.");
        } else if (value.length() > 7) {
            throw new IllegalArgumentException("content value too long.");
        } else {
            this.mData.mContentValue = value;
            return this;
        }
    }

    public TrackerTile setContentUnit(String unit) {
        if (unit == null) {
            throw new IllegalArgumentException("invalid content unit.");
        } else if (unit.length() > 5) {
            throw new IllegalArgumentException("content unit too long.");
        } else {
            this.mData.mContentUnit = unit;
            return this;
        }
    }

    public TrackerTile setDate(Date date) {
        if (date == null) {
            throw new IllegalArgumentException("invalid date.");
        }
        this.mData.mDate = date;
        return this;
    }

    /**
     * Any int is accepted without a check.
     */
    public TrackerTile setContentColor(int color) {
        this.mData.mContentColor = color;
        return this;
    }

    /**
     * The type must be INTENT_TYPE_ACTIVITY or INTENT_TYPE_SERVICE, and the intent must name a
     * component whose package equals this app's, so implicit intents and components of other
     * packages are rejected.
     */
    public TrackerTile setContentIntent(int type, Intent intent) {
        if (type != 0 && type != 1) {
            throw new IllegalArgumentException("invalid intent type.");
        } else if (intent == null) {
            throw new IllegalArgumentException("invalid intent.");
        } else {
            ComponentName cn = intent.getComponent();
            if (cn == null) {
                throw new IllegalArgumentException("invalid intent.");
            }
            String pn = cn.getPackageName();
            if (pn == null) {
                throw new IllegalArgumentException("invalid intent.");
            } else if (pn.equals(this.mPackageName)) {
                this.mData.mContentIntent = new TrackerTileData.InternalIntent(type, intent);
                return this;
            } else {
                throw new IllegalArgumentException("invalid intent.");
            }
        }
    }

    /**
     * Applies the same intent checks as setContentIntent plus a 14 character title limit; the
     * title is tested first, so an overlong title is reported even when the type is also invalid.
     */
    public TrackerTile setButtonIntent(CharSequence title, int type, Intent intent) {
        if (title == null) {
            throw new IllegalArgumentException("invalid title.");
        } else if (title.length() > 14) {
            throw new IllegalArgumentException("button title too long.");
        } else if (type == 0 || type == 1) {
            if (intent == null) {
                throw new IllegalArgumentException("invalid intent.");
            }
            ComponentName cn = intent.getComponent();
            if (cn == null) {
                throw new IllegalArgumentException("invalid intent.");
            }
            String pn = cn.getPackageName();
            if (pn == null) {
                throw new IllegalArgumentException("invalid intent.");
            } else if (pn.equals(this.mPackageName)) {
                // Removes the first stored action before adding, so when the list already holds
                // one entry a second call replaces that button instead of adding another.
                if (this.mData.mActionArray.size() >= 1) {
                    this.mData.mActionArray.remove(0);
                }
                TrackerTileData.InternalIntent ii = new TrackerTileData.InternalIntent(type, intent);
                this.mData.mActionArray.add(new TrackerTileData.InternalAction(title, ii));
                return this;
            } else {
                throw new IllegalArgumentException("invalid intent.");
            }
        } else {
            throw new IllegalArgumentException("invalid intent type.");
        }
    }
}
