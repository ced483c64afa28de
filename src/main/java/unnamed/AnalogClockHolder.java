/*
 * Keeps an analog clock's hands turned to the current time. startClock draws the time once, then
 * ties a tick loop to the view's attachment. Attaching starts run, which redraws and posts itself
 * for the next whole second or minute; detaching stops it and drops the pending post. The
 * settings-following clock listens to preferences only while attached. The no-argument constructor
 * leaves view null, so view must be set before startClock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

import com.themestime.mac.ui.launcher.R;

import java.util.Calendar;

/**
 * The analog clock widgets (10008, and 10013 without a second hand): three hands turned to the
 * current time, once a second while the clock is on the window. 10008 follows its Clock settings
 * (ClockSettingsActivity, from its menu): the second hand is shown unless clock_show_seconds is off.
 */
public final class AnalogClockHolder implements Runnable, SharedPreferences.OnSharedPreferenceChangeListener {
    public View view;
    public boolean showSeconds = true;
    /**
     * True while the view is attached. run checks it, so a post that fires after detaching does
     * nothing.
     */
    public boolean running;
    /** The clock the settings are for (10008, made with this constructor). */
    public boolean followsSettings;

    public AnalogClockHolder() {
        this.followsSettings = true;
    }

    /** Style 1 is the calmer clock (10013): hours and minutes only, turned once a minute. */
    public AnalogClockHolder(Context context, byte style) {
        this.view = LayoutInflater.from(context).inflate(R.layout.analog_clock_layout, null, false);
        // Any style other than 1 keeps the second hand.
        this.showSeconds = style != 1;
        startClock(context);
    }

    /** Shows the time now and keeps the hands going while view is attached to a window. */
    public final void startClock(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (this.followsSettings) {
            // Only the settings-following clock reads the preference; the fixed-style clock keeps
            // what its constructor set.
            this.showSeconds = prefs.getBoolean("clock_show_seconds", true);
        }
        this.view.findViewById(R.id.iv_second).setVisibility(this.showSeconds ? View.VISIBLE : View.GONE);
        showTime();
        this.view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The listener is registered on each attach and removed on each detach, so it
                // lives only while the clock is on a window.
                if (followsSettings) prefs.registerOnSharedPreferenceChangeListener(AnalogClockHolder.this);
                // running stops a second tick loop from starting if attach is reported again while
                // one is going.
                if (!running) {
                    running = true;
                    run();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unregistering a listener that was never registered has no effect, so this runs
                // for both kinds of clock.
                prefs.unregisterOnSharedPreferenceChangeListener(AnalogClockHolder.this);
                running = false;
                // Removing the pending post stops the loop now rather than one tick later.
                v.removeCallbacks(AnalogClockHolder.this);
            }
        });
    }

    /** The settings changed while the clock is shown: the second hand follows at once. */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (!"clock_show_seconds".equals(key)) return;
        this.showSeconds = prefs.getBoolean(key, true);
        this.view.findViewById(R.id.iv_second).setVisibility(this.showSeconds ? View.VISIBLE : View.GONE);
        // The pending post was timed for the old interval. It is dropped and run is called, so the
        // next tick follows the new interval; run returns at once if the clock is not running.
        this.view.removeCallbacks(this);
        run();
    }

    @Override
    public final void run() {
        if (!this.running) {
            return;
        }
        showTime();
        long step = this.showSeconds ? 1000L : 60000L;
        // The delay runs to the next step boundary, not a full step, so ticks stay aligned with
        // the wall clock. With step 1000 and a time ending in 350 ms, the delay is 650 ms.
        this.view.postDelayed(this, step - System.currentTimeMillis() % step);
    }

    public final void showTime() {
        Calendar now = Calendar.getInstance();
        // Minutes carry the seconds as a fraction so the minute hand moves smoothly; 10:15:30
        // gives 15.5.
        float minutes = now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) / 60f;
        // HOUR runs 0-11, so hours * 30 covers the dial once in twelve hours. 10:15:30 gives
        // 10.2583 hours and 307.75 degrees.
        float hours = now.get(Calendar.HOUR) + minutes / 60f;
        turn(R.id.iv_hour, hours * 30f);
        // 6 degrees per minute or second, which is 360 / 60. The second hand moves in whole
        // seconds while the minute hand is fractional.
        turn(R.id.iv_minute, minutes * 6f);
        turn(R.id.iv_second, now.get(Calendar.SECOND) * 6f);
    }

    /** A hand stands on the dial's centre (its bottom edge), so it turns about that point. */
    private void turn(int id, float degrees) {
        View hand = this.view.findViewById(id);
        // The pivot comes from the layout params' declared size, which needs no measure pass, so
        // the first showTime works before the view is attached.
        hand.setPivotX(hand.getLayoutParams().width / 2f);
        hand.setPivotY(hand.getLayoutParams().height);
        hand.setRotation(degrees);
    }
}
