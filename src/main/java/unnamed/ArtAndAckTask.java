/*
 * Bundles three unrelated background jobs into one Runnable, and the kind byte set by each
 * constructor picks which one runs. Kind 0 looks up album art for a music list entry in
 * MediaStore. Kind 1 clears notification counts on stored desktop items for a package. Any other
 * kind, which the receiver constructor sets to 2, handles a cloud-messaging broadcast and finishes
 * its PendingResult. The owner, first and second fields hold different types for each kind, and
 * run casts them back, so each constructor's argument order must match the casts in its case.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.FileListEntry;
import com.google.firebase.iid.FirebaseInstanceIdReceiver;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs one of several small tasks, chosen by {@code kind}.
 */
public final class ArtAndAckTask implements Runnable {
    /**
     * Picks the branch in run; the constructors set 0, 1 or 2, and run treats every value other
     * than 0 and 1 as the broadcast case.
     */
    public final byte kind;
    /**
     * Holds the loader params for kind 0, the activity for kind 1 and the PendingResult for kind
     * 2, not the receiver.
     */
    public final Object owner;
    public final Object first;
    public final Object second;
    /**
     * For kind 0 this selects whether the name comes from the document file, for kind 1 whether to
     * post the list, and for kind 2 whether to set the result code.
     */
    public final boolean flag;

