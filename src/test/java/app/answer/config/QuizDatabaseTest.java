/*
 * Builds the default QuizGameDB file at schema version 1 and fills one row in each of four tables.
 * All tables are created, except that the quiz record table lacks the two reward columns. The file
 * is then opened through QuizDatabase so its upgrade runs. The checks require the version to reach
 * DaoMaster.SCHEMA_VERSION, every inserted row to survive, and the added reward columns to read 0.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valvavo.android.answer.model.bean.DailyTaskRecordBean;
import com.valvavo.android.answer.model.bean.LuckDrawRecordBean;
import com.valvavo.android.answer.model.bean.QuizRecordBean;
import com.valvavo.android.answer.model.bean.StatisticalRecordBean;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class QuizDatabaseTest {

    @Test
    public void anUpgradeKeepsTheRowsOfTheFourTables() throws Exception {
        // The default database as an older version of the app left it, at schema version 1.
        Context app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("QuizGameDB");
        // The database directory is created first so openOrCreateDatabase can make the file.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The true flag makes table creation skip any table that already exists.
        DaoMaster.createAllTables(new StandardDatabase(old), true);
        // Its quiz record table predates the two NOT NULL reward columns.
        old.execSQL("DROP TABLE QUIZ_RECORD_BEAN");
        old.execSQL("CREATE TABLE QUIZ_RECORD_BEAN (SAVE_TIME TEXT PRIMARY KEY NOT NULL, ANSWER_PROGRESS INTEGER NOT NULL, TOTAL_TRUE_ANSWER INTEGER NOT NULL)");
        old.execSQL("INSERT INTO QUIZ_RECORD_BEAN VALUES (?, ?, ?)", new Object[]{"2024-05-01", 12, 9});
        DaoSession before = new DaoMaster(old).newSession();
        before.insert(new LuckDrawRecordBean(1714500000000L, 1, 3, "info", 2, "0.30", 7, 5));
        before.insert(new DailyTaskRecordBean("2024-05-01", 1, 0, 33));
        before.insert(new StatisticalRecordBean(8L, true, false, false, false, false, false, false, false, false, false, true));
        // Setting version 1 before closing makes the next open treat the file as an upgrade from
        // 1.
        old.setVersion(1);
        old.close();

        // Resetting the singleton makes getInstance open the file anew instead of reusing an
        // earlier instance.
        Singletons.reset(QuizDatabase.class);
        QuizDatabase quizDatabase = QuizDatabase.getInstance();
        assertEquals(DaoMaster.SCHEMA_VERSION, quizDatabase.getDatabase().getVersion());
        DaoSession after = quizDatabase.getDefaultSession();
        QuizRecordBean quizRecord = after.getQuizRecordBeanDao().load("2024-05-01");
        assertEquals(9, quizRecord.getTotalTrueAnswer());
        // The two added columns read 0 for the carried-over row.
        assertEquals(0, quizRecord.getNextRewardPos());
        assertEquals(0, quizRecord.getCurrentRewardProgress());
        assertEquals("0.30", after.load(LuckDrawRecordBean.class, 1714500000000L).getRewardValue());
        assertEquals(33, after.load(DailyTaskRecordBean.class, "2024-05-01").getTodayAnswerNum());
        assertTrue(after.load(StatisticalRecordBean.class, 8L).getIsWitdrawSuccess());
    }
}
