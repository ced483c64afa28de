/*
 * Turns one status-bar notification into an Intent and hands it to the service's handler, along
 * with a flag telling whether the notification was added. run reads the app label, package, ticker
 * and large icon, then reads each extras field it uses, falling back to empty, zero or false. It
 * resolves a small icon through a chain of fallbacks and packs all of this, with group, id,
 * timing, picture and action data, into an Intent whose action is a fixed prefix joined to this
 * app's package name. It then posts a RunnableTask of kind 14 carrying the Intent. An exception
 * outside the icon step is logged, and nothing is posted.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.calroro.maclauncher.notifications.NotificationService;
import com.themestime.mac.ui.launcher.R;

import java.io.ByteArrayOutputStream;

public final class NotificationPoster implements Runnable {
    /**
     * Sent to the receiver unchanged as the isAdded extra.
     */
    public final boolean added;
    public final StatusBarNotification notification;
    public final NotificationService service;

    public NotificationPoster(NotificationService notificationService, StatusBarNotification statusBarNotification, boolean z) {
        this.service = notificationService;
        this.notification = statusBarNotification;
        this.added = z;
    }

    @Override
    public final void run() {
        NotificationService service = this.service;
        StatusBarNotification statusBarNotification = this.notification;
        try {
            // Flag 128 is PackageManager.GET_META_DATA. An unknown package throws
            // NameNotFoundException here, which the outer catch only logs, so no Intent is sent.
            String appName = (String) service.getPackageManager().getApplicationLabel(service.getPackageManager().getApplicationInfo(statusBarNotification.getPackageName(), 128));
            String packageName = statusBarNotification.getPackageName();
            String ticker = statusBarNotification.getNotification().tickerText == null ? null : statusBarNotification.getNotification().tickerText.toString();
            // The large icon is loaded with the app context and converted with size argument 50,
            // against 20 for the small icon below.
            Bitmap largeIcon = statusBarNotification.getNotification().getLargeIcon() == null ? null : LauncherUtils.drawableToBitmap(service.appContext, statusBarNotification.getNotification().getLargeIcon().loadDrawable(service.appContext), 50);
            Bundle bundle = statusBarNotification.getNotification().extras;
            // Each extras field starts at an empty or zero value, so a null bundle or a missing
            // key still yields a defined extra in the Intent.
            String template = "";
            String infoText = "";
            CharSequence title = "";
            int progressMax = 0;
            int progress = 0;
            boolean progressIndeterminate = false;
            boolean showChronometer = false;
            CharSequence summaryText = "";
            CharSequence titleBig = "";
            String substName = "";
            CharSequence subText = "";
            CharSequence text = "";
            CharSequence bigText = "";
            CharSequence conversationTitle = "";
            boolean isGroupConversation = false;
            if (bundle != null) {
                if (bundle.containsKey("android.template") && bundle.get("android.template") != null) {
                    template = statusBarNotification.getNotification().extras.get("android.template").toString();
                    if (!TextUtils.isEmpty(template)) {
                        // Keep only the simple name of the template class
                        template = template.substring(template.indexOf("$") + 1);
                    }
                }
                // Each key is checked for presence and for a non-null value before it is read, so
                // a key mapped to null still falls back to an empty string.
                infoText = (bundle.containsKey("android.infoText") && bundle.getString("android.infoText") != null) ? bundle.getString("android.infoText", "") : "";
                title = (bundle.containsKey("android.title") && bundle.getCharSequence("android.title") != null) ? bundle.getCharSequence("android.title", "") : "";
                progressMax = bundle.containsKey("android.progressMax") ? bundle.getInt("android.progressMax", 0) : 0;
                progress = bundle.containsKey("android.progress") ? bundle.getInt("android.progress", 0) : 0;
                progressIndeterminate = bundle.containsKey("android.progressIndeterminate") ? bundle.getBoolean("android.progressIndeterminate", false) : false;
                showChronometer = bundle.containsKey("android.showChronometer") ? bundle.getBoolean("android.showChronometer", false) : false;
                summaryText = (bundle.containsKey("android.summaryText") && bundle.getCharSequence("android.summaryText") != null) ? bundle.getCharSequence("android.summaryText", "") : "";
                titleBig = (bundle.containsKey("android.title.big") && bundle.getCharSequence("android.title.big") != null) ? bundle.getCharSequence("android.title.big", "") : "";
                substName = (bundle.containsKey("android.substName") && bundle.getString("android.substName") != null) ? bundle.getString("android.substName", "") : "";
                subText = (bundle.containsKey("android.subText") && bundle.getCharSequence("android.subText") != null) ? bundle.getCharSequence("android.subText", "") : "";
                text = (bundle.containsKey("android.text") && bundle.getCharSequence("android.text") != null) ? bundle.getCharSequence("android.text", "") : "";
                bigText = (bundle.containsKey("android.bigText") && bundle.getCharSequence("android.bigText") != null) ? bundle.getCharSequence("android.bigText", "") : "";
                if (bundle.containsKey("android.conversationTitle")) {
                    conversationTitle = bundle.getCharSequence("android.conversationTitle", "");
                }
                // Read only on API 28 and later; earlier versions always send false.
                isGroupConversation = Build.VERSION.SDK_INT >= 28 && bundle.containsKey("android.isGroupConversation") && bundle.getBoolean("android.isGroupConversation", false);
            }
            // The numeric notification id travels as a string in the id extra.
            String valueOf = String.valueOf(statusBarNotification.getId());
            Bitmap icon;
            try {
                Icon smallIcon = statusBarNotification.getNotification().getSmallIcon();
                Context createPackageContext;
                try {
                    // The small icon is loaded against the posting package's resources; if that
                    // package cannot be found, the service's own context is used instead.
                    createPackageContext = service.createPackageContext(packageName, 0);
                } catch (PackageManager.NameNotFoundException unused) {
                    createPackageContext = service;
                }
                Drawable loadDrawable = smallIcon != null ? smallIcon.loadDrawable(createPackageContext) : null;
                if (loadDrawable == null) {
                    // Fall back to the posting app's own icon
                    try {
                        loadDrawable = service.getPackageManager().getApplicationIcon(packageName);
                    } catch (PackageManager.NameNotFoundException unused) {
                        loadDrawable = null;
                    }
                }
                // Converted with size argument 20 and a null context. Any Exception or
                // OutOfMemoryError in this block leaves icon null, so the bundled default drawable
                // is sent below.
                icon = loadDrawable == null ? null : LauncherUtils.drawableToBitmap(null, loadDrawable, 20);
            } catch (Exception | OutOfMemoryError e) {
                Log2.error("NotificationService", e);
                icon = null;
            }
            // The action string depends on this app's package name, so a receiver must build the
            // same prefix plus package to match it.
            Intent intent = new Intent("from_notification_service" + service.appContext.getPackageName());
            intent.putExtra("isGroupConversation", isGroupConversation);
            int sdkInt = Build.VERSION.SDK_INT;
            // isAppGroup needs API 30 and getUid needs API 29, so these two extras are absent on
            // older versions and a reader must allow for that.
            if (sdkInt >= 30) {
                intent.putExtra("isAppGroup", statusBarNotification.isAppGroup());
            }
            intent.putExtra("isGroup", statusBarNotification.isGroup());
            intent.putExtra("isOngoing", statusBarNotification.isOngoing());
            intent.putExtra("tag", statusBarNotification.getTag());
            if (sdkInt >= 29) {
                intent.putExtra("uId", statusBarNotification.getUid());
            }
            intent.putExtra("template", template);
            intent.putExtra("group_key", statusBarNotification.getGroupKey());
            intent.putExtra("color", statusBarNotification.getNotification().color);
            intent.putExtra("key", statusBarNotification.getKey());
            intent.putExtra("id", valueOf);
            intent.putExtra("package", packageName);
            intent.putExtra("ticker", ticker);
            intent.putExtra("appName", appName);
            intent.putExtra("title", title);
            intent.putExtra("isAdded", this.added);
            // postTime carries Notification.when, not the time the StatusBarNotification was
            // posted.
            intent.putExtra("postTime", statusBarNotification.getNotification().when);
            intent.putExtra("text", text);
            intent.putExtra("bigText", bigText);
            intent.putExtra("isClearable", statusBarNotification.isClearable());
            intent.putExtra("largeIcon", NotificationService.bitmapToPngBytes(largeIcon));
            // The casts select the CharSequence overload of putExtra, matching the other text
            // fields.
            intent.putExtra("substName", (CharSequence) substName);
            intent.putExtra("subText", subText);
            intent.putExtra("titleBig", titleBig);
            intent.putExtra("summaryText", summaryText);
            intent.putExtra("info_text", (CharSequence) infoText);
            intent.putExtra("progressMax", progressMax);
            intent.putExtra("progress", progress);
            intent.putExtra("conversation_title", conversationTitle);
            intent.putExtra("progressIndeterminate", progressIndeterminate);
            intent.putExtra("showChronometer", showChronometer);
            // The picture is re-encoded as JPEG at quality 70 and crosses as a byte array rather
            // than as a Bitmap.
            if (statusBarNotification.getNotification().extras.get("android.picture") != null) {
                Bitmap bitmap = (Bitmap) statusBarNotification.getNotification().extras.getParcelable("android.picture");
                if (bitmap != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
                    intent.putExtra("picture", byteArrayOutputStream.toByteArray());
                }
            }
            // Added only for a non-empty array, so an absent actions extra means the notification
            // had none.
            if (statusBarNotification.getNotification().actions != null && statusBarNotification.getNotification().actions.length > 0) {
                intent.putExtra("actions", NotificationService.parseActions(statusBarNotification.getNotification().actions));
            }
            // With no usable small icon or app icon, the bundled android_icon drawable is sent in
            // its place, at the same size argument 20.
            if (icon == null) {
                intent.putExtra("icon", NotificationService.bitmapToPngBytes(LauncherUtils.drawableToBitmap(null, service.appContext.getDrawable(R.drawable.android_icon), 20)));
            } else {
                intent.putExtra("icon", NotificationService.bitmapToPngBytes(icon));
            }
            // The content PendingIntent is passed on unchanged as a Parcelable extra.
            intent.putExtra("pendingIntent", statusBarNotification.getNotification().contentIntent);
            // Everything above runs on the thread that calls run. Only the finished Intent is
            // handed to the service's handler, inside a RunnableTask of kind 14 with this poster
            // and false.
            service.handler.post(new RunnableTask((byte) 14, this, intent, false));
        } catch (Exception e) {
            // Failures outside the icon block, such as an unknown package in the label lookup, end
            // here and post nothing for this notification.
            Log2.error("NotificationService", e);
        }
    }
}
