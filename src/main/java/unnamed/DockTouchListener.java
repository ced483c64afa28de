/*
 * Touch listener for one dock icon that turns a gesture into a tap launch, a long press, or a
 * drag. A drag either moves the item within the dock or drops its app onto a home page. DOWN
 * records the start point, arms longPressRunnable with the system long-press timeout and starts
 * press feedback. MOVE either cancels the pending long press once past the touch slop, or, after a
 * long press, starts and tracks a drag. UP or CANCEL tears the drag down and decides the outcome.
 * The flags persist between events, and drag state is shared with MainActivity through fields such
 * as dockController, pendingApp and dragPreview.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Telephony;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.dock.HomeDock;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;

import java.util.List;

@SuppressWarnings("all")
public final class DockTouchListener implements View.OnTouchListener
{
    /**
     * Posted on DOWN; removed once the finger moves past the touch slop before a long press, and
     * on UP or CANCEL.
     */
    public final DispatchRunnable longPressRunnable;
    
    /**
     * Raw screen coordinates captured at DOWN. The slop, drag-start and tap tests all measure
     * distance from this point.
     */
    public float downX;
    
    public float downY;
    
    public final HomeDock dock;
    
    public final int position;
    
    public final ImageView iconView;
    
    /**
     * True from the MOVE that starts a drag until UP or CANCEL; reset on DOWN.
     */
    public boolean dragging;
    
    /**
     * Makes cancelPress run at most once per gesture when the finger leaves the slop; reset on
     * DOWN.
     */
    public boolean pressReleased;
    
    /**
     * This listener only ever clears the flag. While it is true, MOVE can start a drag, and UP
     * plays the scale-back animation instead of launching.
     */
    public boolean longPressed;
    
    public DockTouchListener(final HomeDock dock, final int position, final ImageView iconView) {
        super();
        this.dock = dock;
        this.position = position;
        this.iconView = iconView;
        this.longPressRunnable = new DispatchRunnable(this, iconView, position, (byte)18);
    }
    
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        final HomeDock dock = this.dock;
        final Animation animation = dock.scaleBackAnim;
        final GestureDetector detector = dock.gestureDetector;
        final float rawX = motionEvent.getRawX();
        final float rawY = motionEvent.getRawY();
        final int actionMasked = motionEvent.getActionMasked();
        final DispatchRunnable longPressRunnable = this.longPressRunnable;
        final View iconView = this.iconView;
        // Action codes: 0 is DOWN, 1 UP, 2 MOVE and 3 CANCEL. Other actions, such as extra
        // pointers, just return true.
        if (actionMasked != 0) {
            final int position = this.position;
            if (actionMasked != 1) {
                if (actionMasked == 2) {
                    if (!this.longPressed) {
                        // Before a long press, moving beyond the touch slop cancels the pending
                        // long press. The gesture detector still receives every MOVE.
                        if (Math.hypot(rawX - this.downX, rawY - this.downY) > ViewConfiguration.get(dock.getContext()).getScaledTouchSlop()) {
                            view.removeCallbacks(longPressRunnable);
                            if (!this.pressReleased) {
                                this.pressReleased = true;
                                PressFeedback.cancelPress(iconView);
                            }
                        }
                        detector.onTouchEvent(motionEvent);
                        return true;
                    }
                    // Drag threshold is 12 times densite; for example, at densite 3.0 the finger
                    // must travel more than 36 px. Once dragging is set, this block never runs
                    // again in the gesture.
                    if (!this.dragging && Math.hypot(rawX - this.downX, rawY - this.downY) > dock.densite * 12.0f) {
                        this.dragging = true;
                        // Even with no item or no host, dragging is now true, so UP takes the drag
                        // teardown path with nothing lifted.
                        final DockItem itemAt = dock.itemAt(position);
                        if (itemAt != null && dock.host != null) {
                            iconView.startAnimation(animation);
                            final MainActivity activity = ((SettingsHost)dock.host).activity;
                            // dockController holds the dragged item until UP, which reads it to
                            // decide where it is dropped.
                            activity.dockController = itemAt;
                            LauncherUtils.dismissPopup();
                            activity.homeDock.setLifted(itemAt);
                            activity.overlayAnchored = true;
                            String pkg = itemAt.packageName;
                            String activityInfoName = itemAt.activityName;
                            String label = itemAt.label;
                            final int kind = itemAt.type;
                            // A built-in tile has no label of its own: its kind names it, as in
                            // its menu (DispatchRunnable 18), so the app dropped keeps a name.
                            if (label == null) label = AppFilter.loadLabel(kind);
                            AppDetail dragDetail;
                            // Resolves the app to offer on a page drop. Kind 6 skips the tile
                            // lookup and uses the item's own package. Other kinds are mapped by
                            // Dimensions.indexOf: 0 is call, 1 message, 2 chrome; any other
                            // category gives no app.
                            resolve: {
                                if (kind != 6) {
                                    final int category = Dimensions.indexOf(kind);
                                    String tileName;
                                    if (category != 0) {
                                        if (category != 1) {
                                            if (category != 2) {
                                                dragDetail = null;
                                                break resolve;
                                            }
                                            tileName = "chrome";
                                        }
                                        else {
                                            tileName = "message";
                                        }
                                    }
                                    else {
                                        tileName = "call";
                                    }
                                    final int tileIndex = activity.findTileIndex(tileName);
                                    final List<TaskBarAppEntity> appList3;
                                    // The tile's package is used only when tileIndex is within
                                    // appList3 and the entry is not null. Otherwise, blank strings
                                    // force the fallback below.
                                    if (tileIndex != -1 && (appList3 = activity.appList3) != null && tileIndex < appList3.size() && activity.appList3.get(tileIndex) != null) {
                                        pkg = ((TaskBarAppEntity)activity.appList3.get(tileIndex)).packageName;
                                        activityInfoName = ((TaskBarAppEntity)activity.appList3.get(tileIndex)).info;
                                    }
                                    else {
                                        pkg = "";
                                        activityInfoName = "";
                                    }
                                    // fall back to the default app for the tile when no package is stored
                                    if (pkg == null || pkg.isEmpty()) {
                                        final int fallbackCategory = Dimensions.indexOf(kind);
                                        if (fallbackCategory != 0) {
                                            if (fallbackCategory != 1) {
                                                if (fallbackCategory == 2) {
                                                    pkg = "com.android.chrome";
                                                    label = "Chrome";
                                                }
                                            }
                                            else {
                                                // The messaging app comes from the msg_pkg
                                                // preference. If that package is not installed, the
                                                // system's default SMS app is used when one exists.
                                                pkg = activity.prefs.getString("msg_pkg", "com.google.android.apps.messaging");
                                                if (!LauncherUtils.isPackageInstalled(MainActivity.instance, pkg)) {
                                                    final String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(MainActivity.instance);
                                                    if (defaultSmsPackage != null) {
                                                        pkg = defaultSmsPackage;
                                                    }
                                                }
                                                label = "Messages";
                                            }
                                        }
                                        else {
                                            // The phone app comes from the stored preferences. If
                                            // none is stored, the app that handles ACTION_DIAL is
                                            // used, if any.
                                            pkg = activity.prefs.getString("phone_pkg", "");
                                            activityInfoName = activity.prefs.getString("phone_info", "");
                                            if (pkg.isEmpty()) {
                                                final ComponentName resolveActivity = new Intent("android.intent.action.DIAL").resolveActivity(activity.getPackageManager());
                                                if (resolveActivity != null) {
                                                    pkg = resolveActivity.getPackageName();
                                                }
                                            }
                                            label = "Phone";
                                        }
                                    }
                                }
                                // With no package found, for example no stored phone app and no
                                // dialer, pendingApp becomes null and the drag can only end within
                                // the dock.
                                if (pkg != null && !pkg.isEmpty()) {
                                    dragDetail = new AppDetail();
                                    dragDetail.label = label == null ? "" : label;
                                    dragDetail.userId = itemAt.userId;
                                    dragDetail.isCurrentUser = itemAt.isCurrentUser;
                                    dragDetail.pkg = pkg;
                                    dragDetail.activityInfoName = activityInfoName != null ? activityInfoName : "";
                                }
                                else {
                                    dragDetail = null;
                                }
                            }
                            activity.pendingApp = dragDetail;
                            activity.dragStartX = rawX;
                            activity.dragStartY = rawY;
                            // The snapshot is at least 1×1, because Bitmap.createBitmap throws on
                            // a zero width or height before the icon is measured.
                            final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, iconView.getWidth()), Math.max(1, iconView.getHeight()), Bitmap.Config.ARGB_8888);
                            iconView.draw(new Canvas(bitmap));
                            activity.showDragPreview(bitmap);
                            // The page drag preview starts only when there is an app that could be
                            // dropped on a page.
                            if (activity.pendingApp != null) {
                                activity.startDesktopDragPreview();
                            }
                            activity.moveDragOverlay(rawX, rawY);
                        }
                    }
                    // Every MOVE during a drag moves the overlay. The dock's drop target is
                    // updated only while the finger is over the dock.
                    if (this.dragging) {
                        final SettingsHost host = dock.host;
                        if (host != null) {
                            final MainActivity activity2 = ((SettingsHost)host).activity;
                            activity2.moveDragOverlay(rawX, rawY);
                            final HomeDock homeDock = activity2.homeDock;
                            if (homeDock != null && homeDock.isTouchInside(rawX, rawY)) {
                                activity2.homeDock.updateDragTarget(rawX);
                            }
                        }
                    }
                    return true;
                }
                // MOVE has already returned, so only UP and CANCEL fall through to the teardown
                // below.
                if (actionMasked != 3) {
                    return true;
                }
            }
            view.removeCallbacks(longPressRunnable);
            PressFeedback.cancelPress(iconView);
            // After a long press, the detector does not see the release.
            if (!this.longPressed) {
                detector.onTouchEvent(motionEvent);
            }
            dock.dirty = false;
            if (this.dragging) {
                this.dragging = false;
                final SettingsHost host2 = dock.host;
                if (host2 != null) {
                    final MainActivity activity3 = ((SettingsHost)host2).activity;
                    final DockItem cardController = activity3.dockController;
                    activity3.dockController = null;
                    activity3.overlayAnchored = false;
                    if (activity3.dragPreview != null) {
                        ((ViewGroup)activity3.findViewById(android.R.id.content)).removeView(activity3.dragPreview);
                        activity3.dragPreview = null;
                    }
                    final HomeScreenView homeScreen = activity3.homeScreen;
                    if (homeScreen != null) {
                        homeScreen.resetState();
                        // The icon the drag showed on the page goes too (as after a start menu drag).
                        homeScreen.removeDragPreview();
                    }
                    final HomeDock homeDock2;
                    if (cardController != null && (homeDock2 = activity3.homeDock) != null) {
                        final boolean isTouchInside = homeDock2.isTouchInside(rawX, rawY);
                        final HomeDock targetDock = activity3.homeDock;
                        // A drop inside the dock updates the target slot at the release point,
                        // unlifts the item, clears the pending slot and logs a dock_edit event; no
                        // app is placed on a page.
                        if (isTouchInside) {
                            targetDock.updateDragTarget(rawX);
                            activity3.homeDock.setLifted(null);
                            final HomeDock droppedDock = activity3.homeDock;
                            droppedDock.removeCallbacks(droppedDock.pendingRunnable);
                            droppedDock.pendingIndex = -1;
                            droppedDock.notifyItemsChanged();
                            Analytics.logEvent("dock_edit");
                            activity3.pendingApp = null;
                        }
                        else {
                            // A drop outside the dock clears the dock's pending slot. Without a
                            // resolved app, the item is simply unlifted.
                            targetDock.removeCallbacks(targetDock.pendingRunnable);
                            targetDock.pendingIndex = -1;
                            targetDock.notifyItemsChanged();
                            final AppDetail dragDetail2 = activity3.pendingApp;
                            activity3.pendingApp = null;
                            if (dragDetail2 == null) {
                                activity3.homeDock.setLifted(null);
                            }
                            else {
                                // The target page is the one under the finger, or the current page
                                // when findViewIdAt finds none.
                                Integer page = activity3.findViewIdAt(rawX, rawY);
                                if (page == null) {
                                    page = activity3.viewPager.getCurrentItem();
                                }
                                final HomeScreenView homeScreen2 = activity3.getHomeScreen(page);
                                if (homeScreen2 == null) {
                                    activity3.homeDock.setLifted(null);
                                }
                                else {
                                    final int[] location = new int[2];
                                    homeScreen2.getLocationOnScreen(location);
                                    // A scale that is not positive is replaced with 1 before it is
                                    // passed on.
                                    final float scaleX = homeScreen2.getScaleX() > 0.0f ? homeScreen2.getScaleX() : 1.0f;
                                    // Jumps to the target page without animation so the placer
                                    // works on the page shown.
                                    if (activity3.viewPager.getCurrentItem() != page.intValue()) {
                                        activity3.viewPager.setCurrentItem(page, false);
                                    }
                                    final int intValue = page;
                                    // openAppDetail gets the resolved app plus a HomeItemPlacer
                                    // holding the page, its screen location and scale, the release
                                    // point and the dragged dock item.
                                    activity3.openAppDetail(dragDetail2, new HomeItemPlacer(activity3, intValue, homeScreen2, rawX, location, scaleX, rawY, cardController));
                                }
                            }
                        }
                    }
                    else {
                        // Reached when no item was lifted or there is no dock; any pending app is
                        // cleared and the dock unlifted.
                        activity3.pendingApp = null;
                        final HomeDock homeDock3 = activity3.homeDock;
                        if (homeDock3 != null) {
                            homeDock3.setLifted(null);
                        }
                    }
                }
            }
            else if (this.longPressed) {
                // A long press released without a drag only plays the scale-back animation.
                iconView.startAnimation(animation);
            }
            else if (motionEvent.getActionMasked() == 1 && Math.hypot(rawX - this.downX, rawY - this.downY) <= ViewConfiguration.get(dock.getContext()).getScaledTouchSlop()) {
                final DockItem itemAt2 = dock.itemAt(position);
                if (itemAt2 != null && dock.host != null) {
                    iconView.startAnimation(animation);
                    final MainActivity activity4 = ((SettingsHost)dock.host).activity;
                    activity4.handleLaunchResult(itemAt2);
                }
            }
            this.longPressed = false;
            return true;
        }
        // DOWN: clears the previous gesture's flags before recording the new start point.
        this.longPressed = false;
        this.dragging = false;
        this.downX = rawX;
        this.downY = rawY;
        // dock.dirty stays true from DOWN until UP or CANCEL sets it false.
        dock.dirty = true;
        detector.onTouchEvent(motionEvent);
        view.postDelayed(longPressRunnable, (long)ViewConfiguration.getLongPressTimeout());
        this.pressReleased = false;
        PressFeedback.startPress(iconView);
        return true;
    }
}
