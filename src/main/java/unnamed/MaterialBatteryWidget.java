/*
 * Builds one gauge view for a battery widget and fills it from battery broadcasts. The constructor
 * reads the sticky battery broadcast at once, so the widget has values before any new broadcast
 * arrives. Each listener callback passes the intent on only when its style matches, and show
 * writes the percentage, the bar and a detail line that depends on the style. onThemeChanged, and
 * refresh through it, apply colours from the theme_prefs preferences.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.BatteryManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

import java.util.Locale;

/**
 * The five material battery widgets, by style: 0 charge level (100011), 1 charging state (100015),
 * 2 power source (100016), 3 health (100017), 4 temperature (100018). Each shows the charge with
 * its bar and its own line, from the last battery broadcast and each one the launcher passes on
 * (the receiver tells every listener kind; a widget answers its own).
 */
public final class MaterialBatteryWidget implements BatteryLevelListener, BatteryStateListener, BatteryPowerListener, BatteryHealthListener, BatteryTempListener,
        AdHelper, BatteryStatusListener, BatteryTempReceiver {
    public final View view;
    /**
     * Chooses which callback redraws the view and which detail line show writes; style 0 and any
     * value outside 1 to 4 get an empty detail line.
     */
    public final byte style;

    public MaterialBatteryWidget(Context context, byte style) {
        this.style = style;
        // Inflated without a parent; whoever places the view attaches it later.
        this.view = LayoutInflater.from(context).inflate(R.layout.material_gauge_widget, null, false);
        ((TextView) this.view.findViewById(R.id.tv_title)).setText(R.string.material_battery_title);
        // A null receiver only returns the last battery broadcast, or null when there is none yet,
        // in which case the texts keep their layout defaults.
        Intent sticky = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (sticky != null) {
            show(sticky);
        }
    }

    @Override
    public final void onBatteryLevel(Intent intent) {
        // Every widget receives every callback; this style test lets only the matching widget
        // redraw.
        if (this.style == 0) show(intent);
    }

    @Override
    public final void onBatteryState(Intent intent) {
        if (this.style == 1) show(intent);
    }

    @Override
    public final void onBatteryPower(Intent intent) {
        if (this.style == 2) show(intent);
    }

    @Override
    public final void onBatteryHealth(Intent intent) {
        if (this.style == 3) show(intent);
    }

    @Override
    public final void onBatteryTemp(Intent intent) {
        if (this.style == 4) show(intent);
    }

    /** Kept in one of MainActivity's battery widget fields: re-themed as onThemeChanged does. */
    @Override
    public final void refresh(Context context) {
        onThemeChanged(context);
    }

    /**
     * A local theme's widget text colour and first background colour, when a local theme is applied;
     * a malformed colour leaves the widget as it is.
     */
    @Override
    public final void onThemeChanged(Context context) {
        SharedPreferences themePrefs = context.getSharedPreferences("theme_prefs", 0);
        // Without an applied local theme nothing is changed, so colours set earlier stay.
        if (themePrefs.getString("applied_local_theme_id", null) == null) {
            return;
        }
        String textColor = themePrefs.getString("widget_text_color", null);
        // A missing or empty colour is skipped; a value Color.parseColor rejects is logged and
        // leaves the three texts as they were.
        if (textColor != null && !textColor.isEmpty()) {
            try {
                int color = Color.parseColor(textColor);
                ((TextView) this.view.findViewById(R.id.tv_title)).setTextColor(color);
                ((TextView) this.view.findViewById(R.id.tv_value)).setTextColor(color);
                ((TextView) this.view.findViewById(R.id.tv_detail)).setTextColor(color);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        String widgetBg1 = themePrefs.getString("widget_bg1", null);
        if (widgetBg1 != null && !widgetBg1.isEmpty()) {
            try {
                this.view.setBackgroundColor(Color.parseColor(widgetBg1));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public final void show(Intent intent) {
        // A missing level (-1) or a zero scale skips the percentage and keeps the value shown
        // before.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level >= 0 && scale > 0) {
            // Example: level 37 with scale 50 gives round(74.0) = 74%.
            int percent = Math.round(level * 100f / scale);
            ((TextView) this.view.findViewById(R.id.tv_value)).setText(percent + "%");
            ((ProgressBar) this.view.findViewById(R.id.pb_value)).setProgress(percent);
        }
        Context context = this.view.getContext();
        // Stays empty for style 0, so that widget's detail line is cleared.
        String detail = "";
        switch (this.style) {
            case 1: {
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // Any status other than charging or full, including not charging and unknown,
                // reads as discharging.
                detail = context.getString(status == BatteryManager.BATTERY_STATUS_CHARGING ? R.string.battery_charging
                        : status == BatteryManager.BATTERY_STATUS_FULL ? R.string.battery_full_state : R.string.battery_discharging);
                break;
            }
            case 2: {
                // Plugged value 0, meaning on battery, and any unlisted value fall through to the
                // discharging text.
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                detail = context.getString(plugged == BatteryManager.BATTERY_PLUGGED_AC ? R.string.battery_power_ac
                        : plugged == BatteryManager.BATTERY_PLUGGED_USB ? R.string.battery_power_usb
                        : plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS ? R.string.battery_power_wireless : R.string.battery_discharging);
                break;
            }
            case 3: {
                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
                // Only good health has its own text; every other health value shares one.
                detail = context.getString(health == BatteryManager.BATTERY_HEALTH_GOOD ? R.string.battery_health_good : R.string.battery_health_other);
                break;
            }
            case 4: {
                // The broadcast gives tenths of a degree Celsius.
                int tenths = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                // Example: 287 becomes "28.7 °C", with the decimal separator of the default
                // locale.
                detail = String.format(Locale.getDefault(), "%.1f °C", tenths / 10f);
                break;
            }
            default:
                break;
        }
        ((TextView) this.view.findViewById(R.id.tv_detail)).setText(detail);
    }
}
