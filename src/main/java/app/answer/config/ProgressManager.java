package app.answer.config;

import android.content.Context;

import com.valvavo.android.answer.model.bean.QuestionBean;
import com.valvavo.android.answer.model.bean.QuizRecordBean;
import com.valvavo.android.answer.model.gen.QuestionBeanDao;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The question progress. The questions are the "questions" table of the question file
 * (QuizDatabase's current session), filled at start from the plain question list that ships with
 * the app; the progress is the quiz record's answerProgress: the position of the question after
 * the last one answered right.
 */
public class ProgressManager {
    private static final String QUESTION_ASSET = "questions.json";
    private static volatile ProgressManager instance;

    private ProgressManager() {
    }

    /**
     * Double-checked locking; instance is volatile, so other threads see the object fully built.
     */
    public static ProgressManager getInstance() {
        if (instance == null) {
            synchronized (ProgressManager.class) {
                if (instance == null) {
                    instance = new ProgressManager();
                }
            }
        }
        return instance;
    }

    private static QuestionBeanDao questions() {
        return QuizDatabase.getInstance().getCurrentSession().getQuestionBeanDao();
    }

    /**
     * Puts the shipped questions into the question file when its "questions" table has none.
     */
    public void init(Context context) {
        // The table is created first, because count() below would fail on a question file that
        // lacks it.
        questions().getDatabase().execSQL("CREATE TABLE IF NOT EXISTS \"questions\" (\"question_id\" TEXT PRIMARY KEY,"
                + " \"desc\" TEXT, \"content_type\" TEXT, \"play_url\" TEXT, \"answerId\" TEXT, \"answer\" TEXT, \"error_answer\" TEXT)");
        // Any question already present skips the load, so a partly filled table is never topped
        // up.
        if (questions().count() > 0) {
            return;
        }
        try (InputStream in = context.getAssets().open(QUESTION_ASSET)) {
            ByteArrayOutputStream json = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                json.write(buffer, 0, n);
            }
            // All rows are inserted in one transaction.
            questions().insertInTx(ConfigDescriber.parseList(new String(json.toByteArray(), StandardCharsets.UTF_8), QuestionBean.class));
        } catch (IOException e) {
            ErrorLogger.log("ERROR_QUESTIONS:" + e);
        }
    }

    /**
     * The question at the saved progress, in the order of the question list; past the last one the
     * list starts over. Its id is that position. Null while there are no questions.
     */
    public QuestionItem getNextQuestion() {
        long count = questions().count();
        if (count == 0) {
            return null;
        }
        QuizRecordBean record = QuizRecordRepo.getInstance().getRecord();
        // Progress wraps by the count: progress 12 with 10 questions gives position 2.
        int position = (int) ((record == null ? 0 : record.getAnswerProgress()) % count);
        // rowid keeps the order in which the shipped list was inserted.
        QuestionBean bean = questions().queryBuilder().orderRaw("T.rowid").offset(position).limit(1).unique();
        // The right answer is always the first option.
        return new QuestionItem(position, bean.getDesc(), Arrays.asList(bean.getAnswer(), bean.getErrorAnswer()), bean.getAnswer());
    }

    /**
     * Saves the progress after a right answer: the position of the next question, and one more
     * right answer in total (which the task list counts).
     */
    public void markAnswered(int progress) {
        QuizRecordBean record = QuizRecordRepo.getInstance().getRecord();
        // With no record yet, a new one is started and saved.
        if (record == null) {
            record = new QuizRecordBean();
        }
        // The caller passes the next position; it is stored as given, without wrapping.
        record.setAnswerProgress(progress);
        record.setTotalTrueAnswer(record.getTotalTrueAnswer() + 1);
        // saveRecord stamps the day only when the record has none, so an existing record keeps its
        // day.
        QuizRecordRepo.getInstance().saveRecord(record);
    }
}
