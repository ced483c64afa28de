/*
 * Bundles one remote call, chosen by an action code and one string argument, and lets callers run
 * it through several task interfaces to get a parsed result. run() maps codes 0 and 1 to challenge
 * requests and 2 to 4 to player-API requests (3 is a challenge lookup). Every other code goes to
 * match requests. onWeatherData instead stores a received weather result, labelled with the
 * argument as its location.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calroro.maclauncher.model.weather.WeatherData;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteTask implements ChallengeTask, PlayerTask, MatchTask, WeatherDataCallback {
    /**
     * Selects the request in run(): 0 to 8 as listed there, with any other value, such as 10,
     * sending a rematch.
     */
    public final byte action;
    /**
     * Holds the id, code, name or avatar id for the chosen request, or the location label for
     * weather results.
     */
    public final String argument;
    public final Context context;

    public RemoteTask(Context context, String str, byte b) {
        this.action = b;
        this.context = context;
        this.argument = str;
    }

    // Action 10 falls through to the rematch request in run().
    public RemoteTask(Context context, String str) {
        this.action = 10;
        this.argument = str;
        this.context = context;
    }

    /**
     * Every path ends in WeatherRequests.complete(), including a null result, so completion is
     * signalled even when nothing is saved.
     */
    @Override
    public final void onWeatherData(WeatherData weatherData) {
        if (weatherData == null) {
            WeatherRequests.complete();
            return;
        }
        String str = this.argument;
        // A null argument becomes an empty location rather than null.
        if (str == null) {
            str = "";
        }
        weatherData.location = str;
        Context context = this.context;
        // When weather is disabled, the data is neither saved nor timestamped.
        if (!WeatherRequests.isDisabled(context)) {
            LauncherUtils.saveWeatherResponse(context, weatherData);
            // Formats local clock time with a fixed US locale, so the stored string's digits and
            // layout do not change with the device language.
            String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime());
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
            edit.putString("weather_date", format);
            edit.apply();
        }
        WeatherRequests.complete();
    }

    @Override
    public final Object run() throws IOException, InvalidKeyException, NoSuchAlgorithmException, JSONException, ChallengeApiException, PlayerApiException, MatchApiException {
        byte b = this.action;
        String str = this.argument;
        Context context = this.context;
        switch (b) {
            case 0:
                // The argument is appended to the path without encoding. Only action 3 URL-encodes
                // it.
                return ChallengeApi.parseResponse(ChallengeApi.request(context, "GET", "/challenges/" + str, null));
            case 1:
                // Joins a challenge by code, always sending gen as 1.
                return ChallengeApi.parseResponse(ChallengeApi.request(context, "POST", "/challenges/join", new JSONObject().put("code", str).put("gen", 1)));
            case 2:
                return PlayerApi.parsePlayer(context, PlayerApi.request(context, "PUT", "/players/me/avatar", new JSONObject().put("builtin_id", str)).getJSONObject("player"));
            case 3:
                // Fetched through the player API with a final false flag and mapped field by
                // field. Missing keys give optString's empty string, 0 or false.
                JSONObject challengeJson = PlayerApi.sendRequest(context, "GET", "/challenges/" + URLEncoder.encode(str, "UTF-8"), null, false);
                ChallengeInfo challengeInfo = new ChallengeInfo();
                challengeInfo.gameKey = challengeJson.optString("game_key");
                challengeInfo.score = challengeJson.optLong("score");
                challengeInfo.displayName = challengeJson.optString("display_name");
                challengeInfo.avatarUrl = PlayerApi.optValue("avatar_url", challengeJson);
                challengeInfo.expired = challengeJson.optBoolean("expired");
                return challengeInfo;
            case 4:
                JSONObject response = PlayerApi.request(context, "PUT", "/players/me/name", new JSONObject().put("name", str));
                // The named flag is saved only after the request returns, so a thrown error leaves
                // it unset.
                PlayerApi.prefs(context).edit().putBoolean("named", true).apply();
                return PlayerApi.parsePlayer(context, response.getJSONObject("player"));
            case 5:
                return MatchApi.parseResponse(MatchApi.request(context, "POST", PrefKeys.concatStrings("/matches/", str, "/leave"), new JSONObject()));
            case 6:
                return MatchApi.parseResponse(MatchApi.request(context, "POST", PrefKeys.concatStrings("/matches/", str, "/resign"), new JSONObject()));
            case 7:
                return MatchApi.parseResponse(MatchApi.request(context, "POST", "/matches/join", new JSONObject().put("code", str)));
            case 8:
                return MatchApi.parseResponse(MatchApi.request(context, "POST", PrefKeys.concatStrings("/matches/", str, "/start"), new JSONObject()));
            // The default branch covers 9, the rematch constructor's 10 and any other code, and
            // always posts accept as true.
            default:
                return MatchApi.parseResponse(MatchApi.request(context, "POST", PrefKeys.concatStrings("/matches/", str, "/rematch"), new JSONObject().put("accept", true)));
        }
    }
}
