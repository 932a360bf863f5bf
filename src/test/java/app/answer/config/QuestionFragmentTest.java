/*
 * Launches MainActivity, finds the QuestionFragment in the content view and answers its current
 * question through the two answer buttons. A wrong answer must show the wrong-answer toast and
 * leave the question unchanged. A right answer must show the right-answer toast, move the saved
 * progress past the question's id, and count one more right answer. It must also display
 * ProgressManager's next question.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.hnzy.feichang.R;
import com.valvavo.android.answer.MainActivity;
import com.valvavo.android.answer.model.bean.QuizRecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionFragmentTest {

    @Test
    public void aRightAnswerSavesProgressAndShowsTheNextQuestionAWrongOneStays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs posted work, so the fragment and its question are in place
        // before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        QuestionFragment fragment = (QuestionFragment) main.getSupportFragmentManager().findFragmentById(android.R.id.content);
        QuestionItem shown = fragment.viewModel.questionData.getValue();
        TextView question = main.findViewById(R.id._TextViewQuestion);
        TextView first = main.findViewById(R.id._TextViewAnswer1);
        TextView second = main.findViewById(R.id._TextViewAnswer2);
        // The button whose text equals the stored answer is taken as right, and the other as
        // wrong.
        TextView right = shown.answer.equals(first.getText().toString()) ? first : second;
        TextView wrong = right == first ? second : first;
        QuizRecordBean record = QuizRecordRepo.getInstance().getRecord();
        // There may be no saved record yet, and that case counts as zero right answers.
        int rightBefore = record == null ? 0 : record.getTotalTrueAnswer();

        wrong.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("回答错误", ShadowToast.getTextOfLatestToast());
        assertEquals(shown.text, question.getText().toString());

        right.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("回答正确", ShadowToast.getTextOfLatestToast());
        record = QuizRecordRepo.getInstance().getRecord();
        // Progress is saved as the answered question's id plus one.
        assertEquals(shown.id + 1, record.getAnswerProgress());
        assertEquals(rightBefore + 1, record.getTotalTrueAnswer());
        assertEquals(ProgressManager.getInstance().getNextQuestion().text, question.getText().toString());
        assertNotEquals(shown.text, question.getText().toString());
    }
}
