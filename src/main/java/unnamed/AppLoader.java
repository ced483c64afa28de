/*
 * onCreateView builds a bare page, a frame holding one list, and starts a thread. The thread runs
 * load, then posts UiTaskRunner kind 6 to the UI thread, which fills the list from the fields load
 * set. Because the post comes after load returns, those fields are complete before the UI thread
 * reads them.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.os.UserManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.model.AppDetail;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The action chooser's apps page: the launchable apps and their icons are read off the main
 * thread, then the page's list shows them by label (UiTaskRunner kind 6); a tap binds the app to
 * the gesture (UiTaskRunner 12). The fields keep the names UiTaskRunner reads them by: context is
 * the activity, activity the apps, items their icons and cache their labels, both by the icon key
 * (label, user and package).
 */
public final class AppLoader extends Fragment {
    /**
     * Set in onCreateView, so it is null before the view is first created.
     */
    public BaseActivity context;
    public final ArrayList<AppDetail> activity = new ArrayList<>();
    public final HashMap<String, Drawable> items = new HashMap<>();
    public final HashMap<String, String> cache = new HashMap<>();
    public ThemeAssetAdapter adapter;

    /** A page whose tab reads title. */
    public static AppLoader newInstance(CharSequence title) {
        AppLoader page = new AppLoader();
        Bundle args = new Bundle();
        args.putCharSequence("title", title);
        page.setArguments(args);
        return page;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = (BaseActivity) requireActivity();
        FrameLayout root = new FrameLayout(this.context);
        RecyclerView list = new RecyclerView(this.context);
        // root is what goes to the set-up task, and the list inside it carries this fixed id.
        list.setId(R.id.recycler);
        root.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The activity is captured here, so the thread never calls requireActivity, which throws
        // once the page is detached.
        BaseActivity host = this.context;
        new Thread(() -> {
            load(host);
            // The task only carries the page and this loader to the list's set-up.
            host.runOnUiThread(new UiTaskRunner(new BackgroundTask(root, this, (byte) 6), (byte) 6));
        }).start();
        return root;
    }

    /** The launchable apps but this one, sorted by label, with their icons and labels by key. */
    public final void load(Context host) {
        PackageManager pm = host.getPackageManager();
        UserManager userManager = (UserManager) host.getSystemService(Context.USER_SERVICE);
        // Every app is tagged with the serial number of the user running this process; without a
        // user service the serial falls back to "0".
        String userId = String.valueOf(userManager == null ? 0L : userManager.getSerialNumberForUser(Process.myUserHandle()));
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<AppDetail> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcherIntent, 0)) {
            if (host.getPackageName().equals(info.activityInfo.packageName)) {
                continue;
            }
            AppDetail app = new AppDetail();
            app.label = String.valueOf(info.loadLabel(pm));
            app.pkg = info.activityInfo.packageName;
            app.userId = userId;
            // For example, label "Clock", user "0" and package "com.example.clock" give the key
            // "Clock0com.example.clock". Two entries with the same label and package share a key,
            // so the later one's icon and label replace the earlier's, while both stay in the
            // list.
            String key = app.label + app.userId + app.pkg;
            this.items.put(key, info.loadIcon(pm));
            this.cache.put(key, app.label);
            apps.add(app);
        }
        Collections.sort(apps, (a, b) -> a.label.compareToIgnoreCase(b.label));
        // The list is cleared before addAll, so a second load replaces it instead of doubling it.
        this.activity.clear();
        this.activity.addAll(apps);
    }
}
