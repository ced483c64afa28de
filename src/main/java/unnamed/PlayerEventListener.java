/*
 * Playback listener whose only live callback is onResume, which adds one to the session's event
 * count while the player request is active. Every other callback does nothing.
 */
package unnamed;

public final class PlayerEventListener implements PlaybackListener {
    public final DispatchRequest player;
    public final PlaybackSession session;

    public PlayerEventListener(DispatchRequest player, PlaybackSession session) {
        this.player = player;
        this.session = session;
    }

    @Override
    public final void onOpen() {
    }

    @Override
    public final void onResume() {
        // While the request is inactive, resumes are not counted.
        if (this.player.active) {
            PlaybackSession session = this.session;
            // Takes the session lock before the stats lock; other code that holds both should take
            // them in the same order.
            synchronized (session.lock) {
                SessionStats state = session.stats;
                synchronized (state.lock) {
                    state.eventCount++;
                }
            }
        }
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onEvent(EventInfo event, String tag, String message) {
    }
}
