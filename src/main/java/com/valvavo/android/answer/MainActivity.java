package com.valvavo.android.answer;

import com.valrera.android.sdk.manager.AdVideoHelper;
import com.valvavo.android.answer.base.BaseMVPActivity;

import app.answer.config.BaseContract;
import app.answer.config.QuestionFragment;

/**
 * The game's main activity: its presenter tells the ad side that the game started, and it shows
 * the question screen.
 */
public class MainActivity extends BaseMVPActivity<MainActivity.Presenter> {

    @Override
    public Presenter bindPresenter() {
        return new Presenter();
    }

    @Override
    public void processLogic() {
        // replace, not add: when a recreated activity runs processLogic again, the new question
        // screen takes the old one's place instead of stacking over it.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, QuestionFragment.newInstance())
                .commit();
    }

    public static class Presenter implements BaseContract.Presenter<MainActivity> {
        @Override
        public void attachView(MainActivity view) {
            // Runs on every attach, so the ad side hears of a game start each time a view binds.
            AdVideoHelper.getInstance().onGameStart(view);
        }

        /**
         * AdVideoHelper holds the activity weakly, so nothing is left to let go.
         */
        @Override
        public void detachView() {
        }
    }
}
