/*
 * Drives a music widget on the launcher. The Context constructor inflates the large layout, wires
 * the play and playlist buttons, and either requests storage or audio permission or starts loading
 * songs on a background thread. playSong prepares the MediaPlayer for one entry of songs and
 * records its id; bindSong shows a song's title, artist and album thumbnail; updatePlayButton
 * mirrors the player's state. songs, currentIndex and mediaPlayer are the state these methods
 * share, and currentIndex is -1 when nothing is prepared.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.SongModel;
import com.google.android.material.imageview.ShapeableImageView;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class MusicWidget
{
    public boolean enabled;
    public Object tag;
    public final Object playText;
    public final Object rootView;
    public final Object context;
    public final Object imageLoader;
    public ArrayList songs;
    public int currentIndex;
    public Object mediaPlayer;
    public final Object musicIcon;
    public Object background;
    public Object thumbCallback;
    /** Set when reading the songs failed (no storage access); the next empty list says so once (RefreshTask 17). */
    public boolean permissionDenied;

    /**
     * The context must be a MainActivity, since the widget registers itself there as cleanupTaskA
     * and requests permissions through it as an Activity.
     */
    public MusicWidget(final Context context) {
        this.songs = new ArrayList();
        this.currentIndex = -1;
        this.context = context;
        this.mediaPlayer = new MediaPlayer();
        ((MainActivity)context).cleanupTaskA = this;
        this.imageLoader = ImageLoader.get(context);
        // thumbCallback has not been assigned yet in this constructor, so a new ThumbTarget is
        // always made here.
        if ((ThumbTarget)this.thumbCallback == null) {
            this.thumbCallback = new ThumbTarget(this, (byte)0);
        }
        ((MediaPlayer)this.mediaPlayer).setOnCompletionListener(new SongCompletionListener(this, (byte)1));
        this.rootView = LayoutInflater.from(context).inflate(R.layout.music_widget_large, null, false);
        this.playText = (TextView)((View)this.rootView).findViewById(R.id.tv_play);
        this.background = (LinearLayout)((View)this.rootView).findViewById(R.id.ll_bg);
        this.musicIcon = (ShapeableImageView)((View)this.rootView).findViewById(R.id.music_icon_iv);
        // Runs after the views are found but before the click listeners are attached.
        this.checkStoragePermission();
        ((View)this.rootView).findViewById(R.id.tv_play).setOnClickListener(new ActionClickListener(this, context, (byte)7));
        ((View)this.rootView).findViewById(R.id.iv_playlist).setOnClickListener(new PlaylistClickListener(this, (byte)7));
    }

    /**
     * Fills the fields with empty collections and bundles instead of views and a player. The other
     * methods cast these fields to views, a Context or a MediaPlayer, so they need an object made
     * by the Context constructor.
     */
    public MusicWidget() {
        super();
        this.playText = new HashSet();
        this.rootView = new Bundle();
        this.context = new HashMap();
        this.musicIcon = new HashSet();
        this.mediaPlayer = new Bundle();
        this.imageLoader = new HashSet();
        this.songs = new ArrayList();
        this.currentIndex = -1;
    }

    public void checkStoragePermission() {
        // From API 33 the audio permission set is checked, with request code 26; below API 33 the
        // storage set is checked, with code 37.
        if (Build.VERSION.SDK_INT >= 33) {
            if (!LauncherUtils.hasPermissions((Context)this.context, MainActivity.audioPermissions)) {
                PermissionHelper.requestPermissions((Activity)this.context, ((Context)this.context).getString(R.string.rationale_storage_widget), 26, MainActivity.audioPermissions);
            }
            else {
                this.loadSongs();
            }
        }
        else if (!LauncherUtils.hasPermissions((Context)this.context, MainActivity.storagePermissions)) {
            PermissionHelper.requestPermissions((Activity)this.context, ((Context)this.context).getString(R.string.rationale_storage_widget), 37, MainActivity.storagePermissions);
        }
        else {
            this.loadSongs();
        }
    }

    public void playSong(final int n) {
        try {
            MediaPlayer mediaPlayer;
            if ((mediaPlayer = (MediaPlayer)this.mediaPlayer) == null) {
                mediaPlayer = new MediaPlayer();
                this.mediaPlayer = mediaPlayer;
            }
            // The order stop, reset, setDataSource, prepare follows the MediaPlayer state order:
            // reset returns the player to idle, the only state that accepts a data source.
            // Playback is not started here.
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            ((MediaPlayer)this.mediaPlayer).reset();
            // Set before the source is loaded, so any failure below, such as an index outside
            // songs, sets it back to -1 and skips saving the id.
            this.currentIndex = n;
            ((MediaPlayer)this.mediaPlayer).setDataSource(((SongModel)this.songs.get(n)).getmData());
            ((MediaPlayer)this.mediaPlayer).prepare();
            AdPolicy.saveMusicWidgetData((Context)this.context, ((SongModel)this.songs.get(n)).getmId());
        }
        catch (Exception e) {
            this.currentIndex = -1;
            e.printStackTrace();
        }
    }

    public void bindSong(final SongModel songModel) {
        final View view = (View)this.rootView;
        // A null or empty title or artist leaves the previous text in place.
        if (songModel.getmTitle() != null && !songModel.getmTitle().isEmpty()) {
            ((TextView)view.findViewById(R.id.music_tv)).setText((CharSequence)songModel.getmTitle());
        }
        if (songModel.getmArtist() != null && !songModel.getmArtist().isEmpty()) {
            ((TextView)view.findViewById(R.id.tv_album_title)).setText((CharSequence)songModel.getmArtist());
        }
        ((ImageLoader)this.imageLoader).getClass();
        // For album id 42 the thumbnail URI is music-thumb:42.
        new ThumbRequest((ImageLoader)this.imageLoader, Uri.fromParts("music-thumb", String.valueOf(songModel.getmAlbumId()), (String)null)).into((ThumbTarget)this.thumbCallback);
    }

    public void updatePlayButton() {
        final Context context = (Context)this.context;
        final TextView playText = (TextView)this.playText;
        // A null player also shows the play icon and label.
        if (this.mediaPlayer != null && ((MediaPlayer)this.mediaPlayer).isPlaying()) {
            playText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pause, 0, 0, 0);
            playText.setText((CharSequence)context.getString(R.string.pause));
        }
        else {
            playText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play, 0, 0, 0);
            playText.setText((CharSequence)context.getString(R.string.play));
        }
    }

    public void loadSongs() {
        // Each call starts a new thread, so repeated calls can load concurrently.
        new Thread(new ActionTask(this, (byte)21)).start();
    }

    /** Loads the songs again once storage or audio access is held (after a permission grant). */
    public void refresh() {
        final Context context = (Context)this.context;
        // Either permission set is enough here, unlike checkStoragePermission, which picks one set
        // by API level.
        if (LauncherUtils.hasPermissions(context, MainActivity.audioPermissions) || LauncherUtils.hasPermissions(context, MainActivity.storagePermissions)) {
            this.loadSongs();
        }
    }
}
