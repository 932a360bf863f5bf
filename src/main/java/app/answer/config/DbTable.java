/*
 * Base for a table of T records kept in a DatabaseProvider; subclasses implement insert, update
 * and deleteByKey and get databases through the two getters, which lock the table instance so one
 * table's calls to the provider don't overlap.
 */
package app.answer.config;

import android.database.sqlite.SQLiteDatabase;

public abstract class DbTable<T> {

    private DatabaseProvider dbHelper;

    public DbTable(DatabaseProvider dbHelper) {
        this.dbHelper = dbHelper;
    }

    public final synchronized SQLiteDatabase getWritableDb() {
        return dbHelper.getWritableDatabase();
    }

    public final synchronized SQLiteDatabase getReadableDb() {
        return dbHelper.getReadableDatabase();
    }

    public abstract long insert(T t);

    public abstract long update(T t);

    public abstract boolean deleteByKey(String packageName);
}
