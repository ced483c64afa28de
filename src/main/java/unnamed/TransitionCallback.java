package unnamed;

import android.os.Bundle;

/** Starts the screen a tapped widget opens, with the activity options of its opening animation (null for none). */
public interface TransitionCallback {
    void start(Bundle options);
}
