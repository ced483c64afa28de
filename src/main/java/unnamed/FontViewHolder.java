/*
 * Holds one cell's preview, apply button, name and download count; the constructor binds none of
 * them, so they stay null until the adapter sets them.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The views of a font of the store's font grid; the adapter that makes it fills them in. */
public final class FontViewHolder extends RecyclerView.ViewHolder {
    public ImageView preview;
    public Button applyButton;
    public TextView fontName;
    public TextView downloads;

    public FontViewHolder(View itemView) {
        super(itemView);
    }
}
