package com.pingan.im.core.internal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pingan.im.core.internal.db.annotation.Id;
import com.pingan.im.core.internal.db.annotation.Table;
import com.pingan.im.core.internal.db.annotation.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads and writes model objects in the per-user IM database (PADoctorSQLiteHelper, file
 * "u<uid>.im.msg": "u<uid>.msg" is the consult IM's Room database, version 12). The table of a
 * class comes from its Table annotation (or a Room Entity's tableName); its columns are the
 * public, non-static, non-Transient fields that the table has; the primary key is the field
 * marked Id (else "_id"). Values go in as bound arguments.
 */
public class SqliteDAO {

    private final PADoctorSQLiteHelper helper;
    private final Map<String, Set<String>> tableColumns = new HashMap<>();

    public SqliteDAO(Context context, long userId) {
        helper = new PADoctorSQLiteHelper(context, PADoctorSQLiteHelper.DB_NAME_PREFIX + userId + ".im" + PADoctorSQLiteHelper.DB_NAME_SUFFIX, null, 4);
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    private static String tableName(Class<?> cls) {
        Table table = cls.getAnnotation(Table.class);
        if (table != null) {
            return table.name();
        }
        android.arch.persistence.room.Entity entity = cls.getAnnotation(android.arch.persistence.room.Entity.class);
        if (entity != null && entity.tableName().length() > 0) {
            return entity.tableName();
        }
        return cls.getSimpleName();
    }

    private synchronized Set<String> columnsOf(String table) {
        Set<String> cols = tableColumns.get(table);
        if (cols == null) {
            cols = new HashSet<>();
            Cursor c = db().rawQuery("PRAGMA table_info(" + table + ")", null);
            try {
                int idx = c.getColumnIndex("name");
                while (c.moveToNext()) {
                    cols.add(c.getString(idx));
                }
            } finally {
                c.close();
            }
            tableColumns.put(table, cols);
        }
        return cols;
    }

    private List<Field> fields(Class<?> cls, String table) {
        Set<String> cols = columnsOf(table);
        List<Field> list = new ArrayList<>();
        for (Class<?> k = cls; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isAnnotationPresent(Transient.class)
                        || !cols.contains(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Field idField(Class<?> cls) {
        Field fallback = null;
        for (Class<?> k = cls; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (f.isAnnotationPresent(Id.class)
                        || f.isAnnotationPresent(android.arch.persistence.room.PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
                if (fallback == null && "_id".equals(f.getName())) {
                    f.setAccessible(true);
                    fallback = f;
                }
            }
        }
        return fallback;
    }

    private static void put(ContentValues values, String name, Object v) {
        if (v == null) {
            values.putNull(name);
        } else if (v instanceof Long) {
            values.put(name, (Long) v);
        } else if (v instanceof Integer) {
            values.put(name, (Integer) v);
        } else if (v instanceof Short) {
            values.put(name, (Short) v);
        } else if (v instanceof Byte) {
            values.put(name, (Byte) v);
        } else if (v instanceof Boolean) {
            values.put(name, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Double) {
            values.put(name, (Double) v);
        } else if (v instanceof Float) {
            values.put(name, (Float) v);
        } else if (v instanceof byte[]) {
            values.put(name, (byte[]) v);
        } else {
            values.put(name, v.toString());
        }
    }

    private ContentValues values(Object obj, List<Field> fields, boolean selective, Field id) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields) {
                Object v = f.get(obj);
                if (f.equals(id) && (v == null || (v instanceof Number && ((Number) v).longValue() == 0
                        && "_id".equals(f.getName())))) {
                    continue;
                }
                if (selective && v == null) {
                    continue;
                }
                put(values, f.getName(), v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void setId(Object obj, Field id, long rowId) {
        if (id == null || rowId < 0) {
            return;
        }
        try {
            Class<?> t = id.getType();
            if (t == Long.class || t == long.class) {
                id.set(obj, rowId);
            } else if (t == Integer.class || t == int.class) {
                id.set(obj, (int) rowId);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private <T> T insert(T obj, boolean selective) {
        Class<?> cls = obj.getClass();
        String table = tableName(cls);
        Field id = idField(cls);
        long rowId = db().insert(table, null, values(obj, fields(cls, table), selective, id));
        if (id != null && "_id".equals(id.getName())) {
            setId(obj, id, rowId);
        }
        return obj;
    }

    public <T> T insert(T obj) {
        return insert(obj, false);
    }

    public <T> T insertSelective(T obj) {
        return insert(obj, true);
    }

    private String[] idArgs(Object obj, Field id) {
        try {
            Object v = id.get(obj);
            return new String[]{String.valueOf(v)};
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public int updateByPrimaryKeySelective(Object obj) {
        Class<?> cls = obj.getClass();
        String table = tableName(cls);
        Field id = idField(cls);
        if (id == null) {
            return 0;
        }
        ContentValues values = values(obj, fields(cls, table), true, id);
        values.remove(id.getName());
        if (values.size() == 0) {
            return 0;
        }
        return db().update(table, values, id.getName() + " = ?", idArgs(obj, id));
    }

    public int delete(Object obj) {
        Class<?> cls = obj.getClass();
        Field id = idField(cls);
        if (id == null) {
            return 0;
        }
        return db().delete(tableName(cls), id.getName() + " = ?", idArgs(obj, id));
    }

    public int deleteByWhereClause(Object template, String whereClause, String[] whereArgs) {
        return db().delete(tableName(template.getClass()), whereClause, whereArgs);
    }

    public <T> T loadByPrimaryKey(T template) {
        Class<?> cls = template.getClass();
        Field id = idField(cls);
        if (id == null) {
            return null;
        }
        List<T> list = query(template, null, id.getName() + " = ?", idArgs(template, id), null, null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> query(T template, String[] columns, String selection, String[] selectionArgs,
                             String groupBy, String having, String orderBy, String limit) {
        String table = tableName(template.getClass());
        Cursor cursor = db().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        return read(template, table, cursor);
    }

    public <T> List<T> query(T template, String sql, String[] selectionArgs) {
        Cursor cursor = db().rawQuery(sql, selectionArgs);
        return read(template, tableName(template.getClass()), cursor);
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> read(T template, String table, Cursor cursor) {
        List<T> list = new ArrayList<>();
        Class<T> cls = (Class<T>) template.getClass();
        List<Field> fields = fields(cls, table);
        try {
            while (cursor.moveToNext()) {
                T obj = cls.newInstance();
                for (Field f : fields) {
                    int idx = cursor.getColumnIndex(f.getName());
                    if (idx < 0) {
                        continue;
                    }
                    f.set(obj, value(cursor, idx, f.getType()));
                }
                list.add(obj);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static Object value(Cursor c, int idx, Class<?> t) {
        boolean isNull = c.isNull(idx);
        if (t == long.class) return c.getLong(idx);
        if (t == int.class) return c.getInt(idx);
        if (t == short.class) return c.getShort(idx);
        if (t == byte.class) return (byte) c.getInt(idx);
        if (t == boolean.class) return c.getInt(idx) != 0;
        if (t == double.class) return c.getDouble(idx);
        if (t == float.class) return c.getFloat(idx);
        if (isNull) return null;
        if (t == Long.class) return c.getLong(idx);
        if (t == Integer.class) return c.getInt(idx);
        if (t == Short.class) return c.getShort(idx);
        if (t == Byte.class) return (byte) c.getInt(idx);
        if (t == Boolean.class) return c.getInt(idx) != 0;
        if (t == Double.class) return c.getDouble(idx);
        if (t == Float.class) return c.getFloat(idx);
        if (t == byte[].class) return c.getBlob(idx);
        return c.getString(idx);
    }
}
