/*
 * Drives dragging an app out of the drawer list onto the dock or a desktop page. A touch-down
 * records the start point and schedules a delayed long-press task. Once longPressPending is true,
 * a move of more than 20 pixels on either axis starts the drag, shows the drop targets and hides
 * the panel; later moves only reposition the overlay. On release, the dock wins if it contains the
 * point; otherwise the desktop is chosen when the point is above the bottom layer. The flags live
 * on the shared AppDrawer, so every row's listener and the posted tasks see the same state.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.dock.HomeDock;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;

public final class AppDragTouchListener implements View.OnTouchListener {
    
    /**
     * Shared drag state: start coordinates, the long-press and drag flags, the item list, and the
     * handler that the long-press task is posted on.
     */
    public final AppDrawer dragState;
    public final AppDetail appDetail;
    public final AppDrawer.AppHolder shortcutHelper;
    
    public AppDragTouchListener(AppDrawer dragState, AppDetail appDetail, AppDrawer.AppHolder shortcutHelper) {
        this.dragState = dragState;
        this.appDetail = appDetail;
        this.shortcutHelper = shortcutHelper;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ArrayList apps = dragState.items;
        Handler handler = dragState.handler;
        Activity activity = (Activity) dragState.context;
        
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragState.downX = event.getRawX();
                dragState.downY = event.getRawY();
                // Both flags reset on every down, so a gesture never inherits state from the
                // previous one.
                dragState.longPressPending = false;
                dragState.dragStarted = false;
                
                // Long-press detection fires after 500 ms unless cancelled by movement or release.
                handler.postDelayed(new BackgroundTask((byte) 26, (Object) this, (Object) v, (boolean) false), 500);
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still sees it.
                return false;

                
            case MotionEvent.ACTION_MOVE:
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                float downX = dragState.downX;
                float downY = dragState.downY;
                
                float dx = Math.abs(rawX - downX);
                float dy = Math.abs(rawY - downY);
                
                // A drag can start only once the long press is pending and no drag is already
                // running.
                if (dragState.longPressPending && !dragState.dragStarted) {
                    // The threshold is in raw screen pixels on either axis. For example, a down at
                    // (100, 200) and a move to (115, 222) gives dy 22 and starts the drag, while a
                    // move to (110, 215) does not.
                    if (dx > 20 || dy > 20) {
                        dragState.dragStarted = true;
                        
                        int index = shortcutHelper.getBindingAdapterPosition();
                        // getBindingAdapterPosition returns -1 when the holder is no longer bound,
                        // and the size check covers a list that shrank. In either case no app is
                        // picked up, but the overlay is still moved and the event consumed.
                        if (index != -1 && index < apps.size()) {
                            AppDetail app = (AppDetail) apps.get(index);
                            Log.d("DragStartMenu", "Drag started for: " + app.label);
                            MainActivity mainActivity = (MainActivity) activity;
                            Log.d("DragStartMenu", "Starting drag for: " + app.label);
                            mainActivity.overlayVisible = true;
                            mainActivity.pendingApp = app;
                            mainActivity.setDropTargetsVisible(true);
                            LauncherUtils.dismissPopup();
                            mainActivity.hidePanelAnimated();
                            new Handler().postDelayed(new AppTaskHolder(mainActivity, app, (byte) 0), 100L);
                        }
                        
                        ((MainActivity) activity).moveDragOverlay(event.getRawX(), event.getRawY());
                        // Stops parent views from intercepting the rest of the gesture, so
                        // scrolling containers cannot take over the drag.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                } else if (dragState.dragStarted) {
                    ((MainActivity) activity).moveDragOverlay(event.getRawX(), event.getRawY());
                    return true;
                } else {
                    // Moving beyond the threshold before the long press fires cancels it and
                    // returns the gesture to the list.
                    if (dx > 20 || dy > 20) {
                        handler.removeCallbacksAndMessages(null);
                        dragState.longPressPending = false;
                        return false;
                    }
                }
                return false;
                
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears every pending callback on the shared handler, which cancels a long press
                // that has not fired yet.
                handler.removeCallbacksAndMessages(null);
                
                if (dragState.dragStarted) {
                    MainActivity mainActivity = (MainActivity) activity;
                    float endX = event.getRawX();
                    float endY = event.getRawY();
                    if (mainActivity.homeScreen != null) mainActivity.homeScreen.removeDragPreview();
                    Log.d("DragStartMenu", "End drag at: " + endX + ", " + endY);
                    // Drop handling runs only while the overlay is marked visible with an app
                    // pending; otherwise only the drag flags are reset.
                    if (mainActivity.overlayVisible && mainActivity.pendingApp != null) {
                        View bottomLayer = mainActivity.findViewById(R.id.bottom_layer);
                        // Without the bottom layer no target is chosen, but the preview and
                        // overlay are still cleaned up below.
                        if (bottomLayer != null) {
                            int[] bottomLocation = new int[2];
                            bottomLayer.getLocationOnScreen(bottomLocation);
                            // A drop above the bottom layer lands on the desktop.
                            boolean overDesktop = endY < bottomLocation[1];
                            AppDetail dropped = mainActivity.pendingApp;
                            HomeDock homeDock = mainActivity.homeDock;
                            // The dock is checked first, so a point over the dock wins even when
                            // it is also above the bottom layer.
                            if (homeDock != null && homeDock.containsPoint(endX, endY)) {
                                String pkg = dropped.pkg;
                                String activityInfoName = dropped.activityInfoName;
                                String label = dropped.label;
                                String userId = dropped.userId;
                                boolean isCurrentUser = dropped.isCurrentUser;
                                DockItem dockItem = new DockItem(pkg, activityInfoName, label, userId, isCurrentUser, 6);
                                HomeDock dock = mainActivity.homeDock;
                                // A placeholder index already shown on the dock takes priority. A
                                // negative value means there is none, so the slot is computed from
                                // the drop x instead.
                                int dropIndex = dock.placeholderIndex;
                                if (dropIndex < 0) {
                                    dropIndex = dock.indexAt(endX);
                                }
                                mainActivity.homeDock.clearPlaceholder();
                                // A duplicate is refused with a toast, and addItem returning false
                                // is reported as a full dock.
                                if (mainActivity.homeDock.containsItem(dockItem)) {
                                    ToastUtils.makeToast(MainActivity.instance, R.string.dock_has_app, 0).show();
                                } else if (!mainActivity.homeDock.addItem(dockItem, dropIndex)) {
                                    ToastUtils.makeToast(MainActivity.instance, R.string.dock_full, 0).show();
                                }
                            } else if (overDesktop) {
                                Log.d("DragStartMenu", "Creating shortcut for: " + mainActivity.pendingApp.label);
                                AppDetail shortcutApp = mainActivity.pendingApp;
                                Log.d("DragStartMenu",
                                        "Creating shortcut for: " + shortcutApp.label + " at drop position: " + mainActivity.dragStartX
                                        + ", " + mainActivity.dragStartY);
                                // The desktop target uses dragStartX and dragStartY from the
                                // activity, not the release point. When no page is found there,
                                // the current page is used.
                                Integer page = mainActivity.findViewIdAt(mainActivity.dragStartX, mainActivity.dragStartY);
                                int pageIndex;
                                if (page != null) {
                                    pageIndex = page;
                                } else {
                                    pageIndex = mainActivity.viewPager.getCurrentItem();
                                }
                                View desktopView = mainActivity.getHomeScreen(pageIndex);
                                if (desktopView == null) {
                                    Log.e("DragStartMenu", "Desktop view not available");
                                    ToastUtils.makeToast(MainActivity.instance, R.string.something_went_wrong, 0).show();
                                } else {
                                    int[] desktopLocation = new int[2];
                                    desktopView.getLocationOnScreen(desktopLocation);
                                    float scaleX = desktopView.getScaleX();
                                    // A scale of zero or less falls back to 1, so the division
                                    // below cannot divide by zero or flip sign.
                                    float safeScaleX = scaleX > 0.0F ? desktopView.getScaleX() : 1.0F;
                                    float safeScaleY = desktopView.getScaleY() > 0.0F ? desktopView.getScaleY() : 1.0F;
                                    // Converts screen coordinates into the page's unscaled space.
                                    // For example, dragStartX 540, page left 40 and scale 0.8 give
                                    // (540 - 40) / 0.8 = 625.
                                    float relativeX = (mainActivity.dragStartX - desktopLocation[0]) / safeScaleX;
                                    float relativeY = (mainActivity.dragStartY - desktopLocation[1]) / safeScaleY;
                                    if (pageIndex != mainActivity.viewPager.getCurrentItem()) {
                                        mainActivity.viewPager.setCurrentItem(pageIndex, false);
                                    }
                                    Log.d("DragStartMenu", "Desktop relative position: x=" + relativeX + "" + relativeY);
                                    ShortcutPlacement placement = new ShortcutPlacement();
                                    placement.activity = mainActivity;
                                    placement.desktopView = desktopView;
                                    placement.x = relativeX;
                                    placement.y = relativeY;
                                    mainActivity.deliverAppItem(shortcutApp, placement);
                                }
                            } else {
                                Log.d("DragStartMenu", "Not on desktop, no shortcut created");
                            }
                        }
                        // An existing drag preview is dismissed directly; otherwise a follow-up
                        // task is posted on the main handler after 100 ms.
                        if (mainActivity.dragPreview != null) {
                            mainActivity.dismissDragPreview();
                        } else {
                            mainActivity.mainHandler.postDelayed(new MainActivityTask(mainActivity, (byte) 7), 100L);
                        }
                        HomeScreenView homeScreenView = mainActivity.homeScreenView;
                        if (homeScreenView != null) {
                            homeScreenView.refreshTiles();
                        }
                        // Resetting these three together ends the drag for the activity, so the
                        // next drag starts with the overlay hidden and no pending app.
                        mainActivity.setDropTargetsVisible(false);
                        mainActivity.overlayVisible = false;
                        mainActivity.pendingApp = null;
                    }
                    dragState.dragStarted = false;
                    dragState.longPressPending = false;
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                } else {
                    // A release without a drag only clears the flags and leaves the event
                    // unconsumed, so taps still reach the view.
                    dragState.longPressPending = false;
                    dragState.dragStarted = false;
                    return false;
                }
        }
        
        return false;
    }
}
