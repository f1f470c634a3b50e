/*
 * Receives a contacts query through the platform loader callbacks and reports the first row's
 * display name and phone number to a module callback as JSON text. The loader manager calls
 * onCreateLoader to build a CursorLoader over the stored uri with all columns, then passes the
 * finished cursor to onLoadFinished. onLoaderReset only logs. The uri is expected to return rows
 * with the phone DISPLAY_NAME and NUMBER columns.
 */
package com.pingan.anydoor.sdk.common.utils;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.route.IModuleCallback;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class ContactsLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = ContactsContract.class.getSimpleName();

    /**
     * The activity, uri and callback are set once in the constructor and read when the loader is
     * created and finishes.
     */
    private Activity activity;

    private Uri uri;

    private IModuleCallback mCallback;

    public ContactsLoaderCallbacks(IModuleCallback mCallback,
            Activity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
        this.mCallback = mCallback;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        // 初始化并返回装载器,去系统中查询
        return new CursorLoader(activity, uri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        // Cursor-->jsonObject
        if (cursor.moveToNext()) {

            // 获取联系人姓名
            String contactsName = cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            // Only the first row is read. A null name becomes "" so the escaping below can run on
            // it.
            if (contactsName == null) {
                contactsName = "";
            }

            // 获取联系人电话
            String contactsNumber = cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));


            JSONObject jSONObject = new JSONObject();

            try {
                // Replaces a backslash, a single quote and a double quote with HTML numeric
                // entities, so "O'Neil" becomes "O&#39;Neil". A null number leaves the key out,
                // because JSONObject.put with a null value removes the mapping.
                jSONObject.put("contactsName", contactsName.replaceAll(
                        "\\\\", "&#92;").replaceAll("'", "&#39;")
                        .replaceAll("\"", "&#34;"));
                jSONObject.put("contactsNumber", contactsNumber);
            } catch (JSONException e) {
                Logger.e(TAG, e.toString());
                if (mCallback != null) {
                    mCallback
                            .callback(false, "{\"error\":\""+e.getMessage()+"\"}");
                }
            }
            if (mCallback != null) {
                // On success the callback receives the JSON text. An empty cursor reports false
                // with "error", and the cursor is closed after either branch.
                mCallback.callback(true, JSONObjectInstrumentation.toString(jSONObject));
            }

        } else {
            if (mCallback != null) {
                mCallback.callback(false, "error");
            }
        }
        cursor.close();
    }

    @Override
    public void onLoaderReset(Loader loader) {
        Logger.d(TAG, "onLoaderReset");

    }

}
