package com.ixrovo.consult.im.internal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.internal.db.model.DoctorProfile;

import java.util.List;

/**
 * Stores the doctor profiles of the message box, one row (JSON) per doctor_id.
 */
public class DoctorProfileDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "consult_doctor_profile.db";
    private static final String TABLE = "doctor_profile";
    private static DoctorProfileDBHelper sHelper;

    private final Gson gson = new Gson();

    private DoctorProfileDBHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized DoctorProfileDBHelper getHelper() {
        if (sHelper == null) {
            sHelper = new DoctorProfileDBHelper(ConsultImClient.get().getAppContext());
        }
        return sHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (doctor_id INTEGER PRIMARY KEY, profile TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveOrUpdate(List<DoctorProfile> profiles) {
        if (profiles == null || profiles.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (DoctorProfile profile : profiles) {
                if (profile == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("doctor_id", profile.doctorId);
                values.put("profile", gson.toJson(profile));
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public DoctorProfile findByDoctorId(long doctorId) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"profile"}, "doctor_id = ?",
                new String[]{String.valueOf(doctorId)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return gson.fromJson(cursor.getString(0), DoctorProfile.class);
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
