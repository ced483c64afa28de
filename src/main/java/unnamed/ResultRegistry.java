/*
 * Keeps maps from request codes to keys and from keys to callbacks. register also hands over any
 * result that was parked for that key.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Results of launched requests by key (as the androidx activity result registry): a request code
 * maps to its key; a result reaches the key's callback if it was launched, else it is kept in
 * parsedResults until a callback registers (DispatchRunnable kinds 7 and 8).
 */
public final class ResultRegistry {
    public final HashMap<Integer, String> keysByRequestCode = new HashMap<>();
    public final HashMap<String, ResultEntry> callbacksByKey = new HashMap<>();
    public final HashMap<String, Object> pendingResults = new HashMap<>();
    public final HashMap<String, Object> parsedResults = new HashMap<>();
    public final ArrayList<String> launchedKeys = new ArrayList<>();

    public final void register(String key, int requestCode, ResultCallback callback) {
        // Registering again with the same key or code replaces the earlier mapping, because
        // HashMap.put overwrites.
        keysByRequestCode.put(requestCode, key);
        callbacksByKey.put(key, new ResultEntry(callback));
        // remove both reads and drops the parked result, so it is delivered at most once, through
        // onResult.
        Object parked = parsedResults.remove(key);
        if (parked != null) {
            callback.onResult(parked);
        }
    }

    public final void launched(String key) {
        launchedKeys.add(key);
    }

    public final void dispatchResult(int requestCode, int resultCode, Intent data) {
        // The Intent result is wrapped as an ActivityResult and passed to DispatchRunnable kind 7,
        // which is run at once on the caller's thread.
        new DispatchRunnable(this, new ResultBox(new ActivityResult(resultCode, data)), requestCode, (byte) 7).run();
    }
}
