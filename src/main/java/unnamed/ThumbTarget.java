/*
 * Receives a loaded album-art bitmap and puts it on the music widget's cover view, falling back to
 * the play drawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.themestime.mac.ui.launcher.R;

import java.util.function.Consumer;

/** Kind 0: the music widget's cover shows the song's album art, or the play symbol without one. */
public final class ThumbTarget implements Consumer<Bitmap> {
    public final MusicWidget widget;
    public final byte kind;

    public ThumbTarget(MusicWidget widget, byte kind) {
        this.widget = widget;
        this.kind = kind;
    }

    @Override
    public void accept(Bitmap bitmap) {
        ImageView icon = (ImageView) widget.musicIcon;
        // A null bitmap, as when no art was found, shows the play symbol so that an earlier song's
        // cover does not stay up.
        if (bitmap != null) {
            icon.setImageBitmap(bitmap);
        } else {
            icon.setImageResource(R.drawable.play);
        }
    }
}
