/*
 * Records the default signal type whenever a signal arrives, passing its set to CodedWriter.
 */
package unnamed;

import java.util.Set;

public final class ActivitySignalHandler extends CodedWriter implements SignalListener {
    @Override
    public final void onSignal() {
        record(SignalType.DEFAULT);
    }

    public ActivitySignalHandler(Set set) {
        super(set);
    }
}
