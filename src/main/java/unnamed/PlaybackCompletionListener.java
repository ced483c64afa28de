package unnamed;

import android.media.MediaPlayer;

/** Kind 0: a recording played to its end goes back to its start, shown as stopped. */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final RecorderSheet sheet;
    public final byte kind;

    public PlaybackCompletionListener(RecorderSheet sheet, byte kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.seekTo(0);
        sheet.refreshList();
    }
}
