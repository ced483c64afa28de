/*
 * Lists every activity that answers the launcher intent, sorted by label with case ignored. When
 * one is tapped, the chosen component is stored under the widget and slot given by the starting
 * intent, returned as the result, and the activity finishes.
 */
package com.game.studio.launcherwidgets.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the app a launcher widget's slot opens: the launchable apps by name; the one tapped is
 * kept for the widget and slot (preferences "launcher_widgets", key app_<widget>_<slot>) and
 * handed back.
 */
public final class AppPickerActivity extends Activity {
    public final ArrayList<ResolveInfo> apps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_app_picker);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> found = getPackageManager().queryIntentActivities(launcher, 0);
        apps.addAll(found);
        Collections.sort(apps, (a, b) -> String.valueOf(a.loadLabel(getPackageManager())).compareToIgnoreCase(String.valueOf(b.loadLabel(getPackageManager()))));
        ArrayList<String> labels = new ArrayList<>();
        // Labels are built from the already sorted list, so a list position indexes the same entry
        // in labels and in apps.
        for (ResolveInfo app : apps) {
            labels.add(String.valueOf(app.loadLabel(getPackageManager())));
        }
        ListView list = findViewById(R.id.lv_widget_apps);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> pick(apps.get(position)));
    }

    public final void pick(ResolveInfo app) {
        // Missing extras default to 0, so the choice is then stored as app_0_0.
        int widgetId = getIntent().getIntExtra("appWidgetId", 0);
        int slot = getIntent().getIntExtra("slot", 0);
        ComponentName component = new ComponentName(app.activityInfo.packageName, app.activityInfo.name);
        getSharedPreferences("launcher_widgets", MODE_PRIVATE).edit()
                .putString("app_" + widgetId + "_" + slot, component.flattenToString()).apply();
        // The widget id and slot are echoed back so the caller can tell which slot the result
        // belongs to.
        setResult(RESULT_OK, new Intent().putExtra("appWidgetId", widgetId).putExtra("slot", slot)
                .putExtra("component", component.flattenToString()));
        finish();
    }
}
