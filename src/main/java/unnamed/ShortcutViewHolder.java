/*
 * Holds the name, icon and shortcut list views of an app row, which are filled in after the holder
 * is made.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The views of an app with its shortcuts; the adapter that makes it fills them in. */
public final class ShortcutViewHolder extends RecyclerView.ViewHolder {
    public TextView appName;
    public ImageView icon;
    public RecyclerView shortcutList;

    public ShortcutViewHolder(View itemView) {
        // The fields stay null here. The code that makes this holder must assign them before it
        // binds any data.
        super(itemView);
    }
}
