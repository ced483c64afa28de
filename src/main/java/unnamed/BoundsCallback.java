/*
 * Gives visibility checks a list's children and edges without tying them to one kind of list.
 */
package unnamed;

import android.view.View;

/** A list's bounds for visibility checks: its children, where they start and end, and its own inner edges. */
public interface BoundsCallback {
    View getChildAt(int index);

    int getChildCount();

    int getFreeSpace();

    int getChildStart(View view);

    int getChildEnd(View view);
}
