/*
 * Copies pedometer state between the original and the new storage locations in either direction.
 * The direction comes from a move2New flag, or for device status from which store already holds a
 * key. Plain SharedPreferences files, the encrypted SecurePreferences files and the two DbUtils
 * databases each get their own routine. Each routine first settles source and target, swapping
 * references for the reverse direction, then copies a fixed set of keys or tables converted to
 * their expected types. Entries missing from the source leave the target untouched, so nothing is
 * deleted. migrateAll runs four of the routines in sequence and logs how long each took.
 */
package com.ixrovo.pedometer.coremodule.newdata;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrovo.pedometer.coremodule.data.SecurePreferences;
import com.ixrovo.pedometer.coremodule.data.db.DBManager;
import com.ixrovo.pedometer.coremodule.data.db.NewDBManager;
import com.ixrovo.pedometer.coremodule.data.db.sqlite.Selector;
import com.ixrovo.pedometer.coremodule.data.db.utils.DbUtils;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfo;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfoPerHour;
import com.ixrovo.pedometer.coremodule.util.LogUtils;

import java.util.List;

/**
 * 步数模块微内核重构，用于将老数据转移到新位置
 * 包括：
 * 一、SharePreference存储中的数据
 * 二、DB store中的数据
 */
public class PedoDataMigrateUtil {

    /**
     * Copies a fixed list of keys between log_status and new_log_status. With move2New true the
     * editor writes new_log_status and reads come from log_status; with false the roles swap by
     * reassigning logStatusPref. Each key is read with the getter for its stored type, and
     * contains() is checked first, so the fallback defaults (0, -1, false) are not what gets
     * copied.
     */
    public static void migrateXmlLogStatus(Context context, boolean move2New) {
        SharedPreferences logStatusPref = context.getSharedPreferences("log_status", Context.MODE_PRIVATE);
        SharedPreferences newLogStatusPref = context.getSharedPreferences("new_log_status", Context.MODE_PRIVATE);
        if (logStatusPref == null || newLogStatusPref == null) {
            LogUtils.warn("migrateXmlLogStatus fail 1.");
            return;
        }

        // 按迁移目标确定from和to
        SharedPreferences.Editor editor;
        if (move2New) {
            // 原 -> 新
            editor = newLogStatusPref.edit();
        } else {
            // 新 -> 原
            editor = logStatusPref.edit();
            // 因为editor=logStatusPref.edit(), 将需要取数据的sp换成newLogStatusPref
            logStatusPref = newLogStatusPref;
        }

        // 拿editor做数据异常判断
        if (editor == null) {
            LogUtils.warn("migrateXmlLogStatus fail 2.");
            return;
        }

        // 经分析此处2个sp存储的都是相同的变量，进行复制转移时，按指定类型进行转移
        {
            // calories
            String key = "calories";
            // Each key is applied on its own, so an exception part way through leaves the keys
            // already copied in the target; apply() updates the in-memory values at once and
            // writes to disk in the background.
            if(logStatusPref.contains(key)) {
                editor.putFloat(key, logStatusPref.getFloat(key, 0)).apply();
            }
            // pedometer_last_correct_step
            key = "pedometer_last_correct_step";
            if(logStatusPref.contains(key)) {
                editor.putInt(key, logStatusPref.getInt(key, -1)).apply();
            }
            // is_first_get_pedometer_data
            key = "is_first_get_pedometer_data";
            if(logStatusPref.contains(key)) {
                editor.putBoolean(key, logStatusPref.getBoolean(key, false)).apply();
            }
            // time
            key = "time";
            if(logStatusPref.contains(key)) {
                editor.putLong(key, logStatusPref.getLong(key, -1)).apply();
            }
            // lastSynStepCount
            key = "lastSynStepCount";
            if(logStatusPref.contains(key)) {
                editor.putInt(key, logStatusPref.getInt(key, -1)).apply();
            }
            // daytime
            key = "daytime";
            if(logStatusPref.contains(key)) {
                editor.putLong(key, logStatusPref.getLong(key, -1)).apply();
            }
            // lastSynTime
            key = "lastSynTime";
            if(logStatusPref.contains(key)) {
                editor.putLong(key, logStatusPref.getLong(key, -1)).apply();
            }
            // isStepCountBlack
            key = "isStepCountBlack";
            if(logStatusPref.contains(key)) {
                editor.putBoolean(key, logStatusPref.getBoolean(key, false)).apply();
            }
            // pedometer_last_target_step
            key = "pedometer_last_target_step";
            if(logStatusPref.contains(key)) {
                editor.putInt(key, logStatusPref.getInt(key, -1)).apply();
            }
            // speed
            key = "speed";
            if(logStatusPref.contains(key)) {
                editor.putFloat(key, logStatusPref.getFloat(key, 0)).apply();
            }
            // lastHourTime
            key = "lastHourTime";
            if(logStatusPref.contains(key)) {
                editor.putLong(key, logStatusPref.getLong(key, -1)).apply();
            }
            // pace
            key = "pace";
            if(logStatusPref.contains(key)) {
                editor.putInt(key, logStatusPref.getInt(key, -1)).apply();
            }
            // distance
            key = "distance";
            if(logStatusPref.contains(key)) {
                editor.putFloat(key, logStatusPref.getFloat(key, 0)).apply();
            }
            // isTimeApiSuccess
            key = "isTimeApiSuccess";
            if(logStatusPref.contains(key)) {
                editor.putBoolean(key, logStatusPref.getBoolean(key, false)).apply();
            }
        }

        LogUtils.info("migrateXmlLogStatus succeed.");
    }

