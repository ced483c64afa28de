/*
 * Keeps the title TextView of a picker-list section header, found by id once when the holder is
 * created.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.themestime.mac.ui.launcher.R;

/** A section header of the widget picker's list (item_widget_picker_section). */
public final class WidgetPickerSectionViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;

    public WidgetPickerSectionViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.widget_picker_section_title);
    }
}
