/*
 * ViewHolder base that exposes the row's position within its own adapter.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list row that knows the adapter position it was last bound at. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** The row's position in its adapter, or -1 (RecyclerView.NO_POSITION) while it has none. */
    public final int getBoundPosition() {
        // This is the binding-adapter position, so inside a ConcatAdapter it is the index in this
        // row's own adapter, not in the combined list.
        return getBindingAdapterPosition();
    }
}
