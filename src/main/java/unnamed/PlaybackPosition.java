package unnamed;

/** The metronome note sounding now (RefreshTask 14): its beat in the bar, its subdivision (0 on the beat) and its note number. */
public final class PlaybackPosition {
    public final int bar;
    public final int flag;
    public final long frame;

    public PlaybackPosition(int bar, int flag, long frame) {
        this.bar = bar;
        this.flag = flag;
        this.frame = frame;
    }
}
