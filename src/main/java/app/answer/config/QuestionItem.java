package app.answer.config;

import java.util.List;

/**
 * One question as the question screen shows it: its position in the question list (id), its
 * text, its two options and the right one among them.
 */
public class QuestionItem {
    /**
     * A position in the question list, not a database key; it changes if the list order does.
     */
    public final int id;
    public final String text;
    public final List<String> options;
    public final String answer;

    public QuestionItem(int id, String text, List<String> options, String answer) {
        this.id = id;
        this.text = text;
        this.options = options;
        this.answer = answer;
    }
}
