/*
 * Runs one deferred action, chosen by the byte kind fixed at construction, against a single target
 * object that run() casts to the type that branch expects. Callers build an instance with the
 * constructor matching their case, or with the general (object, kind) constructor, and hand it to
 * whatever will call run(). The object keeps no state of its own between calls. The branches cover
 * view relayouts, activity recreation, Compose semantics and content-capture checks, spring
 * animation frames, emoji font loading, database writes, widget-id reconciliation and HTTP posts.
 * They reach into shared state such as MainActivity's static flags, the database from
 * FileExplorerApp and the animation frame handler's callback list.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.ActionMode;
import android.view.Choreographer;
import android.view.View;

import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.DailyCheckinActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.FontItem;
import com.calroro.maclauncher.model.RingtoneItem;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;

import desktop.Entity.ViewItem;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Semaphore;

// Runs one of several small tasks; the kind selects which one.
public final class ActionTask3 implements Runnable {

    /**
     * Selects the branch of run(). The values 0 to 28 have their own cases; any other value,
     * negative ones included, goes to the default branch, which posts a ringtone id.
     */
    public final byte kind;
    /**
     * Holds the single object each branch works on. run() casts it to that branch's type, so a
     * target of the wrong type makes run() throw ClassCastException.
     */
    public final Object target;

    /**
     * Fixes kind at 9, so run() only checks whether the owner's tracked reference is still live.
     * Of the three arguments, only the owner is stored.
     */
    public ActionTask3(final ReferenceOwner owner, final String text, final CompletionListener listener) {
        this.kind = 9;
        this.target = owner;
    }

    /**
     * Fixes kind at 24 with the widget host as target. The activity argument is not stored, since
     * case 24 reads MainActivity through its static fields.
     */
    public ActionTask3(final MainActivity mainActivity, final AppWidgetHostHelper widgetHost) {
        this.kind = 24;
        this.target = widgetHost;
    }

    /**
     * General form used for every other kind. The caller must pair kind with a target of the type
     * that case casts to.
     */
    public ActionTask3(final Object object, final byte kind) {
        this.kind = kind;
        this.target = object;
    }

    /**
     * Fixes kind at 16 so that run() calls apply() on the updater; only the updater is stored.
     */
    public ActionTask3(final BatchUpdater updater, final ArrayList list) {
        this.kind = 16;
        this.target = updater;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((PendingWork) target).execute();
                return;
            case 1:
                // Relaunch through the activity thread where possible, otherwise recreate.
                final Activity activity = (Activity) target;
                // A finishing activity is left alone, so nothing is recreated while it is being
                // torn down.
                if (!activity.isFinishing()) {
                    final Handler mainHandler = ActivityRelauncher.mainHandler;
                    final Method relaunchMethod = ActivityRelauncher.relaunchMethod;
                    int sdk = Build.VERSION.SDK_INT;
                    // From SDK 28 up, the plain recreate() is used without touching the reflected
                    // relaunch hooks.
                    if (sdk >= 28) {
                        activity.recreate();
                    } else if ((sdk == 26 || sdk == 27) && relaunchMethod == null) {
                        activity.recreate();
                    } else if (ActivityRelauncher.stopActivityMethod == null && ActivityRelauncher.stopActivityLegacyMethod == null) {
                        activity.recreate();
                    } else {
                        try {
                            // The activity's token and its activity thread are read through
                            // reflected fields. If either is null, control leaves the if blocks
                            // and reaches the plain recreate below.
                            Object token = ActivityRelauncher.tokenField.get(activity);
                            if (token != null) {
                                Object activityThread = ActivityRelauncher.mainThreadField.get(activity);
                                if (activityThread != null) {
                                    final Application application = activity.getApplication();
                                    // Callbacks are registered before the relaunch so they receive
                                    // the lifecycle events it causes, and a PairTask carrying the
                                    // token is posted to the main handler ahead of it.
                                    final RelaunchCallbacks callbacks = new RelaunchCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    mainHandler.post(new PairTask(callbacks, token, (byte) 1));
                                    // Only 26 and 27 use the reflected relaunch call with its nine
                                    // arguments. Other SDKs below 28 still reach this point and
                                    // call recreate(), but with the callbacks registered around
                                    // it.
                                    boolean legacy = sdk == 26 || sdk == 27;
                                    try {
                                        if (legacy) {
                                            relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        // Posted in finally, so the cleanup action holding the
                                        // application and callbacks is queued even when the
                                        // relaunch call throws.
                                        mainHandler.post(new PairAction(application, callbacks, (byte) 2));
                                    }
                                    // Returning here skips the fallback recreate below, so a
                                    // successful hook path recreates the activity only once.
                                    return;
                                }
                            }
                        } catch (Throwable ignored) {
                            // falls back to a plain recreate below
                        }
                        activity.recreate();
                    }
                }
                return;
            case 2:
                final SemanticsDelegate delegate = (SemanticsDelegate) target;
                // The Compose view is laid out first so the semantics check that follows reads
                // up-to-date nodes. Each step has its own trace section, closed in finally.
                Trace.beginSection("Compose:semantics:measureAndLayout");
                try {
                    delegate.view.measureAndLayout(true);
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("Compose:semantics:checkForSemanticsChanges");
                try {
                    delegate.checkForSemanticsChanges();
                } finally {
                    Trace.endSection();
                }
                // Cleared last, after the check completes; if either step throws, the flag stays
                // set.
                delegate.semanticsCheckPending = false;
                return;
            case 3:
                final ContentCaptureTracker tracker = (ContentCaptureTracker) target;
                // When content capture is disabled, nothing runs and checkScheduled keeps its
                // value.
                if (tracker.isEnabled()) {
                    final ComposeHostView hostView = tracker.view;
                    Trace.beginSection("ContentCapture:changeChecker");
                    try {
                        // Layout is brought up to date before comparing, as in case 2.
                        hostView.measureAndLayout(true);
                        final IntKeySet previousNodes = tracker.previousNodes;
                        final int[] nodeIds = previousNodes.elements;
                        final long[] metadata = previousNodes.metadata;
                        // The final metadata word is not scanned as a group, so lastGroup is the
                        // length minus two; for a length of 3, groups 0 and 1 are scanned.
                        final int lastGroup = metadata.length - 2;
                        if (lastGroup >= 0) {
                            int group = 0;
                            while (true) {
                                long word = metadata[group];
                                // Each group holds eight control bytes; a byte below 0x80 marks a filled slot.
                                if ((~word << 7 & word & 0x8080808080808080L) != 0x8080808080808080L) {
                                    // Groups whose bytes all mark empty or deleted slots are
                                    // skipped by the mask test above. slotCount is 8 for groups
                                    // before lastGroup and 7 for lastGroup itself: with group 1
                                    // and lastGroup 1, ~0 is -1, -1 >>> 31 is 1, and 8 - 1 gives
                                    // 7.
                                    final int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                    for (int slot = 0; slot < slotCount; ++slot) {
                                        // The low byte of word is the current slot's control byte.
                                        // Shifting word right by 8 at the end of each pass moves
                                        // the next slot's byte into place.
                                        if ((0xFFL & word) < 128L) {
                                            final int nodeId = nodeIds[(group << 3) + slot];
                                            // An id present in the previous snapshot but missing
                                            // from the current nodes is queued as a disappear
                                            // event, with one change signal sent per such id.
                                            if (!tracker.currentNodes().contains(nodeId)) {
                                                tracker.pendingEvents.add(new CaptureEvent(nodeId, tracker.eventTime, CaptureEventType.VIEW_DISAPPEAR, null));
                                                tracker.changeSignal.send(kotlin.Unit.INSTANCE);
                                            }
                                        }
                                        word >>= 8;
                                    }
                                    // Only the last group yields fewer than 8 slots, so this ends
                                    // the scan once that group has been read. If the last group is
                                    // skipped, the group == lastGroup check ends the scan instead.
                                    if (slotCount != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                }
                                ++group;
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents");
                        try {
                            // Appear events come from walking the current semantics tree against
                            // previousRoot, after all disappear events are queued.
                            tracker.sendAppearEvents(hostView.getSemanticsOwner().getRootNode(), tracker.previousRoot);
                        } finally {
                            Trace.endSection();
                        }
                        // The snapshot is replaced with the current nodes only after both passes,
                        // so the next run compares against this one. flushEvents() then handles
                        // the queue, and checkScheduled is cleared to allow another check.
                        tracker.updateNodeSnapshots(tracker.currentNodes());
                        tracker.flushEvents();
                        tracker.checkScheduled = false;
                    } finally {
                        Trace.endSection();
                    }
                }
                return;
            case 4:
                final ActionModeHost modeHost = (ActionModeHost) target;
                final ActionMode actionMode = modeHost.actionMode;
                // Does nothing when no action mode is active.
                if (actionMode != null) {
                    actionMode.finish();
                }
                return;
            case 5:
                // Advances every registered animation by one frame.
                final AnimationFrameHandler frameHandler = (AnimationFrameHandler) ((AnimationFrameHandler) target).dispatcher.owner;
                final long frameTime = SystemClock.uptimeMillis();
                final ArrayList animations = frameHandler.callbacks;
                final long currentTime = SystemClock.uptimeMillis();
                // size() is checked on each pass of the loop. Finished animators are nulled in the
                // shared handler's list rather than removed, so positions do not shift during the
                // pass.
                for (int animIndex = 0; animIndex < animations.size(); ++animIndex) {
                    final SpringAnimator animator = (SpringAnimator) animations.get(animIndex);
                    // Null entries are slots of animators that already finished; they are skipped
                    // here and compacted after the loop.
                    if (animator != null) {
                        final SimpleArrayMap startTimes = frameHandler.delayedStartTimes;
                        final Long startTime = (Long) startTimes.get(animator);
                        // An animator with a delayed start is skipped while its start time is at
                        // or after now. Once that time has passed, its entry is dropped so the
                        // check is not repeated.
                        if (startTime != null) {
                            if (startTime >= currentTime) {
                                continue;
                            }
                            startTimes.remove(animator);
                        }
                        final long previousFrameTime = animator.lastFrameTime;
                        // A lastFrameTime of 0 marks the first frame: the time is recorded and the
                        // current value is applied without stepping the spring.
                        if (previousFrameTime == 0L) {
                            animator.lastFrameTime = frameTime;
                            animator.setPropertyValue(animator.value);
                        } else {
                            animator.lastFrameTime = frameTime;
                            final float durationScale = AnimationFrameHandler.getInstance().durationScale;
                            long deltaTime;
                            // A duration scale of 0 makes the step Integer.MAX_VALUE ms. Otherwise
                            // elapsed time is divided by the scale, so 16 ms at scale 2 gives an 8
                            // ms step.
                            if (durationScale == 0.0f) {
                                deltaTime = Integer.MAX_VALUE;
                            } else {
                                deltaTime = (long) ((frameTime - previousFrameTime) / durationScale);
                            }
                            boolean finished;
                            // An end request snaps straight to the final position, applying any
                            // pending position first, and zeroes the velocity.
                            if (animator.endRequested) {
                                final float pending = animator.pendingPosition;
                                // Float.MAX_VALUE is the marker for "no pending position", here
                                // and in the branch below.
                                if (pending != 3.4028235E38f) {
                                    animator.spring.finalPosition = pending;
                                    animator.pendingPosition = 3.4028235E38f;
                                }
                                animator.value = (float) animator.spring.finalPosition;
                                animator.velocity = 0.0f;
                                animator.endRequested = false;
                                finished = true;
                            } else {
                                final float pending = animator.pendingPosition;
                                boolean atRest = false;
                                // A new target is blended in by stepping half the time toward the
                                // old final position and half toward the new one. Integer halving
                                // drops an odd millisecond, so 17 ms becomes two 8 ms steps.
                                if (pending != 3.4028235E38f) {
                                    final SpringSpec spring = animator.spring;
                                    final float startValue = animator.value;
                                    final float startVelocity = animator.velocity;
                                    final long halfDelta = deltaTime / 2L;
                                    final MassState firstHalf = spring.updateValues(startValue, startVelocity, halfDelta);
                                    final SpringSpec updatedSpring = animator.spring;
                                    updatedSpring.finalPosition = animator.pendingPosition;
                                    animator.pendingPosition = 3.4028235E38f;
                                    final MassState secondHalf = updatedSpring.updateValues(firstHalf.value, firstHalf.velocity, halfDelta);
                                    animator.value = secondHalf.value;
                                    animator.velocity = secondHalf.velocity;
                                } else {
                                    final MassState state = animator.spring.updateValues(animator.value, animator.velocity, deltaTime);
                                    animator.value = state.value;
                                    animator.velocity = state.velocity;
                                }
                                // Clamped to the float range after stepping, so an overflow to
                                // infinity comes back as plus or minus Float.MAX_VALUE.
                                animator.value = Math.min(animator.value, Float.MAX_VALUE);
                                animator.value = Math.max(animator.value, -3.4028235E38f);
                                final float velocity = animator.velocity;
                                final SpringSpec currentSpring = animator.spring;
                                // Being at rest needs both the speed below velocityThreshold and
                                // the distance to the final position below valueThreshold; meeting
                                // only one keeps the animation running.
                                if (Math.abs(velocity) < currentSpring.velocityThreshold && Math.abs(animator.value - (float) currentSpring.finalPosition) < currentSpring.valueThreshold) {
                                    atRest = true;
                                }
                                // A resting animator is snapped exactly to the final position with
                                // zero velocity.
                                if (atRest) {
                                    animator.value = (float) animator.spring.finalPosition;
                                    animator.velocity = 0.0f;
                                    finished = true;
                                } else {
                                    finished = false;
                                }
                            }
                            final float min = Math.min(animator.value, Float.MAX_VALUE);
                            animator.value = min;
                            final float max = Math.max(min, -3.4028235E38f);
                            animator.value = max;
                            // The value is clamped again, which also covers the end-request
                            // branch, before it is pushed to the animated property.
                            animator.setPropertyValue(max);
                            if (finished) {
                                final ArrayList endListeners = animator.endListeners;
                                // Finishing removes the animator from the shared handler's delayed
                                // starts and callback list. It also resets lastFrameTime and
                                // startValueSet, so a later start begins from a fresh first frame.
                                animator.running = false;
                                final AnimationFrameHandler sharedHandler = AnimationFrameHandler.getInstance();
                                sharedHandler.delayedStartTimes.remove(animator);
                                final ArrayList sharedCallbacks = sharedHandler.callbacks;
                                final int position = sharedCallbacks.indexOf(animator);
                                if (position >= 0) {
                                    // The slot is set to null and listDirty is raised instead of
                                    // removing it, leaving list positions stable for the frame
                                    // loop; compaction happens once listDirty is seen.
                                    sharedCallbacks.set(position, null);
                                    sharedHandler.listDirty = true;
                                }
                                animator.lastFrameTime = 0L;
                                animator.startValueSet = false;
                                // An end listener's indicator is handled only when its drawable
                                // level is 10000, the top of the Drawable level range.
                                for (int j = 0; j < endListeners.size(); ++j) {
                                    if (endListeners.get(j) != null) {
                                        final LoadingIndicator indicator = ((IndicatorEndListener) endListeners.get(j)).indicator;
                                        if (indicator.getProgressDrawable() != null && indicator.getProgressDrawable().getLevel() == 10000) {
                                            final HideRunnable delayedHide = indicator.delayedHide;
                                            // A visibility other than 0 (View.VISIBLE) means the
                                            // indicator is not showing, so its pending show is
                                            // cancelled.
                                            if (indicator.getVisibility() != 0) {
                                                indicator.removeCallbacks(indicator.delayedShow);
                                            } else {
                                                indicator.removeCallbacks(delayedHide);
                                                final long minShowTime = indicator.minShowTime;
                                                final long now = SystemClock.uptimeMillis();
                                                final long shownSince = indicator.showStartTime;
                                                // A visible indicator stays up for at least
                                                // minShowTime. With a 500 ms minimum and 200 ms
                                                // already shown, the hide is posted 300 ms later; at
                                                // 500 ms or more, it hides at once.
                                                if (now - shownSince >= minShowTime) {
                                                    delayedHide.run();
                                                } else {
                                                    indicator.postDelayed(delayedHide, minShowTime - (now - shownSince));
                                                }
                                            }
                                        }
                                    }
                                }
                                // Null listeners are removed back to front, so each removal does
                                // not shift indices still to be checked.
                                for (int k = endListeners.size() - 1; k >= 0; --k) {
                                    if (endListeners.get(k) == null) {
                                        endListeners.remove(k);
                                    }
                                }
                            }
                        }
                    }
                }
                // Nulled slots are compacted only when listDirty was raised, walking back to front
                // for the same reason as above.
                if (frameHandler.listDirty) {
                    for (int slotIndex = animations.size() - 1; slotIndex >= 0; --slotIndex) {
                        if (animations.get(slotIndex) == null) {
                            animations.remove(slotIndex);
                        }
                    }
                    // When no animations remain on SDK 33 or later, the duration-scale listener is
                    // unregistered.
                    if (animations.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        frameHandler.scaleListener.unregister();
                    }
                    frameHandler.listDirty = false;
                }
                // Another frame callback is posted only while animations remain, so the frame loop
                // stops by itself once the list empties.
                if (animations.size() > 0) {
                    final AnimationFrameHandler.FrameScheduler scheduler = frameHandler.frameScheduler;
                    ((Choreographer) scheduler.choreographer).postFrameCallback(new FrameTask(frameHandler.frameTask, (byte) 0));
                }
                return;
            case 6:
                ((CarouselLayoutManager) target).requestLayout();
                return;
            case 7:
                final DeferredRunner runner = (DeferredRunner) target;
                // The action runs at most once: it is cleared after running, so if run() throws,
                // the field keeps it.
                final Runnable pendingAction = runner.pendingAction;
                if (pendingAction != null) {
                    pendingAction.run();
                    runner.pendingAction = null;
                }
                return;
            case 8:
                UpdateScheduler.dispatchUpdate((UpdateScheduler) target);
                return;
            case 9:
                // Nothing is notified once the owner's tracked reference has been cleared.
                if (((TrackedReference) ((ReferenceOwner) target).holder.reference).get() == null) {
                    return;
                }
                StatusNotifier.notifyChanged();
                return;
            case 10:
                final DailyCheckinActivity dailyCheckinActivity = (DailyCheckinActivity) target;
                final int unset = DailyCheckinActivity.UNSET;
                // Claiming is turned off before updateViews(), so the refreshed views reflect the
                // new state.
                dailyCheckinActivity.canClaim = false;
                dailyCheckinActivity.updateViews();
                return;
            case 11:
                final ArrayList list = (ArrayList) target;
                final FileExplorerApp instance = FileExplorerApp.instance;
                // The size is read once, so runnables appended to the list during the loop are not
                // run by this pass. Each failure is logged and the loop moves on.
                final int size = list.size();
                for (int runIndex = 0; runIndex < size; ++runIndex) {
                    final Runnable runnable = (Runnable) list.get(runIndex);
                    try {
                        runnable.run();
                    } catch (Exception ex) {
                        Log.e("FileExplorerApp", "An ad waiting for the ads SDK failed", (Throwable) ex);
                    }
                }
                return;
            case 12:
                final FontItem fontItem = (FontItem) target;
                try {
                    // Posts a JSON body holding only the font id. The response code is read so the
                    // request completes, but its value and the body are ignored; any failure is
                    // printed.
                    final HttpURLConnection httpURLConnection = (HttpURLConnection) new URL("https://service.launcher-content.example/fonts-api").openConnection();
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setDoOutput(true);
                    final String string = "{\"id\":\"" + fontItem.id + "\"}";
                    // try-with-resources closes the request stream before the response code is
                    // read.
                    try (final OutputStream outputStream = httpURLConnection.getOutputStream()) {
                        final byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
                        outputStream.write(bytes, 0, bytes.length);
                    }
                    httpURLConnection.getResponseCode();
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
                return;
            case 13:
                final FontLoaderState loader = (FontLoaderState) target;
                // Returns without fetching when the callback has already been cleared. The lock
                // only guards this read; the fetch itself runs outside it.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {
                    final FontsContractCompat.FontInfo font = loader.fetchFont();
                    final int resultCode = font.getResultCode();
                    if (resultCode == 2) {
                        // only waits until the lock is free
                        synchronized (loader.lock) {
                        }
                    }
                    // Any non-zero result, including 2 after the wait, throws and ends in the
                    // failure branch, which reports it through onFailed.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    MetadataRepo batteryStatusUpdater;
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                    try {
                        final Typeface typeface;
                        Trace.beginSection("TypefaceCompat.createFromFontInfo");
                        try {
                            // The typeface is built from the single fetched font and the font file
                            // is memory-mapped. MetadataRepo.create needs both, so a null from
                            // either throws.
                            typeface = TypefaceCompat.createFromFontInfo(loader.context, null, new FontsContractCompat.FontInfo[]{font}, 0);
                        } finally {
                            Trace.endSection();
                        }
                        final MappedByteBuffer buffer = (MappedByteBuffer) TypefaceCompatUtil.mmap(loader.context, null, font.getUri());
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create");
                        try {
                            batteryStatusUpdater = MetadataRepo.create(typeface, buffer);
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the lock, since it may have been cleared
                    // during the load. cleanUp() runs after either outcome.
                    synchronized (loader.lock) {
                        final EmojiCompat.MetadataRepoLoaderCallback loadedCallback = loader.callback;
                        if (loadedCallback != null) {
                            loadedCallback.onLoaded(batteryStatusUpdater);
                        }
                    }
                    loader.cleanUp();
                } catch (Throwable error) {
                    synchronized (loader.lock) {
                        final EmojiCompat.MetadataRepoLoaderCallback failedCallback = loader.callback;
                        if (failedCallback != null) {
                            failedCallback.onFailed(error);
                        }
                    }
                    loader.cleanUp();
                }
                return;
            case 14:
                final BaseFragment baseFragment = (BaseFragment) target;
                // Restores child fragment state from savedState, then clears it so a later run
                // does not restore the same state twice.
                baseFragment.childFragments.store.performRestore(baseFragment.savedState);
                baseFragment.savedState = null;
                return;
            case 15:
                ((DesktopItemView) target).setVisibility(View.VISIBLE);
                return;
            case 16:
                ((BatchUpdater) target).apply();
                return;
            case 17:
                final long[] rowIds = (long[]) target;
                // Negative ids are skipped, so an array {3, -1} deletes only row 3. Each id is
                // cast to int, and a failed delete is logged without stopping the others.
                for (int length = rowIds.length, rowIndex = 0; rowIndex < length; ++rowIndex) {
                    final long rowId = rowIds[rowIndex];
                    if (rowId >= 0L) {
                        try {
                            FileExplorerApp.getDatabase().getViewItemDao().deleteById((int) rowId);
                        } catch (Exception ex3) {
                            AppFilter.logError(ex3, new StringBuilder("could not delete row ").append(rowId).append(": "), "HomeRepository");
                        }
                    }
                }
                return;
            case 18:
                ((WidgetView) target).refresh();
                return;
            case 19:
                ((ItemAction) target).perform();
                return;
            case 20:
                final ResultSink resultSink = (ResultSink) target;
                // A null sink is allowed and is simply ignored.
                if (resultSink != null) {
                    resultSink.complete(null);
                }
                return;
            case 21:
                StreamUtils.release((ByteArrayInputStream) target);
                return;
            case 22:
                final FrameProcessor processor = (FrameProcessor) target;
                final Semaphore frameLock = processor.frameLock;
                final FrameListener frameListener = processor.listener;
                // The listener is read once, before the wait; with no listener, the semaphore is
                // not touched.
                if (frameListener != null) {
                    try {
                        // Holding a permit around onFrame limits how many frame deliveries run at
                        // once to the semaphore's permit count.
                        frameLock.acquire();
                        frameListener.onFrame(processor.source.currentFrame());
                        return;
                    } catch (InterruptedException ex4) {
                        // interrupted while waiting: this frame is skipped
                        return;
                    } finally {
                        frameLock.release();
                    }
                }
                return;
            case 23:
                ((RepeatingJob) target).step();
                return;
            case 24:
                final AppWidgetHostHelper widgetHost = (AppWidgetHostHelper) target;
                boolean adsRemoved = MainActivity.adFree;
                try {
                    // A failure to start listening is logged, and the reconciliation below still
                    // runs.
                    widgetHost.startListening();
                } catch (Exception ex5) {
                    Log.e("MainActivity", "Error starting widget host listening", (Throwable) ex5);
                }
                // isIconRefreshing is set here and never cleared in this branch, so the
                // reconciliation runs at most once while the flag stays true.
                if (!MainActivity.isIconRefreshing) {
                    MainActivity.isIconRefreshing = true;
                    // Releases widget ids that neither a desktop row nor a pending one refers to.
                    try {
                        final int[] appWidgetIds = widgetHost.getAppWidgetIds();
                        if (appWidgetIds != null && appWidgetIds.length != 0) {
                            final HashSet<Integer> set = new HashSet<Integer>();
                            // Only ids held by rows in the Widgets folder that are marked
                            // isSystemWidget are collected; other rows there do not protect an id.
                            final List items = FileExplorerApp.getDatabase().getViewItemDao().getFolderItems("Widgets");
                            for (int itemIndex = 0; itemIndex < items.size(); ++itemIndex) {
                                if (((DesktopItemRow) items.get(itemIndex)).isSystemWidget) {
                                    set.add(((DesktopItemRow) items.get(itemIndex)).widgetId);
                                }
                            }
                            for (int length2 = appWidgetIds.length, idIndex = 0; idIndex < length2; ++idIndex) {
                                final int appWidgetId = appWidgetIds[idIndex];
                                // An id is kept if a desktop app-widget row holds it or
                                // boundWidgetIds contains it.
                                if (!set.contains(appWidgetId) && !MainActivity.boundWidgetIds.contains(appWidgetId)) {
                                    Log.w("MainActivity", "releasing app widget " + appWidgetId + ": no desktop row refers to it");
                                    // Any exception during the pass is logged as a warning and
                                    // stops the ids not yet checked.
                                    widgetHost.deleteAppWidgetId(appWidgetId);
                                }
                            }
                        }
                    } catch (Exception ex6) {
                        Log.w("MainActivity", "could not reconcile app widget ids: " + ex6.getMessage());
                    }
                }
                return;
            case 25:
                final ViewItem viewItem = (ViewItem) target;
                boolean adsRemovedState = MainActivity.adFree;
                try {
                    // A failed save is printed and not rethrown.
                    // The item's own row (by its id) takes its fields; toDbItem would make a new row.
                    List<DesktopItemRow> stored = FileExplorerApp.getDatabase().getViewItemDao().findById((int) viewItem.mID);
                    // An id with no stored row leaves the database unchanged.
                    if (!stored.isEmpty()) LauncherItemUtils.updateDbItem(stored.get(0), viewItem);
                } catch (Exception ex7) {
                    ex7.printStackTrace();
                }
                return;
            case 26:
                final MainActivity launcherActivity = ((LauncherEventReceiver) target).activity;
                // Skipped unless the shared instance exists and the receiver's activity is neither
                // finishing nor destroyed.
                if (MainActivity.instance != null && !launcherActivity.isFinishing() && !launcherActivity.isDestroyed()) {
                    // Saved launcher params are reset to an empty string and the cached wallpaper
                    // bitmaps are dropped before the desktop, dock and taskbar reload. A
                    // background task of kind 4 is queued between the desktop and dock reloads.
                    AdPolicy.saveLauncherParams(MainActivity.instance, "");
                    launcherActivity.launcherParam = null;
                    launcherActivity.wallpaperBitmap = null;
                    launcherActivity.blurredBitmap = null;
                    launcherActivity.clearWallpaperCache();
                    launcherActivity.reloadDesktop();
                    TaskExecutor.submit(launcherActivity.backgroundExecutor, new MainActivityTask(launcherActivity, (byte) 4));
                    launcherActivity.reloadDock();
                    launcherActivity.reloadTaskbar();
                    // Each helper is refreshed only if present, always against the shared
                    // MainActivity instance.
                    final AdHelper adListener = launcherActivity.adListener;
                    if (adListener != null) {
                        adListener.refresh(MainActivity.instance);
                    }
                    final AdHelper rewardHelper = launcherActivity.rewardHelper;
                    if (rewardHelper != null) {
                        rewardHelper.refresh(MainActivity.instance);
                    }
                    final BatteryStatusListener dialogHelper = launcherActivity.dialogHelper;
                    if (dialogHelper != null) {
                        dialogHelper.refresh(MainActivity.instance);
                    }
                    final BatteryMixWidget timerHelper = launcherActivity.timerHelper;
                    if (timerHelper != null) {
                        timerHelper.refresh(MainActivity.instance);
                    }
                    final BatteryMixWidget alarmHelper = launcherActivity.alarmHelper;
                    if (alarmHelper != null) {
                        alarmHelper.refresh(MainActivity.instance);
                    }
                    final BatteryTempReceiver cacheHelper = launcherActivity.cacheHelper;
                    if (cacheHelper != null) {
                        cacheHelper.refresh(MainActivity.instance);
                    }
                    launcherActivity.applyTheme();
                    // Colours are applied last, after the theme: the taskbar colour from
                    // preferences, defaulting to #CC000000, and the start menu colour. Both go
                    // through Color.parseColor, which throws on a malformed string.
                    launcherActivity.applyBackgroundColors(Color.parseColor(launcherActivity.prefs.getString("taskbar_color", "#CC000000")), Color.parseColor(launcherActivity.getStartMenuColor()), null);
                    return;
                }
                return;
            case 27:
                ((MaterialButton) target).requestLayout();
                return;
            case 28:
                final AppLifecycleTracker lifecycleTracker = (AppLifecycleTracker) target;
                final LifecycleRegistry registry = lifecycleTracker.registry;
                // ON_PAUSE goes out when no activity is resumed. ON_STOP follows only when none is
                // started and pauseDispatched is already true.
                if (lifecycleTracker.resumedCount == 0) {
                    lifecycleTracker.pauseDispatched = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (lifecycleTracker.startedCount == 0 && lifecycleTracker.pauseDispatched) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    lifecycleTracker.stopDispatched = true;
                }
                return;
            default:
                // Every kind without its own case lands here and posts the ringtone id the same
                // way case 12 posts a font id.
                final RingtoneItem ringtoneItem = (RingtoneItem) target;
                try {
                    final HttpURLConnection httpURLConnection2 = (HttpURLConnection) new URL("https://service.launcher-content.example/ringtones-api").openConnection();
                    httpURLConnection2.setRequestMethod("POST");
                    httpURLConnection2.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection2.setDoOutput(true);
                    final String string2 = "{\"id\":\"" + ringtoneItem.id + "\"}";
                    try (final OutputStream outputStream2 = httpURLConnection2.getOutputStream()) {
                        final byte[] bytes2 = string2.getBytes(StandardCharsets.UTF_8);
                        outputStream2.write(bytes2, 0, bytes2.length);
                    }
                    httpURLConnection2.getResponseCode();
                } catch (Exception ex8) {
                    ex8.printStackTrace();
                }
        }
    }
}
