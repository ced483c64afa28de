package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

/**
 * Stand-in for the games server (score challenges, online matches; PlayerApi keeps the player). No host is reached:
 * requests are answered here, on this device, from state kept in the "game_server_standin"
 * preferences, so only players of this device meet. Each answer carries its HTTP-like status.
 */
public final class GameServer {
    static final long CHALLENGE_DAYS_MS = 7L * 24 * 60 * 60 * 1000;
    static final SecureRandom random = new SecureRandom();

    private GameServer() {
    }

    public static synchronized JSONObject handle(Context context, String method, String path, JSONObject body, String playerId) throws JSONException {
        SharedPreferences store = context.getSharedPreferences("game_server_standin", Context.MODE_PRIVATE);
        JSONObject state = new JSONObject(store.getString("state", "{}"));
        JSONObject challenges = child(state, "challenges");
        JSONObject matches = child(state, "matches");
        if (body == null) {
            body = new JSONObject();
        }
        String[] parts = path.split("\\?")[0].split("/");
        JSONObject answer;
        if (playerId == null && !path.startsWith("/challenges/")) {
            answer = error(401, "not signed in");
        } else if (parts.length == 3 && parts[1].equals("challenges") && method.equals("POST") && parts[2].equals("join")) {
            JSONObject challenge = challenges.optJSONObject(body.optString("code"));
            answer = challenge == null ? error(404, "no such challenge") : ok("challenge", withExpiry(challenge));
        } else if (parts.length == 2 && parts[1].equals("challenges") && method.equals("POST")) {
            String code = newCode(challenges);
            JSONObject challenge = new JSONObject().put("code", code).put("game_key", body.optString("game_key"))
                    .put("score", body.optLong("score")).put("display_name", nameOf(context))
                    .put("avatar_url", JSONObject.NULL).put("created", System.currentTimeMillis());
            challenges.put(code, challenge);
            answer = ok("challenge", challenge);
        } else if (parts.length == 3 && parts[1].equals("challenges") && method.equals("GET")) {
            JSONObject challenge = challenges.optJSONObject(java.net.URLDecoder.decode(parts[2]));
            answer = challenge == null ? error(404, "no such challenge") : withExpiry(new JSONObject(challenge.toString())).put("status", 200);
        } else if (parts.length == 2 && parts[1].equals("matches") && method.equals("POST")) {
            String code = newCode(matches);
            JSONObject match = new JSONObject().put("id", code).put("code", code).put("state", "waiting")
                    .put("game_key", body.optString("game_key")).put("players", new JSONArray().put(playerId));
            matches.put(code, match);
            answer = ok("match", match);
        } else if (parts.length == 3 && parts[1].equals("matches") && parts[2].equals("join")) {
            JSONObject match = matches.optJSONObject(body.optString("code"));
            if (match == null) {
                answer = error(404, "no such match");
            } else {
                JSONArray list = match.getJSONArray("players");
                if (!contains(list, playerId)) {
                    if (list.length() >= 2 || !match.optString("state").equals("waiting")) {
                        return save(store, state, error(409, "the match is full"));
                    }
                    list.put(playerId);
                }
                answer = ok("match", match);
            }
        } else if (parts.length == 4 && parts[1].equals("matches")) {
            JSONObject match = matches.optJSONObject(parts[2]);
            if (match == null) {
                answer = error(404, "no such match");
            } else if (!contains(match.getJSONArray("players"), playerId)) {
                answer = error(403, "not in this match");
            } else {
                JSONArray list = match.getJSONArray("players");
                switch (parts[3]) {
                    case "start":
                        if (list.length() < 2) {
                            return save(store, state, error(409, "waiting for a second player"));
                        }
                        match.put("state", "playing").put("seed", random.nextLong()).put("winner", JSONObject.NULL);
                        break;
                    case "leave":
                        JSONArray left = new JSONArray();
                        for (int i = 0; i < list.length(); i++) {
                            if (!list.getString(i).equals(playerId)) left.put(list.getString(i));
                        }
                        match.put("players", left).put("state", left.length() == 0 ? "closed" : "waiting");
                        break;
                    case "resign":
                        Object winner = JSONObject.NULL;
                        for (int i = 0; i < list.length(); i++) {
                            if (!list.getString(i).equals(playerId)) winner = list.getString(i);
                        }
                        match.put("state", "over").put("winner", winner);
                        break;
                    case "rematch":
                        if (!body.optBoolean("accept")) {
                            match.put("state", "over");
                        } else {
                            match.put("state", list.length() < 2 ? "waiting" : "playing").put("seed", random.nextLong()).put("winner", JSONObject.NULL);
                        }
                        break;
                    default:
                        return save(store, state, error(404, "unknown action"));
                }
                answer = ok("match", match);
            }
        } else {
            answer = error(404, "unknown request");
        }
        return save(store, state, answer);
    }

    static JSONObject save(SharedPreferences store, JSONObject state, JSONObject answer) {
        store.edit().putString("state", state.toString()).apply();
        return answer;
    }

    static JSONObject child(JSONObject state, String key) throws JSONException {
        JSONObject child = state.optJSONObject(key);
        if (child == null) {
            child = new JSONObject();
            state.put(key, child);
        }
        return child;
    }

    static JSONObject ok(String key, JSONObject value) throws JSONException {
        return new JSONObject().put("status", 200).put(key, value);
    }

    static JSONObject error(int status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("error", message);
    }

    static JSONObject withExpiry(JSONObject challenge) throws JSONException {
        return challenge.put("expired", System.currentTimeMillis() - challenge.optLong("created") > CHALLENGE_DAYS_MS);
    }

    static boolean contains(JSONArray list, String id) {
        for (int i = 0; i < list.length(); i++) {
            if (id.equals(list.optString(i))) return true;
        }
        return false;
    }

    /** The name of this device's player (PlayerApi keeps the player). */
    static String nameOf(Context context) {
        try {
            String name = new JSONObject(PlayerApi.prefs(context).getString("player", "{}")).optString("name");
            return name.isEmpty() ? "Player" : name;
        } catch (JSONException e) {
            return "Player";
        }
    }

    /** Six letters and digits (no look-alikes) that no entry has yet. */
    static String newCode(JSONObject taken) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) code.append(alphabet.charAt(random.nextInt(alphabet.length())));
            if (!taken.has(code.toString())) return code.toString();
        }
    }
}
