/*
 * Builds a launcher widget view that shows battery level, RAM use and internal storage use, each
 * as a percentage with a progress bar, a text and an icon, and keeps those values current. The
 * constructor inflates one of two layouts and finds the views. It then colours them through
 * applyTheme, registers with the MainActivity and fills the values once from the sticky battery
 * broadcast. applyTheme takes colours from the applied local theme in the "theme_prefs"
 * preferences, or from a fixed green palette when none is applied, and refresh runs it again
 * later. updateBattery writes all values: it is given a battery-change intent and reads RAM and
 * storage itself.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.MemoryStatus;
import com.juanarton.arcprogressbar.ArcProgressBar;
import com.themestime.mac.ui.launcher.R;

public final class BatteryMixWidget extends AppWidgetProvider {
    /**
     * Fixed at construction. The constructor picks the arc layout for 1 and the vertical-bar
     * layout for any other value. applyTheme and updateBattery pick their vertical-bar branch for
     * 0 and their arc branch for any other value.
     */
    public final byte layoutType;
    public final View root;
    public final LinearLayout container;
    /**
     * Typed as View because it holds an ArcProgressBar or a ProgressBar, depending on the inflated
     * layout. Every later use casts it back, so the cast must match that layout; the same holds
     * for storageProgress and ramProgress.
     */
    public final View batteryProgress;
    public final TextView batteryLevelText;
    public final ImageView batteryIcon;
    public final TextView storageText;
    public final View storageProgress;
    public final ImageView storageIcon;
    public final TextView ramText;
    public final View ramProgress;
    public final ImageView ramIcon;
    /**
     * Kept so that updateBattery can read memory status through LauncherUtils.getMemoryStatus.
     */
    public final Activity activity;

    public BatteryMixWidget(Activity activity, byte layoutType) {
        this.layoutType = layoutType;
        switch (layoutType) {
            case 1: {
                LayoutInflater inflater = LayoutInflater.from(activity);
                this.activity = activity;
                // Inflated without a parent; the root is handed to the activity's listenerRegistry
                // below together with this instance.
                this.root = inflater.inflate(R.layout.battery_mix_widget_two_layout, null, false);
                this.container = (LinearLayout)this.root.findViewById(R.id.rl_main);
                this.batteryProgress = (ArcProgressBar)this.root.findViewById(R.id.arcProgressBar_battery);
                this.batteryLevelText = (TextView)this.root.findViewById(R.id.tv_battery_level);
                this.batteryIcon = (ImageView)this.root.findViewById(R.id.iv_battery);
                this.storageText = (TextView)this.root.findViewById(R.id.tv_storage_occupied);
                this.storageProgress = (ArcProgressBar)this.root.findViewById(R.id.arcProgressBar_storage);
                this.storageIcon = (ImageView)this.root.findViewById(R.id.iv_storage);
                this.ramText = (TextView)this.root.findViewById(R.id.tv_ram_used);
                this.ramProgress = (ArcProgressBar)this.root.findViewById(R.id.arcProgressBar_ram);
                this.ramIcon = (ImageView)this.root.findViewById(R.id.iv_ram);
                // Theming runs before registration and before the first battery values are
                // written.
                this.applyTheme(activity);
                ((MainActivity)activity).listenerRegistry.register(this.root, this);
                ((MainActivity)activity).timerHelper = this;
                // With a null receiver, registerReceiver only returns the last sticky
                // BATTERY_CHANGED intent and subscribes to nothing, so this is a one-time read,
                // not a subscription.
                Intent batteryStatus = activity.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                // A fresh intent is saved on the activity as pendingIntent. When none is returned,
                // the last saved one is reused. With neither, the values stay as inflated until
                // updateBattery is called again.
                if (batteryStatus != null) {
                    ((MainActivity)activity).pendingIntent = batteryStatus;
                    this.updateBattery(batteryStatus);
                } else if (((MainActivity)activity).pendingIntent != null) {
                    this.updateBattery(((MainActivity)activity).pendingIntent);
                }
                ((MainActivity)activity).refreshWidgets();
                return;
            }
            default: {
                LayoutInflater inflater = LayoutInflater.from(activity);
                this.activity = activity;
                // Vertical-bar layout: the three progress views are plain ProgressBars and the
                // icons use different ids. The remaining steps match the arc case, except that
                // this instance is stored as the activity's alarmHelper rather than timerHelper.
                this.root = inflater.inflate(R.layout.battery_mix_widget_one_layout, null, false);
                this.container = (LinearLayout)this.root.findViewById(R.id.rl_main);
                this.batteryProgress = (ProgressBar)this.root.findViewById(R.id.vertical_progressbar_battery);
                this.batteryLevelText = (TextView)this.root.findViewById(R.id.tv_battery_level);
                this.batteryIcon = (ImageView)this.root.findViewById(R.id.iv_battery_level);
                this.storageText = (TextView)this.root.findViewById(R.id.tv_storage_occupied);
                this.storageProgress = (ProgressBar)this.root.findViewById(R.id.vertical_progressbar_storage);
                this.storageIcon = (ImageView)this.root.findViewById(R.id.iv_storage_occupied);
                this.ramText = (TextView)this.root.findViewById(R.id.tv_ram_used);
                this.ramProgress = (ProgressBar)this.root.findViewById(R.id.vertical_progressbar_ram);
                this.ramIcon = (ImageView)this.root.findViewById(R.id.iv_ram_used);
                this.applyTheme(activity);
                ((MainActivity)activity).listenerRegistry.register(this.root, this);
                ((MainActivity)activity).alarmHelper = this;
                Intent batteryStatus = activity.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                if (batteryStatus != null) {
                    ((MainActivity)activity).pendingIntent = batteryStatus;
                    this.updateBattery(batteryStatus);
                } else if (((MainActivity)activity).pendingIntent != null) {
                    this.updateBattery(((MainActivity)activity).pendingIntent);
                }
                ((MainActivity)activity).refreshWidgets();
                return;
            }
        }
    }

    /** The refresh-icons broadcast (ActionTask3 kind 26): the colours taken again from the theme. */
    public final void refresh(Activity activity) {
        applyTheme(activity);
    }

    /**
     * Colours the widget for the current layout type. With an applied local theme id, each colour
     * comes from AdPolicy or preferences and is applied only when it is non-empty and parses;
     * otherwise the previous colour stays. Without a theme id, a fixed green palette is used.
     * prefs is dereferenced without a null check, so activity must not be null here.
     */
    public final void applyTheme(Activity activity) {
        switch (this.layoutType) {
            case 0: {
                ProgressBar ramBar = (ProgressBar)this.ramProgress;
                ProgressBar storageBar = (ProgressBar)this.storageProgress;
                ProgressBar batteryBar = (ProgressBar)this.batteryProgress;
                SharedPreferences prefs = activity == null ? null : activity.getSharedPreferences("theme_prefs", 0);
                if (prefs.getString("applied_local_theme_id", null) != null) {
                    String textColor = AdPolicy.getWidgetTextColor(activity);
                    if (textColor != null && !textColor.isEmpty()) {
                        try {
                            // The colour is parsed once before any setter runs, so a bad colour
                            // string leaves all three texts unchanged rather than partly
                            // recoloured.
                            int color = Color.parseColor(textColor);
                            this.batteryLevelText.setTextColor(color);
                            this.storageText.setTextColor(color);
                            this.ramText.setTextColor(color);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // 22dp corner radius
                    float radius = TypedValue.applyDimension(1, 22.0f, activity.getResources().getDisplayMetrics());
                    // The rounded outline together with setClipToOutline clips the container's
                    // background and children to the rounded corners.
                    this.container.setOutlineProvider(new RoundedOutlineProvider(radius, (byte)0));
                    this.container.setClipToOutline(true);
                    // A wallpaper bitmap, when one is available, takes precedence; widget_bg1 is
                    // read only when there is no wallpaper.
                    Bitmap wallpaper = WallpaperUtils.getWallpaperBitmap(activity);
                    if (wallpaper != null) {
                        this.container.setBackground(new WallpaperDrawable(activity.getResources(), wallpaper, (byte)0));
                    } else {
                        String widgetBg1 = AdPolicy.getWidgetBg1(activity);
                        if (widgetBg1 != null && !widgetBg1.isEmpty()) {
                            try {
                                this.container.setBackgroundColor(Color.parseColor(widgetBg1));
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // widget_bg2 is read straight from preferences. In this layout it recolours
                    // the icons' backgrounds, keeping a GradientDrawable's shape where there is
                    // one.
                    String widgetBg2 = activity.getSharedPreferences("theme_prefs", 0).getString("widget_bg2", null);
                    if (widgetBg2 != null && !widgetBg2.isEmpty()) {
                        try {
                            int color = Color.parseColor(widgetBg2);
                            BatteryMixWidget.tintBackground(this.batteryIcon, color);
                            BatteryMixWidget.tintBackground(this.storageIcon, color);
                            BatteryMixWidget.tintBackground(this.ramIcon, color);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Both strings are passed on without checks; applyProgressColors skips its
                    // layer when a string is null or empty.
                    String emptyColor = AdPolicy.getWidgetEmpty(activity);
                    String fillColor = AdPolicy.getWidgetFill(activity);
                    BatteryMixWidget.applyProgressColors(batteryBar, emptyColor, fillColor);
                    BatteryMixWidget.applyProgressColors(storageBar, emptyColor, fillColor);
                    BatteryMixWidget.applyProgressColors(ramBar, emptyColor, fillColor);
                } else {
                    // Fallback palette: dark green text and icon backgrounds, a pale green card,
                    // and light green track and fill. The card colour changes only when the
                    // background is a GradientDrawable, so a background set earlier as a wallpaper
                    // or plain colour is left as it was.
                    int textColor = Color.parseColor("#075C0A");
                    this.batteryLevelText.setTextColor(textColor);
                    this.storageText.setTextColor(textColor);
                    this.ramText.setTextColor(textColor);
                    int backgroundColor = Color.parseColor("#E8F4E8");
                    if (this.container.getBackground() instanceof GradientDrawable) {
                        ((GradientDrawable)this.container.getBackground()).setColor(backgroundColor);
                    }
                    int iconColor = Color.parseColor("#075C0A");
                    BatteryMixWidget.tintBackground(this.batteryIcon, iconColor);
                    BatteryMixWidget.tintBackground(this.storageIcon, iconColor);
                    BatteryMixWidget.tintBackground(this.ramIcon, iconColor);
                    BatteryMixWidget.applyProgressColors(batteryBar, "#C8E6C8", "#A3D6A5");
                    BatteryMixWidget.applyProgressColors(storageBar, "#C8E6C8", "#A3D6A5");
                    BatteryMixWidget.applyProgressColors(ramBar, "#C8E6C8", "#A3D6A5");
                }
                return;
            }
            default: {
                ArcProgressBar arcProgressBar_ram = (ArcProgressBar)this.ramProgress;
                ArcProgressBar arcProgressBar_storage = (ArcProgressBar)this.storageProgress;
                ArcProgressBar arcProgressBar_battery = (ArcProgressBar)this.batteryProgress;
                SharedPreferences prefs = activity == null ? null : activity.getSharedPreferences("theme_prefs", 0);
                if (prefs.getString("applied_local_theme_id", null) != null) {
                    String textColor = AdPolicy.getWidgetTextColor(activity);
                    if (textColor != null && !textColor.isEmpty()) {
                        try {
                            int color = Color.parseColor(textColor);
                            this.batteryLevelText.setTextColor(color);
                            this.storageText.setTextColor(color);
                            this.ramText.setTextColor(color);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // 22dp corner radius
                    float radius = TypedValue.applyDimension(1, 22.0f, activity.getResources().getDisplayMetrics());
                    // Same rounded clipping as the vertical-bar case, except that 2 instead of 0
                    // is passed to RoundedOutlineProvider and WallpaperDrawable.
                    this.container.setOutlineProvider(new RoundedOutlineProvider(radius, (byte)2));
                    this.container.setClipToOutline(true);
                    Bitmap wallpaper = WallpaperUtils.getWallpaperBitmap(activity);
                    if (wallpaper != null) {
                        this.container.setBackground(new WallpaperDrawable(activity.getResources(), wallpaper, (byte)2));
                    } else {
                        String widgetBg1 = AdPolicy.getWidgetBg1(activity);
                        if (widgetBg1 != null && !widgetBg1.isEmpty()) {
                            try {
                                this.container.setBackgroundColor(Color.parseColor(widgetBg1));
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    String widgetBg2 = activity.getSharedPreferences("theme_prefs", 0).getString("widget_bg2", null);
                    if (widgetBg2 != null && !widgetBg2.isEmpty()) {
                        try {
                            int color = Color.parseColor(widgetBg2);
                            // In the arc layout, widget_bg2 tints the icon images themselves with
                            // a colour filter instead of their backgrounds.
                            this.batteryIcon.setColorFilter(color);
                            this.storageIcon.setColorFilter(color);
                            this.ramIcon.setColorFilter(color);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    String emptyColor = AdPolicy.getWidgetEmpty(activity);
                    String fillColor = AdPolicy.getWidgetFill(activity);
                    // Fill and track colours are parsed in separate try blocks, so a bad fill
                    // string does not stop the track colour from being applied.
                    if (fillColor != null && !fillColor.isEmpty()) {
                        try {
                            int color = Color.parseColor(fillColor);
                            arcProgressBar_battery.setProgressColor(color);
                            arcProgressBar_storage.setProgressColor(color);
                            arcProgressBar_ram.setProgressColor(color);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (emptyColor != null && !emptyColor.isEmpty()) {
                        try {
                            int color = Color.parseColor(emptyColor);
                            arcProgressBar_battery.setTrackColor(color);
                            arcProgressBar_storage.setTrackColor(color);
                            arcProgressBar_ram.setTrackColor(color);
                        }
                        catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } else {
                    // Fallback palette: one dark green for the text, the icon filters and the arc
                    // progress, with a lighter green track.
                    int color = Color.parseColor("#075C0A");
                    this.batteryLevelText.setTextColor(color);
                    this.storageText.setTextColor(color);
                    this.ramText.setTextColor(color);
                    this.batteryIcon.setColorFilter(color);
                    this.storageIcon.setColorFilter(color);
                    this.ramIcon.setColorFilter(color);
                    int backgroundColor = Color.parseColor("#E8F4E8");
                    if (this.container.getBackground() instanceof GradientDrawable) {
                        ((GradientDrawable)this.container.getBackground()).setColor(backgroundColor);
                    }
                    arcProgressBar_battery.setProgressColor(color);
                    arcProgressBar_storage.setProgressColor(color);
                    arcProgressBar_ram.setProgressColor(color);
                    int trackColor = Color.parseColor("#DDEFDD");
                    arcProgressBar_battery.setTrackColor(trackColor);
                    arcProgressBar_storage.setTrackColor(trackColor);
                    arcProgressBar_ram.setTrackColor(trackColor);
                }
                return;
            }
        }
    }

    /**
     * A GradientDrawable background keeps its shape and corners because only its colour is
     * changed; any other background gets setBackgroundColor instead.
     */
    public static void tintBackground(ImageView imageView, int color) {
        if (imageView.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable)imageView.getBackground()).setColor(color);
        } else {
            imageView.setBackgroundColor(color);
        }
    }

    /**
     * Recolours a ProgressBar whose progress drawable is a LayerDrawable: the layer with id
     * 16908288 gets backgroundColor, and the layer with id 16908301 gets progressColor. A null bar
     * does nothing, and a null or empty colour skips its layer. A drawable that is not a
     * LayerDrawable, or a bad colour string, throws inside the try and is only printed, so the
     * first layer may already be recoloured when the second step fails.
     */
    public static void applyProgressColors(ProgressBar progressBar, String backgroundColor, String progressColor) {
        if (progressBar != null) {
            try {
                LayerDrawable layerDrawable = (LayerDrawable)progressBar.getProgressDrawable();
                if (backgroundColor != null && !backgroundColor.isEmpty()) {
                    GradientDrawable gradientDrawable = (GradientDrawable)layerDrawable.findDrawableByLayerId(16908288);
                    if (gradientDrawable != null) {
                        gradientDrawable.setColor(Color.parseColor(backgroundColor));
                    }
                }
                if (progressColor == null) return;
                if (progressColor.isEmpty()) return;
                // The progress layer may be a ClipDrawable wrapping a GradientDrawable, or a
                // GradientDrawable itself; any other kind is left unchanged.
                Drawable drawable = layerDrawable.findDrawableByLayerId(16908301);
                if (drawable instanceof ClipDrawable) {
                    if (!(((ClipDrawable)drawable).getDrawable() instanceof GradientDrawable)) return;
                    ((GradientDrawable)((ClipDrawable)drawable).getDrawable()).setColor(Color.parseColor(progressColor));
                    return;
                }
                if (!(drawable instanceof GradientDrawable)) return;
                ((GradientDrawable)drawable).setColor(Color.parseColor(progressColor));
                return;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes all three readings in one pass: the battery level from the intent, RAM from
     * getMemoryStatus, and storage from the used and total internal storage. The progress casts
     * follow layoutType in the same way as in applyTheme.
     */
    public final void updateBattery(Intent intent) {
        switch (this.layoutType) {
            case 0: {
                // The status extra is read and discarded; only level affects the display.
                intent.getIntExtra("status", 0);
                // level is used as a percentage as it stands, without reading a scale extra, and a
                // missing extra gives 0. Example: level 57 sets the bar to 57 and the text to
                // "57%".
                int level = intent.getIntExtra("level", 0);
                ((ProgressBar)this.batteryProgress).setProgress(level);
                this.batteryLevelText.setText(level + "%");
                MemoryStatus memoryInfo = LauncherUtils.getMemoryStatus(this.activity);
                // When memory status is unavailable, the RAM bar and text keep their earlier
                // values.
                if (memoryInfo != null) {
                    ((ProgressBar)this.ramProgress).setProgress(memoryInfo.usagePercent);
                    this.ramText.setText(memoryInfo.usagePercent + "%");
                }
                // The division is done in float and the result is truncated: used 999 of total
                // 1000 gives 99.9, shown as "99%". A total of 0 gives Infinity or NaN in float
                // before the int cast, not an exception.
                int storagePercent = (int)((float)LauncherUtils.getUsedInternalStorage() / LauncherUtils.getTotalInternalStorage() * 100.0f);
                ((ProgressBar)this.storageProgress).setProgress(storagePercent);
                this.storageText.setText(storagePercent + "%");
                return;
            }
            // Same three readings as the vertical-bar case, written to ArcProgressBars.
            default: {
                intent.getIntExtra("status", 0);
                int level = intent.getIntExtra("level", 0);
                ((ArcProgressBar)this.batteryProgress).setProgress(level);
                this.batteryLevelText.setText(level + "%");
                MemoryStatus memoryInfo = LauncherUtils.getMemoryStatus(this.activity);
                if (memoryInfo != null) {
                    ((ArcProgressBar)this.ramProgress).setProgress(memoryInfo.usagePercent);
                    this.ramText.setText(memoryInfo.usagePercent + "%");
                }
                int storagePercent = (int)((float)LauncherUtils.getUsedInternalStorage() / LauncherUtils.getTotalInternalStorage() * 100.0f);
                ((ArcProgressBar)this.storageProgress).setProgress(storagePercent);
                this.storageText.setText(storagePercent + "%");
                return;
            }
        }
    }
}
