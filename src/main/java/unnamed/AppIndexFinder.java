/*
 * One Runnable, meant to run off the main thread, whose kind picks the job. Kind 2 reloads the
 * home screen's icon theme entries into mainActivity.themeItems and then runs next. Kind 4 maps
 * each app in items to its place in allApps2 and hands the results to indexListener on the UI
 * thread. Any other kind builds the chooser's two pages. The constructor used decides which fields
 * are set, so a kind must be paired with its constructor or the fields it reads are null.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.gesture.ChooseActionActivity;
import com.calroro.maclauncher.model.AppDetail;
import com.google.android.material.tabs.TabLayout;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fills the action chooser (kind 0), off the main thread: the launcher's functions (the labels the
 * gesture dispatcher matches) and the launchable apps by label, each a tab of the pager.
 */
public final class AppIndexFinder implements Runnable {
    public final ChooseActionActivity activity;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    /**
     * Selects the job in run; every value other than 2 and 4 takes the chooser path.
     */
    public final byte kind;
    /** Kind 2: the home screen whose icon theme entries are read again, then next runs. */
    public final MainActivity mainActivity;
    public final AppDetail app;
    public final Runnable next;
    /** Told the index in themeItems of the entry naming app's package and activity (0 when none; RefreshTask 6). */
    public java.util.function.IntConsumer consumer;
    /** Kind 4: the apps whose places in mainActivity.allApps2 are looked up for indexListener. */
    public List items;
    public AppIndexListener indexListener;

    public AppIndexFinder(ChooseActionActivity activity, TabLayout tabLayout, ViewPager viewPager, byte kind) {
        this.activity = activity;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.kind = kind;
        this.mainActivity = null;
        this.app = null;
        this.next = null;
    }

    public AppIndexFinder(MainActivity mainActivity, AppDetail app, Runnable next, byte kind) {
        this.activity = null;
        this.tabLayout = null;
        this.viewPager = null;
        this.kind = kind;
        this.mainActivity = mainActivity;
        this.app = app;
        this.next = next;
    }

    /**
     * Kind 4 constructor: it reuses the home-screen constructor with no app and no next, then adds
     * the list and the listener.
     */
    public AppIndexFinder(MainActivity mainActivity, List items, AppIndexListener indexListener, byte kind) {
        this(mainActivity, (AppDetail) null, (Runnable) null, kind);
        this.items = items;
        this.indexListener = indexListener;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            // The item for app is built by next from the theme's entries as stored now.
            mainActivity.themeItems = FileExplorerApp.getDatabase().getThemeInfoDao().getThemes();
            next.run();
            return;
        }
        if (kind == 4) {
            // One slot per item, so indexes[i] always answers items.get(i); an empty list gives an
            // empty array and the listener is still called.
            int[] indexes = new int[items.size()];
            for (int i = 0; i < indexes.length; i++) {
                indexes[i] = mainActivity.indexOfApp((AppDetail) items.get(i));
            }
            // The same items list goes back with the array, so the listener can pair the two by
            // position.
            mainActivity.runOnUiThread(() -> indexListener.onAppIndexes(items, indexes));
            return;
        }
        // Kind 0: the functions come first, in the order of the resource array, each a "function"
        // choice carrying only its label.
        List<GestureEntity> functions = new ArrayList<>();
        for (String function : activity.getResources().getStringArray(R.array.functions_array)) {
            GestureEntity choice = new GestureEntity();
            choice.gestureActionType = "function";
            choice.appName = function;
            functions.add(choice);
        }
        PackageManager pm = activity.getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<GestureEntity> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcherIntent, 0)) {
            // The launcher itself is left out, so it cannot be chosen as a gesture's target.
            if (activity.getPackageName().equals(info.activityInfo.packageName)) {
                continue;
            }
            GestureEntity choice = new GestureEntity();
            choice.gestureActionType = "app";
            choice.appName = String.valueOf(info.loadLabel(pm));
            choice.packageName = info.activityInfo.packageName;
            choice.info = info.activityInfo.name;
            // Listed from this user's package manager, so the app opens as the user's own.
            choice.isCurrentUser = true;
            apps.add(choice);
        }
        // Case-insensitive order, so for example "camera" sorts before "Clock"; the functions page
        // keeps its resource order.
        Collections.sort(apps, (a, b) -> a.appName.compareToIgnoreCase(b.appName));
        String[] titles = {activity.getString(R.string.gesture_tab_actions), activity.getString(R.string.gesture_tab_apps)};
        List<List<GestureEntity>> pages = new ArrayList<>();
        pages.add(functions);
        pages.add(apps);
        // The lists are built in the background and only the pager work moves to the UI thread.
        // That work is skipped once the activity is finishing or destroyed, since its views would
        // no longer be shown.
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            viewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return pages.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // instantiateItem returns the page's view itself, so the page key and the view
                    // are one object.
                    return view == object;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return titles[position];
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    RecyclerView list = new RecyclerView(activity);
                    list.setLayoutManager(new LinearLayoutManager(activity));
                    GestureAdapter adapter = new GestureAdapter(activity, pages.get(position));
                    // Only the functions page's adapter is kept on the activity; when the pager
                    // creates that page again, the newer adapter replaces it.
                    if (position == 0) {
                        activity.gestureAdapter = adapter;
                    }
                    list.setAdapter(adapter);
                    container.addView(list);
                    return list;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // Undoes instantiateItem's addView for a page the pager lets go.
                    container.removeView((View) object);
                }
            });
            // Runs after setAdapter, so the tabs are made from the adapter's two pages and their
            // titles.
            tabLayout.setupWithViewPager(viewPager);
        });
    }
}
