/*
 * Calls finish in onCreate right after super, so it closes before drawing anything and keeps no
 * state.
 */
package com.calroro.maclauncher.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * A disabled HOME alias. It is enabled for a moment to make the system forget the default home
 * app, so the home chooser shows again; if it is ever opened it leaves at once.
 */
public class FakeLauncher extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
