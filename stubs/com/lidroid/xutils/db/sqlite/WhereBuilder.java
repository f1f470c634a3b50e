package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for xUtils 2 (not served): a WHERE clause built from (column, operator, value) terms.
 * The values become bind arguments ("?"), never part of the SQL text.
 */
public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String column, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.append(null, column, op, value);
        return builder;
    }

    public WhereBuilder and(String column, String op, Object value) {
        append(sql.length() == 0 ? null : "AND", column, op, value);
        return this;
    }

    public WhereBuilder or(String column, String op, Object value) {
        append(sql.length() == 0 ? null : "OR", column, op, value);
        return this;
    }

    /**
     * Adds a whole clause in parentheses, joined with AND.
     */
    public WhereBuilder and(WhereBuilder where) {
        if (where != null && where.getWhereItemSize() > 0) {
            if (sql.length() > 0) {
                sql.append(" AND ");
            }
            sql.append('(').append(where.sql).append(')');
            args.addAll(where.args);
        }
        return this;
    }

    public int getWhereItemSize() {
        return sql.length() == 0 ? 0 : 1;
    }

    public String getSql() {
        return sql.toString();
    }

    public List<Object> getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return sql.toString();
    }

    private void append(String conj, String column, String op, Object value) {
        if (conj != null) {
            sql.append(' ').append(conj).append(' ');
        }
        String operator = op == null ? "=" : op.trim();
        sql.append('"').append(column).append("\" ");
        if (value == null) {
            if ("=".equals(operator)) {
                sql.append("IS NULL");
            } else if ("!=".equals(operator) || "<>".equals(operator)) {
                sql.append("IS NOT NULL");
            } else {
                sql.append(operator).append(" NULL");
            }
            return;
        }
        String upper = operator.toUpperCase();
        if ("IN".equals(upper) || "NOT IN".equals(upper)) {
            List<Object> items = toList(value);
            sql.append(operator).append(" (");
            for (int i = 0; i < items.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
                args.add(toArg(items.get(i)));
            }
            sql.append(')');
        } else if ("BETWEEN".equals(upper)) {
            List<Object> items = toList(value);
            sql.append("BETWEEN ? AND ?");
            args.add(toArg(items.get(0)));
            args.add(toArg(items.get(1)));
        } else {
            sql.append(operator).append(" ?");
            args.add(toArg(value));
        }
    }

    private static List<Object> toList(Object value) {
        List<Object> list = new ArrayList<>();
        if (value instanceof Collection) {
            list.addAll((Collection<?>) value);
        } else if (value.getClass().isArray()) {
            int n = java.lang.reflect.Array.getLength(value);
            for (int i = 0; i < n; i++) {
                list.add(java.lang.reflect.Array.get(value, i));
            }
        } else {
            list.add(value);
        }
        return list;
    }

    static Object toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value;
    }
}
