// Stand-in for LitePal's DataSupport (org.litepal.crud): stores model objects in SQLite, one table per class, columns from fields.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    private static SQLiteOpenHelper helper;
    private static Context helperApp;
    private static final Set<Class<?>> prepared = new HashSet<>();

    /** Row id of this object once saved (LitePal's id column). */
    transient long baseObjId;

    // ---- instance API ----

    public boolean save() {
        try {
            SQLiteDatabase db = db(getClass());
            ContentValues values = values(this, true);
            if (isSaved()) {
                return db.update(table(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
            }
            long id = db.insert(table(getClass()), null, values);
            if (id == -1) return false;
            assignId(this, id);
            return true;
        } catch (Exception e) {
            android.util.Log.e("DataSupport", "save failed", e);
            return false;
        }
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Writes this object's non-default fields into every row the conditions match. */
    public int updateAll(String... conditions) {
        return db(getClass()).update(table(getClass()), values(this, false), clause(conditions), args(conditions));
    }

    // ---- static API ----

    public static ClusterQuery select(String... columns) {
        ClusterQuery q = new ClusterQuery();
        q.columns = columns;
        return q;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null, null);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(table(modelClass), clause(conditions), args(conditions));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return db(modelClass).update(table(modelClass), values, clause(conditions), args(conditions));
    }

    // ---- shared with ClusterQuery ----

    static <T> List<T> query(Class<T> modelClass, String[] columns, String[] conditions, String order, String limit) {
        List<T> result = new ArrayList<>();
        String[] cols = null;
        if (columns != null && columns.length > 0) {
            cols = Arrays.copyOf(columns, columns.length + 1);
            cols[columns.length] = "id";
        }
        try (Cursor c = db(modelClass).query(table(modelClass), cols, clause(conditions), args(conditions),
                null, null, order, limit)) {
            while (c.moveToNext()) {
                T item = modelClass.getDeclaredConstructor().newInstance();
                for (Field f : fields(modelClass)) {
                    int i = c.getColumnIndex(f.getName().toLowerCase());
                    if (i >= 0 && !c.isNull(i)) f.set(item, read(c, i, f.getType()));
                }
                assignId(item, c.getLong(c.getColumnIndexOrThrow("id")));
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    static Cursor rawQuery(Class<?> modelClass, String select, String[] conditions) {
        String where = clause(conditions);
        return db(modelClass).rawQuery("SELECT " + select + " FROM " + table(modelClass)
                + (where == null ? "" : " WHERE " + where), args(conditions));
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String table(Class<?> c) {
        return c.getSimpleName().toLowerCase();
    }

    private static void assignId(Object o, long id) throws ReflectiveOperationException {
        if (o instanceof DataSupport) ((DataSupport) o).baseObjId = id;
        for (Field f : allFields(o.getClass())) {
            if (f.getName().equalsIgnoreCase("id")) {
                if (f.getType() == long.class || f.getType() == Long.class) f.set(o, id);
                else if (f.getType() == int.class || f.getType() == Integer.class) f.set(o, (int) id);
            }
        }
    }

    /** Stored fields: non-static, non-transient fields of simple type, the id field left to the id column. */
    private static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (Field f : allFields(c)) {
            if (!f.getName().equalsIgnoreCase("id") && sqlType(f.getType()) != null) list.add(f);
        }
        return list;
    }

    private static List<Field> allFields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /**
     * Date, byte array, model and list fields get no column here, so they are neither saved nor
     * read back; LitePal stores dates and blobs and maps fields of other model classes as
     * associations.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) return "INTEGER";
        return null;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == char.class || t == Character.class) return c.getString(i).isEmpty() ? '\0' : c.getString(i).charAt(0);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        return c.getInt(i);
    }

    /** Field values as columns; unless all, only fields holding other than their type's default (as LitePal updates). */
    private static ContentValues values(Object o, boolean all) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : fields(o.getClass())) {
                Object x = f.get(o);
                String col = f.getName().toLowerCase();
                if (!all && (x == null || x.equals(0) || x.equals(0L) || x.equals(0.0) || x.equals(0f)
                        || x.equals((short) 0) || Boolean.FALSE.equals(x) || x.equals('\0'))) continue;
                if (x == null) v.putNull(col);
                else if (x instanceof Boolean) v.put(col, (Boolean) x ? 1 : 0);
                else if (x instanceof Double || x instanceof Float) v.put(col, ((Number) x).doubleValue());
                else if (x instanceof Number) v.put(col, ((Number) x).longValue());
                else v.put(col, x.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return v;
    }

    /** The database, with the class's table made (and missing columns added) on first use. */
    private static synchronized SQLiteDatabase db(Class<?> modelClass) {
        Context app = appContext();
        if (helper == null || helperApp != app) {
            // a new application (as each test starts one) has its own data directory and database
            helperApp = app;
            prepared.clear();
            // The file name and version are fixed here; LitePal takes them from its litepal.xml
            // configuration.
            helper = new SQLiteOpenHelper(app, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // Tables are made when a class is first used and only gain missing columns; LitePal builds
        // them for the classes listed in litepal.xml and changes the schema when that file's
        // version rises.
        if (prepared.add(modelClass)) {
            String table = table(modelClass);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> have = new HashSet<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (c.moveToNext()) have.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
            }
            for (Field f : fields(modelClass)) {
                String col = f.getName().toLowerCase();
                if (have.add(col)) db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + col + " " + sqlType(f.getType()));
            }
        }
        return db;
    }

    private static Context appContext() {
        try {
            // LitePal finds the application itself once the app starts; the stand-in asks the framework for it.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application to open the database with", e);
        }
    }
}
