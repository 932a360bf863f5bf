/*
 * Round-trips one bean of each of five types through DaoMaster sessions on an in-memory SQLite
 * database. A writer session inserts some beans through the typed DAO getters and others through
 * the generic insert. A reader session then loads each bean by its key and checks a few fields.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.valvavo.android.answer.model.bean.DailyTaskRecordBean;
import com.valvavo.android.answer.model.bean.LuckDrawRecordBean;
import com.valvavo.android.answer.model.bean.QuestionBean;
import com.valvavo.android.answer.model.bean.QuizRecordBean;
import com.valvavo.android.answer.model.bean.StatisticalRecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    @Test
    public void eachDaoStoresAndReadsBackItsBean() {
        // In memory; the helper creates the record tables, the question file brings "questions".
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), null, null).getWritableDatabase();
        // The column list has to match what QuestionBeanDao reads and writes. desc is quoted
        // because DESC is an SQL keyword.
        db.execSQL("CREATE TABLE questions (question_id TEXT PRIMARY KEY, \"desc\" TEXT, content_type TEXT,"
                + " play_url TEXT, answerId TEXT, answer TEXT, error_answer TEXT)");
        DaoMaster master = new DaoMaster(db);
        DaoSession writer = master.newSession();
        // The arguments follow the column order: id "q7", desc, content_type, a null play_url,
        // answerId "a7", answer "2" and error_answer "3".
        writer.getQuestionBeanDao().insert(new QuestionBean("q7", "1+1=?", "text", null, "a7", "2", "3"));
        writer.getQuizRecordBeanDao().insert(new QuizRecordBean("2024-05-01", 12, 9, 20, 4));
        // The first argument is this row's key, and the same value loads it back below.
        writer.insert(new LuckDrawRecordBean(1714500000000L, 1, 3, "info", 2, "0.30", 7, 5));
        writer.insert(new DailyTaskRecordBean("2024-05-01", 1, 0, 33));
        // With a null key the insert assigns one and writes it back into the bean, which the next
        // assertion relies on.
        StatisticalRecordBean stat = new StatisticalRecordBean(null, true, false, true, false, false, true, false, false, true, false, true);
        writer.insert(stat);
        assertNotNull(stat.getRecordSubjectPos());

        // A second session has its own identity scope, so each bean is read from the table.
        DaoSession reader = master.newSession();
        QuestionBean question = reader.getQuestionBeanDao().load("q7");
        assertEquals("1+1=?", question.getDesc());
        assertEquals("a7", question.getAnswerId());
        assertEquals("3", question.getErrorAnswer());
        QuizRecordBean record = reader.getQuizRecordBeanDao().load("2024-05-01");
        assertEquals(9, record.getTotalTrueAnswer());
        assertEquals(4, record.getCurrentRewardProgress());
        LuckDrawRecordBean draw = reader.load(LuckDrawRecordBean.class, 1714500000000L);
        assertEquals("0.30", draw.getRewardValue());
        assertEquals(5, draw.getRewardPos());
        DailyTaskRecordBean daily = reader.load(DailyTaskRecordBean.class, "2024-05-01");
        assertEquals(33, daily.getTodayAnswerNum());
        StatisticalRecordBean readStat = reader.load(StatisticalRecordBean.class, stat.getRecordSubjectPos());
        assertTrue(readStat.getIsShow() && !readStat.getIsTrue() && readStat.getIsWitdrawSuccess());
        db.close();
    }
}
