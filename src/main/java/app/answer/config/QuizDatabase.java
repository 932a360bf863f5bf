/*
 * Keeps one lazily created database holder for the process. Construction opens the writable
 * QuizGameDB database with a default session on it. It then opens QuestionDB.db through a separate
 * development helper and keeps one session to it. Schema upgrades of QuizGameDB migrate the four
 * record-table DAOs, with DaoMaster supplying the table drop and create.
 */
package app.answer.config;

import android.database.sqlite.SQLiteDatabase;

import com.valvavo.android.answer.AppApplication;
import com.valvavo.android.answer.model.gen.DailyTaskRecordBeanDao;
import com.valvavo.android.answer.model.gen.LuckDrawRecordBeanDao;
import com.valvavo.android.answer.model.gen.QuizRecordBeanDao;
import com.valvavo.android.answer.model.gen.StatisticalRecordBeanDao;

import org.greenrobot.greendao.database.Database;

public class QuizDatabase extends DaoMaster.OpenHelper implements DatabaseProvider {
    public static final String QUESTION_DB_FILE="QuestionDB.db";
    private static final String DB_NAME = "QuizGameDB";
    private static volatile QuizDatabase instance;
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession dbSession;
    private DaoSession defaultSession;
    private DaoMaster cachedDaoMaster;

    /**
     * The default database opens through this helper, so a database of an older schema goes
     * through the migration in onUpgrade below and keeps its rows.
     */
    private QuizDatabase() {
        super(AppApplication.getContext(), DB_NAME, null);
        // Opening for writing is what runs onCreate or onUpgrade, so the migration below happens
        // here on first use.
        database = getWritableDatabase();
        daoMaster = new DaoMaster(database);
        defaultSession = daoMaster.newSession();
        try {
            // A failure here is only printed, which leaves dbSession null until a later getSession
            // call succeeds.
            getSession(QUESTION_DB_FILE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DaoMaster getCachedDaoMaster(String dbPath) {
        // Only the first non-null path is used; later calls return the cached master even for a
        // different path.
        if (dbPath == null) return null;
        if (cachedDaoMaster == null)
            cachedDaoMaster = createDaoMaster(dbPath);

        return cachedDaoMaster;
    }

    public static QuizDatabase getInstance() {
        // Double-checked locking: volatile on instance makes a fully built helper visible to other
        // threads.
        if (instance == null) {
            synchronized (QuizDatabase.class) {
                if (instance == null) {
                    instance = new QuizDatabase();
                }
            }
        }
        return instance;
    }

    private static DaoMaster createDaoMaster(String dbPath) {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
        // so QuestionDB.db gets no migration.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(AppApplication.getContext(), dbPath, null);
        return new DaoMaster(helper.getWritableDatabase());
    }

    public DaoSession getDefaultSession() {
        return defaultSession;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }


    public DaoSession getCurrentSession() {
        return dbSession;
    }

    public DaoSession createSession() {
        return daoMaster.newSession();
    }

    public DaoSession getSession(String dbPath) {
        // The session is created once and dbPath is ignored afterwards. With a null path and no
        // cached master, newSession is called on null and throws NullPointerException.
        if (dbSession == null)
            dbSession = getCachedDaoMaster(dbPath).newSession();

        return dbSession;
    }

    @Override
    public void onUpgrade(Database db, final int oldVersion, final int newVersion) {

        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void createAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void dropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        },DailyTaskRecordBeanDao.class, LuckDrawRecordBeanDao.class, QuizRecordBeanDao.class, StatisticalRecordBeanDao.class);
    }
}
