package app.answer.config;

import com.valvavo.android.answer.model.bean.QuizRecordBean;
import com.valvavo.android.answer.model.gen.QuizRecordBeanDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The quiz record (QuizRecordBean) in QuizDatabase's default session: one record, kept under the
 * day of its first save.
 */
public class QuizRecordRepo {
    private static final QuizRecordRepo INSTANCE = new QuizRecordRepo();

    private QuizRecordRepo() {
    }

    public static QuizRecordRepo getInstance() {
        return INSTANCE;
    }

    private static QuizRecordBeanDao records() {
        return QuizDatabase.getInstance().getDefaultSession().getQuizRecordBeanDao();
    }

    /**
     * The newest record, or null before the first save.
     */
    public QuizRecordBean getRecord() {
        // SaveTime is a yyyy-MM-dd string, so which of two records from the same day counts as
        // newest is not defined.
        return records().queryBuilder().orderDesc(QuizRecordBeanDao.Properties.SaveTime).limit(1).unique();
    }

    public void saveRecord(QuizRecordBean record) {
        if (record.getSaveTime() == null) {
            // Stamped only once, formatted in the device's time zone; a record that already has a
            // day keeps it on every later save.
            record.setSaveTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(ServiceLocator.get(TimeConfig.class).getCurrentTime())));
        }
        // insertOrReplace overwrites the row with the same key, or adds one if there is none.
        records().insertOrReplace(record);
    }
}
