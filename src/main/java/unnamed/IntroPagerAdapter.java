/*
 * PagerAdapter over IntroActivity.pages that inflates each page and binds it as either the
 * permission page or a feature page, depending on its layout. It returns the view itself as the
 * page key. The permission page's view is stored on the activity while it exists and cleared when
 * the pager destroys it. Each permission row calls ActivityCompat.requestPermissions with its own
 * request code, 1, 2 or 3, so results reach the activity tagged by row.
 */
package unnamed;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.calroro.maclauncher.activity.IntroActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.themestime.mac.ui.launcher.R;

/**
 * Builds the tour's pages. The permission page gets its three rows (each asks for its permission
 * when tapped) and becomes the activity's permissionPageView; a feature page gets its texts, shows
 * only its own preview block and places its hint over the previewed view.
 */
public final class IntroPagerAdapter extends PagerAdapter {
    public final IntroActivity activity;

    public IntroPagerAdapter(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // The count is read from the activity's list on every call, so that list must change only
        // together with notifyDataSetChanged.
        return activity.pages.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Comparing by identity works because instantiateItem returns the inflated view as its
        // key.
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        IntroPage page = (IntroPage) activity.pages.get(position);
        // attachToRoot is false; the view is added to the container explicitly once it has been
        // bound.
        View view = LayoutInflater.from(activity).inflate(page.layoutRes, container, false);
        if (page.layoutRes == R.layout.intro_page_permissions) {
            bindPermissionPage(view);
        } else {
            bindFeaturePage(view, page);
        }
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the reference keeps the activity from updating rows of a page that is no longer
        // in the pager.
        if (object == activity.permissionPageView) {
            activity.permissionPageView = null;
        }
    }

    public final void bindPermissionPage(View view) {
        // From API 33 the storage row requests the audio permission set; earlier versions request
        // the storage set.
        String[] storage = Build.VERSION.SDK_INT >= 33 ? MainActivity.audioPermissions : MainActivity.storagePermissions;
        IntroActivity.setupPermissionRow(view.findViewById(R.id.row_storage), R.drawable.intro_perm_icon,
                R.string.intro_perm_storage_title, R.string.intro_perm_storage_desc,
                () -> ActivityCompat.requestPermissions(activity, storage, 1));
        View notifications = view.findViewById(R.id.row_notifications);
        if (Build.VERSION.SDK_INT >= 33) {
            IntroActivity.setupPermissionRow(notifications, R.drawable.intro_perm_icon,
                    R.string.intro_perm_notifications_title, R.string.intro_perm_notifications_desc,
                    () -> ActivityCompat.requestPermissions(activity,
                            new String[]{"android.permission.POST_NOTIFICATIONS"}, 2));
        } else {
            // Notifications need no runtime permission before API 33.
            notifications.setVisibility(View.GONE);
        }
        IntroActivity.setupPermissionRow(view.findViewById(R.id.row_location), R.drawable.intro_perm_icon,
                R.string.intro_perm_location_title, R.string.intro_perm_location_desc,
                () -> ActivityCompat.requestPermissions(activity, MainActivity.sLocationPermissions, 3));
        // Recorded so the activity can reach this page's rows later; refreshPermissionRows then
        // runs at once on the freshly bound rows.
        activity.permissionPageView = view;
        activity.refreshPermissionRows();
    }

    public final void bindFeaturePage(View view, IntroPage page) {
        ((TextView) view.findViewById(R.id.intro_title)).setText(page.titleRes);
        ((TextView) view.findViewById(R.id.intro_body)).setText(page.bodyRes);
        ((TextView) view.findViewById(R.id.intro_hint)).setText(page.hintRes);
        // Every preview block is hidden except the one that matches previewId.
        for (int id : IntroActivity.navigationPages) {
            view.findViewById(id).setVisibility(id == page.previewId ? View.VISIBLE : View.GONE);
        }
        // All five previews are filled in, hidden ones included, so whichever block is visible is
        // ready.
        IntroActivity.setTilePreview(view, R.id.preview_start_menu, R.drawable.intro_preview_icon, R.string.intro_preview_tile);
        IntroActivity.setFolderPreview(view, R.id.preview_file_manager, R.drawable.intro_preview_icon, R.string.intro_preview_folder);
        IntroActivity.setTilePreview(view, R.id.preview_action_center_panel, R.drawable.intro_preview_icon, R.string.intro_preview_toggle);
        IntroActivity.setWidgetPreview(view, R.id.preview_widgets, R.drawable.intro_preview_icon, R.string.intro_preview_widget);
        IntroActivity.setTilePreview(view, R.id.preview_menu, R.drawable.intro_preview_icon, R.string.intro_preview_menu);
        // The hint sits below its target; the ring marks the target.
        activity.positionPreviewHighlight(view, R.id.intro_hint, R.id.intro_highlight, page.targetId, false, true);
    }
}
