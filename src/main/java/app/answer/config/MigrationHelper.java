package app.answer.config;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Upgrades a schema without losing the rows of the given DAOs' tables: each table is copied to a
 * temporary table, all tables are dropped and created anew through the listener, and the columns
 * the old and new tables share are copied back. A NOT NULL column that only the new table has
 * gets 0 in the old rows.
 */
public final class MigrationHelper {

    /** Drops and creates the schema's tables; the caller passes its DaoMaster's methods. */
    public interface ReCreateAllTableListener {
        void createAllTables(Database db, boolean ifNotExists);

        void dropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            // Tables missing from the old schema are skipped; they are created empty below.
            if (tableExists(db, table)) {
                // The copy keeps rows but not constraints or indexes, and as a temporary table it
                // lasts only for this connection.
                db.execSQL("CREATE TEMPORARY TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
                saved.add(table);
            }
        }
        // Drop comes before create because createAllTables runs without IF NOT EXISTS, and any
        // leftover table would make it fail.
        listener.dropAllTables(db, true);
        listener.createAllTables(db, false);
        for (String table : saved) {
            List<String> columns = columns(db, table);
            // Only columns in both the old and the new table are copied back; the data of dropped
            // columns is lost.
            columns.retainAll(columns(db, table + "_TEMP"));
            String columnList = "\"" + String.join("\",\"", columns) + "\"";
            StringBuilder added = new StringBuilder();
            StringBuilder zeros = new StringBuilder();
            // A new NOT NULL column gets 0, text columns included, so the insert is not rejected
            // for leaving it empty.
            for (String column : notNullColumns(db, table)) {
                if (!columns.contains(column)) {
                    added.append(",\"").append(column).append('"');
                    zeros.append(",0");
                }
            }
            db.execSQL("INSERT INTO \"" + table + "\" (" + columnList + added + ") SELECT " + columnList + zeros + " FROM \"" + table + "_TEMP\"");
            // Dropped only after the copy back, so a failed insert throws before the saved rows
            // are lost.
            db.execSQL("DROP TABLE \"" + table + "_TEMP\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        // sqlite_master lists only the main schema, so the temporary copies never count here.
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> notNullColumns(Database db, String table) {
        List<String> notNull = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndexOrThrow("notnull")) != 0) {
                    notNull.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                }
            }
        }
        return notNull;
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 reads no rows, but the cursor still reports the column names.
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        }
    }
}
