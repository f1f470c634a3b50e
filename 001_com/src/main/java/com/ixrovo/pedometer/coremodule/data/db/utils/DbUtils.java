package com.ixrovo.pedometer.coremodule.data.db.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrovo.pedometer.coremodule.data.db.annotation.Column;
import com.ixrovo.pedometer.coremodule.data.db.annotation.Id;
import com.ixrovo.pedometer.coremodule.data.db.annotation.Table;
import com.ixrovo.pedometer.coremodule.data.db.sqlite.Selector;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The step database: entities are classes with @Table whose @Column fields (int, long, double,
 * float, boolean, String) are the columns and whose @Id field is the primary key. Tables are made
 * on first save.
 */
public class DbUtils {
    private final SQLiteOpenHelper helper;

    private DbUtils(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context, dbName);
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    private static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        if (table == null) {
            throw new IllegalArgumentException(type + " has no @Table");
        }
        return table.name();
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Field f : type.getFields()) {
            if (f.getAnnotation(Column.class) != null) {
                out.add(f);
            }
        }
        return out;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == float.class || t == Double.class || t == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }

    public boolean tableExists(Class<?> type) {
        Cursor c = db().rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{tableName(type)});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    public void createTableIfNotExist(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(type)).append("\" (");
        boolean first = true;
        for (Field f : columns(type)) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append('"').append(f.getAnnotation(Column.class).column()).append("\" ").append(sqlType(f.getType()));
            if (f.getAnnotation(Id.class) != null) {
                sql.append(" PRIMARY KEY");
            }
        }
        db().execSQL(sql.append(')').toString());
    }

    public void execNonQuery(String sql) {
        db().execSQL(sql);
    }

    private static ContentValues values(Object entity) throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        for (Field f : columns(entity.getClass())) {
            String column = f.getAnnotation(Column.class).column();
            Object v = f.get(entity);
            if (v == null) {
                cv.putNull(column);
            } else if (v instanceof Boolean) {
                cv.put(column, ((Boolean) v) ? 1 : 0);
            } else if (v instanceof Number) {
                if (v instanceof Double || v instanceof Float) {
                    cv.put(column, ((Number) v).doubleValue());
                } else {
                    cv.put(column, ((Number) v).longValue());
                }
            } else {
                cv.put(column, String.valueOf(v));
            }
        }
        return cv;
    }

    /**
     * Inserts the entity or replaces the row with its primary key.
     */
    public void saveOrUpdate(Object entity) throws Exception {
        createTableIfNotExist(entity.getClass());
        db().insertWithOnConflict(tableName(entity.getClass()), null, values(entity), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void saveOrUpdateAll(List<?> entities) throws Exception {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (Object e : entities) {
                saveOrUpdate(e);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void saveAll(List<?> entities) throws Exception {
        saveOrUpdateAll(entities);
    }

    public <T> List<T> findAll(Class<T> type) throws Exception {
        return findAll(Selector.from(type));
    }

    /**
     * The rows the selector picks, as entities; empty when the table does not exist.
     */
    public <T> List<T> findAll(Selector selector) throws Exception {
        Class<?> type = selector.getEntityType();
        List<T> out = new ArrayList<>();
        if (!tableExists(type)) {
            return out;
        }
        Cursor c = db().rawQuery(selector.toSql(tableName(type)), selector.getArgs());
        try {
            List<Field> fields = columns(type);
            while (c.moveToNext()) {
                Object entity = type.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getAnnotation(Column.class).column());
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == int.class || t == Integer.class) {
                        f.set(entity, c.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        f.set(entity, c.getLong(i));
                    } else if (t == double.class || t == Double.class) {
                        f.set(entity, c.getDouble(i));
                    } else if (t == float.class || t == Float.class) {
                        f.set(entity, c.getFloat(i));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(entity, c.getInt(i) != 0);
                    } else {
                        f.set(entity, c.getString(i));
                    }
                }
                out.add((T) entity);
            }
        } finally {
            c.close();
        }
        return out;
    }

    /**
     * Deletes the rows of these entities (by primary key).
     */
    public void deleteAll(List<?> entities) throws Exception {
        if (entities == null) {
            return;
        }
        for (Object e : entities) {
            Class<?> type = e.getClass();
            for (Field f : columns(type)) {
                if (f.getAnnotation(Id.class) != null && tableExists(type)) {
                    db().delete(tableName(type), '"' + f.getAnnotation(Column.class).column() + "\" = ?",
                            new String[]{String.valueOf(f.get(e))});
                }
            }
        }
    }

    public void deleteAll(Class<?> type) {
        if (tableExists(type)) {
            db().delete(tableName(type), null, null);
        }
    }

    public void dropTable(Class<?> type) {
        db().execSQL("DROP TABLE IF EXISTS \"" + tableName(type) + '"');
    }

    public void beginTransaction() {
        db().beginTransaction();
    }

    public void setTransactionSuccessful() {
        db().setTransactionSuccessful();
    }

    public void endTransaction() {
        db().endTransaction();
    }

    public void close() {
        helper.close();
    }
}