    /**
     * Copies the device flags isStepCountBlack and isTimeApiSuccess, then the encrypted
     * step_algorithm_param. It takes no direction flag: the direction is inferred here from the
     * plain stores and reused for the encrypted copy.
     */
    public static void migrateXmlDeviceStatus(Context context) {
        SharedPreferences logStatusPref = context.getSharedPreferences("log_status", Context.MODE_PRIVATE);
        SharedPreferences newLogStatusPref = context.getSharedPreferences("new_log_status", Context.MODE_PRIVATE);
        if (logStatusPref == null || newLogStatusPref == null) {
            LogUtils.warn("migrateXmlDeviceStatus fail 1.");
            return;
        }

        // 2个sp去重后的唯一，因此同时判断(兼容双向，原->新、新->原)
        String key = "isStepCountBlack";
        boolean isOldExist = logStatusPref.contains(key);
        boolean isNewExist = newLogStatusPref.contains(key);
        boolean move2New;
        // The original store wins when both hold the key, so the copy goes original -> new. For
        // example, a key present only in new_log_status gives move2New false and copies back into
        // log_status. When neither store has it, the method returns before touching the encrypted
        // stores.
        if(isOldExist) {
            move2New = true;
        }else if(isNewExist) {
            move2New = false;
        }else {
            LogUtils.warn("migrateXmlDeviceStatus fail 2.");
            return;
        }

        // 按迁移目标确定from和to
        SharedPreferences.Editor editor;
        if (move2New) {
            // 原 -> 新
            editor = newLogStatusPref.edit();
        } else {
            // 新 -> 原
            editor = logStatusPref.edit();
            // 因为editor=logStatusPref.edit(), 将需要取数据的sp换成newLogStatusPref
            logStatusPref = newLogStatusPref;
        }

        // 拿editor做数据异常判断
        if (editor == null) {
            LogUtils.warn("migrateXmlDeviceStatus fail 3.");
            return;
        }

        key = "isStepCountBlack";
        // contains() is checked on the source after the swap, so in the new -> original case it
        // reads new_log_status, which was just shown to hold this key.
        if(logStatusPref.contains(key)) {
            // isStepCountBlack
            editor.putBoolean(key, logStatusPref.getBoolean(key, false)).apply();
        }

        key = "isTimeApiSuccess";
        if(logStatusPref.contains(key)) {
            // isTimeApiSuccess
            editor.putBoolean(key, logStatusPref.getBoolean(key, false)).apply();
        }

        LogUtils.info("migrateXmlDeviceStatus succeed 1.");

        // 原
        SecurePreferences privatePref = new SecurePreferences(context, "private-preferences", "YOUR_SECURE_KEY", true);

        // 新
        SecurePreferences newPrivatePref = new SecurePreferences(context, "new_private_pref", "YOUR_SECURE_KEY", true);

        if(privatePref == null || newPrivatePref == null) {
            LogUtils.warn("migrateXmlDeviceStatus fail 4.");
            return;
        }

        // 按迁移目标确定from和to
        if (!move2New) {
            // 新 -> 原
            SecurePreferences pref2 = privatePref;
            // After the swap privatePref is always the source and newPrivatePref always the target
            // for the code below.
            privatePref = newPrivatePref;
            newPrivatePref = pref2;
        }

        // 由于存储都是加密的，因此接口稍有不同
        key = "step_algorithm_param";
        if(privatePref.contains(key)) {
            try {
                // The stored string is parsed as a Double and written back in Double's string
                // form, so "2" becomes "2.0" and "1.5" stays "1.5". A non-numeric value raises
                // NumberFormatException, which is printed and leaves the target key unchanged.
                newPrivatePref.put(key, "" + Double.valueOf(privatePref.get(key)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SecurePreferences.SecurePreferencesException e) {
                e.printStackTrace();
            }
        }

        LogUtils.info("migrateXmlDeviceStatus succeed 2.");
    }

    /**
     * Same source/target pattern as migrateXmlLogStatus, applied to the others and new_others
     * files and copying only the two long timestamps timeStampBegin and timeStampEnd.
     */
    public static void migrateXmlOthers(Context context, boolean move2New) {
        SharedPreferences othersPref = context.getSharedPreferences("others", Context.MODE_PRIVATE);
        SharedPreferences newOthersPref = context.getSharedPreferences("new_others", Context.MODE_PRIVATE);
        if (othersPref == null || newOthersPref == null) {
            LogUtils.warn("migrateXmlLogStatus fail 1.");
            return;
        }

        // 按迁移目标确定from和to
        SharedPreferences.Editor editor;
        if (move2New) {
            // 原 -> 新
            editor = newOthersPref.edit();
        } else {
            // 新 -> 原
            editor = othersPref.edit();
            // 因为editor=othersPref.edit(), 将需要取数据的sp换成newOthersPref
            othersPref = newOthersPref;
        }

        // 拿editor做数据异常判断
        if (editor == null) {
            LogUtils.warn("migrateXmlLogStatus fail 2.");
            return;
        }

        // 指定类型进行转移
        {
            // timeStampBegin
            String key = "timeStampBegin";
            if(othersPref.contains(key)) {
                editor.putLong(key, othersPref.getLong(key, -1)).apply();
            }
            // timeStampEnd
            key = "timeStampEnd";
            if(othersPref.contains(key)) {
                editor.putLong(key, othersPref.getLong(key, -1)).apply();
            }
        }

        LogUtils.info("migrateXmlLogStatus succeed.");
    }

    /**
     * Copies four keys between the encrypted private-preferences and new_private_pref stores.
     * Values are held as strings, so each is parsed into its expected type and turned back into a
     * string before the put. A failure on one key is printed and the following keys are still
     * tried.
     */
    public static void migrateXmlSecureSteps(Context context, boolean move2New) {
        // 原
        SecurePreferences privatePref = new SecurePreferences(context, "private-preferences", "YOUR_SECURE_KEY", true);

        // 新
        SecurePreferences newPrivatePref = new SecurePreferences(context, "new_private_pref", "YOUR_SECURE_KEY", true);

        if(privatePref == null || newPrivatePref == null) {
            LogUtils.warn("migrateXmlSecureSteps fail.");
            return;
        }

        // 按迁移目标确定from和to
        if (!move2New) {
            // 新 -> 原
            SecurePreferences pref2 = privatePref;
            privatePref = newPrivatePref;
            newPrivatePref = pref2;
        }

        // 由于存储都是加密的，因此接口稍有不同
        String key = "is_first_get_pedometer_data";
        if(privatePref.contains(key)) {
            try {
                // Boolean.valueOf returns true only for "true" in any letter case, so "TRUE" is
                // written as "true" and any other text as "false". No NumberFormatException can
                // come from this parse.
                newPrivatePref.put(key, "" + Boolean.valueOf(privatePref.get(key)));
            } catch (SecurePreferences.SecurePreferencesException e) {
                e.printStackTrace();
            }
        }

        key = "steps_count";
        if(privatePref.contains(key)) {
            try {
                newPrivatePref.put(key, "" + Double.valueOf(privatePref.get(key)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SecurePreferences.SecurePreferencesException e) {
                e.printStackTrace();
            }
        }

        key = "step_count_sensor_value";
        if(privatePref.contains(key)) {
            try {
                // Integer.valueOf accepts only whole numbers in int range. "1234" is copied as
                // "1234", while "12.0" or a value above 2147483647 throws NumberFormatException
                // and the key is skipped.
                newPrivatePref.put(key, "" + Integer.valueOf(privatePref.get(key)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SecurePreferences.SecurePreferencesException e) {
                e.printStackTrace();
            }
        }

        key = "step_algorithm_param";
        if(privatePref.contains(key)) {
            try {
                newPrivatePref.put(key, "" + Double.valueOf(privatePref.get(key)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SecurePreferences.SecurePreferencesException e) {
                e.printStackTrace();
            }
        }

        LogUtils.info("migrateXmlSecureSteps succeed.");
    }

    /**
     * Copies every row of the WalkDataInfoPerHour table, then the WalkDataInfo table, from the
     * source database to the target with DbUtils.saveAll. The handles come from NewDBManager and
     * DBManager and are swapped when move2New is false.
     */
    public static void migrateDbData(Context context, boolean move2New) {
        DbUtils newDbUtils = NewDBManager.getDbUtils(context);
        DbUtils oldDbUtils = DBManager.getDbUtils(context);

        if(newDbUtils == null || oldDbUtils == null) {
            LogUtils.warn("migrateDbData fail");
            return;
        }

        if(!move2New) {
            // 现->老时交换
            DbUtils tmp = newDbUtils;
            newDbUtils = oldDbUtils;
            oldDbUtils = tmp;
        }


        // One try block covers both tables, so an exception in the second copy is logged after the
        // first table has already been saved. A table missing from the source is skipped.
        try {
            boolean isTableExist;
            isTableExist = oldDbUtils.tableExists(WalkDataInfoPerHour.class);
            if(isTableExist) {
                List<WalkDataInfoPerHour> walkDataInfoPerHour = oldDbUtils
                        .findAll(Selector.from(WalkDataInfoPerHour.class));
                if(walkDataInfoPerHour != null) {
                    newDbUtils.saveAll(walkDataInfoPerHour);
                }
            }

            isTableExist = oldDbUtils.tableExists(WalkDataInfo.class);
            if(isTableExist) {
                List<WalkDataInfo> recordList = oldDbUtils.findAll(Selector.from(WalkDataInfo.class));
                if(recordList != null) {
                    newDbUtils.saveAll(recordList);
                }
            }

            LogUtils.info("migrateDbData Succeed.");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("migrateDbData Exception");
        }
    }

    // 目标是用一个方法处理完所有数据
    public static void migrateAll(Context context, boolean move2New) {
        // Runs the log status, others, secure steps and database copies in this fixed order, each
        // timed by wall clock. If beginTime is 1000 and the step ends at 1012, the log shows 12.
        // migrateXmlDeviceStatus is not called in this sequence.
        long beginTime;

        beginTime = System.currentTimeMillis();
        migrateXmlLogStatus(context, move2New);
        LogUtils.info("migrateXmlLogStatus consumes(ms): " + (System.currentTimeMillis() - beginTime));

        beginTime = System.currentTimeMillis();
        migrateXmlOthers(context, move2New);
        LogUtils.info("migrateXmlOthers consumes(ms): " + (System.currentTimeMillis() - beginTime));

        beginTime = System.currentTimeMillis();
        migrateXmlSecureSteps(context, move2New);
        LogUtils.info("migrateXmlSecureSteps consumes(ms): " + (System.currentTimeMillis() - beginTime));

        beginTime = System.currentTimeMillis();
        migrateDbData(context, move2New);
        LogUtils.info("migrateDbData consumes(ms): " + (System.currentTimeMillis() - beginTime));
    }

    /**
     * Delegates setup of the database at the new location to NewDBManager.init.
     */
    public static void initNewDb(Context context) {
        NewDBManager.init(context);
    }
}
