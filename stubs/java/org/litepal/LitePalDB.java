// Stand-in for the LitePal ORM: names a database that LitePal.use switches to.
package org.litepal;

public class LitePalDB {
    final String name;

    private LitePalDB(String name) {
        this.name = name;
    }

    /** A database laid out like the default one, under the given name. */
    public static LitePalDB fromDefault(String dbName) {
        return new LitePalDB(dbName.endsWith(".db") ? dbName : dbName + ".db");
    }
}
