/*
 * Keeps a single process-wide list of the device's active media sessions for the music widgets.
 * start registers for session changes on the main thread and takes the first snapshot, and it
 * needs the launcher's notification listener to be enabled. Each later change replaces the list
 * and redraws the widgets tagged "music_control" and "music".
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/**
 * What plays on the device, for the music control widgets: the active media sessions, readable
 * while the launcher's notification listener is enabled. Once started, a change of sessions
 * redraws the music widgets.
 */
public final class MusicService implements MediaSessionManager.OnActiveSessionsChangedListener {
    public static final MusicService instance = new MusicService();
    /**
     * The component given to the session manager; the session calls throw a SecurityException
     * unless this listener is enabled.
     */
    public static final String LISTENER = "com.calroro.maclauncher.notifications.NotificationService";

    public Context context;
    /**
     * Read without the lock and replaced as a whole, never changed in place; volatile makes each
     * new list visible to other threads.
     */
    public volatile List<MediaController> controllers = Collections.emptyList();
    /**
     * Set only after a successful registration, so a start that found no manager or hit a
     * SecurityException can be tried again later.
     */
    public boolean started;

    public final synchronized void start(Context context) {
        if (this.started) {
            return;
        }
        // The application context is kept so that the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
        MediaSessionManager manager = (MediaSessionManager) this.context.getSystemService(Context.MEDIA_SESSION_SERVICE);
        if (manager == null) {
            return;
        }
        ComponentName listener = new ComponentName(this.context.getPackageName(), LISTENER);
        try {
            manager.addOnActiveSessionsChangedListener(this, listener, new Handler(Looper.getMainLooper()));
            this.controllers = manager.getActiveSessions(listener);
            this.started = true;
        } catch (SecurityException e) {
            // The notification listener is not enabled: no sessions can be read.
            Log2.error("MusicService", e);
        }
    }

    @Override
    public final void onActiveSessionsChanged(List<MediaController> controllers) {
        // A null list becomes an empty one, so readers never see null.
        this.controllers = controllers == null ? Collections.emptyList() : controllers;
        WidgetUpdater.refresh(this.context, WidgetUpdater.widgetIds(this.context, "music_control", "music"));
    }
}
