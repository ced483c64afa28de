package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.SongModel;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;

/**
 * The small music widget (catalog 10014): plays the device's audio files one after another with
 * play/pause, next and previous, showing the current title and artist. MainActivity keeps it as
 * cleanupTaskB to release the player and to load the songs again after a permission grant.
 */
public final class MusicPlayerController {
    public final Context context;
    public final View rootView;
    public final TextView playText;
    public ArrayList songs;
    public int currentIndex;
    public MediaPlayer mediaPlayer;
    public boolean permissionDenied;
    /** Its open playlist, whose playing row follows the song; null while none is open. */
    public PlaylistSheet playlist;

    public MusicPlayerController(final Context context) {
        this.songs = new ArrayList();
        this.currentIndex = -1;
        this.context = context;
        this.mediaPlayer = new MediaPlayer();
        ((MainActivity) context).cleanupTaskB = this;
        this.mediaPlayer.setOnCompletionListener(new SongCompletionListener(this, (byte) 2));
        this.rootView = LayoutInflater.from(context).inflate(R.layout.music_widget_small, null, false);
        this.playText = (TextView) this.rootView.findViewById(R.id.tv_play);
        this.playText.setOnClickListener(new ActionClickListener(this, context, (byte) 8));
        this.rootView.findViewById(R.id.iv_next).setOnClickListener(v -> this.skip(1));
        this.rootView.findViewById(R.id.iv_previous).setOnClickListener(v -> this.skip(-1));
        if (this.hasAudioAccess()) {
            this.loadSongs();
        } else {
            this.requestPermissions();
        }
    }

    private boolean hasAudioAccess() {
        return LauncherUtils.hasPermissions(this.context, Build.VERSION.SDK_INT >= 33 ? MainActivity.audioPermissions : MainActivity.storagePermissions);
    }

    /** Asks for the audio (API 33+) or storage permission; MainActivity calls refresh once granted. */
    public void requestPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            PermissionHelper.requestPermissions((Activity) this.context, this.context.getString(R.string.rationale_storage_widget), 26, MainActivity.audioPermissions);
        } else {
            PermissionHelper.requestPermissions((Activity) this.context, this.context.getString(R.string.rationale_storage_widget), 37, MainActivity.storagePermissions);
        }
    }

    /** Reads the songs off the UI thread; ActionTask 23 then picks the remembered one. */
    public void loadSongs() {
        new Thread(new ActionTask(this, (byte) 24)).start();
    }

    /** Loads the songs again once storage or audio access is held (after a permission grant). */
    public void refresh() {
        if (LauncherUtils.hasPermissions(this.context, MainActivity.audioPermissions) || LauncherUtils.hasPermissions(this.context, MainActivity.storagePermissions)) {
            this.loadSongs();
        }
    }

    /** Prepares the song at index n, remembers its id, and starts it when play is set. */
    public void playSong(final int n, final boolean play) {
        try {
            if (this.mediaPlayer == null) {
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setOnCompletionListener(new SongCompletionListener(this, (byte) 2));
            }
            if (this.mediaPlayer.isPlaying()) this.mediaPlayer.stop();
            this.mediaPlayer.reset();
            this.currentIndex = n;
            SongModel song = (SongModel) this.songs.get(n);
            this.mediaPlayer.setDataSource(song.getmData());
            this.mediaPlayer.prepare();
            AdPolicy.saveMusicWidgetData(this.context, song.getmId());
            if (play) {
                this.mediaPlayer.start();
            }
        } catch (Exception e) {
            this.currentIndex = -1;
            e.printStackTrace();
        }
    }

    /** Moves by step through the list, wrapping at both ends, and keeps playing if it was playing. */
    public void skip(final int step) {
        if (this.songs == null || this.songs.isEmpty()) {
            ToastUtils.makeTextFromRes(this.context, R.string.songs_not_found, 1).show();
            return;
        }
        boolean wasPlaying = this.mediaPlayer != null && this.mediaPlayer.isPlaying();
        int size = this.songs.size();
        int next = ((this.currentIndex < 0 ? 0 : this.currentIndex) + step + size) % size;
        this.playSong(next, wasPlaying);
        if (this.currentIndex != -1) {
            this.bindSong((SongModel) this.songs.get(this.currentIndex));
        }
        this.updatePlayButton();
    }

    public void bindSong(final SongModel songModel) {
        if (songModel.getmTitle() != null && !songModel.getmTitle().isEmpty()) {
            ((TextView) this.rootView.findViewById(R.id.music_tv)).setText(songModel.getmTitle());
        }
        if (songModel.getmArtist() != null && !songModel.getmArtist().isEmpty()) {
            ((TextView) this.rootView.findViewById(R.id.tv_album_title)).setText(songModel.getmArtist());
        }
    }

    public void updatePlayButton() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.playText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pause, 0, 0, 0);
            this.playText.setText(this.context.getString(R.string.pause));
        } else {
            this.playText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play, 0, 0, 0);
            this.playText.setText(this.context.getString(R.string.play));
        }
    }
}
