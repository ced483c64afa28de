/*
 * Builds its whole screen in code: a code box, a find button, a result line with a hidden join
 * button, then one tappable row per playable game, all inside a scroll view. find and join each
 * send one request through OnlineClient and update the screen from its callback. found carries the
 * challenge looked up by find to join. The join button appears only after a lookup returns a
 * playable, unexpired challenge, and every new find hides it again.
 */
package com.calroro.maclauncher.games;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

import unnamed.ChallengeInfo;
import unnamed.ChallengeStarter;
import unnamed.ClickDispatcher;
import unnamed.Game;
import unnamed.OnlineClient;
import unnamed.RemoteTask;
import unnamed.ResultCallback;

/**
 * The challenges, from the games list: a friend's score challenge found by its code on the games
 * server (RemoteTask 0: who set it, the score and the game) and taken on (RemoteTask 1: joined,
 * then the game opens with the score to beat); and a row per game this device can play, a tap
 * starts it (ClickDispatcher 6).
 */
public class ChallengesActivity extends Activity {
    public EditText codeInput;
    public TextView foundView;
    public Button joinButton;
    /** The challenge found by the code, null before. */
    public ChallengeInfo found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.games);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        codeInput = new EditText(this);
        codeInput.setHint(R.string.g_challenge_code);
        codeInput.setSingleLine(true);
        // Codes are forced to upper case and cut at six characters as they are typed.
        codeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(6)});
        list.addView(codeInput);
        Button find = new Button(this);
        find.setText(R.string.g_challenge_find);
        find.setOnClickListener(v -> find());
        list.addView(find);
        foundView = new TextView(this);
        foundView.setTextColor(getColor(R.color.game_text));
        list.addView(foundView);
        joinButton = new Button(this);
        joinButton.setText(R.string.g_challenge_join);
        // Hidden until find succeeds with a playable challenge.
        joinButton.setVisibility(View.GONE);
        joinButton.setOnClickListener(v -> join());
        list.addView(joinButton);
        for (Game game : Game.values()) {
            // Games this device cannot play get no row.
            if (!game.isAvailable(this)) continue;
            Challenge challenge = new Challenge(game, getString(game.titleRes));
            TextView row = new TextView(this);
            row.setPadding(pad, pad, pad, pad);
            row.setTextColor(getColor(R.color.game_text));
            row.setText(challenge.title);
            row.setOnClickListener(new ClickDispatcher(this, challenge, (byte) 6));
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(getColor(R.color.game_background));
        scroll.addView(list);
        setContentView(scroll);
    }

    /** The game a challenge is for, null for one this device does not know or cannot play. */
    public final Game gameOf(ChallengeInfo info) {
        for (Game game : Game.values()) {
            // Matches the challenge's gameKey against the enum constant names exactly; a known
            // game that is unavailable here also gives null.
            if (game.name().equals(info.gameKey) && game.isAvailable(this)) return game;
        }
        return null;
    }

    /** The typed code looked up on the games server (RemoteTask 0). */
    public final void find() {
        String code = codeInput.getText().toString().trim();
        // A blank code returns before anything is cleared, so an earlier result stays on screen.
        if (code.isEmpty()) {
            return;
        }
        // The previous result is cleared before the request, so join cannot act on a challenge
        // from an earlier code while this lookup runs.
        found = null;
        foundView.setText("");
        joinButton.setVisibility(View.GONE);
        OnlineClient.execute(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                ChallengeInfo info = (ChallengeInfo) result;
                Game game = gameOf(info);
                // An expired challenge is shown as such even for a playable game; when the game is
                // unknown or unavailable, the line stays empty and found stays null.
                if (info.expired) {
                    foundView.setText(R.string.g_challenge_expired);
                } else if (game != null) {
                    found = info;
                    foundView.setText(getString(R.string.g_challenge_found, info.displayName, info.score, getString(game.titleRes)));
                    joinButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Any failure puts the error's message on the result line.
                foundView.setText(String.valueOf(error.getMessage()));
            }
        }, new RemoteTask(getApplicationContext(), code, (byte) 0));
    }

    /** The found challenge joined on the games server (RemoteTask 1); its game opens with the score to beat. */
    public final void join() {
        if (found == null) {
            return;
        }
        OnlineClient.execute(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                ChallengeInfo joined = (ChallengeInfo) result;
                // The game is looked up again from the joined reply rather than from found.
                Game game = gameOf(joined);
                // Nothing opens if the game cannot be played or the screen is closing.
                if (game == null || isFinishing()) {
                    return;
                }
                Challenge challenge = new Challenge(game, getString(game.titleRes));
                challenge.info = joined;
                ChallengeStarter.start(ChallengesActivity.this, challenge, false);
            }

            @Override
            public void onFailure(Throwable error) {
                foundView.setText(String.valueOf(error.getMessage()));
            }
        }, new RemoteTask(getApplicationContext(), found.code, (byte) 1));
    }
}
