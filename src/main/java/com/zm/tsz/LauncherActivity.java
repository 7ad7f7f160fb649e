package com.zm.tsz;

import android.app.Activity;
import android.os.Bundle;

import com.zm.tsz.ctrl.UserPrefs;

// The app's start: the guide on the first run, then the main screen or login.
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set before the guide opens, so the guide shows once even if it is left
        // early.
        if (!UserPrefs.isShowGuild(this)) {
            UserPrefs.setShowGuild(this, true);
            GuideActivity.launch(this);
        } else if (UserPrefs.isLoggedIn(this)) {
            MainActivity.launch(this);
        } else {
            LoginActivity.launch(this);
        }
        // Always finishes, so Back from the next screen never returns to this empty one.
        finish();
    }
}
