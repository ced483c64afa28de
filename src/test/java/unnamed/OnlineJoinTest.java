package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Joining an online match by code: the server's answer reaches the join page through TouchTask 6. */
@RunWith(RobolectricTestRunner.class)
public class OnlineJoinTest {
    private static void becomePlayer(Context context, String id) throws Exception {
        PlayerApi.prefs(context).edit().putString("player", new JSONObject().put("id", id).toString()).commit();
    }

    /** What the join by code (RemoteTask 7) asks the games server. */
    private static MatchInfo join(Context context, String code) throws Exception {
        return MatchApi.parseResponse(MatchApi.request(context, "POST", "/matches/join", new JSONObject().put("code", code)));
    }

    private static OnlineMatchController joining(Context context) {
        OnlineMatchController controller = new OnlineMatchController(context);
        controller.resetState();
        controller.state = OnlineMatchController.STATE_JOINING;
        return controller;
    }

    @Test
    public void aJoinedMatchIsShownWithItsPlayers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        becomePlayer(context, "alice");
        MatchInfo created = MatchApi.parseResponse(MatchApi.request(context, "POST", "/matches", new JSONObject().put("game_key", "HANGMAN")));
        becomePlayer(context, "bob");
        OnlineMatchController controller = joining(context);
        new TouchTask(controller, (byte) 6).onSuccess(join(context, created.code));
        assertEquals(OnlineMatchController.STATE_JOINED, controller.state);
        assertEquals(created.id, controller.match.id);
        assertEquals("Joined room " + created.code + " (2 players)", controller.statusView.getText().toString());
    }

    @Test
    public void anUnknownCodeIsShownAsRefusedAndThePageGoesIdle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        becomePlayer(context, "dave");
        OnlineMatchController controller = joining(context);
        TouchTask answer = new TouchTask(controller, (byte) 6);
        try {
            answer.onSuccess(join(context, "ZZZZZZ"));
            fail("an unknown code was joined");
        } catch (MatchApiException e) {
            answer.onFailure(e);
        }
        assertEquals(OnlineMatchController.STATE_IDLE, controller.state);
        assertNull(controller.match);
        assertTrue(controller.statusView.getText().toString().startsWith("Could not join: "));
    }

    @Test
    public void anAnswerAfterTheJoinWasDroppedChangesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        OnlineMatchController controller = joining(context);
        controller.resetState();
        MatchInfo late = new MatchInfo();
        late.code = "ABCDEF";
        new TouchTask(controller, (byte) 6).onSuccess(late);
        assertEquals(OnlineMatchController.STATE_IDLE, controller.state);
        assertNull(controller.match);
        assertEquals("", controller.statusView.getText().toString());
    }
}
