/*
 * Advances playback when a MediaPlayer finishes a song, for one of three player types chosen by
 * the byte mode: mode 1 casts the listener to MusicWidget, mode 0 to MusicController, and any
 * other mode to MusicPlayerController. Each path plays the next song, wraps to index 0 after the
 * last one, and binds the new song's details. The two playlist-backed paths also stop the
 * animation on the previously playing row, start the player and post a follow-up ActionTask.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calroro.maclauncher.model.SongModel;
import com.themestime.mac.ui.launcher.R;

public final class SongCompletionListener implements MediaPlayer.OnCompletionListener {
    public final byte mode;
    /**
     * Its runtime type must match mode, because each case casts it without checking.
     */
    public final Object listener;

    public SongCompletionListener(Object listener, byte mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        int delay;

        switch (this.mode) {
            case 1:
                MusicWidget widget = (MusicWidget) this.listener;
                PlaylistSheet request = (PlaylistSheet) widget.tag;
                // tag holds the open playlist sheet, if any; the lottie indicator on the last
                // playing row is cancelled and hidden (visibility 8 is View.GONE) before the next
                // song starts.
                if (request != null) {
                    RecyclerView.ViewHolder holder = ((MusicPlaylistAdapter) request.adapter).lastPlayingHolder;
                    if (holder != null) {
                        LottieAnimationView anim = (LottieAnimationView) holder.itemView.findViewById(R.id.lottie_music);
                        anim.cancelAnimation();
                        anim.setVisibility(8);
                    }
                }
                if (widget.songs == null || widget.songs.size() <= 0) {
                    return;
                }
                // Wraps around: with 3 songs and currentIndex 2, the test 2 < 2 fails and
                // playSong(0) runs; with currentIndex 0, song 1 plays next.
                if (widget.currentIndex < widget.songs.size() - 1) {
                    widget.playSong(widget.currentIndex + 1);
                } else {
                    widget.playSong(0);
                    PlaylistSheet latest = (PlaylistSheet) widget.tag;
                    // After a wrap the list scrolls back to the top, but only if a row had been
                    // marked as playing.
                    if (latest != null && ((MusicPlaylistAdapter) latest.adapter).lastPlayingHolder != null) {
                        ((RecyclerView) latest.recyclerView).scrollToPosition(0);
                    }
                }
                // currentIndex is read again after playSong, and a value of -1 skips binding.
                if (widget.currentIndex != -1) {
                    widget.bindSong((SongModel) widget.songs.get(widget.currentIndex));
                }
                ((MediaPlayer) widget.mediaPlayer).start();
                delay = 0;
                // currentIndex is 0 here only after the wrap branch, because the other branch
                // plays index 1 or higher; the follow-up then waits 600 ms instead of running at
                // once.
                if (widget.currentIndex == 0) {
                    delay = 600;
                }
                ((View) widget.rootView).postDelayed(new ActionTask(this, (byte) 19), delay);
                return;
            // Listed before case 0 but matches every mode other than 0 and 1, since Java matches
            // labels regardless of their order. It repeats the mode 1 steps, passes true to
            // playSong and posts ActionTask 22.
            default:
                MusicPlayerController controller = (MusicPlayerController) this.listener;
                PlaylistSheet status = controller.playlist;
                if (status != null) {
                    RecyclerView.ViewHolder holder = ((MusicPlaylistAdapter) status.adapter).lastPlayingHolder;
                    if (holder != null) {
                        LottieAnimationView anim = (LottieAnimationView) holder.itemView.findViewById(R.id.lottie_music);
                        anim.cancelAnimation();
                        anim.setVisibility(8);
                    }
                }
                if (controller.songs == null || controller.songs.size() <= 0) {
                    return;
                }
                if (controller.currentIndex < controller.songs.size() - 1) {
                    controller.playSong(controller.currentIndex + 1, true);
                } else {
                    controller.playSong(0, true);
                    PlaylistSheet latest = controller.playlist;
                    if (latest != null && ((MusicPlaylistAdapter) latest.adapter).lastPlayingHolder != null) {
                        ((RecyclerView) latest.recyclerView).scrollToPosition(0);
                    }
                }
                if (controller.currentIndex != -1) {
                    controller.bindSong((SongModel) controller.songs.get(controller.currentIndex));
                }
                controller.mediaPlayer.start();
                delay = 0;
                if (controller.currentIndex == 0) {
                    delay = 600;
                }
                controller.rootView.postDelayed(new ActionTask(this, (byte) 22), delay);
                return;
            // This path has no playlist sheet or animation; after advancing or wrapping it
            // refreshes the controls and the seek bar instead of starting the player here.
            case 0:
                MusicController musicController = (MusicController) this.listener;
                if (musicController.songs == null || musicController.songs.isEmpty()) {
                    return;
                }
                if (musicController.currentIndex < musicController.songs.size() - 1) {
                    musicController.playSongAt(musicController.currentIndex + 1, true);
                } else {
                    musicController.playSongAt(0, true);
                }
                if (musicController.currentIndex != -1) {
                    musicController.bindSong((SongModel) musicController.songs.get(musicController.currentIndex));
                }
                musicController.updateControls();
                musicController.updateSeekBar();
                return;
        }
    }
}
