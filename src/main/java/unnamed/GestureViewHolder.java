/*
 * Wraps a row's view only. Its three view fields start null and nothing here assigns them, so
 * whoever binds the row must set them first.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A gesture row of LauncherListAdapter (mode 1): the gesture's icon, name and chosen action. */
public final class GestureViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView valueText;
    public ImageView iconView;

    public GestureViewHolder(View itemView) {
        super(itemView);
    }
}
