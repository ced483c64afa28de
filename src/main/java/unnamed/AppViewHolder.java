/*
 * Holds the name label and the icon view of one app row. Both fields start out null and are set by
 * whichever adapter creates the holder.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The views of an app row of a picker list (name and icon); the adapter that makes it fills them in. */
public final class AppViewHolder extends RecyclerView.ViewHolder {
    public TextView appName;
    public ImageView icon;

    public AppViewHolder(View itemView) {
        super(itemView);
    }
}
