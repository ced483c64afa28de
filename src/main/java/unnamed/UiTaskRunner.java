/*
 * Runs one of many unrelated UI and database tasks on an untyped payload, chosen by a byte id in a
 * single switch inside run(). Several tasks work in pairs. A data step (2, 5, 12, 25) deletes or
 * writes rows, then wraps itself in a new runner and hands it to the activity's runOnUiThread with
 * the matching view step (1, 4, 11, 24). The view step reaches the original payload through
 * payload.payload. Task 15 is a progress poll that reposts itself through a Handler once a second.
 * Each task casts the payload to a fixed type, so a payload that does not match its id throws
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Handler;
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
import com.google.android.material.tabs.TabLayout;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * Runs one of several small tasks, selected by {@code taskId}, on the given payload.
 */
public final class UiTaskRunner implements Runnable {

    /**
     * Picks the branch in run(); a value with no case of its own takes the default branch.
     */
    public final byte taskId;
    /**
     * The payload's type depends on taskId. For the follow-up steps 1, 4, 11 and 24 it is the
     * UiTaskRunner that scheduled them, not the data itself.
     */
    public final Object payload;

    /**
     * Takes the payload first and the id second. Every internal follow-up is built as new
     * UiTaskRunner(this, id) so that it can unwrap this runner's payload.
     */
    public UiTaskRunner(Object payload, byte taskId) {
        this.taskId = taskId;
        this.payload = payload;
    }

