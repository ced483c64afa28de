/*
 * Turns incoming push messages into ad notifications that open the themes screen.
 * onMessageReceived accepts a message if it comes from an app-ad topic or carries type app_ad. It
 * takes the ad fields from the data payload, or only the title and body from the notification
 * block, and hands them to showAdNotification. That method builds the launch intent, fetches an
 * optional picture through loadBitmap (blocking for up to five seconds), registers the channel and
 * posts the notification. Token refreshes are only logged.
 */
package com.calroro.maclauncher.fireBase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.calroro.maclauncher.activity.ThemesActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.themestime.mac.ui.launcher.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import unnamed.PushMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * The same id is used for the builder and for the channel registration, so the two must stay
     * equal or posts go to an unregistered channel.
     */
    private static final String CHANNEL_ID = "app_ads_channel";

    /**
     * Called when a message is received from FCM.
     *
     * @param remoteMessage contains the message data, notification, and other metadata
     */
    @Override
    public final void onMessageReceived(PushMessage remoteMessage) {
        BaseBundle bundle = remoteMessage.bundle;
        Log.d(TAG, "From: " + bundle.getString("from"));

        String fromSource = bundle.getString("from");
        String messageType = (String) remoteMessage.getData().get("type");

        // Only handle notifications from our specific app topic or type
        boolean isFromAppAdsTopic = fromSource != null && (
                fromSource.equals("/topics/app_ads") ||
                        fromSource.equals("/topics/app_ad")
        );

        // Calling equals on the constant keeps this false, with no exception, when the data has no
        // type field.
        boolean isTypedForAd = "app_ad".equals(messageType);

        // Either test is enough, so a message from an unrelated topic still passes if its type is
        // app_ad.
        if (isFromAppAdsTopic || isTypedForAd) {
            // The data payload wins over the notification block, which is read only when the data
            // map is empty.
            if (!remoteMessage.getData().isEmpty()) {
                Log.d(TAG, "Message data payload: " + remoteMessage.getData());

                HashMap data = remoteMessage.getData();
                String adId = (String) data.get("adId");
                String appIconUrl = (String) data.get("appIconUrl");
                String imageUrl = (String) data.get("imageUrl");
                String playstoreLink = (String) data.get("playstoreLink");
                String body = (String) data.get("body");
                String title = (String) data.get("title");
                // The title falls back to the name field; if both are missing, the notification is
                // posted with a null title.
                if (title == null) {
                    title = (String) data.get("name");
                }

                showAdNotification(title, body, adId, appIconUrl, imageUrl, playstoreLink);
            } else if (remoteMessage.getNotification() != null) {
                Log.d(TAG, "Message Notification Body: " + (String) remoteMessage.getNotification().body);

                // With no ad id or URLs, no picture is loaded and the notification id comes from
                // the clock.
                showAdNotification((String) remoteMessage.getNotification().title, (String) remoteMessage.getNotification().body, null, null, null, null);
            }
        } else {
            Log.d(TAG, "Ignored message: not an app_ad notification.");
        }
    }


    @Override
    public final void onNewToken(String token) {
        Log.d(TAG, "Refreshed token received");
    }

    public final Bitmap loadBitmap(String url) {
        try {
            RequestBuilder<Bitmap> future = Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(url);
            // The request runs into a future target of that size, its answer delivered directly.
            FutureTarget<Bitmap> target = future.submit(1024, 512);

            // Blocks the calling thread; a timeout, a failed load or an interruption is caught and
            // gives null, so the caller posts a text-only notification.
            return (Bitmap) target.get(5L, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void showAdNotification(String titleStr, String bodyStr, String adId, String appIconUrl, String imageUrl, String playstoreLink) {
        Intent intent = new Intent(this, ThemesActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing ThemesActivity instead of stacking another
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("tab_pos", 2);
        intent.putExtra("highlight_ad_id", adId);
        if (playstoreLink != null && playstoreLink.contains("id=")) {
            // Keeps everything after the first "id=", so "x?id=a.b.c" gives "a.b.c".
            String pkg = playstoreLink.substring(playstoreLink.indexOf("id=") + 3);
            intent.putExtra("highlight_ad_pkg", pkg);
        }

        // Using the ad id's hash as the request code gives each ad its own PendingIntent; without
        // an id, the clock value cast to int is used.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                adId != null ? adId.hashCode() : (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentTitle(titleStr);
        notificationBuilder.setContentText(bodyStr);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);

        Bitmap adBitmap = null;
        // The app icon is tried only when imageUrl is null or empty, not when the image fails to
        // load.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            adBitmap = loadBitmap(imageUrl);
            if (adBitmap != null) {
                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.bigPicture(adBitmap);
                // A null large icon in the expanded style keeps the picture from appearing a
                // second time as a thumbnail there.
                style.bigLargeIcon((Bitmap) null);
                style.showBigPictureWhenCollapsed(true);
                notificationBuilder.setStyle(style);

                notificationBuilder.setLargeIcon(adBitmap);
            }
        } else if (appIconUrl != null && !appIconUrl.isEmpty()) {
            adBitmap = loadBitmap(appIconUrl);
            if (adBitmap != null) {
                notificationBuilder.setLargeIcon(adBitmap);
            }
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Registering an id that already exists does not create a second channel, so repeating
        // this on every message is harmless.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                "App Ads Notifications",
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);

        // A repeated ad id replaces that ad's earlier notification instead of adding a new one.
        int notificationId = adId != null ? adId.hashCode() : (int) System.currentTimeMillis();
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
