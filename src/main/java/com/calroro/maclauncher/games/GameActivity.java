package com.calroro.maclauncher.games;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import unnamed.GameController;
import unnamed.GameSession;

/**
 * One game full screen, the game named by the "game" extra ("daily": today's round). A LAN
 * partner's lines reach the running game through holder.controller.messageSink (DispatchTask
 * kind 6, on the main thread).
 */
public class GameActivity extends Activity {
    /** Read by the tasks that touch this class first, so its statics are set up before they run. */
    public static int initMarker;

    public GameSession holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String game = getIntent().getStringExtra("game");
        setTitle(game == null ? "" : game);
        TextView log = new TextView(this);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(log);
        setContentView(scroll);
        holder = new GameSession(game, getIntent().getBooleanExtra("daily", false));
        holder.controller = new GameController(line -> {
            log.append(line);
            log.append("\n");
            scroll.post(() -> scroll.fullScroll(ScrollView.FOCUS_DOWN));
        });
    }
}
