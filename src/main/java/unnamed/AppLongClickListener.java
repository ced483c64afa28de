/*
 * Handles a long press on an app-drawer row by finding the row's AppDetail in the drawer's item
 * list, playing the drawer's click animation, and asking the platform LauncherApps service for
 * that package's shortcuts under the app's user profile. It then opens a PopupWindow filled by
 * LauncherUtils.setupAppPopupAdapters and keeps it in LauncherUtils.popupRef as a weak reference.
 * An AppPopupDismissListener is attached for when the popup closes. State comes from the AppDrawer
 * the listener was built with (items, clickAnimation, context), and that context must be a
 * MainActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.LauncherApps;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.AppDetail;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the shortcut popup for an app on long click.
 */
public final class AppLongClickListener implements View.OnLongClickListener {

    public final AppDrawer wrapper;
    public final AppDrawer.AppHolder holder;

    public AppLongClickListener(AppDrawer wrapper, AppDrawer.AppHolder holder) {
        this.wrapper = wrapper;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        AppDrawer wrapper = this.wrapper;
        ArrayList appDetails = wrapper.items;
        AppDrawer.AppHolder holder = this.holder;
        // getBindingAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the holder is
        // unbound. That case, and a stale position past the end of the list, return false so the
        // long press is not consumed.
        int pos = holder.getBindingAdapterPosition();
        if (pos != -1 && pos < appDetails.size()) {
            AppDetail appDetail = (AppDetail) appDetails.get(pos);
            holder.icon.startAnimation(wrapper.clickAnimation);
            // The profile is looked up in MainActivity.iconCache by the app's userId, and its
            // UserHandle decides which user's shortcuts are queried below.
            UserHandleInfo userProfile = (UserHandleInfo) ((MainActivity) wrapper.context).iconCache.get(appDetail.userId);
            Activity activity = (Activity) wrapper.context;
            View anchor = holder.itemView;
            File baseDir = LauncherUtils.baseDir;

            View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_shortcut, null);
            String pkg = appDetail.pkg;
            LauncherApps launcherApps = (LauncherApps) activity.getSystemService("launcherapps");
            LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
            query.setQueryFlags(11);
            query.setPackage(pkg);
            List shortcuts;
            // Any exception from the shortcut query, such as a SecurityException when the launcher
            // may not read shortcuts, falls back to an empty list so the popup still opens without
            // shortcuts.
            try {
                shortcuts = launcherApps.getShortcuts(query, userProfile.getUserHandle());
            } catch (Exception e) {
                shortcuts = Collections.EMPTY_LIST;
            }

            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // -2 is WRAP_CONTENT for both width and height, and the final true makes the popup
            // focusable so it receives touches and the back key.
            PopupWindow popupWindow = new PopupWindow(popupView, -2, -2, true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            LauncherUtils.popupRef = new WeakReference(popupWindow);
            // Both branches place the popup's left edge at the row's horizontal centre, raised 150
            // dp above the row's top with shortcuts and 90 dp without. For example, a row at
            // x=100, width 200 and top y=800 on a density-2 screen gives x=200 and y=800-300=500
            // when shortcuts exist.
            if (!shortcuts.isEmpty()) {
                LauncherUtils.setupAppPopupAdapters(activity, popupView, true, appDetail, pos, shortcuts, popupWindow);
                popupWindow.showAtLocation(anchor, 0, anchor.getWidth() / 2 + location[0], (int) (location[1] - LauncherUtils.dpToPx(150.0F, activity)));
            } else {
                LauncherUtils.setupAppPopupAdapters(activity, popupView, false, appDetail, pos, shortcuts, popupWindow);
                popupWindow.showAtLocation(anchor, 0, anchor.getWidth() / 2 + location[0], (int) (location[1] - LauncherUtils.dpToPx(90.0F, activity)));
            }

            popupWindow.showAsDropDown(anchor);
            popupWindow.setOnDismissListener(new AppPopupDismissListener(popupWindow, anchor, activity));
            return true;
        } else {
            return false;
        }
    }

}
