/*
 * Receives broadcasts and acts only when the action is the computer-launcher theme action and the
 * launcher_pkg extra equals this app's own package name; a match currently runs an empty block.
 */
package com.calroro.maclauncher.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ThemeBroadCast extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (intent.hasExtra("launcher_pkg")) {
            String extra = intent.getStringExtra("launcher_pkg");
            if (action != null && action.equals("android.intent.action.COMPUTER_LAUNCHER_THEME")
            && extra.equals(context.getPackageName())) {


            }

        }
    }
}
