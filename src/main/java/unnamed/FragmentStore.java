/*
 * Looks fragments up by their who string in a plain map; an unknown key gives null.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

/** The active fragments by their who key. */
public final class FragmentStore {
    public final HashMap<String, Fragment> active = new HashMap<>();

    public final Fragment findByWho(String who) {
        return active.get(who);
    }
}
