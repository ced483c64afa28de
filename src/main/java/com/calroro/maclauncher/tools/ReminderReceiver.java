/*
 * Handles a reminder alarm broadcast. It reads the key, title, text and type extras and posts a
 * notification whose tap opens ToolActivity on that type's tool. When the intent carries a window
 * array, it passes the array's first three values to ButtonFactory.scheduleRepeating to book the
 * next alarm. The key's hashCode serves as both the notification id and the PendingIntent request
 * code, so a later alarm with the same key replaces the earlier notification and its tap target.
 */
package com.calroro.maclauncher.tools;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.themestime.mac.ui.launcher.R;

import unnamed.ButtonFactory;
import unnamed.ReminderType;

/**
 * Shows a tool reminder's notification (tapping it opens the tool in ToolActivity) and schedules the next one of
 * a daily window series.
 */
public final class ReminderReceiver extends BroadcastReceiver {
    public static final String CHANNEL = "tool_reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        String key = intent.getStringExtra("key");
        String title = intent.getStringExtra("title");
        String text = intent.getStringExtra("text");
        ReminderType type;
        try {
            type = ReminderType.valueOf(intent.getStringExtra("type"));
        } catch (RuntimeException e) {
            type = ReminderType.TODO;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && key != null) {
            // Creating a channel that already exists does not duplicate it, so this can run on
            // every alarm.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.ap_eye_reminders), NotificationManager.IMPORTANCE_DEFAULT));
            PendingIntent open = PendingIntent.getActivity(context, key.hashCode(),
                    new Intent().setClassName(context, "com.calroro.maclauncher.tools.ToolActivity").putExtra("tool", type.tool).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            manager.notify(key.hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(android.R.drawable.ic_popup_reminder)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(open)
                    .setAutoCancel(true)
                    .build());
        }
        int[] window = intent.getIntArrayExtra("window");
        // The window needs at least three entries. Rescheduling also runs when the notification
        // was skipped for a null manager, so the series continues.
        if (window != null && key != null) {
            ButtonFactory.scheduleRepeating(context, key, window[0], window[1], window[2], title, text, type);
        }
    }
}
