/*
 * Static state plus at most one overlay instance at a time. setup applies a remembered orientation
 * again when the activity is created, and recycleImages empties DisplaySettings' caches and then
 * invalidates a view tree. openPanel adds a row of six image views over the content, fades it in,
 * and calls flush, which renders launcher app icons in the background and applies them on the UI
 * thread only if no newer load or dismissal has raised generation. dismiss clears the static
 * instance, raises generation and removes the row, with or without a fade.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The customise overlay of debuggable builds (the ".CUSTOMIZE" broadcast LauncherEventReceiver
 * kind 0 handles): the screen orientation a broadcast asked for, kept for the life of the process
 * so that a recreated home screen turns the same way again.
 */
public final class ImageRecycler {
    /** The overlay's ease curve (fast out, slow in). */
    public static final PathInterpolator EASE_INTERPOLATOR = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);

    /** The orientation a customise broadcast asked for; -2 when none was asked for. */
    public static int requestedOrientation = -2;

    /** The overlay's image row: the views it shows (DispatchTask kind 11 takes one out). */
    public ViewGroup container;
    /** The row's image views, filled in step by the loaded bitmaps (DispatchRunnable kind 17). */
    public ImageView[] imageViews;
    /** Raised at each new load; bitmaps of an older load are dropped. */
    public int generation;

    /**
     * Called as the home screen is created: the asked-for orientation is applied to it again, or
     * forgotten first when reset is true.
     */
    public static void setup(Activity activity, boolean reset) {
        // The reset happens first, so a reset call never applies the old orientation again.
        if (reset) {
            requestedOrientation = -2;
        }
        // -2 marks that nothing was asked for; any other value is handed to the activity
        // unchanged.
        if (requestedOrientation != -2) {
            activity.setRequestedOrientation(requestedOrientation);
        }
    }

    /** The number of app icons the overlay's row shows. */
    public static final int ICON_COUNT = 6;
    /** The overlay now on screen; null when none is open. */
    public static ImageRecycler instance;

    public Activity activity;

    /**
     * The display settings changed: the recoloured icons kept so far are dropped and the views
     * under root (the whole window for null) draw again with the new settings.
     */
    public static void recycleImages(Activity activity, View root) {
        // The results, the pending requests and the glyphs are all dropped together, so no entry
        // made under the old settings is used again.
        DisplaySettings.cache.clear();
        DisplaySettings.pending.clear();
        DisplaySettings.glyphCache.evictAll();
        View top = root != null ? root : activity.getWindow().getDecorView();
        // invalidate on its own only redraws one view, so the whole subtree is walked.
        invalidateTree(top);
    }

    public static void invalidateTree(View view) {
        view.invalidate();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // A recursive depth-first walk, whose recursion depth grows with the nesting of the
            // views.
            for (int i = 0; i < group.getChildCount(); i++) {
                invalidateTree(group.getChildAt(i));
            }
        }
    }

    /** Opens the overlay (once) over the activity's content: a row of the first apps' icons, drawn as the launcher draws them now. */
    public static void openPanel(Activity activity) {
        // Only one overlay can exist at a time: a second open is ignored until dismiss clears
        // instance.
        if (instance != null) {
            return;
        }
        ImageRecycler recycler = new ImageRecycler();
        recycler.activity = activity;
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        // Icons are 48 dp, e.g. 144 px at density 3.
        int size = Math.round(48 * activity.getResources().getDisplayMetrics().density);
        recycler.imageViews = new ImageView[ICON_COUNT];
        for (int i = 0; i < ICON_COUNT; i++) {
            ImageView icon = new ImageView(activity);
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
            recycler.imageViews[i] = icon;
        }
        recycler.container = row;
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        content.addView(row, params);
        // The row starts transparent and fades to opaque over the default duration.
        row.setAlpha(0f);
        row.animate().alpha(1f).setInterpolator(EASE_INTERPOLATOR).start();
        instance = recycler;
        recycler.flush();
    }

    /** While disabled the row is dimmed: its icons are being drawn again. */
    public final void setEnabled(boolean enabled) {
        this.container.setEnabled(enabled);
        this.container.setAlpha(enabled ? 1.0f : 0.5f);
    }

    /** Draws the row's icons again in the background; an older load still running is dropped. */
    public final void flush() {
        // Each call takes a new number, e.g. 3; a finished load is applied only while the field
        // still equals that number.
        int load = ++this.generation;
        Activity activity = this.activity;
        TaskExecutor.execute(() -> {
            PackageManager pm = activity.getPackageManager();
            List<ResolveInfo> apps = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
            int size = Math.round(48 * activity.getResources().getDisplayMetrics().density);
            // With fewer than six launchable apps, the remaining views stay empty.
            Bitmap[] bitmaps = new Bitmap[Math.min(ICON_COUNT, apps.size())];
            for (int i = 0; i < bitmaps.length; i++) {
                Drawable drawable = apps.get(i).loadIcon(pm);
                // Each icon is drawn into its own bitmap at the row's pixel size, with its bounds
                // set to fill that bitmap.
                Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, size, size);
                drawable.draw(new Canvas(bitmap));
                bitmaps[i] = bitmap;
            }
            activity.runOnUiThread(() -> {
                // A later flush or a dismiss has raised generation since this load began, so its
                // bitmaps are not shown.
                if (load != this.generation) {
                    return;
                }
                for (int i = 0; i < bitmaps.length; i++) {
                    this.imageViews[i].setImageBitmap(bitmaps[i]);
                }
                setEnabled(true);
            });
        });
    }

    /** Closes the overlay, faded out when animate is set; its icons' bitmaps are recycled. */
    public final void dismiss(boolean animate) {
        // Cleared at once so that openPanel can create a new overlay even while this one is still
        // fading out.
        instance = null;
        // Raising generation makes any flush still running throw away its result.
        this.generation++;
        Runnable remove = () -> {
            ViewGroup parent = (ViewGroup) this.container.getParent();
            // The row may already be detached, in which case removal is skipped.
            if (parent != null) {
                parent.removeView(this.container);
            }
            for (ImageView icon : this.imageViews) {
                Drawable old = icon.getDrawable();
                // The view lets go of its drawable before that drawable's bitmap is recycled, so
                // it never draws freed pixels.
                icon.setImageDrawable(null);
                if (old instanceof BitmapDrawable && ((BitmapDrawable) old).getBitmap() != null) {
                    ((BitmapDrawable) old).getBitmap().recycle();
                }
            }
        };
        if (animate) {
            // The removal runs as the fade's end action, so the row stays in place until it is
            // fully transparent.
            this.container.animate().alpha(0f).setInterpolator(EASE_INTERPOLATOR).withEndAction(remove).start();
        } else {
            remove.run();
        }
    }
}
