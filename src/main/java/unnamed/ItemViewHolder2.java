/*
 * Holds the views of one RecyclerView row. The constructor assigns none of the public fields, so
 * the code that creates the holder must find and set them before binding.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder2 extends RecyclerView.ViewHolder {
    public ImageView thumbnailView;
    public ProgressBar progressBar;
    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;
    public LinearLayout container;
    public Button actionButton;
    public ImageView iconView;

    public ItemViewHolder2(View itemView) {
        super(itemView);
    }
}
