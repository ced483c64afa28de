/*
 * Holds the nested RecyclerView that lists an open app's widgets, plus the card and divider views
 * around it. All three are found by id once, when the holder is created.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.themestime.mac.ui.launcher.R;

/** The strip of an open app's widgets in the widget picker's list, in the app's card. */
public final class WidgetPickerWidgetsViewHolder extends RecyclerView.ViewHolder {
    public final View groupView;
    public final RecyclerView recyclerView;
    public final View divider;

    public WidgetPickerWidgetsViewHolder(View itemView) {
        super(itemView);
        groupView = itemView.findViewById(R.id.widget_picker_widgets_group);
        recyclerView = itemView.findViewById(R.id.widget_picker_widgets_list);
        divider = itemView.findViewById(R.id.widget_picker_widgets_divider);
    }
}
