package unnamed;

import android.os.Bundle;

/** Stand-in for Play services' lifecycle callback (LifecycleCallback): the steps it replays for its fragment, created, started, resumed, stopped. */
public interface StateSaver {
    void restoreState(Bundle savedState);

    void restoreBasic();

    void restoreMedium();

    void restoreFull();
}
