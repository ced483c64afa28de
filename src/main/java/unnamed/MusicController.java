package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.SongModel;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;

/**
 * The material music widget (catalog 100020): plays the device's audio files with play/pause,
 * next and previous, a seek bar that follows the song each second, and the title and artist.
 * MainActivity keeps it as musicController to release the player and to reload after a grant.
 */
public final class MusicController {
    public final Context context;
    public final View rootView;
    public final ImageView playButton;
    public final SeekBar seekBar;
    public final Handler handler;
    public ArrayList songs;
    public int currentIndex;
    public MediaPlayer mediaPlayer;
    public boolean permissionDenied;

    public MusicController(final Context context) {
        this.songs = new ArrayList();
        this.currentIndex = -1;
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnCompletionListener(new SongCompletionListener(this, (byte) 0));
        ((MainActivity) context).musicController = this;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.material_music_widget, null, false);
        this.playButton = (ImageView) this.rootView.findViewById(R.id.iv_play);
        this.seekBar = (SeekBar) this.rootView.findViewById(R.id.seek_bar);
        this.playButton.setOnClickListener(v -> this.togglePlay());
        this.rootView.findViewById(R.id.iv_next).setOnClickListener(v -> this.skip(1));
        this.rootView.findViewById(R.id.iv_previous).setOnClickListener(v -> this.skip(-1));
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && MusicController.this.mediaPlayer != null && MusicController.this.currentIndex != -1) {
                    MusicController.this.mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        if (LauncherUtils.hasPermissions(context, Build.VERSION.SDK_INT >= 33 ? MainActivity.audioPermissions : MainActivity.storagePermissions)) {
            this.loadSongs();
        } else if (Build.VERSION.SDK_INT >= 33) {
            PermissionHelper.requestPermissions((Activity) context, context.getString(R.string.rationale_storage_widget), 26, MainActivity.audioPermissions);
        } else {
            PermissionHelper.requestPermissions((Activity) context, context.getString(R.string.rationale_storage_widget), 37, MainActivity.storagePermissions);
        }
    }

    /** Reads the songs off the UI thread, then ActionTask 18 picks the remembered one on the UI thread. */
    public void loadSongs() {
        new Thread(() -> {
            try {
                this.songs = LauncherUtils.querySongs(this.context);
            } catch (Exception e) {
                e.printStackTrace();
                this.permissionDenied = true;
            }
            ((Activity) this.context).runOnUiThread(new ActionTask(this, (byte) 18));
        }).start();
    }

    /** Loads the songs again once storage or audio access is held (after a permission grant). */
    public void refresh() {
        if (LauncherUtils.hasPermissions(this.context, MainActivity.audioPermissions) || LauncherUtils.hasPermissions(this.context, MainActivity.storagePermissions)) {
            this.loadSongs();
        }
    }

    /** Prepares the song at index n, remembers its id, and starts it when play is set. */
    public void playSongAt(final int n, final boolean play) {
        try {
            if (this.mediaPlayer == null) {
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setOnCompletionListener(new SongCompletionListener(this, (byte) 0));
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

    public void togglePlay() {
        if (this.songs == null || this.songs.isEmpty() || this.currentIndex == -1 || this.mediaPlayer == null) {
            ToastUtils.makeTextFromRes(this.context, R.string.songs_not_found, 1).show();
            return;
        }
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        } else {
            this.mediaPlayer.start();
        }
        this.updateControls();
    }

    /** Moves by step through the list, wrapping at both ends, and keeps playing if it was playing. */
    public void skip(final int step) {
        if (this.songs == null || this.songs.isEmpty()) {
            ToastUtils.makeTextFromRes(this.context, R.string.songs_not_found, 1).show();
            return;
        }
        boolean wasPlaying = this.mediaPlayer != null && this.mediaPlayer.isPlaying();
        int size = this.songs.size();
        this.playSongAt(((this.currentIndex < 0 ? 0 : this.currentIndex) + step + size) % size, wasPlaying);
        if (this.currentIndex != -1) {
            this.bindSong((SongModel) this.songs.get(this.currentIndex));
        }
        this.updateControls();
        this.updateSeekBar();
    }

    public void bindSong(final SongModel songModel) {
        ((TextView) this.rootView.findViewById(R.id.music_tv)).setText(songModel.getmTitle() == null ? "" : songModel.getmTitle());
        ((TextView) this.rootView.findViewById(R.id.tv_album_title)).setText(songModel.getmArtist() == null ? "" : songModel.getmArtist());
        if (this.mediaPlayer != null && this.currentIndex != -1) {
            this.seekBar.setMax(this.mediaPlayer.getDuration());
        }
    }

    /** Pause icon while the player plays, play icon otherwise. */
    public void updateControls() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.playButton.setImageResource(R.drawable.ic_pause);
        } else {
            this.playButton.setImageResource(R.drawable.ic_play);
        }
    }

    /** Moves the seek bar to the player's position; ActionTask 17 calls it again each second. */
    public void updateSeekBar() {
        if (this.mediaPlayer != null && this.currentIndex != -1) {
            this.seekBar.setMax(this.mediaPlayer.getDuration());
            this.seekBar.setProgress(this.mediaPlayer.getCurrentPosition());
        }
    }

    /** Stops the seek bar updates once the widget is removed or the activity ends. */
    public void cleanUp() {
        this.handler.removeCallbacksAndMessages(null);
    }
}
