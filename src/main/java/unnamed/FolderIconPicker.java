/*
 * Builds, but does not show, a dialog with a four-column grid of folder pictures; the caller shows
 * dialog. A tap passes the chosen entry to the listener and closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;

/** The folder icon picker: the pictures in a grid; a tap hands the chosen one to the listener and closes the picker. */
public final class FolderIconPicker {
    public final Dialog dialog;

    public FolderIconPicker(Activity activity, final ArrayList<FolderIconEntry> entries, final LongPressListener listener) {
        // 56 dp in pixels, truncated; for example, density 2.0 gives 112 px and 1.5 gives 84.
        final int size = (int) (56 * activity.getResources().getDisplayMetrics().density);
        GridView grid = new GridView(activity);
        grid.setNumColumns(4);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return entries.size();
            }

            @Override
            public Object getItem(int position) {
                return entries.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled ImageView is reused; otherwise a new one is made.
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                // Set on every call, so a recycled view also gets the square size.
                image.setLayoutParams(new GridView.LayoutParams(size, size));
                image.setImageResource(entries.get(position).iconRes);
                return image;
            }
        });
        // No positive button: tapping a picture is the only way to choose, and Cancel closes the
        // dialog without calling the listener.
        this.dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.change_folder_icon)
                .setView(grid)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Set after dialog is assigned, so the lambda never reads a null field.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The chosen entry goes to the listener's onItemLongPress, even for a plain tap; the
            // picker then closes.
            listener.onItemLongPress(entries.get(position));
            this.dialog.dismiss();
        });
    }
}
