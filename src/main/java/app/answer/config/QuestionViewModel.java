package app.answer.config;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The question on screen. The fragment posts the next question to nextData and shows what
 * questionData holds: the two names are one LiveData.
 */
public class QuestionViewModel extends ViewModel {
    public final MutableLiveData<QuestionItem> nextData = new MutableLiveData<>();
    /**
     * The same object, so a value posted to nextData is what questionData observers receive.
     */
    public final LiveData<QuestionItem> questionData = nextData;
}
