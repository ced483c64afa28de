package com.calroro.maclauncher.games;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

import unnamed.ClickDispatcher;
import unnamed.Game;

/** The challenges: a row per game this device can play; a tap starts it (ClickDispatcher 6). */
public class ChallengesActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.games);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        for (Game game : Game.values()) {
            if (!game.isAvailable(this)) continue;
            Challenge challenge = new Challenge(game, getString(game.titleRes));
            TextView row = new TextView(this);
            row.setPadding(pad, pad, pad, pad);
            row.setText(challenge.title);
            row.setOnClickListener(new ClickDispatcher(this, challenge, (byte) 6));
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
