/*
 * loadItems copies the list, fills in every missing icon through TaskRunner and hands the copy to
 * done on the UI thread. iconFor picks one item's icon in a fixed order of fallbacks.
 * composeWithBackground layers a background, an optionally masked and shrunk icon, and a front
 * panel into one square bitmap that the caller owns.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Loads the icons of home page items in the background and hands the items back on the UI thread.
 * An app shows the applied local theme's icon for it, else its activity's icon (else its package's, else the default app icon), a folder the
 * folder icon (or the picture chosen for it); every item comes back with an icon, so a page can ask again until all have one.
 */
public final class FolderLoader {

    public static void loadItems(Activity activity, List<DesktopItem> items, GridMetrics grid, Consumer<List<DesktopItem>> done) {
        // Only the list is copied; the items are shared, so the icons set below land on the
        // caller's objects too.
        final ArrayList<DesktopItem> list = new ArrayList<>(items);
        TaskRunner.execute(() -> {
            PackageManager pm = activity.getPackageManager();
            for (int i = 0; i < list.size(); i++) {
                DesktopItem item = list.get(i);
                // An item that already has an icon keeps it, so repeated calls only fill the gaps.
                if (item.iconData == null) item.iconData = iconFor(activity, pm, item);
            }
            // done runs on the UI thread after every item has an icon.
            activity.runOnUiThread(() -> done.accept(list));
        });
    }

    /** DispatchTask2's name for loadItems. */
    public static void load(Activity activity, List<DesktopItem> items, GridMetrics grid, Consumer<List<DesktopItem>> done) {
        loadItems(activity, items, grid, done);
    }

    public static Drawable iconFor(Activity activity, PackageManager pm, DesktopItem item) {
        // Type 4 with an index above 0 uses the picture chosen for it; index 0 falls through to
        // the plain folder icon.
        if (item.type == 4 && item.folderIconIndex > 0) {
            android.content.res.TypedArray pictures = activity.getResources().obtainTypedArray(R.array.folder_imgs);
            // An entry with no resource falls back to the plain folder icon; index 3, for example,
            // reads the fourth entry.
            int picture = pictures.getResourceId(item.folderIconIndex, R.drawable.home_folder_icon);
            // The TypedArray is recycled once the id has been read and before the drawable loads.
            pictures.recycle();
            return activity.getDrawable(picture);
        }
        // All of types 3 to 6 reach here, including type 4 with index 0.
        if (item.type >= 3 && item.type <= 6) return activity.getDrawable(R.drawable.home_folder_icon);
        // The applied local theme's icon comes first (BroadcastHelper, as MainActivity.loadIcon takes it).
        Bitmap themed = BroadcastHelper.isAvailable(activity) ? BroadcastHelper.loadBitmap(activity, item.packageName, item.activityName) : null;
        // A themed bitmap is wrapped with the activity's resources and returned before any package
        // lookup.
        if (themed != null) return new BitmapDrawable(activity.getResources(), themed);
        if (item.packageName != null) {
            try {
                // The activity's icon needs both names; NameNotFoundException falls through to the
                // package's icon.
                if (item.activityName != null) return pm.getActivityIcon(new ComponentName(item.packageName, item.activityName));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            try {
                return pm.getApplicationIcon(item.packageName);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // Reached with a null package or when both lookups fail, so no item is left without an
        // icon.
        return activity.getDrawable(android.R.drawable.sym_def_app_icon);
    }

    /** A mutable holder starting at value, read through ReadableState (an animation's current value). */
    public static MutableValueState createState(Object value) {
        return new MutableValueState(value);
    }

    /** The icon drawn over the background, both size x size; null without a usable background. */
    public static Bitmap composeIcon(Context context, Bitmap icon, Bitmap background, int size) {
        // No mask, no front panel and factor 0, so the icon fills the whole tile.
        return composeWithBackground(context, icon, background, null, null, 0f, size);
    }

    /**
     * A themed app icon, size x size: the theme's icon background, the icon on it (sizeFactor of
     * the tile when above 0, else the whole tile) cut to the mask's shape when there is a mask and
     * centred, then the front panel over all. Null without a usable background.
     */
    public static Bitmap composeWithBackground(Context context, Bitmap icon, Bitmap background, Bitmap mask, Bitmap frontPanel, float sizeFactor, int size) {
        // Checked before any allocation; a null or recycled background, or a size of 0 or less,
        // gives null.
        if (background == null || background.isRecycled() || size <= 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Rect tile = new Rect(0, 0, size, size);
        canvas.drawBitmap(background, null, tile, paint);

        // For example, size 192 and factor 0.75 give inner 144; size 10 and factor 0.01 round to
        // 0, which max raises to 1 so createBitmap gets a valid size.
        int inner = sizeFactor > 0f ? Math.max(1, Math.round(size * sizeFactor)) : size;
        Rect innerRect = new Rect(0, 0, inner, inner);
        // A scratch bitmap, so the mask's shape cuts only the icon and not the background.
        Bitmap shaped = Bitmap.createBitmap(inner, inner, Bitmap.Config.ARGB_8888);
        Canvas shapedCanvas = new Canvas(shaped);
        if (mask != null && !mask.isRecycled()) {
            shapedCanvas.drawBitmap(mask, null, innerRect, paint);
            Paint inside = new Paint(paint);
            // SRC_IN keeps the icon's pixels only where the mask has already drawn, scaled by the
            // mask's alpha.
            inside.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            shapedCanvas.drawBitmap(icon, null, innerRect, inside);
        } else {
            shapedCanvas.drawBitmap(icon, null, innerRect, paint);
        }
        // Centres the inner square; with 192 and 144 the offset is 24 on each axis.
        float offset = (size - inner) / 2f;
        canvas.drawBitmap(shaped, offset, offset, paint);
        // The scratch bitmap has been drawn into result, so it is recycled here.
        shaped.recycle();

        if (frontPanel != null && !frontPanel.isRecycled()) {
            // Drawn last and stretched over the whole tile, so the panel lies on top of the icon.
            canvas.drawBitmap(frontPanel, null, tile, paint);
        }
        return result;
    }
}
