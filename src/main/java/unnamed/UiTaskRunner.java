package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.gesture.ChooseActionActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.ActionParsable;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.FileListEntry;
import com.calroro.maclauncher.model.Notification;
import com.calroro.maclauncher.notifications.NotificationService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Runs one of several small tasks, selected by {@code taskId}, on the given payload.
 */
public final class UiTaskRunner implements Runnable {

    /**
     * Picks the branch in run(); any value outside 0 to 28 takes the default branch.
     */
    public final byte taskId;
    /**
     * Its required type depends on taskId, and a mismatch throws ClassCastException in run().
     * Tasks 1, 4, 11 and 24 expect another UiTaskRunner here and read that runner's payload.
     */
    public final Object payload;

    /**
     * Argument order is payload first, then task id.
     */
    public UiTaskRunner(Object payload, byte taskId) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Every branch returns, except case 0, which never leaves its loop.
        switch (this.taskId) {
            case 0: {
                BatteryStatusUpdater batteryStatusUpdater = (BatteryStatusUpdater) this.payload;
                // Blocks on the reference queue for good, passing each dequeued reference to
                // process(), so this runner ties up its thread.
                while (true) {
                    try {
                        batteryStatusUpdater.process((QueuedReference) ((ReferenceQueue) batteryStatusUpdater.referenceQueue).remove());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            case 1: {
                // Posted by task 2 with that runner as payload, so this reaches the same
                // PopupPresenter after the database delete.
                PopupPresenter popupPresenter = (PopupPresenter) ((UiTaskRunner) this.payload).payload;
                ((HomeScreenView) popupPresenter.target).removeWithEffect((ViewItem) popupPresenter.extra);
                SharedPreferences.Editor edit = PreferenceHelper.getPrefs((MainActivity) popupPresenter.host).edit();
                edit.putString("promotionAppPkg", ((ViewItem) popupPresenter.extra).pkg);
                edit.apply();
                ((ViewItem) popupPresenter.extra).type = "AppEmpty";
                ((ViewItem) popupPresenter.extra).icon = null;
                return;
            }
            case 2: {
                // The database delete happens here, and all view and preference work is handed to
                // the UI thread as task 1.
                BatteryStatusUpdater database = FileExplorerApp.getDatabase().getDao();
                PopupPresenter popupPresenter2 = (PopupPresenter) this.payload;
                database.deleteItem((ViewItem) popupPresenter2.extra);
                ((MainActivity) popupPresenter2.host).runOnUiThread(new UiTaskRunner(this, (byte) 1));
                return;
            }
            case 3: {
                ComposeHostView composeHostView = (ComposeHostView) this.payload;
                // Drops any other pending post of this runner, so the last event is resent at most
                // once per post.
                composeHostView.removeCallbacks(this);
                MotionEvent lastEvent = composeHostView.lastEvent;
                if (lastEvent != null) {
                    int actionMasked = lastEvent.getActionMasked();
                    // Nothing is resent after ACTION_HOVER_EXIT (10) or ACTION_UP (1)
                    if (actionMasked != 10 && actionMasked != 1) {
                        int action;
                        // Scroll (8) goes out as hover enter (9), and hover enter or hover move
                        // goes out as hover move (7). Every other action goes out as ACTION_MOVE
                        // (2).
                        switch (actionMasked) {
                            case 7:
                                action = 7;
                                break;
                            case 8:
                                action = 9;
                                break;
                            case 9:
                                action = 7;
                                break;
                            default:
                                action = 2;
                                break;
                        }
                        composeHostView.dispatchTouch(lastEvent, action, composeHostView.lastAnchor, false);
                    }
                }
                return;
            }
            case 4:
                ((ContextMenu) ((UiTaskRunner) this.payload).payload).callback.onAction();
                return;
            case 5: {
                BatteryStatusUpdater database = FileExplorerApp.getDatabase().getDao();
                ContextMenu contextMenu = (ContextMenu) this.payload;
                // The slot is kept but emptied: type becomes "AppEmpty" and rename and icon are
                // cleared.
                database.deleteItem(contextMenu.item);
                contextMenu.item.type = "AppEmpty";
                contextMenu.item.rename = "";
                contextMenu.item.icon = null;
                // Task 4 wraps this runner so it can reach the same ContextMenu.
                contextMenu.activity.runOnUiThread(new UiTaskRunner(this, (byte) 4));
                return;
            }
            case 6: {
                BackgroundTask backgroundTask = (BackgroundTask) this.payload;
                RecyclerView recyclerView2 = (RecyclerView) ((View) backgroundTask.payload).findViewById(R.id.recycler);
                AppLoader appLoader3 = (AppLoader) backgroundTask.context;
                recyclerView2.setLayoutManager(new LinearLayoutManager(appLoader3.context));
                recyclerView2.h(new ListItemDecoration(appLoader3.context));
                appLoader3.adapter = new ThemeAssetAdapter(appLoader3.context, appLoader3.activity, appLoader3.items, appLoader3.cache, (byte) 0);
                recyclerView2.setAdapter(appLoader3.adapter);
                // The adapter is attached before the layout animation is applied.
                Interpolators.applyLayoutAnimation(recyclerView2, R.anim.w11_layout_anim_list);
                return;
            }
            case 7: {
                SmoothScroller smoothScroller = (SmoothScroller) this.payload;
                ScrollableView scrollableView = smoothScroller.view;
                ScrollState scrollBounceState = smoothScroller.state;
                if (smoothScroller.running) {
                    // The first frame starts the clock, with no deadline (-1) and progress 0.5.
                    if (smoothScroller.firstFrame) {
                        smoothScroller.firstFrame = false;
                        long startTime = scrollBounceState.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scrollBounceState.deadline = -1L;
                        scrollBounceState.lastFrameTime = startTime;
                        scrollBounceState.progress = 0.5f;
                    }
                    // Stops when a positive deadline plus its extension has passed, or when the
                    // view can no longer scroll. Without a deadline, only canScroll() ends the
                    // run.
                    if (scrollBounceState.deadline > 0L
                            && AnimationUtils.currentAnimationTimeMillis() > scrollBounceState.deadline + scrollBounceState.deadlineExtension
                            || !smoothScroller.canScroll()) {
                        smoothScroller.running = false;
                    } else {
                        // At most one synthetic cancel is sent per time sendCancel is set, and it
                        // is recycled straight after dispatch.
                        if (smoothScroller.sendCancel) {
                            smoothScroller.sendCancel = false;
                            long uptime = SystemClock.uptimeMillis();
                            // 3 = MotionEvent.ACTION_CANCEL
                            MotionEvent obtain = MotionEvent.obtain(uptime, uptime, 3, 0.0f, 0.0f, 0);
                            scrollableView.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        // If lastFrameTime is 0, nothing is scrolled and the runner is not
                        // reposted, so the scroll ends after the warning.
                        if (scrollBounceState.lastFrameTime != 0L) {
                            long now = AnimationUtils.currentAnimationTimeMillis();
                            float cubicShape = scrollBounceState.getCubicShape(now);
                            long elapsed = now - scrollBounceState.lastFrameTime;
                            scrollBounceState.lastFrameTime = now;
                            // The factor 4c - 4c² is 0 at c = 0 and c = 1 and peaks at 1 when c =
                            // 0.5. For example, 16 ms elapsed at c = 0.5 with scale 1 scrolls 16
                            // px, and the cast drops any fraction.
                            int delta = (int) (elapsed * (cubicShape * 4.0f + -4.0f * cubicShape * cubicShape) * scrollBounceState.scale);
                            smoothScroller.listView.scrollListBy(delta);
                            WeakHashMap weakHashMap = ViewTags.tagMap;
                            // Reposts itself for the next animation frame until running turns
                            // false.
                            scrollableView.postOnAnimation(this);
                        } else {
                            Logger.warn("Cannot compute scroll delta before calling start()");
                        }
                    }
                }
                return;
            }
            case 8: {
                SettleTracker settleTracker = (SettleTracker) this.payload;
                // Cleared first so a new settle post can be queued while this one runs.
                settleTracker.posted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settleTracker.sheet;
                DragHelper dragHelper = bottomSheetBehavior.Q;
                // While the drag helper is still settling, settling continues toward the same
                // target state.
                if (dragHelper != null && dragHelper.isSettling()) {
                    settleTracker.continueSettling(settleTracker.targetState);
                } else if (bottomSheetBehavior.P == 2) {
                    bottomSheetBehavior.M(settleTracker.targetState);
                }
                return;
            }
            case 9: {
                BatteryLevelListener listener = ((BatteryTaskHolder) this.payload).listener;
                // An open folder is refreshed only when the item sits in a folder other than
                // "Desktop"; every other case reloads the home screen.
                if (((MainActivity) listener.activity).homeScreen.hasOpenFolder()
                        && !((ViewItem) listener.item).parentFolder.equals("Desktop")) {
                    ((MainActivity) listener.activity).homeScreen.refreshFolder(((ViewItem) listener.item).parentFolder);
                } else {
                    ((MainActivity) listener.activity).homeScreen.runAfterLoad(null);
                }
                return;
            }
            case 10: {
                ActionTask2 actionTask2 = (ActionTask2) this.payload;
                TabLayout tabLayout = (TabLayout) actionTask2.data;
                ViewPager viewPager = (ViewPager) actionTask2.extra;
                // The tabs are bound to the pager before its adapter is set.
                tabLayout.setupWithViewPager(viewPager);
                ChooseActionActivity chooseActionActivity = (ChooseActionActivity) actionTask2.listener;
                viewPager.setAdapter(new ActionPagerAdapter(chooseActionActivity, chooseActionActivity.getFragments()));
                return;
            }
            case 11: {
                ActionClickListener actionClickListener3 = (ActionClickListener) ((UiTaskRunner) this.payload).payload;
                ((Activity) ((ThemeAssetAdapter) actionClickListener3.target).activity).setResult(-1);
                ((Activity) ((ThemeAssetAdapter) actionClickListener3.target).activity).finish();
                return;
            }
            case 12: {
                ActionClickListener actionClickListener2 = (ActionClickListener) this.payload;
                ThemeAssetAdapter target = (ThemeAssetAdapter) actionClickListener2.target;
                ChooseActionActivity chooseActionActivity = (ChooseActionActivity) target.activity;
                // The gesture is bound before its single app entry is saved.
                chooseActionActivity.settingsHolder.bindGesture(chooseActionActivity.gestureName);
                LauncherItem2[] launcherItem2Arr = new LauncherItem2[1];
                LauncherItem2 launcherItem2 = new LauncherItem2();
                AppDetail appDetail = (AppDetail) actionClickListener2.payload;
                ChooseActionActivity chooseActionActivity2 = (ChooseActionActivity) target.activity;
                launcherItem2.userId = appDetail.userId;
                launcherItem2.gesture = chooseActionActivity2.gestureName;
                launcherItem2.type = "app";
                launcherItem2.label = appDetail.label;
                launcherItem2.pkg = appDetail.pkg;
                launcherItem2.activityName = appDetail.activityInfoName;
                launcherItem2.locked = appDetail.isLocked;
                launcherItem2.currentUser = appDetail.isCurrentUser;
                launcherItem2Arr[0] = launcherItem2;
                chooseActionActivity2.settingsHolder.saveAppItems(launcherItem2Arr);
                ((Activity) target.activity).runOnUiThread(new UiTaskRunner(this, (byte) 11));
                return;
            }
            case 13: {
                CircularProgressBar circularProgressBar2 = (CircularProgressBar) this.payload;
                // Outside indeterminate mode nothing is posted, and nothing is changed.
                if (circularProgressBar2.getIndeterminateMode()) {
                    Handler handler2 = circularProgressBar2.o;
                    if (handler2 != null) {
                        // With no handler, the 1500 ms post is skipped but the rest of the branch
                        // still runs.
                        handler2.postDelayed(circularProgressBar2.N, 1500L);
                    }
                    AnimDirection toRight = AnimDirection.TO_RIGHT;
                    CircularProgressBar.a(circularProgressBar2,
                            circularProgressBar2.L == toRight ? AnimDirection.TO_LEFT : toRight);
                    if (circularProgressBar2.L == toRight) {
                        CircularProgressBar.g(circularProgressBar2, 0.0f, 12);
                    } else {
                        CircularProgressBar.g(circularProgressBar2, circularProgressBar2.getProgressMax(), 12);
                    }
                }
                return;
            }
            case 14: {
                FetchTask fetchTask = (FetchTask) this.payload;
                boolean shouldFetch;
                // tryExecute() and setting running happen under one lock, so two runners cannot
                // both start a fetch. The inner lock is re-entrant on the same object.
                synchronized (fetchTask) {
                    shouldFetch = fetchTask.tryExecute();
                    if (shouldFetch) {
                        synchronized (fetchTask) {
                            fetchTask.running = true;
                        }
                    }
                }
                if (shouldFetch) {
                    ExpiryInfo expiryInfo = fetchTask.holder.getExpiryInfo();
                    // Before expiresAt only a retry is scheduled; at or after it, the fetch
                    // proceeds.
                    if (new Date(System.currentTimeMillis()).before(expiryInfo.expiresAt)) {
                        fetchTask.scheduleRetry();
                    } else {
                        ExecutionResult[] executionResultArr = new ExecutionResult[1];
                        ExecutionResult[] sources = new ExecutionResult[2];
                        ResultPair pair = (ResultPair) fetchTask.pair;
                        ExecutionResult first = sources[0] = pair.first();
                        ExecutionResult second = sources[1] = pair.second();
                        // Both results are joined first; DropCallback2 runs on the executor once
                        // both finish, and the completion listener is attached to that
                        // continuation.
                        ExecutionResult combined = executionResultArr[0] = CoroutineRunner.whenAll(sources)
                                .continueWith(fetchTask.executor, new DropCallback2(fetchTask, first, second, (byte) 0));
                        CoroutineRunner.whenAll(executionResultArr)
                                .addCompletionListener(fetchTask.executor, new TaggedDispatcher(fetchTask, combined, (byte) 4));
                    }
                }
                return;
            }
            case 15: {
                LauncherListAdapter launcherListAdapter = (LauncherListAdapter) this.payload;
                Context context = launcherListAdapter.context;
                UiTaskRunner uiTaskRunner = (UiTaskRunner) launcherListAdapter.holderState;
                Handler handler = (Handler) launcherListAdapter.items;
                NotificationViewHolder notificationViewHolder = (NotificationViewHolder) launcherListAdapter.sourceLabels;
                // A null holder does not count as off screen, so sessions are still queried.
                if (notificationViewHolder != null && !notificationViewHolder.itemView.isShown()) {
                    // Off screen: check again later without querying the sessions
                    handler.postDelayed(uiTaskRunner, 1000L);
                } else {
                    long duration = 0L;
                    try {
                        MediaSessionManager mediaSessionManager = (MediaSessionManager) launcherListAdapter.sourceIcons;
                        // The session manager is looked up once and cached in sourceIcons for
                        // later polls.
                        if (mediaSessionManager == null) {
                            mediaSessionManager = (MediaSessionManager) context.getSystemService("media_session");
                            launcherListAdapter.sourceIcons = mediaSessionManager;
                        }
                        List<MediaController> sessions = mediaSessionManager.getActiveSessions(
                                new ComponentName(context.getApplicationContext(), NotificationService.class));
                        for (int i = 0; i < sessions.size(); i++) {
                            // 3 = PlaybackState.STATE_PLAYING
                            if (sessions.get(i).getPlaybackState().getState() == 3) {
                                duration = sessions.get(i).getMetadata().getLong("android.media.metadata.DURATION");
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }
                    // With no playing session of positive duration, the polling stops.
                    if (duration > 0L) {
                        long position = 0L;
                        // The sessions are queried again for the position; a failure leaves
                        // position at 0 while the duration is still shown.
                        try {
                            MediaSessionManager mediaSessionManager = (MediaSessionManager) launcherListAdapter.sourceIcons;
                            if (mediaSessionManager == null) {
                                mediaSessionManager = (MediaSessionManager) context.getSystemService("media_session");
                                launcherListAdapter.sourceIcons = mediaSessionManager;
                            }
                            List<MediaController> sessions2 = mediaSessionManager.getActiveSessions(
                                    new ComponentName(context.getApplicationContext(), NotificationService.class));
                            for (int i = 0; i < sessions2.size(); i++) {
                                if (sessions2.get(i).getPlaybackState().getState() == 3) {
                                    position = sessions2.get(i).getPlaybackState().getPosition();
                                    break;
                                }
                            }
                        } catch (Exception e) {
                        }
                        NotificationViewHolder holder = (NotificationViewHolder) launcherListAdapter.sourceLabels;
                        try {
                            String str = LauncherUtils.formatDuration(duration);
                            String str2 = LauncherUtils.formatDuration(position);
                            if (holder != null) {
                                holder.durationText.setText(str);
                                holder.positionText.setText(str2);
                                if (duration > 0L) {
                                    // Percentage of the track played: 90000 ms of 180000 ms gives
                                    // 50.
                                    holder.progressBar.setProgress((int) ((float) position / duration * 100.0f));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Polls once a second while something is playing.
                        handler.postDelayed(uiTaskRunner, 1000L);
                    } else {
                        handler.removeCallbacks(uiTaskRunner);
                    }
                }
                return;
            }
            case 16: {
                ActionTrigger actionTrigger = (ActionTrigger) this.payload;
                int index = actionTrigger.index;
                Notification notification2 = (Notification) actionTrigger.notification;
                try {
                    // An index outside the action list is caught here along with send failures,
                    // and both are only logged.
                    if (notification2.actions.get(index).pendingIntent != null) {
                        notification2.actions.get(index).pendingIntent.send();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 17: {
                PopupPresenter popupPresenter5 = (PopupPresenter) this.payload;
                LinearLayout linearLayout = popupPresenter5.container;
                NotificationReceiver notificationReceiver = (NotificationReceiver) popupPresenter5.target;
                // Sets 10 dp top and 5 dp bottom padding before binding.
                linearLayout.setPadding(0, (int) LauncherUtils.dpToPx(10.0f, notificationReceiver.context), 0,
                        (int) LauncherUtils.dpToPx(5.0f, notificationReceiver.context));
                Notification notification = ((Notification) popupPresenter5.host).keyMap.get((String) popupPresenter5.extra);
                // A key with no notification throws here, before anything is bound.
                Objects.requireNonNull(notification);
                notificationReceiver.bindNotification(notification, linearLayout);
                return;
            }
            case 18: {
                NotificationReplyListener notificationReplyListener2 = (NotificationReplyListener) this.payload;
                LinearLayout linearLayout2 = (LinearLayout) notificationReplyListener2.replyPanel;
                Notification notification3 = (Notification) notificationReplyListener2.actions;
                int position = notificationReplyListener2.position;
                if (notification3.actions.get(position).remoteInputs != null) {
                    NotificationReceiver notificationReceiver2 = notificationReplyListener2.replyHandler;
                    ArrayList<ActionParsable> arrayList = notification3.actions;
                    // The reply button belongs to the first child of the panel's parent. The new
                    // listener (variant 1) keeps the same action position.
                    View actionItemView = ((LinearLayout) linearLayout2.getParent()).getChildAt(0);
                    if (actionItemView != null) {
                        actionItemView.setVisibility(0);
                        actionItemView.findViewById(R.id.iv_send_reply).setVisibility(0);
                        actionItemView.findViewById(R.id.iv_send_reply).setOnClickListener(
                                new NotificationReplyListener(notificationReceiver2, arrayList, position, actionItemView, (byte) 1));
                    }
                } else {
                    try {
                        if (notification3.actions.get(position).pendingIntent != null) {
                            notification3.actions.get(position).pendingIntent.send();
                        }
                        // Except for MediaStyle, the panel collapses after sending: the arrow
                        // points down and the panel becomes GONE (8).
                        if (!notification3.template.equals("MediaStyle")) {
                            ((ImageView) ((RelativeLayout) linearLayout2.getParent().getParent()).findViewById(R.id.arrow_iv))
                                    .setImageResource(R.drawable.arrow_down);
                            linearLayout2.setVisibility(8);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 19: {
                ThemeToggles themeToggles = (ThemeToggles) this.payload;
                ThemeSettings settings = themeToggles.settings;
                themeToggles.toggle1.setChecked(settings.setting1);
                themeToggles.toggle2.setChecked(settings.setting2);
                themeToggles.toggle3.setChecked(settings.setting3);
                themeToggles.toggle4.setChecked(settings.setting4);
                themeToggles.toggle5.setChecked(settings.setting5);
                themeToggles.toggle6.setChecked(settings.setting6);
                themeToggles.toggle7.setChecked(settings.setting7);
                themeToggles.toggle8.setChecked(settings.setting8);
                themeToggles.toggle9.setChecked(settings.setting9);
                return;
            }
            case 20: {
                DismissTask dismissTask = (DismissTask) this.payload;
                dismissTask.listener.onDismiss(dismissTask.dialog);
                return;
            }
            case 21: {
                ScrollableView scrollableView2 = (ScrollableView) this.payload;
                // The cached drawable is cleared before the state refresh runs.
                scrollableView2.stateDrawable = null;
                scrollableView2.drawableStateChanged();
                return;
            }
            case 22: {
                ImageView imageView = ((ImageViewHolder) this.payload).iconView;
                // Shows the music file icon, centred and not scaled up.
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(R.drawable.filetype_music);
                return;
            }
            case 23: {
                FadeAnimator fadeAnimator = (FadeAnimator) this.payload;
                ValueAnimator valueAnimator = fadeAnimator.animator;
                byte state = fadeAnimator.state;
                // Only states 1 and 2 fade out; any other state is left alone.
                if (state != 1 && state != 2) {
                    return;
                }
                if (state == 1) {
                    // In state 1 the running animation is cancelled first, so the fade starts from
                    // its current value.
                    valueAnimator.cancel();
                }
                fadeAnimator.state = 3;
                // Fades from the current animated value to 0 over 500 ms. The value must be a
                // Float, or the cast throws.
                valueAnimator.setFloatValues(new float[]{((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f});
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            }
            case 24: {
                ActionCallback menuCallback = ((DesktopContextMenu) ((UiTaskRunner) this.payload).payload).menuCallback;
                // With no callback set, the post does nothing.
                if (menuCallback != null) {
                    menuCallback.onAction();
                }
                return;
            }
            case 25: {
                BatteryStatusUpdater database = FileExplorerApp.getDatabase().getDao();
                DesktopContextMenu desktopContextMenu = (DesktopContextMenu) this.payload;
                // The delete runs here, and the callback goes to the UI thread as task 24, which
                // wraps this runner.
                database.deleteItem(desktopContextMenu.selectedItem);
                desktopContextMenu.selectedItem.type = "AppEmpty";
                desktopContextMenu.selectedItem.icon = null;
                desktopContextMenu.activity.runOnUiThread(new UiTaskRunner(this, (byte) 24));
                return;
            }
            case 26: {
                FileBrowserFragment fileBrowserFragment = (FileBrowserFragment) ((ActionTask2) this.payload).listener;
                if (fileBrowserFragment.activity != null) {
                    // One column per 110dp of visible width, 3 when neither container is shown
                    int columns = 3;
                    int spanCount = 1;
                    if (fileBrowserFragment.homeLayout.getVisibility() == 0) {
                        float widthDp = LauncherUtils.pxToDp(fileBrowserFragment.homeLayout.getWidth(), fileBrowserFragment.activity);
                        // Width is rounded to the nearest column count: 360 dp gives 3.27 and 300
                        // dp gives 2.73, both becoming 3.
                        columns = (int) (widthDp / 110.0f + 0.5d);
                    } else if (fileBrowserFragment.gridContainer.getVisibility() == 0) {
                        float widthDp = LauncherUtils.pxToDp(fileBrowserFragment.gridContainer.getWidth(), fileBrowserFragment.activity);
                        columns = (int) (widthDp / 110.0f + 0.5d);
                    }
                    // A width under 55 dp, including 0 before layout, rounds to 0 columns and
                    // falls back to a span of 1.
                    if (columns > 0) {
                        spanCount = columns;
                    }
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(fileBrowserFragment.activity, spanCount);
                    fileBrowserFragment.recyclerView.setLayoutManager(gridLayoutManager);
                    fileBrowserFragment.recyclerView.h(new GridItemDecoration(fileBrowserFragment.activity, spanCount));
                    fileBrowserFragment.recyclerView.setAdapter(fileBrowserFragment.adapter);
                    fileBrowserFragment.registerForContextMenu(fileBrowserFragment.recyclerView);
                    // While isHandlingBack is set, the maximise button shows the restore icon.
                    if (((MainActivity) fileBrowserFragment.activity).isHandlingBack) {
                        ((ImageButton) fileBrowserFragment.rootView.findViewById(R.id.max_btn)).setImageResource(R.drawable.restore_selector);
                    }
                }
                return;
            }
            case 27: {
                FileBrowserFragment fragment = ((FileActionHolder) this.payload).fragment;
                if (fragment.fileEntries.isEmpty()) {
                    Activity activity = fragment.activity;
                    // The toast is shown only while the activity is alive.
                    if (activity != null && !activity.isFinishing() && !fragment.activity.isDestroyed()) {
                        ToastUtils.makeText(fragment.activity, R.string.fm_select_to_compress, 0).show();
                    }
                } else {
                    Calendar instance = Calendar.getInstance();
                    // The file name carries the time to the second, so two zips started in the
                    // same second get the same name.
                    String format = new SimpleDateFormat("yyyyMMddHHmmss").format(instance.getTime());
                    // The zip is started with the current directory before the listing is reloaded
                    // and the selection state is reset.
                    new ZipTask(fragment, fragment.fileEntries, HashHelper.joinName("Zipped-", format, ".zip"))
                            .execute(new File[]{fragment.currentDir});
                    fragment.loadDirectory(fragment.currentDir, null);
                    fragment.adapter.enabled = false;
                    fragment.copyPending = Boolean.FALSE;
                    fragment.adapter.refresh();
                }
                return;
            }
            case 28:
                // Does nothing when no MainActivity instance is set.
                if (MainActivity.instance != null) {
                    FileBrowserFragment fileBrowserFragment = (FileBrowserFragment) ((DismissListener) this.payload).fragment;
                    String[] menuLabels = FileBrowserFragment.menuLabels;
                    fileBrowserFragment.showViewOptions();
                }
                return;
            default: {
                FileBrowserFragment fragment = ((FileActionHolder) this.payload).fragment;
                // The loading dialog is dismissed before the selected entry is processed and the
                // directory reloaded.
                fragment.loadingDialog.dismiss();
                FileListEntry selectedEntry = fragment.selectedEntry;
                FileEntryActions.process(fragment.activity, selectedEntry);
                fragment.adapter.enabled = false;
                fragment.loadDirectory(fragment.currentDir, null);
                fragment.adapter.refresh();
                return;
            }
        }
    }
}