    public ArtAndAckTask(ImageLoadParams owner, boolean flag, FileListEntry first, ImageLoadParams.EntryHolder second) {
        this.kind = 0;
        this.owner = owner;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    public ArtAndAckTask(MainActivity owner, String first, String second, boolean flag) {
        this.kind = 1;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    public ArtAndAckTask(FirebaseInstanceIdReceiver receiver, Intent first, Context second, boolean flag, BroadcastReceiver.PendingResult owner) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ImageLoadParams.EntryHolder launcherAdapter = (ImageLoadParams.EntryHolder) this.second;

                Activity activity = ((ImageLoadParams) this.owner).fragment.activity;
                boolean isMusic = this.flag;
                FileListEntry fileListEntry = (FileListEntry) this.first;
                // Music entries match on the document file's name and others on the plain
                // file name. Either way the value is compared with _display_name.
                String[] strArr = !isMusic 
                        ? new String[]{fileListEntry.getFile().getName()} 
                        : new String[]{String.valueOf(fileListEntry.getDocumentFile().getName())};
                // Only _id and album_id are projected, so column index 1 below is album_id; if
                // several files share the display name, the first row wins.
                Cursor query = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "album_id"}, "_display_name=?", strArr, null);
                if (query != null) {
                    if (query.getCount() > 0) {
                        if (query.moveToNext()) {
                            // The album id is appended as the last path segment, so album_id 42
                            // yields .../audio/albumart/42.
                            Uri withAppendedId = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), query.getLong(1));
                            try {
                                Bitmap bitmapLoad = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), withAppendedId);
                                activity.runOnUiThread(new BackgroundTask((byte) 9, this, bitmapLoad, false));
                            } catch (IOException unused) {
                                // Every miss (load failure, empty cursor, failed move or null
                                // cursor) posts the same kind 22 UiTaskRunner for the holder.
                                activity.runOnUiThread(new UiTaskRunner(launcherAdapter, (byte) 22));
                            }
                        } else {
                            activity.runOnUiThread(new UiTaskRunner(launcherAdapter, (byte) 22));
                        }
                    } else {
                        activity.runOnUiThread(new UiTaskRunner(launcherAdapter, (byte) 22));
                    }
                    // The cursor is closed on every non-null path before returning, so the
                    // fallback below runs only when the query itself returned null.
                    query.close();
                    return;
                }
                activity.runOnUiThread(new UiTaskRunner(launcherAdapter, (byte) 22));
                break;

            case 1:

                MainActivity mainActivity4 = (MainActivity) this.owner;

                String str = (String) this.first;
                String str2 = (String) this.second;
                boolean z = this.flag;

                ViewItemDao db = FileExplorerApp.getDatabase().getViewItemDao();
                // Items are matched on the package name in second; an empty result posts nothing
                // at all.
                List<DesktopItemRow> desktopItems = db.findByPackage(str2);
                if (!desktopItems.isEmpty()) {
                    for (int i = 0; i < desktopItems.size(); i++) {
                        DesktopItemRow desktopItem = desktopItems.get(i);
                        // Only items with a positive count are reset, saved and posted, so items
                        // already at zero cause no database writes.
                        if (desktopItem != null && desktopItem.notiCount > 0) {
                            desktopItems.get(i).notiCount = 0;
                            try {
                                // A failed update is only logged and the UI post still follows, so
                                // the screen can show zero while the stored row keeps its old
                                // count.
                                FileExplorerApp.getDatabase().getViewItemDao().update(desktopItems.get(i));
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            mainActivity4.runOnUiThread(new MultiTask((byte) 11, this, desktopItem, false));
                        }
                    }

                    if (z) {
                        // The whole list is posted once after the loop, whether or not any item
                        // changed.
                        mainActivity4.runOnUiThread(new BackgroundTask((byte) 16, this, desktopItems, false));
                    }
                }
                break;

            default:
                Intent intent = (Intent) this.first;
                Context context = (Context) this.second;

                BroadcastReceiver.PendingResult pendingResult2 = (BroadcastReceiver.PendingResult) this.owner;
                boolean z2 = this.flag;

                try {
                    // A wrapped intent takes priority: its result code comes from the receiver's
                    // static helper, and no message is dispatched or acked.
                    Parcelable parcelableExtra = intent.getParcelableExtra("wrapped_intent");
                    Intent intentA = parcelableExtra instanceof Intent ? (Intent) parcelableExtra : null;
                    int ii;
                    if (intentA != null) {
                        ii = FirebaseInstanceIdReceiver.a(intentA);
                    } else {
                        Bundle extras = intent.getExtras();
                        // This value stays the result code when there are no extras or the service
                        // send fails.
                        ii = 500;
                        if (extras != null) {
                            Executor executor = null;
                            ReceivedMessage message = new ReceivedMessage(intent);
                            CountDownLatch latch = new CountDownLatch(1);
                            // The ack executor is shared and kept only softly reachable
                            synchronized (FirebaseInstanceIdReceiver.class) {
                                // Holding the class lock makes the check-and-create step atomic,
                                // so concurrent broadcasts share one executor until the soft
                                // reference is cleared.
                                SoftReference executorRef = FirebaseInstanceIdReceiver.b;
                                if (executorRef != null) {
                                    executor = (Executor) executorRef.get();
                                }
                                if (executor == null) {
                                    NamedThreadFactory threadFactory = new NamedThreadFactory("pscm-ack-executor", (byte) 2);
                                    // A single thread with an unbounded queue runs acks in arrival
                                    // order, and allowing core timeout lets it exit after 60 idle
                                    // seconds.
                                    ThreadPoolExecutor ackExecutor = new ThreadPoolExecutor(1, 1, 60L,
                                            TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
                                    ackExecutor.allowCoreThreadTimeOut(true);
                                    executor = Executors.unconfigurableExecutorService(ackExecutor);
                                    FirebaseInstanceIdReceiver.b = new SoftReference<>(executor);
                                }
                            }
                            // The ack work is queued with the latch that the timed wait below
                            // watches.
                            executor.execute(new ContextTask((byte) 27, context, message, latch, false));
                            try {
                                // Blocks until the service send completes and takes its Integer as
                                // the result code.
                                ii = (Integer) TaskUtil.await(new MessageServiceClient(context, (byte) 1).send(intent));
                            } catch (ExecutionException | InterruptedException e) {
                                Log.e("FirebaseMessaging", "Failed to send message to service.", e);
                            }
                            try {
                                // Waits at most one second; a timeout or interrupt is only logged
                                // and leaves the result code unchanged.
                                if (!latch.await(1000L, TimeUnit.MILLISECONDS)) {
                                    Log.w("CloudMessagingReceiver", "Message ack timed out");
                                }
                            } catch (InterruptedException e) {
                                Log.w("CloudMessagingReceiver", "Message ack failed: ".concat(e.toString()));
                            }
                        }
                    }

                    // The result code is set only when flag is true, but the finally block
                    // finishes a non-null PendingResult on every exit path, including thrown
                    // exceptions.
                    if (z2 && pendingResult2 != null) {
                        pendingResult2.setResultCode(ii);
                    }
                } finally {
                    if (pendingResult2 != null) {
                        pendingResult2.finish();
                    }
                }
                break;
        }
    }
}
