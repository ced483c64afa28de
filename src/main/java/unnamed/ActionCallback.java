/*
 * One class serves several callback interfaces, choosing its action by kind and casting target to
 * the type that kind expects. A kind paired with the wrong target fails with a ClassCastException
 * only when called. handleEvent goes through dismiss; onLongClick forwards for every kind.
 */
package unnamed;

import android.view.View;

/**
 * Callback picked by kind. 8: the crash report queued behind the settings task (its ReportTask)
 * runs once that task is done. 14: the callback of an item menu inside an open folder (target: its
 * EndActionListener); once the menu's action is done the folder closes. 15, 16: a long press on a
 * widget's or system icon's menu (target: the ItemOptionsMenu) closes it.
 */
public final class ActionCallback implements ResultHandler, ItemCallback, View.OnLongClickListener, Runnable {
    public final Object target;
    public final byte kind;

    public ActionCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object handleFetchResult(PendingTask task) {
        switch (kind) {
            case 8:
                return ((ReportTask) target).run();
            default:
                // Every kind but 8 gives no result.
                return null;
        }
    }

    @Override
    public final void handleEvent(ItemEvent event) {
        dismiss();
    }

    @Override
    public final void dismiss() {
        if (kind == 14) {
            HomeFolderView folder = ((EndActionListener) target).folder;
            // A folder with no holder is on no page, so there is nothing to remove.
            if (folder.homeHolder != null) {
                folder.homeHolder.removeFolder(folder);
            }
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        // Forwarded whatever the kind, so target must be a long-click listener whenever this is
        // set as one.
        return ((View.OnLongClickListener) target).onLongClick(v);
    }

    /** 17: an item dragged out of a folder was saved on the page, so the folder lets it go (target: its DropCallback2 kind 4). */
    @Override
    public final void run() {
        if (kind == 17) {
            ((DropCallback2) target).run();
        }
    }
}
