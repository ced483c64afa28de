/*
 * Turns taps in the app picker into actions on AppsListActivity: switching tabs, clearing the
 * search, toggling rows, or finishing with a result. Cancel and add both finish the activity, and
 * in single-pick mode a row tap returns one app at once. In multi-pick mode a row tap keeps
 * selectedPackages and selectionMap in step, then refreshes that row and the count.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.activity.AppsListActivity;
import com.calroro.maclauncher.model.AppDetail;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;

/**
 * The app picker's clicks, by kind: 0 installed tab, 1 launcher tab, 2 cancel, 3 add the selected
 * apps, 4 clear the search, 5 a row of the list (holder in row).
 */
public final class AppsListClickListener implements View.OnClickListener {
    public final AppsListActivity activity;
    public final RecyclerView.ViewHolder row;
    public final byte kind;

    public AppsListClickListener(AppsListActivity activity, byte kind) {
        // Buttons pass no row. Only the default branch reads row, and kind 5 reaches it.
        this(activity, null, kind);
    }

    public AppsListClickListener(AppsListActivity activity, RecyclerView.ViewHolder row, byte kind) {
        this.activity = activity;
        this.row = row;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        AppsListActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.setShowLauncherTab(false);
                return;
            case 1:
                activity.setShowLauncherTab(true);
                return;
            case 2:
                hideKeyboard(activity);
                activity.setResult(AppsListActivity.RESULT_CANCELED);
                activity.finish();
                return;
            case 3: {
                // The selected apps go back with the folder and page the picker was opened for.
                ArrayList<AppDetail> selected = new ArrayList<AppDetail>(activity.selectionMap.values());
                // With nothing selected the tap is ignored and the picker stays open.
                if (selected.isEmpty()) return;
                hideKeyboard(activity);
                activity.setResult(AppsListActivity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedApps", selected)
                        .putExtra("folderName", activity.folderName).putExtra("pageNo", activity.pageNo));
                activity.finish();
                return;
            }
            case 4:
                activity.searchInput.setText("");
                return;
            default:
                onRowClick(activity);
        }
    }

    private void onRowClick(AppsListActivity activity) {
        // The position is read when the row is tapped, not when the listener was made, because the
        // holder is reused for other rows as the list scrolls.
        int position = this.row.getBindingAdapterPosition();
        // NO_POSITION while the row is unbound or being removed.
        if (position == RecyclerView.NO_POSITION || position >= activity.filteredItems.size()) return;
        AppDetail item = activity.filteredItems.get(position);
        // Heading rows have no package and cannot be picked.
        if (item.pkg == null) return;
        if (!activity.isAddApps) {
            // One app goes back to the caller: a taskbar slot with no position answers with the
            // entry's name and the new label, any other slot with its position and section.
            Intent result = new Intent().putExtra("userId", item.userId).putExtra("pkg", item.pkg)
                    .putExtra("activity_info", item.activityInfoName).putExtra("isLocked", item.isLocked)
                    .putExtra("isCurrentUser", item.isCurrentUser);
            // For example, when the picker was opened for the taskbar with position -1, the result
            // carries itemName as name and the app label as new_app_name. When it was opened with
            // position 4, the result carries 4, the label and the section.
            if (activity.position == -1 && activity.isTaskBar) {
                result.putExtra("name", activity.itemName).putExtra("new_app_name", item.label).putExtra("isTaskBar", true);
            } else {
                result.putExtra("position", activity.position).putExtra("name", item.label).putExtra("section", activity.section);
            }
            hideKeyboard(activity);
            activity.setResult(AppsListActivity.RESULT_OK, result);
            activity.finish();
            return;
        }
        // The selection is keyed by the item's userId, the same key the adapter looks up in its
        // selection map to tick the check box.
        String key = item.userId;
        if (activity.selectedPackages.contains(key)) {
            item.isSelected = false;
            activity.selectedPackages.remove(key);
            activity.selectionMap.remove(key);
        } else {
            int limit = activity.maxSelection;
            // Only adding is limited; taking an app out is always allowed.
            if (activity.selectedPackages.size() >= limit) {
                Toast.makeText(activity, limit == 0 ? activity.getString(R.string.shortcut_limit_reached)
                        : activity.getString(R.string.app_picker_room_left, limit), Toast.LENGTH_SHORT).show();
                return;
            }
            item.isSelected = true;
            activity.selectedPackages.add(key);
            activity.selectionMap.put(key, item);
        }
        // Rebinding the row updates its check box from the selection map, and updateSelectedCount
        // then refreshes the count.
        activity.adapter.notifyItemChanged(position);
        activity.updateSelectedCount();
    }

    /**
     * Hides the soft keyboard from the search field's window, and is skipped when the input
     * service or the field is missing. It runs before every finish so the keyboard is not left
     * over the next screen.
     */
    private static void hideKeyboard(AppsListActivity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(AppsListActivity.INPUT_METHOD_SERVICE);
        if (imm != null && activity.searchInput != null) {
            imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
        }
    }
}
