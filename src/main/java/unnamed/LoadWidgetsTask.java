/*
 * Builds the device's list of installed app widgets and publishes it on the UI thread. run()
 * groups every installed provider under one WidgetModel per package and fills each group's app
 * label and icon from the PackageManager. It then sorts the groups by app name and posts the
 * result. The posted step always replaces MainActivity.loadedItems. Only when a picker was given
 * does it also feed both picker adapters, mark the system tab loaded and refresh its empty state.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.WidgetModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Kind 1: reads the system widgets installed on the device, grouped by app (its icon and name,
 * each widget's label and provider), apps by name; the list becomes MainActivity.loadedItems (what
 * allocateWidget binds from) and both picker tabs' models, and the system tab stops loading.
 */
public final class LoadWidgetsTask implements Runnable {

    public final WidgetPickerDialog picker;
    public final byte kind;
    public final MainActivity activity;

    public LoadWidgetsTask(WidgetPickerDialog picker, byte kind) {
        this.picker = picker;
        this.kind = kind;
        // The activity comes from the picker, so the picker must already hold its mainActivity.
        this.activity = picker.mainActivity;
    }

    /** Kind 0: the same list read once the widget host listens (TaskRunnable 11), for MainActivity.loadedItems only. */
    public LoadWidgetsTask(MainActivity activity, byte kind) {
        // A null picker makes run() stop after setting loadedItems.
        this.picker = null;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        PackageManager pm = activity.getPackageManager();
        List<AppWidgetProviderInfo> providers = AppWidgetManager.getInstance(activity).getInstalledProviders();
        // Keyed by package name, so several providers from one app share a single model; insertion
        // order only matters until the sort below.
        LinkedHashMap<String, WidgetModel> byApp = new LinkedHashMap<>();
        for (AppWidgetProviderInfo info : providers) {
            String pkg = info.provider.getPackageName();
            WidgetModel model = byApp.get(pkg);
            // The first provider seen for a package creates its model and does the package lookup;
            // later ones only add items.
            if (model == null) {
                model = new WidgetModel();
                try {
                    ApplicationInfo app = pm.getApplicationInfo(pkg, 0);
                    model.appName = pm.getApplicationLabel(app).toString();
                    model.icon = pm.getApplicationIcon(app);
                } catch (PackageManager.NameNotFoundException e) {
                    // An app the PackageManager cannot resolve is named by its package and keeps
                    // no icon.
                    model.appName = pkg;
                }
                byApp.put(pkg, model);
            }
            WidgetModel.Item item = new WidgetModel.Item();
            item.label = info.loadLabel(pm);
            item.info = info;
            model.widgetItems.add(item);
        }
        ArrayList<WidgetModel> models = new ArrayList<>(byApp.values());
        // Case-insensitive, so "clock" and "Calendar" sort together as C-words rather than by
        // upper case first.
        models.sort((a, b) -> a.appName.compareToIgnoreCase(b.appName));
        // The lists are built in run() and only handed over here, so views and activity fields are
        // touched on the UI thread.
        activity.runOnUiThread(() -> {
            activity.loadedItems = models;
            if (picker == null) {
                return;
            }
            picker.widgetAdapter.setModels(models);
            picker.systemAdapter.setModels(models);
            picker.systemLoaded = true;
            picker.updateEmptyState();
        });
    }
}
