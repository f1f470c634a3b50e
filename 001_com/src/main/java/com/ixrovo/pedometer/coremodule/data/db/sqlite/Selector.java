package com.ixrovo.pedometer.coremodule.data.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * A query of one entity table: conditions joined by AND, an order, a limit and an offset; the
 * values travel as bind arguments.
 */
public class Selector {
    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();
    private String orderBy;
    private int limit = -1;
    private int offset = -1;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    private Selector condition(String column, String op, Object value) {
        if (!isOperator(op)) {
            throw new IllegalArgumentException("operator " + op);
        }
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('"').append(column).append("\" ").append(op).append(" ?");
        args.add(value);
        return this;
    }

    private static boolean isOperator(String op) {
        return "=".equals(op) || "<".equals(op) || ">".equals(op) || "<=".equals(op)
                || ">=".equals(op) || "!=".equals(op) || "<>".equals(op);
    }

    public Selector where(String column, String op, Object value) {
        return condition(column, op, value);
    }

    public Selector and(String column, String op, Object value) {
        return condition(column, op, value);
    }

    public Selector orderBy(String column) {
        return orderBy(column, false);
    }

    public Selector orderBy(String column, boolean desc) {
        orderBy = '"' + column + '"' + (desc ? " DESC" : "");
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    /**
     * The SQL for table, with '?' for each value of getArgs.
     */
    public String toSql(String table) {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(table).append('"');
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit);
            if (offset >= 0) {
                sql.append(" OFFSET ").append(offset);
            }
        }
        return sql.toString();
    }

    public String[] getArgs() {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = String.valueOf(args.get(i));
        }
        return out;
    }
}
