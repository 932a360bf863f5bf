package app.answer.config;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.valvavo.android.answer.model.bean.DailyTaskRecordBean;
import com.valvavo.android.answer.model.bean.LuckDrawRecordBean;
import com.valvavo.android.answer.model.bean.QuizRecordBean;
import com.valvavo.android.answer.model.bean.StatisticalRecordBean;
import com.valvavo.android.answer.model.gen.DailyTaskRecordBeanDao;
import com.valvavo.android.answer.model.gen.LuckDrawRecordBeanDao;
import com.valvavo.android.answer.model.gen.QuizRecordBeanDao;
import com.valvavo.android.answer.model.gen.StatisticalRecordBeanDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MigrationHelperTest {

    @Test
    public void migrationKeepsTheRowsOfTheFourTables() {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), null, null).getWritableDatabase();
        DaoMaster master = new DaoMaster(db);
        DaoSession before = master.newSession();
        before.insert(new QuizRecordBean("2024-05-01", 12, 9, 20, 4));
        before.insert(new LuckDrawRecordBean(1714500000000L, 1, 3, "info", 2, "0.30", 7, 5));
        before.insert(new DailyTaskRecordBean("2024-05-01", 1, 0, 33));
        before.insert(new StatisticalRecordBean(8L, true, false, false, false, false, false, false, false, false, false, true));

        // The listener QuizDatabase.onUpgrade passes: every table is dropped and created anew.
        MigrationHelper.migrate(new StandardDatabase(db), new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void createAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void dropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, DailyTaskRecordBeanDao.class, LuckDrawRecordBeanDao.class, QuizRecordBeanDao.class, StatisticalRecordBeanDao.class);

        DaoSession after = master.newSession();
        assertEquals(9, after.getQuizRecordBeanDao().load("2024-05-01").getTotalTrueAnswer());
        assertEquals("0.30", after.load(LuckDrawRecordBean.class, 1714500000000L).getRewardValue());
        assertEquals(33, after.load(DailyTaskRecordBean.class, "2024-05-01").getTodayAnswerNum());
        assertEquals(true, after.load(StatisticalRecordBean.class, 8L).getIsWitdrawSuccess());
        db.close();
    }
}
