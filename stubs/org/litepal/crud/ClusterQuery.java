// Stand-in for LitePal's ClusterQuery (org.litepal.crud): a query built by select/where/order and run by find or sum.
package org.litepal.crud;

import android.database.Cursor;

import java.util.List;

public class ClusterQuery {
    String[] columns;
    private String[] conditions;
    private String order;

    ClusterQuery() {
    }

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        this.order = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, columns, conditions, order, null);
    }

    /** Sum of a column over the matched rows, as the given number type (0 when none match). */
    @SuppressWarnings("unchecked")
    public <T> T sum(Class<?> modelClass, String column, Class<T> columnType) {
        try (Cursor c = DataSupport.rawQuery(modelClass, "SUM(" + column + ")", conditions)) {
            c.moveToFirst();
            Object v;
            if (columnType == Integer.class || columnType == int.class) v = c.getInt(0);
            else if (columnType == Long.class || columnType == long.class) v = c.getLong(0);
            else if (columnType == Float.class || columnType == float.class) v = c.getFloat(0);
            else v = c.getDouble(0);
            return (T) v;
        }
    }
}
