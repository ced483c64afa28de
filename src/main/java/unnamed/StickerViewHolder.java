/*
 * Holds a sticker cell's image, download button and progress bar. The constructor sets none of
 * them, so they stay null until the adapter assigns them.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/** The views of a sticker of the store's sticker grid; the adapter that makes it fills them in. */
public final class StickerViewHolder extends RecyclerView.ViewHolder {
    public ImageView stickerImage;
    public ImageView downloadButton;
    public ProgressBar progressBar;

    public StickerViewHolder(View itemView) {
        super(itemView);
    }
}
