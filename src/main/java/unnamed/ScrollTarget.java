/*
 * Carries one ScrollView reference, fixed at construction, for the code that restores its scroll
 * place.
 */
package unnamed;

import android.widget.ScrollView;

/** A page whose scroll view's place is put back after it is rebuilt. */
public final class ScrollTarget {
    public final ScrollView scrollView;

    public ScrollTarget(ScrollView scrollView) {
        this.scrollView = scrollView;
    }
}
