package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

/**
 * Stand-in for the games' player server (ActionCallbackHolder kinds 20 and default, RemoteTask):
 * no host is reached; the player (a local id, name and avatar) and the progress sent are kept on
 * the device in the "games_player" preferences and answered from there. Challenge and match
 * requests go on to GameServer as this player (sendRequest).
 */
public final class PlayerApi {
    private PlayerApi() {
    }

    public static synchronized JSONObject request(Context context, String method, String path, JSONObject body) throws JSONException {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("games_player", Context.MODE_PRIVATE);
        JSONObject player = new JSONObject(prefs.getString("player", "{}"));
        if (!player.has("id")) {
            player.put("id", UUID.randomUUID().toString());
        }
        if ("PUT".equals(method) && path.endsWith("/avatar") && body.has("builtin_id")) {
            player.put("avatar", body.optString("builtin_id"));
        } else if ("PUT".equals(method) && path.endsWith("/avatar")) {
            player.put("avatar_base64", body.optString("image_base64"));
        } else if ("PUT".equals(method) && path.endsWith("/name") && !body.optString("name").trim().isEmpty()) {
            player.put("name", body.optString("name").trim());
        } else if ("PUT".equals(method) && path.endsWith("/progress")) {
            JSONObject progress = player.optJSONObject("progress");
            if (progress == null) progress = new JSONObject();
            for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                progress.put(key, body.get(key));
            }
            player.put("progress", progress);
        }
        prefs.edit().putString("player", player.toString()).apply();
        return new JSONObject().put("player", player);
    }

    /** The player as answered: its id, name and avatar. */
    public static JSONObject parsePlayer(Context context, JSONObject player) {
        JSONObject parsed = new JSONObject();
        try {
            parsed.put("id", player.optString("id"));
            parsed.put("name", player.optString("name"));
            parsed.put("avatar_base64", player.optString("avatar_base64"));
            parsed.put("avatar", player.optString("avatar"));
        } catch (JSONException e) {
            // put with a String key never fails here.
        }
        return parsed;
    }

    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("games_player", Context.MODE_PRIVATE);
    }

    /** This device's player id, made once (the same player request answers). */
    public static synchronized String playerId(Context context) throws JSONException {
        SharedPreferences prefs = prefs(context);
        JSONObject player = new JSONObject(prefs.getString("player", "{}"));
        if (!player.has("id")) {
            player.put("id", UUID.randomUUID().toString());
            prefs.edit().putString("player", player.toString()).apply();
        }
        return player.getString("id");
    }

    /** A challenge or match request, as this player when signed; the answer carries its status. */
    public static JSONObject sendRequest(Context context, String method, String path, JSONObject body, boolean signed) throws JSONException {
        return GameServer.handle(context.getApplicationContext(), method, path, body, signed ? playerId(context) : null);
    }

    /** A string field, null when missing or JSON null. */
    public static String optValue(String key, JSONObject object) {
        return object.isNull(key) ? null : object.optString(key, null);
    }
}
