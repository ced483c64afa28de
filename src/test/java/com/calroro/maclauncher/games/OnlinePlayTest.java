/*
 * Drives two players through one launcher process to check online room joining. becomePlayer
 * rewrites the stored player identity, and the same GamesActivity then opens Hangman's side panel
 * and its Play online invite sheet. The test first keeps Alice's room code from her sheet. It then
 * switches to Bob and tries a short code, an unknown code and finally Alice's code. The checks run
 * against the OnlineMatchController's state, status text and match. Each step waits with
 * LauncherBoot.until, because joining finishes later than the click.
 */
package com.calroro.maclauncher.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;

import unnamed.Game;
import unnamed.InviteView;
import unnamed.OnlineMatchController;
import unnamed.PlayerApi;

/** Online play from a game's side panel: one player's room code, entered on a second player's invite sheet, joins the room. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlinePlayTest {
    /**
     * Set by installApps before every test and handed to dropDatabase after it; becomePlayer
     * writes the player record through this same instance.
     */
    private Application app;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
    }

    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    private void becomePlayer(String id) throws Exception {
        // commit() rather than apply() writes synchronously, so the next screen that reads
        // "player" already sees the new id; the JSON holds only an "id" key.
        PlayerApi.prefs(app).edit().putString("player", new JSONObject().put("id", id).toString()).commit();
    }

    private static View find(View view, String text) {
        // Depth-first search that returns the first TextView whose text equals the string, or
        // null; contentEquals also matches styled CharSequence text, not just String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The invite sheet last shown. */
    static InviteView sheet() {
        // Returns null both when no dialog has been shown and when the latest dialog is some other
        // kind, so callers can wait for a non-null InviteView.
        return ShadowDialog.getLatestDialog() instanceof InviteView ? (InviteView) ShadowDialog.getLatestDialog() : null;
    }

    /** The sheet's friend's code field, under the room code. */
    private static EditText codeField(InviteView sheet) {
        return (EditText) sheet.contentView.getChildAt(1);
    }

    /** Hangman from the games list, its side panel, Play online: the invite sheet with this player's room. */
    private static GameActivity playOnline(GamesActivity games) throws Exception {
        // The sheet from an earlier call, if any, so the wait below can tell a newly opened sheet
        // from the old one.
        InviteView before = sheet();
        ListView list = (ListView) ((ViewGroup) games.findViewById(android.R.id.content)).getChildAt(0);
        // Skipping the header views, position 1 is the second game row, which the next assertion
        // checks is Hangman.
        int row = list.getHeaderViewsCount() + 1;
        assertEquals(games.getString(Game.HANGMAN.titleRes), list.getItemAtPosition(row));
        // The row's position is passed both as the position and as the id argument.
        list.performItemClick(list.getChildAt(row), row, row);
        // The click only records the started Intent, so the GameActivity is built from that Intent
        // and taken through setup by hand.
        GameActivity screen = Robolectric.buildActivity(GameActivity.class, shadowOf(games).getNextStartedActivity()).setup().get();
        find(screen.getWindow().getDecorView(), screen.getString(R.string.g_more)).performClick();
        find(screen.sidePanel.panelView, screen.getString(R.string.g_play_online)).performClick();
        // The sheet appears later than the click, hence the wait for one that is new and not just
        // the previous player's.
        LauncherBoot.until(() -> sheet() != null && sheet() != before);
        InviteView sheet = sheet();
        // The side panel's status line already names the room code that the sheet shows, so both
        // carry the same code.
        assertEquals(screen.getString(R.string.g_room_waiting, sheet.code), screen.sidePanel.online.statusView.getText().toString());
        return screen;
    }

    @Test
    public void aSecondPlayerJoinsTheFirstPlayersRoomByItsCode() throws Exception {
        becomePlayer("alice");
        GamesActivity games = GamesHomeTest.openGames(app);
        playOnline(games);
        // Alice's code is kept because Bob's sheet will replace hers as the latest dialog.
        String aliceRoom = sheet().code;

        // Only the stored identity changes; Bob reuses the same GamesActivity and opens a second
        // GameActivity from it.
        becomePlayer("bob");
        GameActivity bob = playOnline(games);
        InviteView bobSheet = sheet();
        OnlineMatchController page = bob.sidePanel.online;
        // Three characters, so the state check below shows no join was started.
        codeField(bobSheet).setText("ABC");
        find(bobSheet.contentView, bobSheet.getContext().getString(R.string.online_join)).performClick();
        // fewer than six characters: nothing is sent
        assertEquals(OnlineMatchController.STATE_IDLE, page.state);
        // a code no room has: the server refuses it and the page says so
        codeField(bobSheet).setText("ZZZZZZ");
        find(bobSheet.contentView, bobSheet.getContext().getString(R.string.online_join)).performClick();
        // The refusal arrives later than the click, so the test waits on the status prefix before
        // checking it.
        LauncherBoot.until(() -> page.statusView.getText().toString().startsWith("Could not join: "));
        assertTrue(page.statusView.getText().toString().startsWith("Could not join: "));
        assertEquals(OnlineMatchController.STATE_IDLE, page.state);
        assertNull(page.match);

        // Play online again, and Alice's code
        find(bob.sidePanel.panelView, bob.getString(R.string.g_play_online)).performClick();
        // After a failed join a fresh sheet is needed, and it must differ from the one already
        // used.
        LauncherBoot.until(() -> sheet() != bobSheet && sheet() != null);
        InviteView again = sheet();
        codeField(again).setText(aliceRoom);
        find(again.contentView, again.getContext().getString(R.string.online_join)).performClick();
        // The sheet closes at once on a well-formed code, before the server answers.
        assertFalse(again.isShowing());
        // While the request is pending the status shows the joining text, and the state has not
        // yet reached STATE_JOINED.
        assertEquals(bobSheet.getContext().getString(R.string.online_joining), page.statusView.getText().toString());
        LauncherBoot.until(() -> page.state == OnlineMatchController.STATE_JOINED);
        // The joined status counts both players; players.get(0) being "alice" shows the room's
        // creator is listed first.
        assertEquals("Joined room " + aliceRoom + " (2 players)", page.statusView.getText().toString());
        assertEquals(2, page.match.players.size());
        assertEquals("alice", page.match.players.get(0));
    }
}
