/*
 * A Robolectric test of challenges across two players on one device; the player is switched by
 * rewriting PlayerApi's stored player JSON. Alice reaches Words through GamesHomeTest.openGames,
 * solves it on the first row and makes a challenge whose code is read from OnlinePlayTest.sheet().
 * Bob opens ChallengesActivity from the same games screen, looks up an unknown code and then the
 * real one, and joins. The steps must run in this order: the code exists only after Alice's round,
 * and lookups act as whichever player was written last.
 */
package com.calroro.maclauncher.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.Game;
import unnamed.PlayerApi;
import unnamed.WordPickerView;

/** A score challenge: one player makes it from a finished game, a second finds it by its code and takes it on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChallengeTest {
    private Application app;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
    }

    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    /** The games server stand-in knows only this device: the player on it changes. */
    private void becomePlayer(String id, String name) throws Exception {
        // commit() rather than apply(), so the new player is written before the next step reads
        // it. Only id and name are stored, and the name is what the finder later shows as the
        // challenge's maker.
        PlayerApi.prefs(app).edit().putString("player", new JSONObject().put("id", id).put("name", name).toString()).commit();
    }

    /**
     * Depth-first search for the first TextView whose text equals the string; it returns null if
     * none matches, so tap on a missing label throws NullPointerException.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tap(android.app.Activity activity, String text) {
        find(activity.getWindow().getDecorView(), text).performClick();
    }

    @Test
    public void aChallengeMadeByOnePlayerIsFoundAndTakenOnByAnother() throws Exception {
        becomePlayer("alice", "Alice");
        GamesActivity games = GamesHomeTest.openGames(app);
        ListView list = (ListView) ((ViewGroup) games.findViewById(android.R.id.content)).getChildAt(0);
        // The first row after the list's headers must be Words; that index is passed as both
        // position and id.
        int row = list.getHeaderViewsCount();
        assertEquals(app.getString(Game.WORDS.titleRes), list.getItemAtPosition(row));
        list.performItemClick(list.getChildAt(row), row, row);
        GameActivity alice = Robolectric.buildActivity(GameActivity.class, shadowOf(games).getNextStartedActivity()).setup().get();
        WordPickerView words = (WordPickerView) alice.board;
        LauncherBoot.until(() -> words.answer != null);
        // The answer is typed on the on-screen keys and entered, solving the round on its first
        // row; the best score then reaches 6.
        for (char c : words.answer.toCharArray()) find(alice.controls, String.valueOf(c)).performClick();
        tap(alice, alice.getString(R.string.g_key_enter));
        LauncherBoot.until(() -> alice.bestScore() == 6);
        // More opens the side panel, and its Challenge a friend button makes the challenge; the
        // poll waits until the sheet holds it, and that code is what Bob types later.
        tap(alice, alice.getString(R.string.g_more));
        tap(alice, alice.getString(R.string.g_challenge_friend));
        LauncherBoot.until(() -> OnlinePlayTest.sheet() != null);
        String code = OnlinePlayTest.sheet().code;
        assertEquals(alice.getString(R.string.g_challenge_made, code), alice.sidePanel.challengeView.getText().toString());

        // Same device, now Bob: every lookup below is made as him.
        becomePlayer("bob", "Bob");
        tap(games, games.getString(R.string.g_challenges));
        Intent started = shadowOf(games).getNextStartedActivity();
        ChallengesActivity challenges = Robolectric.buildActivity(ChallengesActivity.class, started).setup().get();
        // An unknown code first: the finder text reports it and Join stays hidden.
        challenges.codeInput.setText("NOPE99");
        tap(challenges, challenges.getString(R.string.g_challenge_find));
        LauncherBoot.until(() -> challenges.foundView.getText().length() > 0);
        assertEquals("no such challenge", challenges.foundView.getText().toString());
        assertEquals(View.GONE, challenges.joinButton.getVisibility());

        challenges.codeInput.setText(code);
        tap(challenges, challenges.getString(R.string.g_challenge_find));
        LauncherBoot.until(() -> challenges.joinButton.getVisibility() == View.VISIBLE);
        // The real code finds Alice's challenge with her score of 6 in Words, and Join becomes
        // visible.
        assertEquals(challenges.getString(R.string.g_challenge_found, "Alice", 6, challenges.getString(Game.WORDS.titleRes)),
                challenges.foundView.getText().toString());
        challenges.joinButton.performClick();
        // A one-element array lets the polling lambda keep the intent it finds, since a lambda
        // cannot assign a local variable.
        Intent[] game = new Intent[1];
        LauncherBoot.until(() -> (game[0] = shadowOf(challenges).getNextStartedActivity()) != null);
        assertNotNull(game[0]);
        GameActivity bob = Robolectric.buildActivity(GameActivity.class, game[0]).setup().get();
        assertEquals(Game.WORDS, bob.game);
        // Bob's screen plays Words, shows Alice's 6 as the score to beat, and holds it in
        // challengeScore.
        assertEquals(bob.getString(R.string.g_challenge_to_beat, "Alice", 6L), bob.statusView.getText().toString());
        assertTrue(bob.challengeScore == 6);
    }
}
