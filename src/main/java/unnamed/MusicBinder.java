/*
 * Only passes itemView to RecyclerView.ViewHolder; the four view fields start null and must be
 * assigned by the code that creates or binds the row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;

/** A song row of the music player's (MusicPlayerController) playlist: cover, title, album and the playing animation. */
public final class MusicBinder extends RecyclerView.ViewHolder {
    public ShapeableImageView icon;
    public TextView title;
    public TextView album;
    public LottieAnimationView animation;

    public MusicBinder(View itemView) {
        super(itemView);
    }
}
