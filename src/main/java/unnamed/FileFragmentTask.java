package unnamed;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calroro.maclauncher.model.FileListEntry;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;

/**
 * One Runnable for many fragment actions, picked by typeToken; tokens outside 0 to 27 fall through
 * to the sort popup.
 */
public final class FileFragmentTask implements Runnable {

    public final byte typeToken;
    public final FileExplorerFragment fragment;

    public FileFragmentTask(final FileExplorerFragment fragment, final byte typeToken) {
        this.typeToken = typeToken;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        byte b = this.typeToken;
        FileExplorerFragment dw = this.fragment;

        switch (b) {
            case 0 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.breadcrumbScroll.fullScroll(View.FOCUS_RIGHT);
            }
            case 1 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.goToInternalStorage();
            }
            case 2 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.goToSdCard();
            }
            case 3 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.goToUsbDrive();
            }
            case 4 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.notifyMainActivityUpdate();
            }
            case 5 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                // Skip the keyboard if the fragment is detached or the search field did not take
                // focus.
                if (!dw.isAdded() || !dw.searchField.requestFocus()) {
                    return;
                }
                // getSystemService may return null, so it is checked before use.
                InputMethodManager imm = (InputMethodManager) dw.activity.getSystemService("input_method");
                if (imm != null) {
                    imm.showSoftInput(dw.searchField, 1);
                }
            }
            case 6 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.collectSelection();
            }
            case 7 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.confirmDelete();
            }
            case 8 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.runMenuAction(4, false);
            }
            case 9 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.setListViewMode(false);
            }
            case 10 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.setListViewMode(true);
            }
            case 11 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                // Token 28 lands in the default branch, so the sort popup opens on a later pass of
                // the UI queue.
                dw.moreButton.post(new FileFragmentTask(dw, (byte) 28));
            }
            case 12 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                // The current value is read from the host activity's default preferences but
                // written through dw.prefs; the toggle only alternates if both are the same store.
                dw.prefs.edit().putBoolean("showHidden", !PreferenceManager.getDefaultSharedPreferences((Activity) dw.getStorageHost().activity).getBoolean("showHidden", false)).apply();
                dw.refreshCurrent();
            }
            case 13 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.showGoToPathDialog();
            }
            case 14 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.runMenuAction(5, false);
            }
            case 15 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                // Token 15 is the sort popup's dismiss callback; a null root view means there is
                // nowhere to post.
                if (dw.rootView == null) {
                    return;
                }
                // After 600 ms, token 27 notifies the main activity's drawer.
                dw.rootView.postDelayed(new FileFragmentTask(dw, (byte) 27), 600);
            }
            case 16 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.buildHomeTiles();
            }
            case 17 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.copySelection();
            }
            case 18 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.cutSelection();
            }
            case 19 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.deleteSelection();
            }
            case 20 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.shareSelection();
            }
            case 21 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                // The adapter's enabled state is passed through to the menu action.
                dw.runMenuAction(0, dw.fileAdapter.enabled);
            }
            case 22 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.runMenuAction(1, dw.fileAdapter.enabled);
            }
            case 23 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.runMenuAction(3, dw.fileAdapter.enabled);
            }
            case 24 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.updateSingleSelection();
                // The paste flag is cleared even when there is no last entry to size.
                dw.pasteFlag = Boolean.FALSE;
                FileListEntry fileListEntry = dw.lastEntry;
                if (fileListEntry == null) {
                    return;
                }
                // Folder sizing runs on its own thread so the UI thread is not blocked while the
                // progress dialog shows.
                dw.progressDialog.show();
                FolderSizeTask folderSizeTask = new FolderSizeTask(dw, fileListEntry, (byte) 1);
                new Thread(folderSizeTask, "mfm-size").start();
            }
            case 25 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.renameSelection();
            }
            case 26 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.openFolder("Trash");
            }
            case 27 -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                dw.notifyMainActivityDrawer();
            }
            default -> {
                String[] folderNames = FileExplorerFragment.FOLDER_NAMES;
                View anchor = dw.moreButton;
                // Sort modes: 1 is name, 2 is modified time, 3 is size; the entry matching the
                // current mode is checked.
                int currentSort = dw.getStorageHost().sortMode();
                // Reversed unless sort.dir equals "asc", ignoring case; a missing key counts as
                // "asc".
                boolean reverse = !"asc".equalsIgnoreCase(PreferenceManager.getDefaultSharedPreferences((Activity) dw.getStorageHost().activity).getString("sort.dir", "asc"));
                ArrayList<MenuEntry> entries = new ArrayList<>();
                MenuEntry nameEntry = new MenuEntry(R.drawable.ic_mfm_title, new SortListener(dw, reverse, (byte) 2), dw.getString(R.string.mfm_sort_name));
                nameEntry.checked = currentSort == 1;
                entries.add(nameEntry);
                MenuEntry modifiedEntry = new MenuEntry(R.drawable.ic_mfm_schedule, new SortListener(dw, reverse, (byte) 3), dw.getString(R.string.mfm_sort_modified));
                modifiedEntry.checked = currentSort == 2;
                entries.add(modifiedEntry);
                MenuEntry sizeEntry = new MenuEntry(R.drawable.ic_mfm_storage, new SortListener(dw, reverse, (byte) 4), dw.getString(R.string.mfm_sort_size));
                sizeEntry.checked = currentSort == 3;
                entries.add(sizeEntry);
                // Any mode other than 2 or 3 maps to "name", for example 0 gives "name".
                String sortName = currentSort == 2 ? "mtime" : currentSort == 3 ? "size" : "name";
                // The reverse entry carries the current sort key and direction so that toggling
                // keeps the key.
                MenuEntry reverseEntry = new MenuEntry(R.drawable.ic_mfm_swap, new UiTask((byte) 2, dw, sortName, reverse), dw.getString(R.string.mfm_sort_reverse));
                reverseEntry.checked = reverse;
                reverseEntry.toggle = true;
                entries.add(reverseEntry);
                MenuHelper.showPopupMenu(dw.activity, anchor, entries, false, new FileFragmentTask(dw, (byte) 15));
            }
        }
    }

}
