/*
 * Caches the preview, label and premium-badge views of a launcher widget row in the picker list.
 * They are found by id once, when the holder is created, so every bind reuses them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.themestime.mac.ui.launcher.R;

/** A launcher widget row of the widget picker's list: preview, name and premium badge. */
public final class WidgetPickerLauncherViewHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final ImageView previewImage;
    public final TextView labelText;
    public final View premiumBadge;

    public WidgetPickerLauncherViewHolder(View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.widget_picker_launcher_root);
        previewImage = itemView.findViewById(R.id.widget_picker_launcher_preview);
        labelText = itemView.findViewById(R.id.widget_picker_launcher_label);
        premiumBadge = itemView.findViewById(R.id.widget_picker_launcher_premium);
    }
}
