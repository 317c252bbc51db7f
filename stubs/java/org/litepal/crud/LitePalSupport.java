// Stand-in for the LitePal ORM: base of a model stored as one row of the table named after its class.
package org.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.litepal.LitePal;
import org.litepal.crud.async.SaveExecutor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Columns come from the model's own fields (String, numbers, booleans, byte[]); a field named "id" is the
 * auto-increment key, set from the row after the first save.
 */
public class LitePalSupport {
    private static final Set<String> TABLES = new HashSet<>();

    /** Row id once saved, 0 before. */
    private transient long baseObjId;

    /** Inserts the row, or updates it when this object was saved or read before. */
    public synchronized boolean save() {
        String table = ensureTable(getClass());
        List<Field> fields = new ArrayList<>();
        for (Field f : columns(getClass())) {
            if (!isId(f)) {
                fields.add(f);
            }
        }
        StringBuilder sql = new StringBuilder();
        if (baseObjId > 0) {
            sql.append("UPDATE \"").append(table).append("\" SET ");
            for (int i = 0; i < fields.size(); i++) {
                sql.append(i > 0 ? ", \"" : "\"").append(fields.get(i).getName()).append("\" = ?");
            }
            sql.append(" WHERE \"id\" = ?");
        } else {
            sql.append("INSERT INTO \"").append(table).append("\" (");
            StringBuilder marks = new StringBuilder();
            for (int i = 0; i < fields.size(); i++) {
                sql.append(i > 0 ? ", \"" : "\"").append(fields.get(i).getName()).append('"');
                marks.append(i > 0 ? ", ?" : "?");
            }
            if (fields.isEmpty()) {
                sql.append("\"id\"");
                marks.append("NULL");
            }
            sql.append(") VALUES (").append(marks).append(')');
        }
        try (SQLiteStatement statement = LitePal.getDatabase().compileStatement(sql.toString())) {
            for (int i = 0; i < fields.size(); i++) {
                bind(statement, i + 1, fields.get(i).get(this));
            }
            if (baseObjId > 0) {
                statement.bindLong(fields.size() + 1, baseObjId);
                return statement.executeUpdateDelete() > 0;
            }
            long rowId = statement.executeInsert();
            if (rowId < 0) {
                return false;
            }
            baseObjId = rowId;
            for (Field f : columns(getClass())) {
                if (isId(f)) {
                    f.set(this, f.getType() == int.class || f.getType() == Integer.class ? (Object) (int) rowId : (Object) rowId);
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    public SaveExecutor saveAsync() {
        return new SaveExecutor(this::save);
    }

    /** Creates the table of modelClass, or adds the columns it lacks; returns the table name. */
    public static String ensureTable(Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase();
        synchronized (TABLES) {
            SQLiteDatabase db = LitePal.getDatabase();
            // per database: a switch to a user's database needs its own tables
            String key = db.getPath() + "@" + System.identityHashCode(db) + "#" + modelClass.getName();
            if (TABLES.contains(key)) {
                return table;
            }
            db.execSQL("CREATE TABLE IF NOT EXISTS \"" + table + "\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> existing = new HashSet<>();
            try (Cursor info = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
                while (info.moveToNext()) {
                    existing.add(info.getString(info.getColumnIndexOrThrow("name")).toLowerCase());
                }
            }
            for (Field f : columns(modelClass)) {
                if (!existing.contains(f.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + f.getName() + "\" " + sqlType(f.getType()));
                }
            }
            TABLES.add(key);
        }
        return table;
    }

    /** A new modelClass object filled from the cursor's current row. */
    public static <T> T fromRow(Class<T> modelClass, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T item = constructor.newInstance();
            for (Field f : columns(modelClass)) {
                int index = cursor.getColumnIndex(f.getName());
                if (index >= 0) {
                    f.set(item, read(cursor, index, f.getType()));
                }
            }
            if (item instanceof LitePalSupport) {
                ((LitePalSupport) item).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            }
            return item;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName() + " from a row", e);
        }
    }

    /** The fields stored as columns, from modelClass up to (not including) LitePalSupport. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static boolean isId(Field f) {
        return f.getName().equalsIgnoreCase("id")
                && (f.getType() == long.class || f.getType() == Long.class || f.getType() == int.class || f.getType() == Integer.class);
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == long.class || type == Long.class || type == int.class || type == Integer.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Boolean) {
            statement.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            statement.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            statement.bindBlob(index, (byte[]) value);
        } else {
            statement.bindString(index, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                return null;
            }
            if (type == boolean.class) {
                return false;
            }
            if (type == char.class) {
                return '\0';
            }
        }
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s == null || s.isEmpty() ? '\0' : s.charAt(0);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getBlob(index);
    }
}
