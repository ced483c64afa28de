/*
 * Runs one of 31 numbered jobs, chosen by a byte id, using three untyped argument slots that run()
 * casts to the types that job expects. Any id outside 0 to 30 runs a widget-preview refresh
 * instead. Many jobs do blocking work, such as copying files, reading XML, probing cameras or
 * writing audio, and then pass their results on as another task object posted to the main thread
 * or a handler. Others apply results that are already loaded to views, discovery rooms, camera
 * sessions or list stores. All shared state lives in the objects placed in the slots. A caller
 * must pair each id with slot values of the right types, because a mismatch only shows up as a
 * ClassCastException when the task runs.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioTrack;
import android.media.ImageReader;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.ThemeDetailActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.XMLParserObj;
import com.calroro.maclauncher.tools.AppReminders;
import com.calroro.maclauncher.tools.ToolActivity;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runnable that performs one of several small tasks, selected by {@code taskId}.
 */
public final class MultiTaskRunnable
extends Object
implements Runnable {
    /**
     * Third argument slot. The Context-taking constructor and the fixed task-2 constructor both
     * put their Context here, and many cases read a Context from this slot.
     */
    public final Object third;
    /**
     * Selects the branch of run(). Ids 0 to 30 each have a case, and any other value falls through
     * to the widget preview block after the switch.
     */
    public final byte taskId;
    /**
     * First slot, usually the object whose state the task updates, such as a view, activity,
     * manager or store. run() casts it to whatever type the chosen case expects.
     */
    public final Object first;
    /**
     * Second slot. Its type depends entirely on taskId, and a wrong type surfaces only as a
     * ClassCastException when run() casts it.
     */
    public final Object second;

    @Override
    public final void run() {
        // Every case ends in return, so only ids outside 0 to 30 reach the code after this switch.
        switch (this.taskId) {
            case 0: {
                PhotoAlbum host = (PhotoAlbum)this.first;
                ArrayList uris = (ArrayList)this.second;
                Context context = (Context)this.third;
                // Holds one label per photo that was copied successfully. Its size therefore
                // doubles as the next file index, and it may end up shorter than uris.
                ArrayList<String> results = new ArrayList<String>();
                int n = uris.size();
                for (int i = 0; i < n; ++i) {
                    Uri sourceUri = (Uri)uris.get(i);
                    // Files are named in0, in1 and so on from results.size(), so a failed copy
                    // does not use up a name. With three uris where the second copy fails, the
                    // files are in0 and in1.
                    File dest = new File(host.workDir, "in" + results.size());
                    if (!PhotoKitUtils.copyToFile(context, sourceUri, dest)) continue;
                    // One-based position of this photo among the kept ones, used only when a
                    // generated label is needed.
                    int number = results.size() + 1;
                    String label = null;
                    // The display name is looked up through the content resolver. A null cursor,
                    // an empty cursor or a RuntimeException from the provider all leave label
                    // null, and an empty string replaces it below.
                    try (Cursor cursor = context.getContentResolver().query(sourceUri, new String[]{"_display_name"}, null, null, null);){
                        if (cursor != null && cursor.moveToFirst()) {
                            label = cursor.getString(0);
                        }
                    }
                    catch (RuntimeException e) {
                        // fall back to a generated label
                    }
                    // 46 is the '.' character. Requiring dot > 0 strips the extension but keeps
                    // names that start with a dot: "holiday.jpg" becomes "holiday", while ".jpg"
                    // stays ".jpg".
                    int dot = label == null ? -1 : label.lastIndexOf(46);
                    if (label == null) {
                        label = "";
                    } else if (dot > 0) {
                        label = label.substring(0, dot);
                    }
                    // Blank names and purely numeric names, such as "4711" from "4711.jpg", are
                    // replaced by a label built from the one-based number and the "Photo " prefix.
                    if (label.trim().isEmpty() || label.matches("\\d+")) {
                        label = PrefKeys.numbered(number, "Photo ");
                    }
                    results.add(label);
                }
                // The labels and the original uri list go to the main thread together as
                // FollowUpTask 12. If any copy failed, the two lists are not index-aligned.
                PhotoKitUtils.postToMain(new FollowUpTask(host, results, uris, context, (byte)12));
                return;
            }
            case 1: {
                PosterHolder holder = (PosterHolder)this.first;
                Bitmap[][] frames = (Bitmap[][])this.second;
                Bitmap[] thumbs = (Bitmap[])this.third;
                // Clears the loading flag and installs the new frames before any view is touched,
                // so the showFrame call below reads the new frames.
                holder.loading = false;
                holder.frames = frames;
                int i = 0;
                // Sets at most five thumbnails, and never more than there are thumb views. thumbs
                // must hold at least that many entries, and a null entry leaves that view's
                // previous image in place.
                while (i < holder.thumbViews.length && i < 5) {
                    if (thumbs[i] != null) {
                        holder.thumbViews[i].setImageBitmap(thumbs[i]);
                    }
                    ++i;
                }
                // Redraws the current frame with false as the second argument. If autoPlay is set,
                // nextFrame is then scheduled on the holder's handler 1700 ms later.
                holder.showFrame(holder.currentFrame, false);
                if (holder.autoPlay) {
                    holder.handler.postDelayed(holder.nextFrame, 1700L);
                }
                return;
            }
            case 2: {
                Context context = (Context)this.third;
                String filesDir = (String)this.first;
                SharedPreferences prefs = (SharedPreferences)this.second;
                // Hands the cached config entry to CacheStore along with the files directory, then
                // drops that same key from the preferences.
                CacheStore.save(context, "cached_config_response", filesDir);
                // commit() writes synchronously and blocks this thread until the removal is on
                // disk, unlike apply().
                prefs.edit().remove("cached_config_response").commit();
                return;
            }
            case 3: {
                DiscoveryHost discoveryHost = (DiscoveryHost)this.first;
                NsdServiceInfo info = (NsdServiceInfo)this.second;
                Pair request = (Pair)this.third;
                DiscoveryManager mgr = discoveryHost.manager;
                // Queues the found service on the manager and then calls resolveNext for this
                // request. Resolving the queued services is left to resolveNext.
                mgr.pendingServices.add(info);
                mgr.resolveNext(request);
                return;
            }
            case 4: {
                DiscoveryHost discoveryHost = (DiscoveryHost)this.first;
                Pair request = (Pair)this.second;
                String serviceName = (String)this.third;
                // A lost service is applied only while discovery is running with a listener, and
                // only if the request's manager is still the room's manager. This drops events
                // that belong to an earlier request.
                if (!discoveryHost.manager.stopped && discoveryHost.manager.discoveryListener != null && (DiscoveryManager)request.first == ((DiscoveryRoom)request.second).manager) {
                    DiscoveryRoom room = (DiscoveryRoom)request.second;
                    // Walks backwards so that removing an index does not shift entries still
                    // waiting to be checked. Every entry with this name is removed, not just the
                    // first.
                    for (int i = room.services.size() - 1; i >= 0; --i) {
                        if (!((DiscoveredService)room.services.get(i)).serviceName.equals(serviceName)) continue;
                        room.services.remove(i);
                    }
                    // The invite view and the LAN panel each get the same updated list, when they
                    // exist.
                    if (room.inviteView != null) {
                        room.inviteView.showServices(room.services);
                    }
                    if (room.lanPanel != null) {
                        room.lanPanel.showRooms(room.services);
                    }
                }
                return;
            }
            case 5: {
                ServiceResolver serviceResolver = (ServiceResolver)this.first;
                Pair request = (Pair)this.second;
                NsdServiceInfo resolved = (NsdServiceInfo)this.third;
                // The resolving flag is cleared first, and resolveNext is called at the end
                // whatever the guards decide. The queue therefore keeps moving even when this
                // result is discarded.
                serviceResolver.manager.resolving = false;
                if (!serviceResolver.manager.stopped && serviceResolver.manager.discoveryListener != null) {
                    String serviceName = resolved.getServiceName();
                    // The room name defaults to the service name minus the manager's prefix and
                    // one more character. With prefix "abc", "abc_Kitchen" gives "Kitchen".
                    // Math.min turns a name shorter than four characters into an empty string
                    // instead of throwing.
                    int prefixLen = serviceResolver.manager.namePrefix.length() + 1;
                    String roomName = serviceName.substring(Math.min(serviceName.length(), prefixLen));
                    int protocolVersion = 0;
                    Map<String, byte[]> attrs = resolved.getAttributes();
                    if (attrs != null) {
                        byte[] versionBytes;
                        // A non-empty TXT attribute "n", decoded as UTF-8, overrides the derived
                        // room name.
                        byte[] nameBytes = attrs.get("n");
                        if (nameBytes != null && nameBytes.length > 0) {
                            roomName = new String(nameBytes, StandardCharsets.UTF_8);
                        }
                        // Attribute "v" is read as a trimmed decimal protocol version. If the
                        // attribute is missing or its text does not parse, the version stays 0.
                        if ((versionBytes = attrs.get("v")) != null) {
                            try {
                                protocolVersion = Integer.parseInt(new String(versionBytes, StandardCharsets.UTF_8).trim());
                            }
                            catch (NumberFormatException e) {
                                protocolVersion = 0;
                            }
                        }
                    }
                    DiscoveredService service = new DiscoveredService(serviceName, roomName, protocolVersion, resolved);
                    // Applies the same stale-request check as for a lost service. A service whose
                    // name is already listed replaces that entry in place; otherwise it is
                    // appended, so this path never adds a second entry for the same name.
                    if ((DiscoveryManager)request.first == ((DiscoveryRoom)request.second).manager) {
                        boolean replaced = false;
                        for (int i = 0; i < ((DiscoveryRoom)request.second).services.size(); ++i) {
                            if (!((DiscoveredService)((DiscoveryRoom)request.second).services.get(i)).serviceName.equals(service.serviceName)) continue;
                            ((DiscoveryRoom)request.second).services.set(i, service);
                            replaced = true;
                            break;
                        }
                        if (!replaced) {
                            ((DiscoveryRoom)request.second).services.add(service);
                        }
                        if (((DiscoveryRoom)request.second).inviteView != null) {
                            ((DiscoveryRoom)request.second).inviteView.showServices(((DiscoveryRoom)request.second).services);
                        }
                        if (((DiscoveryRoom)request.second).lanPanel != null) {
                            ((DiscoveryRoom)request.second).lanPanel.showRooms(((DiscoveryRoom)request.second).services);
                        }
                    }
                }
                serviceResolver.manager.resolveNext(request);
                return;
            }
            case 6: {
                InviteView inviteView = (InviteView)this.first;
                EditText codeInput = (EditText)this.second;
                TouchTask onJoin = (TouchTask)this.third;
                String code = codeInput.getText().toString().trim();
                // Only a code of exactly six characters after trimming proceeds; any other input
                // makes the task do nothing.
                if (code.length() != 6) return;
                inviteView.onCodeAccepted();
                // The soft keyboard is hidden only when the input method service is available.
                InputMethodManager imm = (InputMethodManager)inviteView.getContext().getSystemService("input_method");
                if (imm != null) {
                    imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
                }
                // Resets the online controller, moves it to state 2 and shows the joining status.
                // It then passes remote task 7, built with the code and the application context,
                // to OnlineClient, with TouchTask 6 on the controller as the callback.
                OnlineMatchController tc = onJoin.controller;
                tc.resetState();
                tc.state = 2;
                tc.showStatus(R.string.online_join, tc.formatString(new Object[0], R.string.online_joining));
                Context ctx = tc.rootView.getContext();
                TouchTask cb = new TouchTask(tc, (byte)6);
                OnlineClient.execute(cb, new RemoteTask(ctx.getApplicationContext(), code, (byte)7));
                return;
            }
            case 7: {
                InviteView inviteView = (InviteView)this.first;
                EditText codeInput = (EditText)this.second;
                Runnable onJoin = (Runnable)this.third;
                // Unlike task 6, this task checks no code length: it hides the keyboard and runs
                // onJoin unconditionally.
                InputMethodManager imm = (InputMethodManager)inviteView.getContext().getSystemService("input_method");
                if (imm != null) {
                    imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
                }
                onJoin.run();
                return;
            }
            case 8: {
                MainActivity activity = (MainActivity)this.first;
                AtomicInteger pending = (AtomicInteger)this.second;
                AtomicBoolean tileReady = (AtomicBoolean)this.third;
                // Works as a countdown. Each run decrements the shared counter, and only the run
                // that reaches exactly zero posts TaskRunnable 16 to the UI thread. Starting from
                // 3, the third run fires it, and later runs go negative and do nothing.
                if (pending.decrementAndGet() != 0) return;
                activity.runOnUiThread(new TaskRunnable(activity, tileReady, (byte)16));
                return;
            }
            case 9: {
                MainActivity activity = (MainActivity)this.first;
                CameraManager cm = (CameraManager)this.second;
                Handler handler = (Handler)this.third;
                // first camera that has a flash unit
                String id = null;
                try {
                    for (String candidate : cm.getCameraIdList()) {
                        // Boolean.TRUE.equals treats a missing FLASH_INFO_AVAILABLE entry as no
                        // flash. An exception while listing or querying cameras is logged and
                        // leaves id null, because a found id breaks out of the loop straight away.
                        if (!Boolean.TRUE.equals(cm.getCameraCharacteristics(candidate).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) continue;
                        id = candidate;
                        break;
                    }
                }
                catch (Exception e) {
                    Log2.report("MainActivity", e);
                }
                String finalId = id;
                // The torch callback is registered on the given handler, and if registration
                // throws, the task stops there. Otherwise FollowUpTask 14 is posted to that
                // handler with the camera id, which is null when no flash camera was found.
                TorchCallback cb = new TorchCallback(activity, (byte)0);
                try {
                    cm.registerTorchCallback(cb, handler);
                }
                catch (Exception e) {
                    Log2.report("MainActivity", e);
                    return;
                }
                handler.post(new FollowUpTask(activity, cm, cb, finalId, (byte)14));
                return;
            }
            case 10: {
                MainActivity activity = (MainActivity)this.first;
                PackageManager pm = (PackageManager)this.second;
                String packageName = (String)this.third;
                ArrayList xmlParserObjs = new ArrayList();
                Resources resources;
                // read the icon pack's appfilter.xml entries
                try {
                    // Any failure is logged and ends the task without posting the apply task. That
                    // includes a missing appfilter resource, where getIdentifier returns 0 and
                    // getXml then throws.
                    resources = pm.getResourcesForApplication(packageName);
                    XmlResourceParser parser = resources.getXml(resources.getIdentifier("appfilter", "xml", packageName));
                    // Advances the parser twice before the loop, past the document start and the
                    // root element's start tag.
                    parser.next();
                    parser.next();
                    // The loop ends when next() returns 1, which is XmlPullParser.END_DOCUMENT.
                    while (parser.next() > 1) {
                        String value0;
                        if (parser.getName() != null) {
                            String value1;
                            // An element with two or more attributes yields an entry holding its
                            // first two values, and one with a single attribute yields a one-value
                            // entry. End tags report -1 attributes, so they add nothing.
                            if (parser.getAttributeCount() > 1) {
                                value0 = parser.getAttributeValue(0);
                                value1 = parser.getAttributeValue(1);
                                xmlParserObjs.add(new XMLParserObj(value0, value1));
                            } else if (parser.getAttributeCount() == 1) {
                                value0 = parser.getAttributeValue(0);
                                xmlParserObjs.add(new XMLParserObj(value0));
                            }
                            // After each named event, one extra next() is taken, which skips the
                            // event that follows it.
                            parser.next();
                        }
                    }
                }
                catch (Exception e) {
                    Log2.report("MainActivity", e);
                    return;
                }
                // The collected entries and the pack's Resources go to the UI thread in
                // IconPackApplyTask.
                activity.runOnUiThread(new IconPackApplyTask(activity, packageName, resources, xmlParserObjs));
                return;
            }
            case 11: {
                AudioTrack track = (AudioTrack)this.first;
                long[] segments = (long[])this.second;
                AtomicBoolean active = (AtomicBoolean)this.third;
                // segments alternate tone and silence, durations in milliseconds at 22050 Hz
                try {
                    track.play();
                    // Samples are generated and written in chunks of at most 1102, reusing this
                    // one buffer.
                    short[] buf = new short[1102];
                    double phase = 0.0;
                    long framesWritten = 0;
                    // Clearing active stops generation at the next segment or chunk boundary.
                    for (int i = 0; i < segments.length && active.get(); ++i) {
                        // Converts a segment's milliseconds to sample frames. For example, 100 ms
                        // gives 100 × 22050 / 1000 = 2205 frames, written as chunks of 1102, 1102
                        // and 1.
                        int totalFrames = (int)((long)segments[i] * 22050 / 1000);
                        // Even-index segments are tone and odd-index ones are silence. phase
                        // carries over between tone segments, so the sine wave continues instead
                        // of restarting.
                        boolean on = i % 2 == 0;
                        int offset = 0;
                        while (offset < totalFrames && active.get()) {
                            int chunk = Math.min(1102, totalFrames - offset);
                            int j = 0;
                            while (j < chunk) {
                                if (on) {
                                    int idx = offset + j;
                                    // Applies a linear ramp over the first and last 110 samples of
                                    // each tone segment. In a 2205-frame segment, sample 55 gets
                                    // fade 0.5, and everything from sample 110 up to 110 before
                                    // the end gets 1.
                                    double fade = Math.min(Math.min(idx, totalFrames - 1 - idx) / 110.0, 1.0);
                                    // Peak amplitude is 0.6 of full 16-bit scale.
                                    buf[j] = (short)(Math.sin(phase) * fade * 0.6 * 32767.0);
                                    phase += 0.1852186144973574;
                                } else {
                                    buf[j] = 0;
                                }
                                ++j;
                            }
                            track.write(buf, 0, chunk);
                            offset += chunk;
                            framesWritten += (long)chunk;
                        }
                    }
                    if (active.get()) {
                        // After a full run, this waits up to one second, polling every 20 ms, for
                        // the playback head to reach the written frame count before calling
                        // stop(). The mask reads the head position as an unsigned 32-bit value.
                        long deadline = SystemClock.uptimeMillis() + 1000L;
                        while (active.get() && (track.getPlaybackHeadPosition() & 0xFFFFFFFFL) < framesWritten && SystemClock.uptimeMillis() < deadline) {
                            SystemClock.sleep(20L);
                        }
                        track.stop();
                    } else {
                        // When cancelled, pause and flush discard the audio still buffered instead
                        // of letting it play out.
                        track.pause();
                        track.flush();
                    }
                }
                catch (RuntimeException runtimeException) {
                }
                finally {
                    // The track is released in every case, including after a RuntimeException,
                    // which is otherwise ignored. The AudioTrack passed in must not be used after
                    // this task.
                    track.release();
                }
                return;
            }
            case 12: {
                FileScanner fileScanner = (FileScanner)this.first;
                JSONArray files = (JSONArray)this.second;
                Context context = (Context)this.third;
                ArrayList<String> missing = new ArrayList<String>();
                for (int i = 0; i < files.length(); ++i) {
                    // Each entry's "u" field is opened read-only just to test that it can still be
                    // reached; try-with-resources closes the descriptor right away.
                    String uri = files.optJSONObject(i).optString("u");
                    try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(Uri.parse(uri), "r");){
                        // A null descriptor, an IOException or a RuntimeException each mark the
                        // uri as missing.
                        if (pfd != null) continue;
                        missing.add(uri);
                        continue;
                    }
                    catch (IOException | RuntimeException ignore) {
                        missing.add(uri);
                    }
                }
                // Nothing is posted when every file opened. Otherwise the missing uris go to the
                // scanner's handler as TaskRunnable 27.
                if (missing.isEmpty()) return;
                fileScanner.handler.post(new TaskRunnable(fileScanner, missing, (byte)27));
                return;
            }
            case 13: {
                ImageEditor imageEditor = (ImageEditor)this.first;
                Bitmap src = (Bitmap)this.second;
                Bitmap overlay = (Bitmap)this.third;
                EditorCanvas canvas = imageEditor.canvas;
                // loading is cleared first, whichever branch follows.
                imageEditor.loading = false;
                // If the editor is neither attached to a window nor parented, the newly loaded
                // bitmaps are recycled at once, and the editor keeps its current bitmaps.
                if (!(imageEditor.isAttachedToWindow() || imageEditor.getParent() != null)) {
                    if (src != null) {
                        src.recycle();
                    }
                    if (overlay == null) return;
                    overlay.recycle();
                    return;
                }
                // The previous bitmaps are recycled before the new ones are stored, so nothing may
                // draw them after this point.
                Bitmap oldSrc = imageEditor.sourceBitmap;
                Bitmap oldDraw = imageEditor.overlayBitmap;
                if (oldSrc != null) {
                    oldSrc.recycle();
                }
                if (oldDraw != null) {
                    oldDraw.recycle();
                }
                imageEditor.sourceBitmap = src;
                imageEditor.overlayBitmap = overlay;
                // A null source counts as a failed open: the canvas is flagged, a toast is shown,
                // onOpenFailed runs, and the loading layout is kept. Otherwise the loading layout
                // is removed, once.
                if (src == null) {
                    canvas.openFailed = true;
                    PhotoKitUtils.showToast(imageEditor.getContext(), R.string.ap_photokit_open_failed);
                    imageEditor.onOpenFailed();
                } else if (imageEditor.loadingLayout != null) {
                    imageEditor.removeView(imageEditor.loadingLayout);
                    imageEditor.loadingLayout = null;
                }
                imageEditor.updateControls();
                canvas.invalidate();
                return;
            }
            case 14: {
                ExecutionListeners listenerRegistry = (ExecutionListeners)this.first;
                FutureHolder futureHolder = (FutureHolder)this.second;
                JobRecord jobRecord = (JobRecord)this.third;
                // Defaults to rescheduling: if waiting on the future is interrupted or the job
                // threw, reschedule stays true.
                boolean reschedule = true;
                try {
                    reschedule = (Boolean)futureHolder.future.get();
                }
                catch (InterruptedException | ExecutionException e) {
                }
                // Under the registry lock, the job entry is removed only if it is still this
                // record, so a newer record stored under the same work id survives. Every listener
                // is then told the job ran and whether to reschedule it.
                synchronized (listenerRegistry.lock) {
                    ChangeEvent key = EventFactory.idOf(jobRecord.spec);
                    JobRecord current = listenerRegistry.findJob(key.workId);
                    if (current == jobRecord) {
                        listenerRegistry.removeJob(key.workId);
                    }
                    WorkLogger h = WorkLogger.getInstance();
                    String simpleName = ExecutionListeners.class.getSimpleName();
                    h.debug(ExecutionListeners.TAG, simpleName + " " + key.workId + " executed; reschedule = " + reschedule);
                    ArrayList listeners = listenerRegistry.listeners;
                    int size = listeners.size();
                    for (int i = 0; i < size; ++i) {
                        ((ChangeListener)listeners.get(i)).onExecuted(key, reschedule);
                    }
                    return;
                }
            }
            case 15: {
                Handler2 handler2 = (Handler2)this.first;
                Context context = (Context)this.third;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult)this.second;
                try {
                    // The widget is repainted, and the pending broadcast is finished in finally
                    // even when the repaint throws. A repeated finish raises
                    // IllegalStateException, which is logged instead of propagated.
                    handler2.repaint(context);
                }
                catch (Exception e) {
                    Log.e((String)"ReceiverWork", (String)"Widget repaint failed", (Throwable)e);
                }
                finally {
                    if (pendingResult != null) {
                        try {
                            pendingResult.finish();
                        }
                        catch (IllegalStateException e) {
                            Log.w((String)"ReceiverWork", (String)"Broadcast was already finished", (Throwable)e);
                        }
                    }
                }
                return;
            }
            case 16: {
                JsonListStore jsonListStore = (JsonListStore)this.first;
                Context context = (Context)this.third;
                ReminderItem stored = (ReminderItem)this.second;
                // Cancels the reminder keyed "rem:" plus the item id, then removes the item by
                // equality, persists the list and refreshes it.
                AppReminders.cancel(context, "rem:" + stored.id);
                ((ArrayList)jsonListStore.items).remove(stored);
                jsonListStore.save();
                jsonListStore.refresh();
                return;
            }
            case 17: {
                SpinDialog spinDialog = (SpinDialog)this.first;
                Context context = (Context)this.third;
                String result = (String)this.second;
                // Does nothing when this dialog is no longer the one AdIdProvider currently
                // returns.
                if (spinDialog != AdIdProvider.getSpinDialog()) return;
                String adId = "";
                try {
                    // An exception or a null id from RewardsClient leaves adId as the empty
                    // string.
                    String ownAdId = RewardsClient.getAdInfo(context).id;
                    if (ownAdId != null) {
                        adId = ownAdId;
                    }
                }
                catch (Exception e) {
                    Log2.report("RewardsHelper", e);
                }
                String finalAdId = adId;
                // One fixed id value takes the TaskDispatcher 7 path instead of FollowUpTask 19.
                // Both tasks go to the UI thread, through runOnUiThread when the context is an
                // Activity and through a main-looper Handler otherwise.
                if ("00000000-0000-0000-0000-000000000000".equals(finalAdId)) {
                    TaskDispatcher grant = new TaskDispatcher(spinDialog, context, (byte)7);
                    if (context instanceof Activity) {
                        ((Activity)context).runOnUiThread((Runnable)grant);
                    } else {
                        new Handler(Looper.getMainLooper()).post((Runnable)grant);
                    }
                    return;
                }
                FollowUpTask submit = new FollowUpTask(spinDialog, finalAdId, result, context, (byte)19);
                if (context instanceof Activity) {
                    ((Activity)context).runOnUiThread((Runnable)submit);
                    return;
                }
                new Handler(Looper.getMainLooper()).post((Runnable)submit);
                return;
            }
            case 18: {
                JsonListStore jsonListStore = (JsonListStore)this.first;
                JSONArray livePosters = (JSONArray)this.second;
                JSONObject remove = (JSONObject)this.third;
                for (int i = 0; i < livePosters.length(); ++i) {
                    // Matches by reference, not by content, and removes only the first matching
                    // entry. save and refresh run even when nothing matched.
                    if (livePosters.optJSONObject(i) != remove) continue;
                    livePosters.remove(i);
                    break;
                }
                jsonListStore.save();
                jsonListStore.refresh();
                return;
            }
            case 19: {
                CameraPreviewController controller = (CameraPreviewController)this.first;
                WidgetState session = (WidgetState)this.second;
                SurfaceTexture surfaceTexture = (SurfaceTexture)this.third;
                // If the session was closed before opening got this far, it is released and no
                // camera is opened.
                if (session.closed) {
                    session.opening = false;
                    session.release();
                    return;
                }
                CameraManager cm = (CameraManager)controller.context.getSystemService("camera");
                CameraSpec cameraInfo = null;
                if (cm != null) {
                    try {
                        // Both a missing CameraManager and a failure inside findCamera end in the
                        // no-camera error.
                        cameraInfo = controller.findCamera(cm);
                    }
                    catch (CameraAccessException | RuntimeException ignore) {}
                }
                if (cameraInfo == null) {
                    session.opening = false;
                    controller.showError(session, R.string.tl_sensors_cam_none);
                    return;
                }
                session.cameraSpec = cameraInfo;
                // Task 20 applies the chosen camera on the main handler. Meanwhile this task goes
                // on to size the surface texture to the camera's preview size and wrap it in a
                // Surface.
                controller.mainHandler.post(new MultiTaskRunnable(controller, session, cameraInfo, (byte)20));
                surfaceTexture.setDefaultBufferSize(cameraInfo.previewSize.getWidth(), cameraInfo.previewSize.getHeight());
                session.surface = new Surface(surfaceTexture);
                if (controller.imageListener != null && cameraInfo.imageSize != null) {
                    // Format 35 is ImageFormat.YUV_420_888, with room for up to 3 images. The
                    // reader is created only when an image listener is set and the camera reports
                    // an image size, and it delivers on the session's camera handler.
                    session.imageReader = ImageReader.newInstance(cameraInfo.imageSize.getWidth(), cameraInfo.imageSize.getHeight(), 35, 3);
                    session.imageReader.setOnImageAvailableListener(controller.imageListener, session.cameraHandler);
                }
                try {
                    // openCamera returns before the device opens, and CameraDeviceCallback
                    // continues from there. An access error, a missing permission or a bad id
                    // clears opening and shows the busy error.
                    cm.openCamera(cameraInfo.id, new CameraDeviceCallback(controller, session), session.cameraHandler);
                }
                catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
                    session.opening = false;
                    controller.showError(session, R.string.tl_sensors_cam_busy);
                }
                return;
            }
            case 20: {
                CameraPreviewController controller = (CameraPreviewController)this.first;
                WidgetState session = (WidgetState)this.second;
                CameraSpec cameraInfo = (CameraSpec)this.third;
                // Ignores results for a session that the controller has since replaced.
                if (controller.session != session) return;
                controller.cameraInfo = cameraInfo;
                controller.updateTransform();
                return;
            }
            case 21: {
                SharedPreferences prefs = (SharedPreferences)this.first;
                String key = (String)this.second;
                EditText source = (EditText)this.third;
                // apply() writes in the background, so this saves the field's current text under
                // the key without blocking.
                prefs.edit().putString(key, source.getText().toString()).apply();
                return;
            }
            case 22: {
                ThemeDetailActivity activity = (ThemeDetailActivity)this.first;
                String themeName = (String)this.second;
                ThemeApplier applicator = (ThemeApplier)this.third;
                // Looks in the per-theme icon cache under the app's external files directory.
                File cache = new File(activity.getExternalFilesDir("preview_icons_cache"), themeName);
                File[] children = null;
                if (cache.isDirectory()) {
                    children = cache.listFiles();
                }
                // A cache directory with at least one file is handed straight to the applier
                // through TaskDispatcher 16. A missing or empty one shows progress and starts a
                // new thread running FollowUpTask 23.
                if (children != null && children.length > 0) {
                    activity.runOnUiThread(new TaskDispatcher(applicator, cache, (byte)16));
                    return;
                }
                activity.runOnUiThread(new ProgressTask(activity, (byte)10));
                new Thread(new FollowUpTask(activity, themeName, cache, applicator, (byte)23)).start();
                return;
            }
            case 23: {
                ThemeDetailActivity activity = (ThemeDetailActivity)this.first;
                ThemeApplier applicator = (ThemeApplier)this.second;
                File perTheme = (File)this.third;
                // 8 is View.GONE. Hides the progress view, then points the applier at the
                // per-theme directory and reloads it.
                activity.progressView.setVisibility(8);
                applicator.iconDir = perTheme;
                applicator.reload();
                return;
            }
            case 24: {
                Activity activity = (Activity)this.first;
                BannerAdView banner = (BannerAdView)this.second;
                AdRequest request = (AdRequest)this.third;
                // The ad load is skipped when the activity is finishing or destroyed, or when the
                // banner is no longer in a view hierarchy.
                if (activity.isFinishing() || activity.isDestroyed()) return;
                if (banner.getParent() == null) return;
                LauncherUtils.loadBannerAd(banner, request, activity);
                return;
            }
            case 25: {
                MediaPlayer player = (MediaPlayer)this.first;
                Context context = (Context)this.third;
                Uri videoUri = (Uri)this.second;
                try {
                    // prepareAsync returns at once, and preparation completes later. An
                    // IllegalStateException releases the player; any other exception is only
                    // logged, and the player is kept.
                    player.setDataSource(context, videoUri);
                    player.prepareAsync();
                }
                catch (IllegalStateException e) {
                    Log.w((String)"VideoWallpaperView", (String)("player dropped before prepare: " + e));
                    player.release();
                }
                catch (Exception e) {
                    Log2.report("VideoWallpaperView", e);
                }
                return;
            }
            case 26: {
                PhotoStack photoStack = (PhotoStack)this.first;
                ArrayList docs = (ArrayList)this.second;
                ToolActivity cx = (ToolActivity)this.third;
                // Clears the busy state and the status text first. An empty result shows the
                // share-failed toast, and files are shared as image/jpeg only when there are some
                // and the activity is not destroyed.
                photoStack.busy = false;
                photoStack.statusText.setText((CharSequence)"");
                if (docs.isEmpty()) {
                    PhotoKitUtils.showToast(cx, R.string.ap_photokit_share_failed);
                    return;
                }
                if (cx.isDestroyed()) return;
                PhotoKitUtils.shareFiles(cx, docs, "image/jpeg");
                return;
            }
            case 27: {
                PhotoStack photoStack = (PhotoStack)this.first;
                ArrayList uris = (ArrayList)this.second;
                Context context = (Context)this.third;
                int index = 0;
                for (Object o : uris) {
                    Uri source = (Uri)o;
                    // As in task 0, index advances only on a successful copy. The copies are
                    // therefore numbered without gaps, and index ends as their count, which
                    // TaskRunnable3 receives on the main thread along with the full uri list.
                    File dest = new File((File)photoStack.workDir, PrefKeys.numbered(index, "in"));
                    if (!PhotoKitUtils.copyToFile(context, source, dest)) continue;
                    ++index;
                }
                PhotoKitUtils.postToMain(new TaskRunnable3(photoStack, index, uris, context));
                return;
            }
            case 28: {
                TaskRunnable2 launch = (TaskRunnable2)this.first;
                View anchor = (View)this.second;
                Runnable[] finish = (Runnable[])this.third;
                // launch runs first. finish is a one-element array read only when run reaches the
                // next line, so its runnable can be set after this task is built. It runs once
                // anchor has been laid out.
                launch.run();
                UiHelper.runWhenLaidOut(anchor, finish[0]);
                return;
            }
            case 29: {
                // HomeScreenView.loadPageAsync again, once the grid has been measured (the
                // activity, a Context, is stored as third).
                HomeScreenView page = (HomeScreenView)this.first;
                page.loadPageAsync((Activity)this.third, (Runnable)this.second);
                return;
            }
            case 30: {
                // A dropped item's view settles from the shadow's rect into its laid out cell.
                HomeScreenView page = (HomeScreenView)this.first;
                Rect from = (Rect)this.third;
                View view = page.getViewFor((DesktopItem)this.second);
                if (view == null) return;
                // Offsets the view back to the shadow's rect, then animates the offset to zero
                // over 200 ms. With from.left 300 and getLeft() 240, the view starts 60 px to the
                // right and slides into its cell.
                view.setTranslationX(from.left - view.getLeft());
                view.setTranslationY(from.top - view.getTop());
                view.animate().translationX(0.0f).translationY(0.0f).setDuration(200L);
                return;
            }
        }
        // Reached for any taskId outside 0 to 30. It replaces a widget preview's drawable with one
        // from DrawableProvider.
        WidgetListAdapter adapter = (WidgetListAdapter)this.first;
        ImageView preview = (ImageView)this.second;
        Drawable thumb = (Drawable)this.third;
        Activity activity = adapter.activity;
        if (activity.isFinishing()) return;
        // Acts only while the preview still shows the thumb this task was built with, so a view
        // given another drawable in the meantime is left alone. The swap is also skipped if the
        // activity is finishing or no theme is found.
        if (preview.getDrawable() != thumb) return;
        if (ThemeUtils.findTheme(activity) == null) return;
        preview.setImageDrawable(DrawableProvider.getDrawable(activity));
    }

    /**
     * Stores context in third and second in second, so call sites pass the Context before the
     * value that ends up in the second slot.
     */
    public MultiTaskRunnable(Object first, Context context, Object second, byte b) {
        this.taskId = b;
        this.first = first;
        this.third = context;
        this.second = second;
    }

    /**
     * Stores each argument in the slot of the same name.
     */
    public MultiTaskRunnable(Object first, Object second, Object third, byte b) {
        this.taskId = b;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Always builds task 2, storing context, files directory and preferences in the third, first
     * and second slots.
     */
    public MultiTaskRunnable(Context context, String filesDir, SharedPreferences prefs) {
        this.taskId = 2;
        this.third = context;
        this.first = filesDir;
        this.second = prefs;
    }
}
