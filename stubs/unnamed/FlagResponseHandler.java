package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Function;

import org.json.JSONObject;

/**
 * Stand-in for Google Mobile Ads' flags response handler (kind 1): the flags answered are kept in
 * the loader's flags preferences with the time of the update, so WidgetLoader.fetchFlags does not
 * ask again within the update interval.
 */
public final class FlagResponseHandler implements Function<JSONObject, Void> {
    public final WidgetLoader loader;
    public final byte kind;

    public FlagResponseHandler(WidgetLoader loader, byte kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public final Void apply(JSONObject flags) {
        SharedPreferences preferences = ((Context) loader.second).getSharedPreferences("google_ads_flags", 0);
        SharedPreferences.Editor editor = preferences.edit();
        if (flags != null) {
            editor.putString("flags", flags.toString());
        }
        editor.apply();
        ((Context) loader.second).getSharedPreferences("google_ads_flags_meta", 0).edit()
                .putLong("js_last_update", System.currentTimeMillis()).apply();
        return null;
    }
}
