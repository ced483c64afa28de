package unnamed;

/**
 * Stand-in for the ad measurement (Open Measurement) session a page's script starts; no
 * measurement is sent. It only remembers whether it was finished.
 */
public final class AdSession {
    public final String id;
    public boolean finished;

    public AdSession(String id) {
        this.id = id;
    }

    public final void finish() {
        finished = true;
    }
}
