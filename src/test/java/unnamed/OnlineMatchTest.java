package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Online matches and challenges through the games client: join by code, two to start, a resign's winner, unknown codes refused. */
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchTest {
    private static void becomePlayer(Context context, String id) throws Exception {
        PlayerApi.prefs(context).edit().putString("player", new JSONObject().put("id", id).toString()).commit();
    }

    @Test
    public void aMatchStartsWithTwoPlayersAndAResignMakesTheOtherTheWinner() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        becomePlayer(context, "alice");
        MatchInfo created = MatchApi.parseResponse(MatchApi.request(context, "POST", "/matches", new JSONObject().put("game_key", "HANGMAN")));
        assertEquals("waiting", created.state);
        try {
            MatchApi.request(context, "POST", "/matches/" + created.id + "/start", new JSONObject());
            fail("a match of one player started");
        } catch (MatchApiException e) {
            assertEquals(409, e.status);
        }
        becomePlayer(context, "bob");
        MatchInfo joined = MatchApi.parseResponse(MatchApi.request(context, "POST", "/matches/join", new JSONObject().put("code", created.code)));
        assertEquals(2, joined.players.size());
        MatchInfo started = MatchApi.parseResponse(MatchApi.request(context, "POST", "/matches/" + created.id + "/start", new JSONObject()));
        assertEquals("playing", started.state);
        becomePlayer(context, "carol");
        try {
            MatchApi.request(context, "POST", "/matches/join", new JSONObject().put("code", created.code));
            fail("a third player joined");
        } catch (MatchApiException e) {
            assertEquals(409, e.status);
        }
        becomePlayer(context, "bob");
        MatchInfo over = MatchApi.parseResponse(MatchApi.request(context, "POST", "/matches/" + created.id + "/resign", new JSONObject()));
        assertEquals("over", over.state);
        assertEquals("alice", over.winner);
    }

    @Test
    public void aChallengeIsFoundByItsCodeAndAnUnknownCodeIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        becomePlayer(context, "dave");
        PlayerApi.request(context, "PUT", "/players/me/name", new JSONObject().put("name", "Dave"));
        ChallengeInfo made = ChallengeApi.parseResponse(ChallengeApi.request(context, "POST", "/challenges", new JSONObject().put("game_key", "WORDS").put("score", 42)));
        ChallengeInfo found = ChallengeApi.parseResponse(ChallengeApi.request(context, "GET", "/challenges/" + made.code, null));
        assertEquals(42L, found.score);
        assertEquals("Dave", found.displayName);
        assertFalse(found.expired);
        try {
            ChallengeApi.request(context, "GET", "/challenges/NOPE99", null);
            fail("an unknown challenge was found");
        } catch (ChallengeApiException e) {
            assertEquals(404, e.status);
        }
        assertTrue(PlayerApi.optValue("avatar_url", new JSONObject().put("avatar_url", JSONObject.NULL)) == null);
    }
}
