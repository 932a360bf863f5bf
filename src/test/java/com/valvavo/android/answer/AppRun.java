/*
 * Walks the app from the splash screen into MainActivity, answers the current question right and
 * then wrong by reading the correct answer from the question fragment's view model, and prints
 * each screen and the toast after each tap.
 */
package com.valvavo.android.answer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.hnzy.feichang.R;
import com.valrera.android.sdk.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.answer.config.BackendRule;
import app.answer.config.QuestionFragment;

/**
 * Starts the app under Robolectric, its host, with the backend stand-in, and prints what the
 * screens show while it answers a question right and one wrong: mvn -B -q test -Dtest=AppRun.
 * Its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Rule
    public BackendRule backend = new BackendRule();
    /**
     * It is set once in run() and read by show() to find the question and answer views.
     */
    private MainActivity main;

    @Test
    public void run() {
        System.out.println("backend stand-in at " + backend.server.url());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main activity is started with the intent that the splash asked for.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        for (boolean right : new boolean[]{true, false}) {
            TextView[] answers = show();
            // The fragment shown in the content container holds the question data, including the
            // correct answer.
            String answer = ((QuestionFragment) main.getSupportFragmentManager().findFragmentById(android.R.id.content))
                    .viewModel.questionData.getValue().answer;
            // The first option is taken when whether it matches the answer equals the wanted
            // outcome, and the other option otherwise. So for a wrong answer the non-matching
            // option is tapped.
            TextView pick = answers[0].getText().toString().equals(answer) == right ? answers[0] : answers[1];
            System.out.println("tap: " + pick.getText());
            pick.performClick();
            // Idling lets the click's effects, including the toast, happen before the toast is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // One more print shows the screen left after both answers.
        show();
    }

    private TextView[] show() {
        // Pending UI work is run first, so the printed texts are the current ones.
        shadowOf(Looper.getMainLooper()).idle();
        TextView[] answers = {main.findViewById(R.id._TextViewAnswer1), main.findViewById(R.id._TextViewAnswer2)};
        System.out.println("[" + main.getClass().getSimpleName() + "] " + ((TextView) main.findViewById(R.id._TextViewQuestion)).getText()
                + "  (1) " + answers[0].getText() + "  (2) " + answers[1].getText());
        return answers;
    }
}
