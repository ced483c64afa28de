/*
 * Reloads a home page and then ends MainActivity's pending operation. It reaches the activity
 * through a chain of task targets whose shape depends on which task posted it.
 */
package unnamed;

import com.calroro.maclauncher.home.HomeScreenView;

/**
 * Kind 7: runs once a page's open folder has closed after its grid was worked out again
 * (RefreshTask 3, task's target the MultiTask 12 of the page's HomeHost; or ActionTask 8, its
 * target the BackgroundTask of that page's load): the page loads its
 * items again, then the activity's pending operation ends.
 */
public final class ViewCallback implements Runnable {
    public final byte kind;
    public final Object task;
    public final Object view;
    public final boolean flag;

    public ViewCallback(byte kind, Object task, Object view, boolean flag) {
        this.kind = kind;
        this.task = task;
        this.view = view;
        this.flag = flag;
    }

    /**
     * task must be an ActionTask whose target is a BackgroundTask, or otherwise a RefreshTask
     * whose target is a MultiTask; anything else fails a cast.
     */
    @Override
    public final void run() {
        // RefreshTask 3's page reload, or its twin ActionTask 8 (after BackgroundTask's page load).
        Object pageLoad = this.task instanceof ActionTask
                ? ((BackgroundTask) ((ActionTask) this.task).target).context
                : ((MultiTask) ((RefreshTask) this.task).target).second;
        // Both paths end at a MultiHandler whose secondary is the HomeHost, and the host's
        // activity's endPendingOperation is handed to reloadPage as its completion.
        HomeHost host = (HomeHost) ((MultiHandler) pageLoad).secondary;
        ((HomeScreenView) this.view).reloadPage(host.activity::endPendingOperation);
    }
}
