/*
 * Holds the views of one app row in the widget picker list. They are looked up by id once, when
 * the holder is created, so each bind can set the icon, name, count, arrow and divider without
 * searching again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.themestime.mac.ui.launcher.R;

/**
 * An app's header row of the widget picker's list: icon, name, widget count and the arrow that
 * turns when its widgets are shown, in a card (groupView) with a divider under it.
 */
public final class WidgetPickerAppViewHolder extends RecyclerView.ViewHolder {
    /**
     * The card around the header. The widgets-strip holder looks up its own group and divider
     * views.
     */
    public final View groupView;
    public final View header;
    public final ImageView iconView;
    public final TextView nameText;
    public final TextView countText;
    public final View expandArrow;
    public final View divider;

    public WidgetPickerAppViewHolder(View itemView) {
        super(itemView);
        groupView = itemView.findViewById(R.id.widget_picker_app_group);
        header = itemView.findViewById(R.id.widget_picker_app_header);
        iconView = itemView.findViewById(R.id.widget_picker_app_icon);
        nameText = itemView.findViewById(R.id.widget_picker_app_name);
        countText = itemView.findViewById(R.id.widget_picker_app_count);
        expandArrow = itemView.findViewById(R.id.widget_picker_app_arrow);
        divider = itemView.findViewById(R.id.widget_picker_app_divider);
    }
}
