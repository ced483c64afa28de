/*
 * Builds a home-screen panel with two text lines and keeps it ticking: run samples the device's
 * byte counters, turns the change since the last sample into rates, updates the texts and posts
 * itself again. The attach listener starts the one-second loop when the panel enters a window and
 * the detach listener stops it; running is shared by both listeners and run. applyTheme recolours
 * the panel from stored theme preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.TrafficStats;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calroro.maclauncher.activity.MainActivity;
import com.themestime.mac.ui.launcher.R;

/**
 * The network speed home widget (10008 in AdsHelper's list): the download and upload rates of the
 * whole device, from TrafficStats, once a second while it is on the window. Registered with the
 * home activity's listeners so a theme change recolours it (TaggedTaskRunnable 5: applyTheme).
 */
public final class SpeedWidgetHolder implements Runnable {
    public final View view;
    public final TextView downloadText;
    public final TextView uploadText;
    /**
     * -1 marks that no sample has been taken yet, so the first run only records a baseline and
     * shows 0.
     */
    private long lastRx = -1;
    private long lastTx = -1;
    private long lastTime;
    private boolean running;

    public SpeedWidgetHolder(Context context) {
        LinearLayout root = ViewFactory.widgetPanel(context, R.string.widget_speed_title);
        this.downloadText = new TextView(context);
        this.downloadText.setTextColor(Color.WHITE);
        this.downloadText.setTextSize(18.0f);
        root.addView(this.downloadText);
        this.uploadText = new TextView(context);
        this.uploadText.setTextColor(Color.WHITE);
        this.uploadText.setTextSize(18.0f);
        root.addView(this.uploadText);
        this.view = root;
        applyTheme(context, root);
        // Called while running is still false, so it fills the texts at once without scheduling a
        // repeat.
        run();
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The flag stops a second attach from posting a second loop, which would update
                // the panel twice a second.
                if (!running) {
                    running = true;
                    v.postDelayed(SpeedWidgetHolder.this, 1000L);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                running = false;
                // Removing the posted run as well as clearing the flag means no update runs on a
                // detached view.
                v.removeCallbacks(SpeedWidgetHolder.this);
            }
        });
        if (context instanceof MainActivity) {
            ((MainActivity) context).listenerRegistry.register(root, this);
        }
    }

    /** Shows the bytes per second since the last run (0 on the first), then runs again in 1 s. */
    @Override
    public final void run() {
        long rx = TrafficStats.getTotalRxBytes();
        long tx = TrafficStats.getTotalTxBytes();
        long now = SystemClock.elapsedRealtime();
        long down = 0;
        long up = 0;
        // An unsupported device answers -1 (TrafficStats.UNSUPPORTED); it shows 0.
        if (this.lastRx >= 0 && rx >= this.lastRx && tx >= this.lastTx && now > this.lastTime) {
            // Bytes per second: 300000 more bytes over 1500 ms gives 300000 * 1000 / 1500 =
            // 200000.
            down = (rx - this.lastRx) * 1000L / (now - this.lastTime);
            up = (tx - this.lastTx) * 1000L / (now - this.lastTime);
        }
        this.lastRx = rx;
        this.lastTx = tx;
        this.lastTime = now;
        Context context = this.view.getContext();
        this.downloadText.setText(context.getString(R.string.widget_speed_down, Formatter.formatShortFileSize(context, down)));
        this.uploadText.setText(context.getString(R.string.widget_speed_up, Formatter.formatShortFileSize(context, up)));
        // Posts again only while attached; the one-second spacing counts from the end of this run.
        if (this.running) {
            this.view.postDelayed(this, 1000L);
        }
    }

    /**
     * A local theme's widget text colour (every text under view) and first background colour,
     * when a local theme is applied; a malformed colour leaves that part as it is.
     */
    public static void applyTheme(Context context, View view) {
        SharedPreferences themePrefs = context.getSharedPreferences("theme_prefs", 0);
        // Nothing changes unless a local theme id is stored; the colour keys alone are ignored.
        if (themePrefs.getString("applied_local_theme_id", null) == null) {
            return;
        }
        String textColor = themePrefs.getString("widget_text_color", null);
        if (textColor != null && !textColor.isEmpty()) {
            try {
                setTextColor(view, Color.parseColor(textColor));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        String widgetBg1 = themePrefs.getString("widget_bg1", null);
        if (widgetBg1 != null && !widgetBg1.isEmpty()) {
            try {
                int color = Color.parseColor(widgetBg1);
                // A GradientDrawable background keeps its shape and only changes its fill; any
                // other background is replaced by a flat colour.
                if (view.getBackground() instanceof GradientDrawable) {
                    ((GradientDrawable) view.getBackground()).setColor(color);
                } else {
                    view.setBackgroundColor(color);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Recursive walk: TextView subclasses such as Button are recoloured too, and other leaf views
     * are left alone.
     */
    private static void setTextColor(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                setTextColor(group.getChildAt(index), color);
            }
        }
    }
}
