package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for xUtils 2's DbUtils (not served): a small object store on SQLite. An entity class
 * maps to a table (@Table name, else the class name with '.' as '_'); its fields (not static, not
 * transient, not @Transient) map to columns (@Column column, else the field name). The id is the
 * @Id field, else a field named "id" or "_id"; an int or long id without @NoAutoIncrement is
 * given by the database. Tables are made when first used. Values always go in as bind arguments.
 */
public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();

    private final SQLiteDatabase database;
    private final Map<Class<?>, TableInfo> tables = new HashMap<>();
    private boolean allowTransaction = false;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static synchronized DbUtils create(Context context, String dbName) {
        return create(context, dbName, 1, null);
    }

    /**
     * One instance per database name. When the stored version differs, the listener upgrades the
     * database; without a listener every table is dropped.
     */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion,
                                              DbUpgradeListener listener) {
        DbUtils dbUtils = INSTANCES.get(dbName);
        if (dbUtils == null || !dbUtils.database.isOpen()) {
            SQLiteDatabase database = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            dbUtils = new DbUtils(database);
            INSTANCES.put(dbName, dbUtils);
        }
        int oldVersion = dbUtils.database.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0) {
                if (listener != null) {
                    listener.onUpgrade(dbUtils, oldVersion, dbVersion);
                } else {
                    dbUtils.dropAllTables();
                }
            }
            dbUtils.database.setVersion(dbVersion);
        }
        return dbUtils;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public Cursor execQuery(String sql) throws DbException {
        try {
            return database.rawQuery(sql, null);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        TableInfo table = tableOf(entityType);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                    new String[]{table.name});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void dropTable(Class<?> entityType) throws DbException {
        TableInfo table = tableOf(entityType);
        execNonQuery("DROP TABLE IF EXISTS \"" + table.name + "\"");
        table.afterCreateDone = false;
    }

    public void saveOrUpdate(Object entity) throws DbException {
        if (entity == null) {
            return;
        }
        TableInfo table = tableOf(entity.getClass());
        createTableIfNotExist(table);
        try {
            ContentValues values = table.valuesOf(entity);
            if (table.autoIncrement && table.idValue(entity) == 0) {
                values.remove(table.idColumn);
                long rowId = database.insertOrThrow(table.name, null, values);
                table.setId(entity, rowId);
            } else {
                database.insertWithOnConflict(table.name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * Inserts the entity as a new row; a database-given id is left out of the insert.
     */
    public void save(Object entity) throws DbException {
        if (entity == null) {
            return;
        }
        TableInfo table = tableOf(entity.getClass());
        createTableIfNotExist(table);
        try {
            ContentValues values = table.valuesOf(entity);
            if (table.autoIncrement && table.idValue(entity) == 0) {
                values.remove(table.idColumn);
            }
            database.insertOrThrow(table.name, null, values);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * Writes the named columns of the entity (every column but the id when none is named) into
     * the rows that the where clause picks; names that are no column of the table are skipped.
     */
    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        if (entity == null || !tableIsExist(entity.getClass())) {
            return;
        }
        TableInfo table = tableOf(entity.getClass());
        try {
            ContentValues values = table.valuesOf(entity);
            Set<String> names = updateColumnNames == null || updateColumnNames.length == 0
                    ? null : new HashSet<>(Arrays.asList(updateColumnNames));
            for (String key : new ArrayList<>(values.keySet())) {
                if (names == null ? key.equals(table.idColumn) : !names.contains(key)) {
                    values.remove(key);
                }
            }
            if (values.size() == 0) {
                return;
            }
            String where = null;
            String[] whereArgs = null;
            if (whereBuilder != null && whereBuilder.getWhereItemSize() > 0) {
                where = whereBuilder.getSql();
                List<Object> args = whereBuilder.getArgs();
                whereArgs = new String[args.size()];
                for (int i = 0; i < whereArgs.length; i++) {
                    Object arg = args.get(i);
                    whereArgs[i] = arg == null ? null : String.valueOf(arg);
                }
            }
            database.update(table.name, values, where, whereArgs);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        boolean tx = allowTransaction;
        if (tx) {
            database.beginTransaction();
        }
        try {
            for (Object entity : entities) {
                saveOrUpdate(entity);
            }
            if (tx) {
                database.setTransactionSuccessful();
            }
        } finally {
            if (tx) {
                database.endTransaction();
            }
        }
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        TableInfo table = tableOf(selector.getEntityType());
        List<T> result = new ArrayList<>();
        if (!tableIsExist(selector.getEntityType())) {
            return result;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM \"" + table.name + "\"" + selector.getClauses(), selector.getArgs());
            while (cursor.moveToNext()) {
                result.add((T) table.read(cursor));
            }
            return result;
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = findAll(selector.limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    public long count(Class<?> entityType) throws DbException {
        return count(Selector.from(entityType));
    }

    public long count(Selector selector) throws DbException {
        TableInfo table = tableOf(selector.getEntityType());
        if (!tableIsExist(selector.getEntityType())) {
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM \"" + table.name + "\"" + selector.getClauses(), selector.getArgs());
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        if (tableIsExist(entityType)) {
            execNonQuery("DELETE FROM \"" + tableOf(entityType).name + "\"");
        }
    }

    /**
     * Deletes each entity by its id.
     */
    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null) {
            return;
        }
        for (Object entity : entities) {
            delete(entity);
        }
    }

    public void delete(Object entity) throws DbException {
        if (entity == null) {
            return;
        }
        TableInfo table = tableOf(entity.getClass());
        if (table.idField == null) {
            throw new DbException("no id in " + entity.getClass().getName());
        }
        if (!tableIsExist(entity.getClass())) {
            return;
        }
        try {
            Object id = table.idField.get(entity);
            database.delete(table.name, "\"" + table.idColumn + "\"=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void close() {
        database.close();
    }

    /** Drops every table of the database. */
    public void dropDb() throws DbException {
        dropAllTables();
    }

    private void dropAllTables() {
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name<>'sqlite_sequence' AND name<>'android_metadata'", null);
        List<String> names = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String name : names) {
            database.execSQL("DROP TABLE IF EXISTS \"" + name + "\"");
        }
        for (TableInfo table : tables.values()) {
            table.afterCreateDone = false;
        }
    }

    private void createTableIfNotExist(TableInfo table) throws DbException {
        if (table.afterCreateDone) {
            return;
        }
        boolean existed = tableIsExist(table.type);
        execNonQuery(table.createSql());
        if (!existed && table.execAfterCreate != null && !table.execAfterCreate.isEmpty()) {
            execNonQuery(table.execAfterCreate);
        }
        table.afterCreateDone = true;
    }

    private synchronized TableInfo tableOf(Class<?> entityType) {
        TableInfo table = tables.get(entityType);
        if (table == null) {
            table = new TableInfo(entityType);
            tables.put(entityType, table);
        }
        return table;
    }

    private static final class TableInfo {
        final Class<?> type;
        final String name;
        final String execAfterCreate;
        final Map<String, Field> columns = new LinkedHashMap<>();
        Field idField;
        String idColumn;
        boolean autoIncrement;
        boolean afterCreateDone;

        TableInfo(Class<?> type) {
            this.type = type;
            Table table = type.getAnnotation(Table.class);
            this.name = table != null && !table.name().isEmpty() ? table.name() : type.getName().replace('.', '_');
            this.execAfterCreate = table == null ? null : table.execAfterTableCreated();
            Field fallbackId = null;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isAnnotationPresent(Transient.class)
                            || field.isSynthetic() || !isSupported(field.getType())) {
                        continue;
                    }
                    field.setAccessible(true);
                    String column = columnName(field);
                    if (columns.containsKey(column)) {
                        continue;
                    }
                    columns.put(column, field);
                    if (field.isAnnotationPresent(Id.class)) {
                        idField = field;
                        idColumn = column;
                    } else if (fallbackId == null && ("id".equals(column) || "_id".equals(column))) {
                        fallbackId = field;
                    }
                }
            }
            if (idField == null && fallbackId != null) {
                idField = fallbackId;
                idColumn = columnName(fallbackId);
            }
            if (idField != null) {
                Class<?> t = idField.getType();
                autoIncrement = !idField.isAnnotationPresent(NoAutoIncrement.class)
                        && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
            }
        }

        static String columnName(Field field) {
            Id id = field.getAnnotation(Id.class);
            if (id != null && !id.column().isEmpty()) {
                return id.column();
            }
            Column column = field.getAnnotation(Column.class);
            if (column != null && !column.column().isEmpty()) {
                return column.column();
            }
            return field.getName();
        }

        static boolean isSupported(Class<?> t) {
            return t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class
                    || t == Character.class || t == Date.class || t == byte[].class;
        }

        static String sqlType(Class<?> t) {
            if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
                return "REAL";
            }
            if (t == String.class || t == char.class || t == Character.class) {
                return "TEXT";
            }
            if (t == byte[].class) {
                return "BLOB";
            }
            return "INTEGER";
        }

        String createSql() {
            StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
            boolean first = true;
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                if (!first) {
                    sb.append(", ");
                }
                first = false;
                sb.append('"').append(e.getKey()).append("\" ").append(sqlType(e.getValue().getType()));
                if (e.getValue() == idField) {
                    sb.append(" PRIMARY KEY");
                    if (autoIncrement) {
                        sb.append(" AUTOINCREMENT");
                    }
                }
            }
            return sb.append(')').toString();
        }

        long idValue(Object entity) throws IllegalAccessException {
            Object v = idField.get(entity);
            return v == null ? 0 : ((Number) v).longValue();
        }

        void setId(Object entity, long id) throws IllegalAccessException {
            Class<?> t = idField.getType();
            if (t == int.class || t == Integer.class) {
                idField.set(entity, (int) id);
            } else {
                idField.set(entity, id);
            }
        }

        ContentValues valuesOf(Object entity) throws IllegalAccessException {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                Object v = e.getValue().get(entity);
                String key = e.getKey();
                if (v == null) {
                    values.putNull(key);
                } else if (v instanceof Boolean) {
                    values.put(key, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Date) {
                    values.put(key, ((Date) v).getTime());
                } else if (v instanceof byte[]) {
                    values.put(key, (byte[]) v);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(key, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(key, ((Number) v).longValue());
                } else {
                    values.put(key, String.valueOf(v));
                }
            }
            return values;
        }

        Object read(Cursor cursor) throws Exception {
            java.lang.reflect.Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object entity = ctor.newInstance();
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                int index = cursor.getColumnIndex(e.getKey());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Field f = e.getValue();
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) {
                    f.set(entity, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    f.set(entity, cursor.getLong(index));
                } else if (t == short.class || t == Short.class) {
                    f.set(entity, cursor.getShort(index));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(entity, (byte) cursor.getInt(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(entity, cursor.getInt(index) != 0);
                } else if (t == float.class || t == Float.class) {
                    f.set(entity, cursor.getFloat(index));
                } else if (t == double.class || t == Double.class) {
                    f.set(entity, cursor.getDouble(index));
                } else if (t == char.class || t == Character.class) {
                    String s = cursor.getString(index);
                    if (s != null && !s.isEmpty()) {
                        f.set(entity, s.charAt(0));
                    }
                } else if (t == Date.class) {
                    f.set(entity, new Date(cursor.getLong(index)));
                } else if (t == byte[].class) {
                    f.set(entity, cursor.getBlob(index));
                } else {
                    f.set(entity, cursor.getString(index));
                }
            }
            return entity;
        }
    }
}
