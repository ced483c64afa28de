/*
 * Confirmation screen for a widget pin request that arrives in the launch intent. onCreate pulls
 * the request out, shows the widget's preview image and the owning app's label, and keeps the
 * provider info. Tapping place automatically leaves that info in MainActivity's static fields with
 * the pending flag set, then closes; cancel just closes.
 */
package com.calroro.maclauncher.activity;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

import unnamed.HostActivity;
import unnamed.Log2;

public class AddItemActivity extends HostActivity {

    public AppWidgetProviderInfo providerInfo;

    public void onPlaceAutomaticallyClick(View view) {
        MainActivity.widgetProviderInfo = providerInfo;
        MainActivity.pendingWidgetAdd = true;
        finish();
    }

    public void onCancelClick(View view) {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_item_confirmation_activity);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The preview width is 160 dp converted to pixels and truncated; for example, density 2.75
        // gives 440 px.
        int width = (int)(dm.density * 160.0F);
        ImageView view = (ImageView) findViewById(R.id.widget_cell);
        TextView widgetDetails = (TextView) findViewById(R.id.widget_appName);
        Parcelable extra = getIntent().getParcelableExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST);
        // Anything other than a PinItemRequest, including a missing extra, becomes null and closes
        // the screen at once.
        LauncherApps.PinItemRequest pinItemRequest = extra instanceof LauncherApps.PinItemRequest
                ? (LauncherApps.PinItemRequest) extra : null;

        if (pinItemRequest == null) {
            finish();
            return;
        } else {
            providerInfo = pinItemRequest.getAppWidgetProviderInfo(this);

            // A request without widget provider info leaves the preview and label views untouched.
            if (providerInfo != null) {

                Drawable preview = providerInfo.loadPreviewImage(this, width);
                view.setImageDrawable(preview);

                PackageManager pm = getPackageManager();
                ApplicationInfo info;
                String name;
                try {
                    info = pm.getApplicationInfo(providerInfo.provider.getPackageName(), 0);
                    name = (String)pm.getApplicationLabel(info);
                    widgetDetails.setText(name);
                } catch (Exception error) {
                    Log2.logException("AddItemActivity", error);
                }
            }

        }
    }
}
