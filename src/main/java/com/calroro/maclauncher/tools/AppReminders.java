/*
 * Schedules and cancels alarms that send a broadcast to ReminderReceiver, one per key. intent
 * builds an alarm's identity from the key alone, so schedule and cancel for the same key reach the
 * same PendingIntent. The title, text, type name and optional window travel as extras. A one-time
 * alarm for a time already passed turns into a cancel.
 */
package com.calroro.maclauncher.tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import unnamed.ReminderType;

/**
 * Reminders of the tools (to-do due dates, eye-rest breaks, warranties): an alarm per key that
 * makes ReminderReceiver post a notification with the title and text. Scheduling a key again
 * replaces its alarm; cancel removes it.
 */
public final class AppReminders {

    public static Intent intent(Context context, String key) {
        // The key goes into the data Uri because extras take no part in intent matching. With it,
        // each key has its own PendingIntent even when two keys share a hashCode request code.
        return new Intent(context, ReminderReceiver.class).setData(Uri.fromParts("reminder", key, null));
    }

    /**
     * At time (ms) show title and text; interval > 0 repeats every interval ms. A time already
     * passed without repetition is not scheduled.
     */
    public static void schedule(Context context, String key, long time, long interval, String title, String text, ReminderType type) {
        schedule(context, key, time, interval, title, text, type, null);
    }

    /** window: {from, to, every} minutes of the day for a series that the receiver continues. */
    public static void schedule(Context context, String key, long time, long interval, String title, String text, ReminderType type, int[] window) {
        // A past one-time reminder would fire at once, so it is dropped and any earlier alarm for
        // the key is removed.
        if (interval <= 0 && time < System.currentTimeMillis()) {
            cancel(context, key);
            return;
        }
        Intent intent = intent(context, key).putExtra("key", key).putExtra("title", title).putExtra("text", text)
                .putExtra("type", type.name());
        if (window != null) {
            intent.putExtra("window", window);
        }
        // UPDATE_CURRENT puts the new extras into the key's PendingIntent when it already exists;
        // newer Android versions require the IMMUTABLE flag.
        PendingIntent pending = PendingIntent.getBroadcast(context, key.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarms == null) {
            return;
        }
        if (interval > 0) {
            // The system may shift repeating alarms to batch wake-ups.
            alarms.setInexactRepeating(AlarmManager.RTC_WAKEUP, time, interval, pending);
        } else {
            // One-time alarms may fire during doze, though their exact time is not guaranteed.
            alarms.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pending);
        }
    }

    public static void cancel(Context context, String key) {
        // NO_CREATE returns the existing PendingIntent or null, and the intent without extras
        // still matches because extras are ignored. An unscheduled key does nothing.
        PendingIntent pending = PendingIntent.getBroadcast(context, key.hashCode(), intent(context, key),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (pending != null && alarms != null) {
            alarms.cancel(pending);
            // Cancelling the PendingIntent as well means a later NO_CREATE lookup for the key
            // finds nothing.
            pending.cancel();
        }
    }
}
