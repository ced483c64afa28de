/*
 * Runs one file-browser action on a FileBrowserFragment, chosen by a byte token fixed at
 * construction, so one Runnable class can be posted to views or threads for many actions. run()
 * switches on the token and calls the matching fragment method. Some cases chain further work by
 * posting new instances with other tokens: 11 posts 28 to open the sort menu, and 15 posts 27
 * after a delay. The fragment is the shared state that every case reads or changes.
 */
package unnamed;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calroro.maclauncher.model.FileListEntry;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;

public final class FileFragmentTask implements Runnable {

    /**
     * Selects the action in run(): 0 to 27 each have a case, and any other value, such as 28,
     * opens the sort popup in the default branch.
     */
    public final byte typeToken;
    /**
     * Target of every action; the task holds a strong reference to it until it runs.
     */
    public final FileBrowserFragment fragment;

    public FileFragmentTask(final FileBrowserFragment fragment, final byte typeToken) {
        this.typeToken = typeToken;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        byte b = this.typeToken;
        FileBrowserFragment dw = this.fragment;

        switch (b) {
            case 0 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                dw.breadcrumbScroll.fullScroll(View.FOCUS_RIGHT);
            }
            case 1 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                dw.goToInternalStorage();
            }
            case 2 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                dw.goToSdCard();
            }
            case 3 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                dw.goToUsbDrive();
            }
            case 4 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                dw.notifyMainActivityUpdate();
            }
            case 5 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                // The keyboard is only requested for an attached fragment whose search field now
                // holds focus; otherwise the task ends here.
                if (!dw.isAdded() || !dw.searchField.requestFocus()) {
                    return;
                }
                // "input_method" is the Context.INPUT_METHOD_SERVICE key; the null check covers
                // the service being unavailable.
                InputMethodManager imm = (InputMethodManager) dw.activity.getSystemService("input_method");
                if (imm != null) {
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                    imm.showSoftInput(dw.searchField, 1);
                }
            }
            case 6 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                dw.collectSelection();
            }
            case 7 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                dw.confirmDelete();
            }
            case 8 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                dw.runMenuAction(4, false);
            }
            case 9 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                dw.setListViewMode(false);
            }
            case 10 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                dw.setListViewMode(true);
            }
            case 11 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                // Posts token 28 onto the more button's queue; 28 has no case, so it reaches the
                // default branch and opens the sort popup.
                dw.moreButton.post(new FileFragmentTask(dw, (byte) 28));
            }
            case 12 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                // Toggles hidden-file visibility: reads the current flag from the activity's
                // default preferences, treating absent as false, writes its negation through the
                // fragment's prefs editor with apply(), then refreshes so the listing reflects it.
                dw.prefs.edit().putBoolean("showHidden", !PreferenceManager.getDefaultSharedPreferences((Activity) dw.getStorageRoot().value).getBoolean("showHidden", false)).apply();
                dw.refreshCurrent();
            }
            case 13 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                dw.showGoToPathDialog();
            }
            case 14 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                dw.runMenuAction(5, false);
            }
            case 15 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                // Without a root view there is nothing to post on, so the drawer notification is
                // skipped.
                if (dw.rootView == null) {
                    return;
                }
                // Token 27 calls notifyMainActivityDrawer 600 ms later; this case is the task
                // handed to the sort popup in the default branch.
                dw.rootView.postDelayed(new FileFragmentTask(dw, (byte) 27), 600);
            }
            case 16 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                dw.buildHomeTiles();
            }
            case 17 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                dw.copySelection();
            }
            case 18 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                dw.cutSelection();
            }
            case 19 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                dw.deleteSelection();
            }
            case 20 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                dw.shareSelection();
            }
            case 21 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                // Cases 21 to 23 forward the adapter's pendingRefresh flag, while cases 8 and 14
                // always pass false.
                dw.runMenuAction(0, dw.adapter.pendingRefresh);
            }
            case 22 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                dw.runMenuAction(1, dw.adapter.pendingRefresh);
            }
            case 23 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                dw.runMenuAction(3, dw.adapter.pendingRefresh);
            }
            case 24 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                // Updates the single selection before selectedEntry is read below, and clears
                // copyPending.
                dw.updateSingleSelection();
                dw.copyPending = Boolean.FALSE;
                FileListEntry fileListEntry = dw.selectedEntry;
                // With nothing selected, neither the loading dialog nor the worker thread is
                // started.
                if (fileListEntry == null) {
                    return;
                }
                dw.loadingDialog.show();
                FileBrowserTask folderSizeTask = new FileBrowserTask(dw, (byte) 3);
                // The FileBrowserTask with token 3 runs on its own thread named mfm-size, so the
                // UI thread is not blocked while the loading dialog shows.
                new Thread(folderSizeTask, "mfm-size").start();
            }
            case 25 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                dw.renameSelection();
            }
            case 26 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                dw.openFolder("Trash");
            }
            case 27 -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                dw.notifyMainActivityDrawer();
            }
            // Builds the sort popup anchored on the more button; reached for token 28 and for any
            // other token without a case.
            default -> {
                String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
                View anchor = dw.moreButton;
                // Sort modes: 1 is name, 2 is modified time and 3 is size; the entry matching the
                // current mode is shown checked.
                int currentSort = dw.getStorageRoot().sortMode();
                // Reverse is true for any stored sort.dir other than asc, compared ignoring case;
                // an absent key defaults to asc. For example, DESC gives true and ASC gives false.
                boolean reverse = !"asc".equalsIgnoreCase(PreferenceManager.getDefaultSharedPreferences((Activity) dw.getStorageRoot().value).getString("sort.dir", "asc"));
                ArrayList<MenuEntry> entries = new ArrayList<>();
                // Each key's SortListener is built with the current reverse flag and its own
                // token: 2 for name, 3 for modified, 4 for size.
                MenuEntry nameEntry = new MenuEntry(R.drawable.ic_mfm_title, new SortListener(dw, reverse, (byte) 2), dw.getString(R.string.mfm_sort_name));
                nameEntry.checked = currentSort == 1;
                entries.add(nameEntry);
                MenuEntry modifiedEntry = new MenuEntry(R.drawable.ic_mfm_schedule, new SortListener(dw, reverse, (byte) 3), dw.getString(R.string.mfm_sort_modified));
                modifiedEntry.checked = currentSort == 2;
                entries.add(modifiedEntry);
                MenuEntry sizeEntry = new MenuEntry(R.drawable.ic_mfm_storage, new SortListener(dw, reverse, (byte) 4), dw.getString(R.string.mfm_sort_size));
                sizeEntry.checked = currentSort == 3;
                entries.add(sizeEntry);
                // Maps the mode to the key given to the reverse toggle: 2 gives mtime, 3 gives
                // size, and 1 or any other value falls back to name.
                String sortName = currentSort == 2 ? "mtime" : currentSort == 3 ? "size" : "name";
                MenuEntry reverseEntry = new MenuEntry(R.drawable.ic_mfm_swap, new SortOrderTask((byte) 2, dw, sortName, reverse), dw.getString(R.string.mfm_sort_reverse));
                reverseEntry.checked = reverse;
                // Marked as a toggle whose checked state mirrors reverse, unlike the three key
                // entries, which are checked only for the active mode.
                reverseEntry.toggle = true;
                entries.add(reverseEntry);
                // A task with token 15 is passed to showPopupMenu; when run, it schedules the
                // delayed drawer notification of case 15.
                MenuHelper.showPopupMenu(dw.activity, anchor, entries, false, new FileFragmentTask(dw, (byte) 15));
            }
        }
    }

}
