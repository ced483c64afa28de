/*
 * Converts the removal-effect names kept in settings into the numbers the effects use, and tags
 * views with the position that list code later reads back.
 */
package unnamed;

import android.view.View;

/** Names of settings stored as strings. */
public final class StringUtils {

    /** The icon removal effects, in effect-number order (1 = DISINTEGRATE). */
    public static final String[] EFFECTS = {"DISINTEGRATE", "EXPLODE", "IMPLODE", "VORTEX", "FADE", "EVAPORATE", "CRUMBLE"};

    /** The number (1 to 7) of a removal effect's name; an unknown name throws IllegalArgumentException. */
    public static int parseEffect(String name) {
        // The search is linear over the seven names, and the match at index i returns i + 1, so
        // "EXPLODE" at index 1 gives 2. A null name equals no entry, so it reaches the throw like
        // any unknown name.
        for (int i = 0; i < EFFECTS.length; i++)
            if (EFFECTS[i].equals(name)) return i + 1;
        throw new IllegalArgumentException("No effect " + name);
    }

    /** Tags a view with its position (an Integer), as the lists read it back. */
    public static void setTag(View view, int position) {
        // The tag is a boxed Integer, so readers must cast it back to Integer and not to any other
        // type.
        view.setTag(Integer.valueOf(position));
    }
}
