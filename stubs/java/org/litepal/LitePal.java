// Stand-in for the LitePal ORM: opens the app's SQLite database and starts queries on it.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {
    private static String databaseName = "litepal.db";

    private static Context appContext;
    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The database, opened on first use. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            if (appContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            database = appContext.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
        }
        return database;
    }

    /** Switches to the given database; it opens on next use. */
    public static synchronized void use(LitePalDB db) {
        if (!db.name.equals(databaseName)) {
            if (database != null) {
                database.close();
                database = null;
            }
            databaseName = db.name;
            org.litepal.crud.LitePalSupport.forgetTables();
        }
    }

    /** conditions[0] is the where clause with ? placeholders, the rest are its values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }
}
