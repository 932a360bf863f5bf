package app.answer.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import com.valvavo.android.answer.model.gen.DailyTaskRecordBeanDao;
import com.valvavo.android.answer.model.gen.LuckDrawRecordBeanDao;
import com.valvavo.android.answer.model.gen.QuestionBeanDao;
import com.valvavo.android.answer.model.gen.QuizRecordBeanDao;
import com.valvavo.android.answer.model.gen.StatisticalRecordBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the quiz schema: knows every DAO and creates or drops the tables this app makes itself.
 * The "questions" table is not among them: it comes with the shipped question file.
 */
public class DaoMaster extends AbstractDaoMaster {
    /** The version this schema writes; a database at a lower version goes through onUpgrade. */
    public static final int SCHEMA_VERSION = 2;

    /** Creates the record tables in the given database. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A new record DAO must be added here, in dropAllTables and in the constructor.
        DailyTaskRecordBeanDao.createTable(db, ifNotExists);
        LuckDrawRecordBeanDao.createTable(db, ifNotExists);
        QuizRecordBeanDao.createQuizRecordTable(db, ifNotExists);
        StatisticalRecordBeanDao.createStatisticalRecordTable(db, ifNotExists);
    }

    /** Drops the record tables in the given database. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Dropping a table loses its rows.
        DailyTaskRecordBeanDao.dropTable(db, ifExists);
        LuckDrawRecordBeanDao.dropTable(db, ifExists);
        QuizRecordBeanDao.dropQuizRecordTable(db, ifExists);
        StatisticalRecordBeanDao.dropStatisticalRecordTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        registerDaoClass(DailyTaskRecordBeanDao.class);
        registerDaoClass(LuckDrawRecordBeanDao.class);
        // Registered so that sessions can query the shipped question table, although
        // createAllTables never creates it.
        registerDaoClass(QuestionBeanDao.class);
        registerDaoClass(QuizRecordBeanDao.class);
        registerDaoClass(StatisticalRecordBeanDao.class);
    }

    public DaoSession newSession() {
        // The session scope hands back the same object for a key each time it is loaded within the
        // session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} for a new database; upgrades are left to
     * the subclass.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            // The helper compares SCHEMA_VERSION with the version on disk and calls onUpgrade when
            // the disk version is lower.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // A new database has none of these tables, so ifNotExists stays false.
            createAllTables(db, false);
        }
    }

    /** Upgrades by dropping all record tables and creating them anew: their rows are lost. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists lets the upgrade go on even when a record table was never created.
            dropAllTables(db, true);
            // Recreates the tables at SCHEMA_VERSION. The question table is neither dropped nor
            // created.
            onCreate(db);
        }
    }
}
