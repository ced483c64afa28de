/*
 * Listens to system notifications and turns each post or removal into a NotificationTask. Each
 * task is posted to a main-looper handler with a 100 ms delay and carries a byte that differs per
 * callback: 1 for the ranking-map post, 2 for the plain post, 0 for a removal. onCreate stores the
 * application context and the static instance before any listener callback runs. Connecting
 * refreshes NotificationStore and updates widgets through WidgetUpdater, and disconnecting empties
 * the store. submitNotification sends NotificationPoster work to the one shared executor through
 * TaskRunner.submitIfActive. bitmapToPngBytes and parseActions are static helpers that convert
 * notification content.
 */
package com.calroro.maclauncher.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.calroro.maclauncher.model.ActionParsable;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.core.app.NotificationManagerCompat;

import unnamed.LauncherCallbacks;
import unnamed.NotificationPoster;
import unnamed.NotificationStore;
import unnamed.NotificationTask;
import unnamed.TaskRunner;
import unnamed.WidgetUpdater;

public class NotificationService extends NotificationListenerService {
    /**
     * A single worker thread shared by every instance, so the NotificationPoster jobs it receives
     * run one at a time in submit order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Both handlers run on the main looper; in this class only handler schedules the delayed
     * tasks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Context appContext;
    /**
     * Assigned in onCreate; because it is static it points at the most recently created service.
     */
    public static NotificationService instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        instance = this;
    }

    @Override
    public final void onListenerConnected() {
        super.onListenerConnected();
        List notifications = NotificationStore.notifications;
        new WeakReference<>(this);

        // Returns early when no package has notification-listener access, which skips the store
        // refresh, widget update and launcher callback.
        if (NotificationManagerCompat.getEnabledListenerPackages(this).isEmpty()) {
            return;
        }
        NotificationStore.refresh(this);
        WidgetUpdater.update(this);
        LauncherCallbacks.notifyConnected(this);
    }

    @Override
    public final void onListenerDisconnected() {
        super.onListenerDisconnected();
        List notifications = NotificationStore.notifications;
        // The store is emptied before the access check, so it is cleared even when the widget
        // update below is skipped.
        NotificationStore.notifications = Collections.emptyList();

        if (NotificationManagerCompat.getEnabledListenerPackages(this).isEmpty()) {
            return;
        }
        WidgetUpdater.update(this);
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        super.onNotificationPosted(sbn, rankingMap);
        // Tagged 1 so this ranking-map callback stays distinct from the plain overload, which uses
        // 2.
        NotificationTask notificationTask = new NotificationTask(this, sbn, (byte) 1);
        handler.postDelayed(notificationTask, 100);
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {
        // This overload does not call super; it sends the same 100 ms delayed task with the tag 2.
        NotificationTask notificationTask = new NotificationTask(this, sbn, (byte) 2);
        handler.postDelayed(notificationTask, 100);
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn) {
        Log.i("Msg", "Notification Removed");

        // Removals use the same 100 ms delay as posts, so tasks reach the main thread in the order
        // their callbacks fired.
        NotificationTask notificationTask = new NotificationTask(this, sbn, (byte) 0);
        handler.postDelayed(notificationTask, 100);
    }

    public final void submitNotification(StatusBarNotification statusBarNotification, boolean z) {
        // Does nothing when either the record or its Notification is null.
        if (statusBarNotification == null || statusBarNotification.getNotification() == null) {
            return;
        }
        NotificationPoster serviceHolder = new NotificationPoster(this, statusBarNotification, z);
        TaskRunner.submitIfActive(executor, serviceHolder);
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so Bitmap.compress ignores the quality value of 100; a null bitmap
            // returns null instead of bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        } else {
            return null;
        }
    }

    public static ArrayList parseActions(Notification.Action[] actionArr) {
        // The capacity of 3 is only a starting size, and the list grows for more actions; an empty
        // array yields an empty list.
        ArrayList arrayList = new ArrayList(3);
        // Carried over between actions; only updated on API 29+
        boolean isContextual = false;
        for (Notification.Action action : actionArr) {
            int i = Build.VERSION.SDK_INT;
            boolean allowGeneratedReplies = action.getAllowGeneratedReplies();
            // On API 28 and later the semantic action comes from the Action itself; older versions
            // read the compat extra and default to 0.
            int i3 = i >= 28 ? action.getSemanticAction() : action.getExtras().getInt("android.support.action.semanticAction", 0);
            int i4 = action.icon;
            CharSequence charSequence = action.title;
            PendingIntent pendingIntent = action.actionIntent;
            Bundle bundle = action.getExtras();
            RemoteInput[] remoteInputArr = action.getRemoteInputs();
            if (i >= 29) {
                try {
                    // isContextual is reached by reflection; if that throws, the stack trace is
                    // printed and the flag keeps its earlier value.
                    isContextual = ((Boolean) Notification.Action.class.getMethod("isContextual", null).invoke(action, null)).booleanValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both branches add the same ActionParsable; below API 29 the contextual flag is
                // always false.
                arrayList.add(new ActionParsable(charSequence, pendingIntent, bundle, remoteInputArr, allowGeneratedReplies, i3, isContextual, i4));
            } else {
                arrayList.add(new ActionParsable(charSequence, pendingIntent, bundle, remoteInputArr, allowGeneratedReplies, i3, isContextual, i4));
            }
        }
        // Entries keep the order of the input array, one per action.
        return arrayList;
    }
}
