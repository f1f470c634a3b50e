package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils 2 (not served): a SELECT of one entity class with a WHERE clause, ORDER BY,
 * LIMIT and OFFSET; run by DbUtils.findAll / findFirst / count.
 */
public class Selector {

    private final Class<?> entityType;
    private WhereBuilder where;
    private final List<String> orderBy = new ArrayList<>();
    private int limit = 0;
    private int offset = 0;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(WhereBuilder where) {
        this.where = where;
        return this;
    }

    public Selector where(String column, String op, Object value) {
        this.where = WhereBuilder.b(column, op, value);
        return this;
    }

    public Selector and(String column, String op, Object value) {
        whereBuilder().and(column, op, value);
        return this;
    }

    public Selector and(WhereBuilder where) {
        whereBuilder().and(where);
        return this;
    }

    public Selector or(String column, String op, Object value) {
        whereBuilder().or(column, op, value);
        return this;
    }

    public Selector orderBy(String column) {
        orderBy.add("\"" + column + "\" ASC");
        return this;
    }

    public Selector orderBy(String column, boolean desc) {
        orderBy.add("\"" + column + "\"" + (desc ? " DESC" : " ASC"));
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

    public Class<?> getEntityType() {
        return entityType;
    }

    private WhereBuilder whereBuilder() {
        if (where == null) {
            where = WhereBuilder.b();
        }
        return where;
    }

    /**
     * The WHERE, ORDER BY and LIMIT parts that follow "FROM table" ("" when there are none).
     */
    public String getClauses() {
        StringBuilder sb = new StringBuilder();
        if (where != null && where.getWhereItemSize() > 0) {
            sb.append(" WHERE ").append(where.getSql());
        }
        if (!orderBy.isEmpty()) {
            sb.append(" ORDER BY ");
            for (int i = 0; i < orderBy.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(orderBy.get(i));
            }
        }
        if (limit > 0) {
            sb.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        }
        return sb.toString();
    }

    public String[] getArgs() {
        if (where == null) {
            return new String[0];
        }
        List<Object> args = where.getArgs();
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            Object arg = args.get(i);
            out[i] = arg == null ? null : String.valueOf(arg);
        }
        return out;
    }
}
