package com.game.studio.launcherwidgets.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPickerActivityTest {

    private static ResolveInfo app(String pkg, String name, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = name;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.nonLocalizedLabel = label;
        return info;
    }

    @Test
    public void theTappedAppIsKeptForTheWidgetsSlotAndHandedBack() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(launcher, app("org.example.zebra", "org.example.zebra.Main", "Zebra"));
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(launcher, app("org.example.apple", "org.example.apple.Main", "Apple"));
        Intent pick = new Intent(context, AppPickerActivity.class).putExtra("appWidgetId", 7).putExtra("slot", 2);
        AppPickerActivity activity = Robolectric.buildActivity(AppPickerActivity.class, pick).setup().get();

        ListView list = activity.findViewById(com.themestime.mac.ui.launcher.R.id.lv_widget_apps);
        int apple = -1;
        int zebra = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Apple".equals(list.getAdapter().getItem(i))) apple = i;
            if ("Zebra".equals(list.getAdapter().getItem(i))) zebra = i;
        }
        assertEquals(true, apple >= 0 && apple < zebra);
        list.performItemClick(null, apple, apple);

        assertEquals("org.example.apple/org.example.apple.Main", context.getSharedPreferences("launcher_widgets", Context.MODE_PRIVATE).getString("app_7_2", null));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("slot", -1));
    }
}
