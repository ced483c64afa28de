/*
 * Wraps PlayerApi.sendRequest for match calls and reads match replies into MatchInfo. request
 * turns a reply whose status field is 400 or more into a MatchApiException carrying the server's
 * error text. parseResponse reads the match fields from a nested match object, or from the reply
 * itself when there is none.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The games server's online matches: join by code, start, leave, resign, rematch. */
public final class MatchApi {
    private MatchApi() {
    }

    public static JSONObject request(Context context, String method, String path, JSONObject body) throws JSONException, MatchApiException {
        JSONObject answer = PlayerApi.sendRequest(context, method, path, body, true);
        // A reply without a status field counts as 200.
        int status = answer.optInt("status", 200);
        if (status >= 400) {
            throw new MatchApiException(status, answer.optString("error", "HTTP " + status));
        }
        return answer;
    }

    public static MatchInfo parseResponse(JSONObject answer) {
        JSONObject json = answer.optJSONObject("match");
        if (json == null) {
            json = answer;
        }
        MatchInfo match = new MatchInfo();
        match.id = json.optString("id");
        match.code = json.optString("code");
        match.state = json.optString("state");
        match.gameKey = json.optString("game_key");
        match.seed = json.optLong("seed");
        match.winner = PlayerApi.optValue("winner", json);
        JSONArray players = json.optJSONArray("players");
        // A missing players array leaves the list empty.
        for (int i = 0; players != null && i < players.length(); i++) {
            match.players.add(players.optString(i));
        }
        return match;
    }
}
