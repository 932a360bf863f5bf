/*
 * Waits for the init config before showing the main screen.
 */
package com.valrera.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valvavo.android.answer.MainActivity;

import app.answer.config.ServiceLocator;
import app.answer.config.SwitchConfig;
import her.InitConfigLoader;

/**
 * The launcher: loads the server's switches, then opens the main activity and closes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((InitConfigLoader) ServiceLocator.get(SwitchConfig.class)).loadConfig(config -> {
            // Runs only in the loader's callback, so the main activity opens after the switches
            // arrive.
            startActivity(new Intent(this, MainActivity.class));
            // Closing the splash keeps Back from returning to it.
            finish();
        });
    }
}
