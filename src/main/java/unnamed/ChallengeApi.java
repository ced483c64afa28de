/*
 * Static helpers: request sends one call through PlayerApi and turns an error status into a
 * ChallengeApiException, and parseResponse maps the returned JSON into a ChallengeInfo. A caller
 * sends with request, then parses the answer it returns.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** The games server's challenges: a shared score to beat, looked up or joined by its code. */
public final class ChallengeApi {
    private ChallengeApi() {
    }

    public static JSONObject request(Context context, String method, String path, JSONObject body) throws JSONException, ChallengeApiException {
        JSONObject answer = PlayerApi.sendRequest(context, method, path, body, true);
        // A reply without a status counts as 200; any status from 400 up throws with the server's
        // error text, or "HTTP " and the code when there is none.
        int status = answer.optInt("status", 200);
        if (status >= 400) {
            throw new ChallengeApiException(status, answer.optString("error", "HTTP " + status));
        }
        return answer;
    }

    public static ChallengeInfo parseResponse(JSONObject answer) {
        // The fields may sit under a challenge object or at the top level; both shapes are read
        // the same way.
        JSONObject json = answer.optJSONObject("challenge");
        if (json == null) {
            json = answer;
        }
        ChallengeInfo info = new ChallengeInfo();
        // Missing fields become empty strings, 0 or false instead of failing.
        info.code = json.optString("code");
        info.gameKey = json.optString("game_key");
        info.score = json.optLong("score");
        info.displayName = json.optString("display_name");
        info.avatarUrl = PlayerApi.optValue("avatar_url", json);
        info.expired = json.optBoolean("expired");
        return info;
    }
}
