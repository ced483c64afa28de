package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for Firebase's data collection switch. Firebase is not set up, so collection stays off
 * (state 0) and the listeners waiting for it are kept but never told.
 */
public final class DataCollectionSettings {
    private static final DataCollectionSettings INSTANCE = new DataCollectionSettings();

    private final ArrayList<SettingsChangeListener> listeners = new ArrayList<>();
    private int state;

    public static DataCollectionSettings getInstance() {
        return INSTANCE;
    }

    /** 1 when collection is on. */
    public final synchronized int getState() {
        return state;
    }

    public final synchronized void addListener(SettingsChangeListener listener) {
        listeners.add(listener);
    }
}
