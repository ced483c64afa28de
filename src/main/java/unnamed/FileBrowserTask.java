/*
 * Holds the file manager's small jobs in one Runnable, each chosen by kind and run against a
 * FileBrowserFragment's shared state: its selection, adapter, loading dialog, pending entries and
 * toolbar. Some kinds run off the main thread and hand their results back through the activity's
 * runOnUiThread; the others expect to already be on it. Three constructors fill the fields each
 * kind reads: file and flag for kinds 5 and 7, and entries for kind 8. Unknown kinds throw
 * IllegalArgumentException.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.View;

import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * The file manager's small jobs, by kind: 0 and 1 a folder renamed or created (posted once the
 * reload has started): selection ends and the list and toolbar are redrawn; 4 a file moved to
 * the recycle bin: the next selected one follows, or the folder reloads when none is left; 3 the properties of
 * the selected plain file, 7 of a document resolved to a path (run off the main thread: name,
 * place, size with everything inside a folder, item count, last change, shown in a dialog);
 * 5 the window's close (flag set) or minimise once the home layout is back; 8 a granted
 * document folder's entries are in (BackgroundTask kind 10): they replace the shown entries (on the
 * main thread, so two listings of one folder never add up), the loading dialog closes and the
 * list (in the saved sort order), its empty state and the folder banner are shown, as a plain folder's listing shows them;
 * 2 the more popup's compress (run off the main thread): the marked entries are gathered, then
 * UiTaskRunner 27 zips them into the shown folder on the main thread.
 */
public final class FileBrowserTask implements Runnable {
    public final FileBrowserFragment fragment;
    public final byte kind;
    public final File file;
    /**
     * Kind 5 reads this: true closes the window, false only hides it.
     */
    public final boolean flag;
    /** Kind 8: the entries the document folder's listing found. */
    public final ArrayList entries;

    public FileBrowserTask(FileBrowserFragment fragment, byte kind) {
        this(fragment, kind, null, false);
    }

    public FileBrowserTask(FileBrowserFragment fragment, byte kind, File file, boolean flag) {
        this.fragment = fragment;
        this.kind = kind;
        this.file = file;
        this.flag = flag;
        this.entries = null;
    }

    public FileBrowserTask(FileBrowserFragment fragment, byte kind, ArrayList entries) {
        this.fragment = fragment;
        this.kind = kind;
        this.file = null;
        this.flag = false;
        this.entries = entries;
    }

    @Override
    public final void run() {
        FileBrowserFragment fragment = this.fragment;
        switch (kind) {
            case 0:
            case 1:
                // The selection is ended before the redraw, so the refreshed list and toolbar show
                // no marked entries.
                fragment.clearSelection();
                if (fragment.adapter != null) {
                    fragment.adapter.refresh();
                }
                fragment.updateToolbarVisibility();
                return;
            case 2:
                fragment.collectSelection();
                // The zip is made by UiTaskRunner kind 27 on the main thread, which is given an
                // ActionHolder of the fragment and this kind.
                fragment.activity.runOnUiThread(new UiTaskRunner(new ActionHolder(fragment, kind), (byte) 27));
                return;
            case 4:
                // While selected entries remain, each posting hands on to deleteNext; only a null
                // or empty selection ends the chain with a reload.
                if (fragment.selectedEntries != null && !fragment.selectedEntries.isEmpty()) {
                    fragment.deleteNext();
                    return;
                }
                fragment.clearSelection();
                fragment.reloadDirectory();
                fragment.updateToolbarVisibility();
                return;
            case 3:
            case 7: {
                // Kind 3 measures the selected entry's file and kind 7 the file passed in; with no
                // selection the target is null, and the dialog step shows an error toast instead.
                File target = kind == 3 ? (fragment.selectedEntry != null ? fragment.selectedEntry.getFile() : null) : file;
                // Slot 0 collects the total bytes and slot 1 the file count; measure fills both
                // before the result goes to the main thread.
                long[] sizeAndCount = new long[2];
                if (target != null) {
                    measure(target, sizeAndCount);
                }
                // Only the dialog step is posted to the UI thread; the walk above stays on
                // whichever thread runs this task.
                fragment.activity.runOnUiThread(() -> showProperties(target, sizeAndCount));
                return;
            }
            case 5:
                if (!fragment.isAdded()) {
                    return;
                }
                if (flag) {
                    fragment.getFragmentManager().popBackStack();
                    // Closed, the window is gone: the taskbar's next tap opens a new one.
                    ((com.calroro.maclauncher.activity.MainActivity) fragment.getActivity()).adConsentHelper = null;
                } else {
                    // Minimising keeps the fragment but hides it; commitAllowingStateLoss lets the
                    // transaction go through even after the activity has saved its state.
                    fragment.getFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
                }
                return;
            case 8: {
                // If either entries or pendingEntries is null, the shown entries are left as they
                // were, and the rest of the job still runs.
                if (entries != null && fragment.pendingEntries != null) {
                    fragment.pendingEntries.clear();
                    fragment.pendingEntries.addAll(entries);
                }
                // The dialog is closed even when the fragment has been detached, which returns
                // just below.
                if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                    fragment.loadingDialog.dismiss();
                }
                if (!fragment.isAdded()) {
                    return;
                }
                // Empty covers both a null list and an empty one; sorting is skipped in that case,
                // and the empty view and banner reflect it.
                boolean empty = fragment.pendingEntries == null || fragment.pendingEntries.isEmpty();
                if (!empty) {
                    fragment.sortEntries(fragment.pendingEntries);
                }
                if (fragment.adapter != null) {
                    fragment.adapter.refreshing = false;
                    fragment.adapter.refresh();
                }
                if (fragment.emptyView != null) {
                    fragment.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                }
                fragment.updateFolderBanner(empty);
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }

    /** Adds up the bytes of the file or of every file under the folder, and counts the files. */
    public static void measure(File file, long[] sizeAndCount) {
        // Only folders are recursed into, and a folder whose listFiles returns null adds nothing.
        // Each plain file adds its length to slot 0 and one to slot 1. For example, a folder
        // holding files of 10 and 20 bytes plus an empty subfolder yields {30, 2}.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    measure(child, sizeAndCount);
                }
            }
        } else {
            sizeAndCount[0] += file.length();
            sizeAndCount[1]++;
        }
    }

    public final void showProperties(File target, long[] sizeAndCount) {
        FileBrowserFragment fragment = this.fragment;
        // loadingDialog must be non-null here; it is closed first, so it never stays up over the
        // result.
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        // This check comes after the dialog is closed, so a detached fragment or a finishing
        // activity gets neither a toast nor the properties dialog.
        if (!fragment.isAdded() || fragment.activity.isFinishing()) {
            return;
        }
        if (target == null) {
            ToastUtils.makeText(fragment.activity, R.string.something_went_wrong, 0).show();
            return;
        }
        // The properties string takes, in order, the name, the parent folder, the formatted size,
        // the file count, and the last-change date and time joined by a space.
        String message = fragment.getString(R.string.fm_properties_text, target.getName(), target.getParent(),
                Formatter.formatFileSize(fragment.activity, sizeAndCount[0]), sizeAndCount[1],
                DateFormat.getDateFormat(fragment.activity).format(new Date(target.lastModified())) + " "
                        + DateFormat.getTimeFormat(fragment.activity).format(new Date(target.lastModified())));
        // The dialog only informs: OK has no listener and just closes it.
        new AlertDialog.Builder(new ThemedContext(fragment.activity, R.style.AlertDialogCustom))
                .setTitle(R.string.fm_properties)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
