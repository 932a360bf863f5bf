package com.valvavo.android.answer.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.answer.config.ActivityStack;

/**
 * The base of the game's activities. The engine's own views are not part of this build: the
 * engine is reached through Cocos2dxHelper and its script bridge. On create the activity joins the
 * stack of running activities (ActivityStack, whose top ActivityHolder gives), then initData and
 * processLogic run; on destroy it leaves the stack.
 */
public abstract class BaseCocos2dxActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed before initData and processLogic, so both already see this activity on top of the
        // stack.
        ActivityStack.getActivities().push(this);
        initData(savedInstanceState);
        processLogic();
    }

    public void initData(Bundle savedInstanceState) {
    }

    public abstract void processLogic();

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy, so lookups made during destruction no longer find it.
        ActivityStack.getActivities().remove(this);
        super.onDestroy();
    }
}
