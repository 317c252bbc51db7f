// Stand-in for the LitePal ORM: a query with where/order, run by find(Class).
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.LitePalSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private String selection;
    private String[] selectionArgs;
    private String orderBy;

    public FluentQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            selection = conditions[0];
            selectionArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    /** The rows of modelClass's table that match, as new objects (empty list when none). */
    public <T> List<T> find(Class<T> modelClass) {
        String table = LitePalSupport.ensureTable(modelClass);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().query(table, null, selection, selectionArgs, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                result.add(LitePalSupport.fromRow(modelClass, cursor));
            }
        }
        return result;
    }
}