    /**
     * Ids 1, 2, 4, 5, 6, 9, 10, 11, 12, 15 to 19, 22 and 24 to 28 have their own cases. Any other
     * value, for example 3, falls to the default unzip branch, which casts the payload to
     * ActionHolder.
     */
    @Override
    public final void run() {
        // Every branch returns.
        switch (this.taskId) {
            // Follow-up to case 2. The removal effect and the promotionAppPkg preference both read
            // the item's pkg, and pkg is left unchanged. Only after that is the item blanked to
            // the "AppEmpty" type with no icon.
            case 1: {
                PopupPresenter popupPresenter = (PopupPresenter) ((UiTaskRunner) this.payload).payload;
                ((HomeScreenView) popupPresenter.target).removeWithEffect((ViewItem) popupPresenter.extra);
                SharedPreferences.Editor edit = PreferenceHelper.getPreferences((MainActivity) popupPresenter.host).edit();
                edit.putString("promotionAppPkg", ((ViewItem) popupPresenter.extra).pkg);
                edit.apply();
                ((ViewItem) popupPresenter.extra).type = "AppEmpty";
                ((ViewItem) popupPresenter.extra).icon = null;
                return;
            }
            // Deletes the row first, then schedules case 1 on the UI thread. Case 1 reads the
            // PopupPresenter back from this runner's payload.
            case 2: {
                ViewItemDao database = FileExplorerApp.getDatabase().getViewItemDao();
                PopupPresenter popupPresenter2 = (PopupPresenter) this.payload;
                database.deleteItem((ViewItem) popupPresenter2.extra);
                ((MainActivity) popupPresenter2.host).runOnUiThread(new UiTaskRunner(this, (byte) 1));
                return;
            }
            // Follow-up to case 5. Unlike case 24, it does not check the callback for null before
            // dismissing.
            case 4:
                ((ItemCallback) ((ItemContextMenu) ((UiTaskRunner) this.payload).payload).payload).dismiss();
                return;
            // Deletes the database row and then resets the in-memory item to an empty slot with no
            // rename and no icon. Case 4 is then scheduled on the UI thread to dismiss the menu.
            case 5: {
                ViewItemDao database = FileExplorerApp.getDatabase().getViewItemDao();
                ItemContextMenu contextMenu = (ItemContextMenu) this.payload;
                database.deleteItem(contextMenu.item);
                contextMenu.item.type = "AppEmpty";
                contextMenu.item.rename = "";
                contextMenu.item.icon = null;
                contextMenu.activity.runOnUiThread(new UiTaskRunner(this, (byte) 4));
                return;
            }
            // Sets up the list in a fixed order: layout manager, divider decoration, a new adapter
            // stored back on the loader, and then the entry animation.
            case 6: {
                BackgroundTask backgroundTask = (BackgroundTask) this.payload;
                RecyclerView recyclerView2 = (RecyclerView) ((View) backgroundTask.payload).findViewById(R.id.recycler);
                AppLoader appLoader3 = (AppLoader) backgroundTask.context;
                recyclerView2.setLayoutManager(new LinearLayoutManager(appLoader3.context));
                recyclerView2.addItemDecoration(new ListItemDecoration(appLoader3.context));
                appLoader3.adapter = new ThemeAssetAdapter(appLoader3.context, appLoader3.activity, appLoader3.items, appLoader3.cache, (byte) 0);
                recyclerView2.setAdapter(appLoader3.adapter);
                recyclerView2.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(recyclerView2.getContext(), R.anim.w11_layout_anim_list));
                return;
            }
            // A folder is open and the item lives inside a folder rather than on "Desktop": the
            // item's parent folder is opened. Otherwise any open folder is closed.
            case 9: {
                DeferredAction listener = (DeferredAction) this.payload;
                if (((MainActivity) listener.payload).homeScreen.hasOpenFolder()
                        && !((ViewItem) listener.target).parentFolder.equals("Desktop")) {
                    ((MainActivity) listener.payload).homeScreen.openFolder(((ViewItem) listener.target).parentFolder);
                } else {
                    ((MainActivity) listener.payload).homeScreen.closeFolder(null);
                }
                return;
            }
            // The tabs are linked to the pager before the pager gets its adapter of the activity's
            // fragments.
            case 10: {
                ActionTask2 actionTask2 = (ActionTask2) this.payload;
                TabLayout tabLayout = (TabLayout) actionTask2.data;
                ViewPager viewPager = (ViewPager) actionTask2.extra;
                tabLayout.setupWithViewPager(viewPager);
                ChooseActionActivity chooseActionActivity = (ChooseActionActivity) actionTask2.listener;
                viewPager.setAdapter(new ActionPagerAdapter(chooseActionActivity, chooseActionActivity.getFragments()));
                return;
            }
            // Follow-up to case 12. Result -1 is Activity.RESULT_OK, after which the chooser
            // activity closes.
            case 11: {
                ActionClickListener actionClickListener3 = (ActionClickListener) ((UiTaskRunner) this.payload).payload;
                ((Activity) ((ThemeAssetAdapter) actionClickListener3.target).activity).setResult(-1);
                ((Activity) ((ThemeAssetAdapter) actionClickListener3.target).activity).finish();
                return;
            }
            // Replaces the gesture's binding. Every row with this gesture name is deleted, then a
            // single "app" row built from the chosen AppDetail is inserted. Case 11 then closes
            // the activity with an OK result.
            case 12: {
                ActionClickListener actionClickListener2 = (ActionClickListener) this.payload;
                ThemeAssetAdapter target = (ThemeAssetAdapter) actionClickListener2.target;
                ChooseActionActivity chooseActionActivity = (ChooseActionActivity) target.activity;
                FileExplorerApp.getDatabase().getGestureDataDao().deleteByName(chooseActionActivity.gestureName);
                GestureEntity[] launcherItem2Arr = new GestureEntity[1];
                GestureEntity launcherItem2 = new GestureEntity();
                AppDetail appDetail = (AppDetail) actionClickListener2.payload;
                ChooseActionActivity chooseActionActivity2 = (ChooseActionActivity) target.activity;
                launcherItem2.userId = appDetail.userId;
                launcherItem2.gestureName = chooseActionActivity2.gestureName;
                launcherItem2.gestureActionType = "app";
                launcherItem2.appName = appDetail.label;
                launcherItem2.packageName = appDetail.pkg;
                launcherItem2.info = appDetail.activityInfoName;
                launcherItem2.isLocked = appDetail.isLocked;
                launcherItem2.isCurrentUser = appDetail.isCurrentUser;
                launcherItem2Arr[0] = launcherItem2;
                FileExplorerApp.getDatabase().getGestureDataDao().insert(launcherItem2Arr);
                ((Activity) target.activity).runOnUiThread(new UiTaskRunner(this, (byte) 11));
                return;
            }
            // One tick of a media progress poll. The adapter's fields are reused as state:
            // holderState is the runner to repost, items is the Handler, sourceLabels is the view
            // holder, and sourceIcons caches the MediaSessionManager. A tick reposts itself after
            // 1000 ms while a playing session reports a positive duration. Otherwise it removes
            // its pending callbacks, which stops the loop.
            case 15: {
                LauncherListAdapter launcherListAdapter = (LauncherListAdapter) this.payload;
                Context context = launcherListAdapter.context;
                UiTaskRunner uiTaskRunner = (UiTaskRunner) launcherListAdapter.holderState;
                Handler handler = (Handler) launcherListAdapter.items;
                NotificationViewHolder notificationViewHolder = (NotificationViewHolder) launcherListAdapter.sourceLabels;
                if (notificationViewHolder != null && !notificationViewHolder.itemView.isShown()) {
                    // Off screen: check again later without querying the sessions
                    handler.postDelayed(uiTaskRunner, 1000L);
                } else {
                    // Stays 0 when no session is playing or when any query fails, for example when
                    // notification-listener access is denied. That value ends the polling below.
                    long duration = 0L;
                    try {
                        MediaSessionManager mediaSessionManager = (MediaSessionManager) launcherListAdapter.sourceIcons;
                        if (mediaSessionManager == null) {
                            // The manager is fetched once and cached, so later ticks skip
                            // getSystemService.
                            mediaSessionManager = (MediaSessionManager) context.getSystemService("media_session");
                            launcherListAdapter.sourceIcons = mediaSessionManager;
                        }
                        // Only sessions visible to the NotificationService listener component are
                        // returned. The duration comes from the first one in the playing state.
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
                    // The sessions are queried a second time for the position, so it reflects the
                    // current tick and not the duration query.
                    if (duration > 0L) {
                        long position = 0L;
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
                                    // Percentage of the track played. For example, position 30000
                                    // ms of duration 120000 ms gives 30000 / 120000 * 100 = 25.
                                    holder.progressBar.setProgress((int) ((float) position / duration * 100.0f));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        handler.postDelayed(uiTaskRunner, 1000L);
                    } else {
                        // Ends the loop when nothing is playing. The next start has to post the
                        // runner again from outside.
                        handler.removeCallbacks(uiTaskRunner);
                    }
                }
                return;
            }
            // Fires the notification action's PendingIntent at the stored index. An index out of
            // range or a failed send is caught and only printed.
            case 16: {
                DeferredAction actionTrigger = (DeferredAction) this.payload;
                int index = actionTrigger.index;
                Notification notification2 = (Notification) actionTrigger.target;
                try {
                    if (notification2.actions.get(index).pendingIntent != null) {
                        notification2.actions.get(index).pendingIntent.send();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Pads the container 10dp on top and 5dp at the bottom. It then binds the notification
            // found by the key in extra. A missing key throws NullPointerException before any
            // binding.
            case 17: {
                PopupPresenter popupPresenter5 = (PopupPresenter) this.payload;
                LinearLayout linearLayout = popupPresenter5.container;
                NotificationAdapter notificationReceiver = (NotificationAdapter) popupPresenter5.target;
                linearLayout.setPadding(0, (int) LauncherUtils.dpToPx(10.0f, notificationReceiver.context), 0,
                        (int) LauncherUtils.dpToPx(5.0f, notificationReceiver.context));
                Notification notification = ((Notification) popupPresenter5.host).keyMap.get((String) popupPresenter5.extra);
                Objects.requireNonNull(notification);
                notificationReceiver.bindNotification(notification, linearLayout);
                return;
            }
            // Actions with remote inputs show the reply send button on the first child of the
            // panel's parent and give it a reply listener in mode 1. Other actions fire their
            // intent directly. Unless the template is "MediaStyle", the arrow is then reset to
            // point down and the panel is hidden, since 8 is View.GONE.
            case 18: {
                NotificationReplyListener notificationReplyListener2 = (NotificationReplyListener) this.payload;
                LinearLayout linearLayout2 = (LinearLayout) notificationReplyListener2.replyPanel;
                Notification notification3 = (Notification) notificationReplyListener2.actions;
                int position = notificationReplyListener2.position;
                if (notification3.actions.get(position).remoteInputs != null) {
                    NotificationAdapter notificationReceiver2 = notificationReplyListener2.replyHandler;
                    ArrayList<ActionParsable> arrayList = notification3.actions;
                    View actionItemView = ((LinearLayout) linearLayout2.getParent()).getChildAt(0);
                    if (actionItemView != null) {
                        // 0 is View.VISIBLE, for both the action row and its send button.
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
            // Syncs nine switches with the config, pairing toggles[i] with codes[i] for i from 0
            // to 8. Both arrays need at least nine entries.
            case 19: {
                ShortcutStateLoader themeToggles = (ShortcutStateLoader) this.payload;
                AdPolicyConfig settings = themeToggles.config;
                themeToggles.toggles[0].setChecked(settings.isEnabled(themeToggles.codes[0]));
                themeToggles.toggles[1].setChecked(settings.isEnabled(themeToggles.codes[1]));
                themeToggles.toggles[2].setChecked(settings.isEnabled(themeToggles.codes[2]));
                themeToggles.toggles[3].setChecked(settings.isEnabled(themeToggles.codes[3]));
                themeToggles.toggles[4].setChecked(settings.isEnabled(themeToggles.codes[4]));
                themeToggles.toggles[5].setChecked(settings.isEnabled(themeToggles.codes[5]));
                themeToggles.toggles[6].setChecked(settings.isEnabled(themeToggles.codes[6]));
                themeToggles.toggles[7].setChecked(settings.isEnabled(themeToggles.codes[7]));
                themeToggles.toggles[8].setChecked(settings.isEnabled(themeToggles.codes[8]));
                return;
            }
            // Shows the generic music file icon centred without scaling.
            case 22: {
                ImageView imageView = ((ImageLoadParams.EntryHolder) this.payload).icon;
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(R.drawable.filetype_music);
                return;
            }
            // Follow-up to case 25. The callback may be null here, in which case nothing is
            // dismissed.
            case 24: {
                ItemCallback menuCallback = (ItemCallback) ((ItemContextMenu) ((UiTaskRunner) this.payload).payload).payload;
                if (menuCallback != null) {
                    menuCallback.dismiss();
                }
                return;
            }
            // Same as case 5, except that the item's rename is kept.
            case 25: {
                ViewItemDao database = FileExplorerApp.getDatabase().getViewItemDao();
                ItemContextMenu desktopContextMenu = (ItemContextMenu) this.payload;
                database.deleteItem(desktopContextMenu.item);
                desktopContextMenu.item.type = "AppEmpty";
                desktopContextMenu.item.icon = null;
                desktopContextMenu.activity.runOnUiThread(new UiTaskRunner(this, (byte) 24));
                return;
            }
            // Runs only while the fragment still has an activity. The grid gets one column per
            // 110dp of visible width, rounded to the nearest whole number. For example, 350dp
            // gives 350 / 110 + 0.5 = 3.68, so 3 columns. A width under 55dp rounds to 0, and
            // spanCount then stays 1.
            case 26: {
                FileBrowserFragment fileBrowserFragment = (FileBrowserFragment) ((ActionTask2) this.payload).listener;
                if (fileBrowserFragment.activity != null) {
                    // One column per 110dp of visible width, 3 when neither container is shown
                    int columns = 3;
                    int spanCount = 1;
                    // The home layout is measured first. The grid container is used only when the
                    // home layout is not visible.
                    if (fileBrowserFragment.homeLayout.getVisibility() == 0) {
                        float widthDp = LauncherUtils.pxToDp(fileBrowserFragment.homeLayout.getWidth(), fileBrowserFragment.activity);
                        columns = (int) (widthDp / 110.0f + 0.5d);
                    } else if (fileBrowserFragment.gridContainer.getVisibility() == 0) {
                        float widthDp = LauncherUtils.pxToDp(fileBrowserFragment.gridContainer.getWidth(), fileBrowserFragment.activity);
                        columns = (int) (widthDp / 110.0f + 0.5d);
                    }
                    if (columns > 0) {
                        spanCount = columns;
                    }
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(fileBrowserFragment.activity, spanCount);
                    fileBrowserFragment.recyclerView.setLayoutManager(gridLayoutManager);
                    fileBrowserFragment.recyclerView.addItemDecoration(new GridItemDecoration(fileBrowserFragment.activity, spanCount));
                    fileBrowserFragment.recyclerView.setAdapter(fileBrowserFragment.adapter);
                    fileBrowserFragment.registerForContextMenu(fileBrowserFragment.recyclerView);
                    // A maximized file window switches the maximize button to the restore icon.
                    if (((MainActivity) fileBrowserFragment.activity).fileWindowMaximized) {
                        ((ImageButton) fileBrowserFragment.rootView.findViewById(R.id.max_btn)).setImageResource(R.drawable.restore_selector);
                    }
                }
                return;
            }
            // With no selection, a short toast (duration 0) is shown, but only while the activity
            // is alive. With a selection, the entries are zipped into the current directory under
            // a name stamped with the current time to the second. The listing is then reloaded,
            // selection and pending copy are cleared, and the adapter is refreshed.
            case 27: {
                FileBrowserFragment fragment = ((ActionHolder) this.payload).fragment;
                if (fragment.selectedEntries.isEmpty()) {
                    Activity activity = fragment.activity;
                    if (activity != null && !activity.isFinishing() && !fragment.activity.isDestroyed()) {
                        ToastUtils.makeText(fragment.activity, R.string.fm_select_to_compress, 0).show();
                    }
                } else {
                    Calendar instance = Calendar.getInstance();
                    String format = new SimpleDateFormat("yyyyMMddHHmmss").format(instance.getTime());
                    new ZipTask(fragment, fragment.selectedEntries, "Zipped-" + format + ".zip")
                            .execute(new File[]{fragment.currentDir});
                    fragment.loadDirectory(fragment.currentDir, null);
                    fragment.adapter.selecting = false;
                    fragment.copyPending = Boolean.FALSE;
                    fragment.adapter.refresh();
                }
                return;
            }
            // Shows the more button only while a MainActivity instance exists.
            case 28:
                if (MainActivity.instance != null) {
                    FileBrowserFragment fileBrowserFragment = ((ActionHolder) this.payload).fragment;
                    fileBrowserFragment.showMoreButton();
                }
                return;
            // Unzips the selected entry after closing the loading dialog. An IOException is only
            // printed, and the selection is still cleared and the directory reloaded either way.
            default: {
                FileBrowserFragment fragment = ((ActionHolder) this.payload).fragment;
                fragment.loadingDialog.dismiss();
                FileListEntry selectedEntry = fragment.selectedEntry;
                try {
                    LauncherUtils.unzipFile(fragment.activity, selectedEntry);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fragment.adapter.selecting = false;
                fragment.loadDirectory(fragment.currentDir, null);
                fragment.adapter.refresh();
                return;
            }
        }
    }
}
