/*
 * A RecyclerView adapter over RingtoneItem rows that share a single MediaPlayer. A row's button
 * calls play or stopPlayback, and playingPosition decides which button is bound as selected.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.model.RingtoneItem;
import com.themestime.mac.ui.launcher.R;

import java.util.List;

/**
 * The store's ringtone list: each ringtone's name and length with a play button that previews it
 * (one at a time; playing another or tapping again stops the first). stopPlayback ends a preview
 * when the page is left.
 */
public final class RingtoneAdapter extends RecyclerView.Adapter<RingtoneAdapter.Holder> {
    public final Context context;
    public final List items;
    public StoreCallbacks listener;
    public MediaPlayer player;
    /** The row being previewed, or -1. */
    public int playingPosition = -1;

    public RingtoneAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_ringtone, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        RingtoneItem item = (RingtoneItem) items.get(position);
        holder.title.setText(item.title);
        // A null duration shows as empty text, so a recycled row does not keep the previous row's
        // length.
        holder.duration.setText(item.duration == null ? "" : item.duration);
        // The selected state is set on every bind, so a recycled view never keeps another row's
        // playing mark.
        holder.play.setSelected(position == playingPosition);
        holder.play.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind, because rows can
            // move after binding. A click that arrives while the row has no position is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (pos == playingPosition) {
                stopPlayback();
            } else {
                play(pos);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final void play(int position) {
        // Stopping first releases any earlier player and unmarks its row, so at most one preview
        // exists at a time.
        stopPlayback();
        RingtoneItem item = (RingtoneItem) items.get(position);
        // An item with no audio address only stops the current preview and leaves no row marked.
        if (item.audioUrl == null || item.audioUrl.isEmpty()) return;
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        // The row is marked before preparation finishes, so the button shows as playing while the
        // audio buffers.
        playingPosition = position;
        notifyItemChanged(position);
        try {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            mediaPlayer.setDataSource(StoreServer.resolve(context, item.audioUrl));
            // prepareAsync returns at once. Playback starts from the prepared callback, and
            // completion unmarks the row through stopPlayback.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener(mp -> stopPlayback());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("RingtoneAdapter", "preview failed", e);
            // If setup fails, the half-built player is released and its row is unmarked.
            stopPlayback();
        }
    }

    public final void stopPlayback() {
        MediaPlayer mediaPlayer = player;
        // The field is cleared before stop and release, so nothing can reach a released player
        // through it.
        player = null;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // Not prepared yet: nothing was playing.
            }
            mediaPlayer.release();
        }
        int previous = playingPosition;
        playingPosition = -1;
        // A value of -1 means no row was marked, so nothing is redrawn.
        if (previous >= 0) notifyItemChanged(previous);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView duration;
        public final ImageView play;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_ringtone_title);
            duration = view.findViewById(R.id.tv_ringtone_duration);
            play = view.findViewById(R.id.iv_ringtone_play);
        }
    }
}
