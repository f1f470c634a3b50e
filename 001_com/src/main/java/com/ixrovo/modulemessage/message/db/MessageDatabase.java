/*
 * Builds one Room database per user that holds the message tables and hands out their DAOs.
 * setContext must run before the first getInstance, because the stored context is used both to
 * build the database and to copy the legacy file. getInstance names the file after the current
 * user id and registers the 1→2 and 2→3 migrations. It also adds an open hook that reapplies the
 * 2→3 column check. It then copies message_db.db into the new file and passes it to
 * DataBaseMigrateCompatible.migrateOldDatabase. destroyInstance closes and clears the instance so
 * the next call builds it again.
 */
package com.ixrovo.modulemessage.message.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.support.annotation.NonNull;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.modulemessage.message.model.MessageBoxItem;
import com.ixrovo.modulemessage.message.model.MessageItem;
import com.ixrovo.modulemessage.message.model.MessageQueueItem;
import com.ixrovo.modulemessage.message.model.MsgLatestItem;
import com.ixrovo.modulemessage.message.model.MsgSwitchGroup;
import com.ixrovo.modulemessage.message.model.MsgSwitchItem;
import com.ixrovo.modulemessage.message.model.UserMessage;
import com.ixrovo.support.logger.PajkLogger;

@Database(entities = {
        MsgSwitchGroup.class,
        MsgSwitchItem.class,
        MsgLatestItem.class,
        MessageBoxItem.class,
        MessageItem.class,
        UserMessage.class,
        MessageQueueItem.class,
}, version = 3, exportSchema = false)
public abstract class MessageDatabase extends RoomDatabase {

    // A single instance tied to the user id read when it was created. It is not rebuilt for a new
    // id until destroyInstance clears it.
    private static MessageDatabase INSTANCE;
    private static Context appContext;

    public static synchronized MessageDatabase getInstance() {
        if (INSTANCE == null) {
            synchronized (MessageDatabase.class) {
                if (INSTANCE == null) {
                    PajkLogger.info("DataBaseCopy", "Create database!");
                    // The file name embeds the user id, so user 42 gets message_42.db and each
                    // user has a separate database.
                    final String dbName = "message_" + MobileApiConfig.GetInstant().getUserId() + ".db";
                    //创建数据库
                    INSTANCE = Room.databaseBuilder(appContext, MessageDatabase.class, dbName)
                            .allowMainThreadQueries()
                            .addMigrations(MIGRATION_1_2)
                            .addMigrations(MIGRATION_2_3)
                            .addCallback(new Callback() {
                                @Override
                                public void onCreate(@NonNull SupportSQLiteDatabase db) {
                                    super.onCreate(db);
                                    PajkLogger.info("DataBaseCopy", dbName + " 数据库已创建");
                                }

                                @Override
                                public void onOpen(@NonNull SupportSQLiteDatabase db) {
                                    super.onOpen(db);
                                    PajkLogger.info("DataBaseCopy", dbName + " 数据库已打开");
                                    //如果新版本和老版本数据表结构不兼容则迁移
                                    if (db.getVersion() >= 3) {
                                        // onOpen runs on every open, so at version 3 or later the
                                        // two MsgSwitchGroup columns are added even if
                                        // MIGRATION_2_3 never ran on this file. The check inside
                                        // migrate2To3 makes repeat runs do nothing.
                                        migrate2To3(db);
                                    }
                                }
                            })
                            .build();

                    PajkLogger.info("DataBaseCopy", "Create database done!");
                    // build() does not open the file, because Room opens it on first access. This
                    // logs when the legacy copy below runs before any open.
                    if(!INSTANCE.isOpen()) {
                        PajkLogger.info("DataBaseCopy", "新的数据库还没有打开");
                    }

                    //1.把老的copy过来
                    //2.把老的表结构不兼容的迁移到新表结构
                    copyLegacyDatabase(dbName);
                }
            }
        }
        return INSTANCE;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static void destroyInstance() {
        if (INSTANCE != null) {
            MessageDatabase.getInstance().close();
            INSTANCE = null;
        }
    }

    public abstract SwitchGroupDAO switchGroupDao();

    public abstract SwitchItemDAO switchItemDao();

    public abstract LatestItemDAO latestItemDao();

    public abstract MessageBoxItemDAO messageBoxItemDao();

    public abstract MessageItemDAO messageItemDao();

    public abstract UserMessageDAO userMessageDao();

    public abstract MessageQueueItemDAO messageQueueItemDao();


    /**
     * Migrate from:
     * version 1 ---> version 2
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        // Changes no schema and only logs, but it gives Room a registered path so version 1 files
        // upgrade instead of failing to open.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            PajkLogger.info("DataBaseCopy", "MIGRATION_1_2");
        }
    };

    /**
     * Migrate from:
     * version 2 ----> version 3
     * Added iconTfsKey groupDesc field in MsgSwitchGroup.
     */
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            migrate2To3(db);
        }
    };

    /*增加了两个字段，如果已经迁移过就忽略*/
    private static void migrate2To3(SupportSQLiteDatabase db) {
        PajkLogger.info("DataBaseCopy", "MIGRATION_2_3");
        // The presence of groupDesc is taken to mean both columns were already added. Calling this
        // from both MIGRATION_2_3 and onOpen therefore adds them at most once.
        if (DataBaseMigrateCompatible.columnExists(db, "MsgSwitchGroup", "groupDesc")) {
            return;
        }

        db.execSQL("ALTER TABLE 'MsgSwitchGroup' ADD COLUMN groupDesc TEXT");
        db.execSQL("ALTER TABLE 'MsgSwitchGroup' ADD COLUMN iconTfsKey TEXT");
    }

    //把老版本的message database copy到新的database
    private static void copyLegacyDatabase(String dbName) {
        // Any Throwable from the copy or the table adjustment is caught and dropped, so
        // getInstance still returns the built instance.
        try {
            // Copies the legacy file message_db.db into the per-user file, and its tables are
            // adjusted only when the copy succeeds.
            boolean isSuccess = DataBaseCopy.migrateDatabase(appContext, "message_db.db", dbName);
            if (isSuccess) {
                //copy成功，处理表结构变化
                DataBaseMigrateCompatible.migrateOldDatabase(appContext, dbName);
                PajkLogger.info("DataBaseCopy", "message_db.db" + " 迁移成功");
            } else {
                PajkLogger.info("DataBaseCopy", "message_db.db" + " 迁移失败");
            }
        } catch (Throwable e) {
        }
    }
}
