/*
 * A task whose kind picks one of two jobs for app. Kind 0 draws its icon into the drag preview.
 * Any other kind clears the uninstalled package from the task bar and the home pages:
 * StalePackageTask runs on the calling thread, then the page removal is posted to the UI thread.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;

/**
 * Kind 0: a drawer app held and dragged out of the start menu (AppDragTouchListener): while that
 * drag is still on, the app's icon becomes the drag preview under the finger.
 * Kind 1: the app was uninstalled from the launcher: its task bar rows go, and its icons leave
 * every loaded home page.
 */
public final class AppTaskHolder implements Runnable {
    public final MainActivity activity;
    public final AppDetail app;
    public final byte kind;

    public AppTaskHolder(MainActivity activity, AppDetail app, byte kind) {
        this.activity = activity;
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            this.showDragIcon();
            return;
        }
        // Run directly rather than posted, so it finishes before the pages are updated.
        new StalePackageTask(this.app.pkg, this.app.isCurrentUser, (byte) 0).run();
        MainActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            // Skipped while the activity is closing, as its pages would be thrown away.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            for (Object page : activity.getHomeScreens()) {
                ((HomeScreenView) page).removePackage(this.app.pkg);
            }
        });
    }

    private void showDragIcon() {
        MainActivity activity = this.activity;
        AppDetail app = this.app;
        // Returns early when the drag ended or moved to another app before this ran; pendingApp is
        // compared by identity, so only the same AppDetail object counts.
        if (!activity.overlayVisible || activity.pendingApp != app || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        AppDrawer drawer = activity.appDrawer;
        // The icon the drawer shows, else the package's own.
        Drawable icon = drawer != null ? (Drawable) drawer.imageLoader.iconMap.get(app.label + app.userId + app.pkg) : null;
        if (icon == null) {
            try {
                icon = activity.getPackageManager().getApplicationIcon(app.pkg);
            } catch (PackageManager.NameNotFoundException e) {
                // With neither icon found, no preview is shown.
                return;
            }
        }
        // Uses 56 dp when there is no drawer. The max with 1 is needed because createBitmap throws
        // on a zero size, as when a tiny size rounds down to 0.
        int size = Math.max(1, Math.round(LauncherUtils.dpToPx(drawer != null ? drawer.iconSize : 56, activity)));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, size, size);
        icon.draw(new Canvas(bitmap));
        activity.showDragPreview(bitmap);
        // Places the preview at the point where the drag began, before any later move.
        activity.moveDragOverlay(activity.dragStartX, activity.dragStartY);
    }
}
