/*
 * Plays a looping video on a TextureView, scaled to fill it. play records the url and the sound
 * choice, then builds a MediaPlayer at once if a surface exists; otherwise
 * onSurfaceTextureAvailable builds it later. Every callback checks its player against the current
 * one, so a player that was replaced is ignored. The video size, read in onPrepared or
 * onVideoSizeChanged, drives applyCrop, which runs again whenever the view or surface size
 * changes. Losing the surface hands both player and surface to the worker.
 */
package desktop.CustomViews;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.MultiTaskRunnable;
import unnamed.TaskDispatcher;

/**
 * Video wallpaper: plays a looping video (a URL or a file path), centre-cropped over the view.
 * The player is prepared (MultiTaskRunnable 25) and released with its surface (TaskDispatcher 27)
 * on one worker thread, so a release always follows the prepare it undoes.
 */
public class VideoWallpaperView extends TextureView
        implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener {

    /**
     * One thread and an unbounded queue run tasks one at a time in the order they are sent. The
     * queue is static, so that order also holds across views.
     */
    public static final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    /**
     * Current player; cleared before a release is sent, so callbacks from a released player fail
     * the identity checks.
     */
    public MediaPlayer player;
    /**
     * Built from the texture and kept across players until the texture is destroyed.
     */
    public Surface surface;
    public String videoUrl;
    public boolean withSound;
    /**
     * Only onPrepared of the current player sets this; play relies on it before calling start.
     */
    public boolean prepared;
    public int videoWidth;
    public int videoHeight;

    public VideoWallpaperView(Context context) {
        this(context, null);
    }

    public VideoWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /** The detail screen's preview: plays url without sound. */
    public final void setVideoUrl(String url) {
        play(url, false);
    }

    /**
     * Plays url in a loop, with or without sound. The same url keeps the running player; an empty
     * one stops. Until the view has its surface the url is kept and played when the surface comes.
     */
    public final void play(String url, boolean sound) {
        if (url == null || url.isEmpty()) {
            stop();
            return;
        }
        withSound = sound;
        // Same url with a live player: only the volume changes and a paused, prepared player
        // resumes; nothing reloads.
        if (url.equals(videoUrl) && player != null) {
            float volume = sound ? 1.0f : 0.0f;
            player.setVolume(volume, volume);
            // A player still preparing is started by onPrepared instead.
            if (prepared && !player.isPlaying()) player.start();
            return;
        }
        releasePlayer();
        videoUrl = url;
        // Without a surface the url waits for onSurfaceTextureAvailable.
        if (surface != null) startPlayer();
    }

    public final void stop() {
        // Cleared so that a surface arriving later does not start this video.
        videoUrl = null;
        releasePlayer();
    }

    public final void startPlayer() {
        MediaPlayer mp = new MediaPlayer();
        // Set before preparation, so onPrepared and onError can recognise this player.
        player = mp;
        prepared = false;
        mp.setSurface(surface);
        mp.setLooping(true);
        float volume = withSound ? 1.0f : 0.0f;
        mp.setVolume(volume, volume);
        mp.setOnPreparedListener(this);
        mp.setOnErrorListener(this);
        mp.setOnVideoSizeChangedListener(this);
        // A leading slash marks a local file path, e.g. "/sdcard/v.mp4" becomes a file URI;
        // anything else is parsed as a URI.
        Uri uri = videoUrl.startsWith("/") ? Uri.fromFile(new File(videoUrl)) : Uri.parse(videoUrl);
        executor.execute(new MultiTaskRunnable(mp, getContext(), uri, (byte) 25));
    }

    /** Hands the player to the worker to stop and release; the surface stays for the next one. */
    public final void releasePlayer() {
        MediaPlayer mp = player;
        player = null;
        prepared = false;
        if (mp != null) {
            // Listeners are removed so that no late callback from this player reaches the view.
            mp.setOnPreparedListener(null);
            mp.setOnErrorListener(null);
            mp.setOnVideoSizeChangedListener(null);
            executor.execute(new TaskDispatcher(mp, null, (byte) 27));
        }
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // A player replaced while it was preparing is already on its way to release.
        if (mp != player) return;
        prepared = true;
        // The size is read here so the crop applies even if no size callback comes; zero sizes are
        // ignored there.
        onVideoSizeChanged(mp, mp.getVideoWidth(), mp.getVideoHeight());
        mp.start();
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        Log.w("VideoWallpaperView", "playback error " + what + "/" + extra + " for " + videoUrl);
        // videoUrl is kept, so a later play of the same url or a new surface starts a fresh
        // player. Returning true marks the error as handled.
        if (mp == player) releasePlayer();
        return true;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Non-positive sizes keep the last known size.
        if (width <= 0 || height <= 0) return;
        videoWidth = width;
        videoHeight = height;
        applyCrop();
    }

    /** Scales the video to cover the view, keeping its aspect and its centre in the middle. */
    public final void applyCrop() {
        int w = getWidth();
        int h = getHeight();
        // Either size can be 0 before layout or before the video is known; the later size
        // callbacks call this again.
        if (w == 0 || h == 0 || videoWidth == 0 || videoHeight == 0) return;
        // Example: view 1080x1920 and video 1920x1080 give max(0.5625, 1.778) = 1.778, so the
        // video covers 3413x1920 and its sides are cut.
        float scale = Math.max((float) w / videoWidth, (float) h / videoHeight);
        Matrix matrix = new Matrix();
        // The texture is stretched to the view first, so the crop is scale over that stretch.
        matrix.setScale(videoWidth * scale / w, videoHeight * scale / h, w / 2.0f, h / 2.0f);
        setTransform(matrix);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyCrop();
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        // The player check keeps a second player from being started.
        if (videoUrl != null && player == null) startPlayer();
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        applyCrop();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        MediaPlayer mp = player;
        Surface s = surface;
        // videoUrl is kept, so the next surface restarts the same video.
        player = null;
        surface = null;
        prepared = false;
        if (mp != null) {
            mp.setOnPreparedListener(null);
            mp.setOnErrorListener(null);
            mp.setOnVideoSizeChangedListener(null);
        }
        // Sent even with no player, so the surface is still handed over, after any prepare already
        // queued.
        executor.execute(new TaskDispatcher(mp, s, (byte) 27));
        // True lets the TextureView release the texture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
