/*
 * Runs one launcher operation on a MainActivity, chosen by a byte action code fixed at
 * construction. Most codes forward to a single activity method. Others read the database,
 * preferences or Bluetooth state and then pass the result to the UI thread through runOnUiThread,
 * often wrapped in SafeUiTask. Tasks chain by building new LauncherTask instances with other codes
 * and handing them to runOnUiThread, postDelayed or submitTask. Code 26 is the largest branch: it
 * checks the visible home page and usage statistics, then shows at most one games, go-pro or
 * customize tip per run, retrying while the window or page is not ready.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;

import androidx.viewpager.widget.ViewPager;
import androidx.room.util.DBUtil;

import com.calroro.maclauncher.DB.AppDatabase_Impl;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.dock.HomeDock;
import com.calroro.maclauncher.games.GamesActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;

/**
 * Pairs an activity with an action code. Both fields are final, so one instance can be posted
 * again and again; code 26 reposts the activity's scheduledTask this way.
 */
public final class LauncherTask implements Runnable {
    /**
     * Selects the branch in run(). Codes 0 through 28 each have a case; any other value falls to
     * the default branch, which clears healPending and then heals the launcher icons.
     */
    public final byte action;

    /**
     * The activity every branch acts on. Several branches check isFinishing, isDestroyed or
     * isActivityAlive first, because the task can run some time after it was posted, when the
     * activity may already be gone.
     */
    public final MainActivity activity;

    /**
     * Takes any byte without checking it; an out-of-range code simply reaches the default branch
     * of run().
     */
    public LauncherTask(MainActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Every case ends in a return, so no branch falls through into the next one.
        switch (this.action) {
            case 0: {
                MainActivity activity = this.activity;
                ImageRecycler.openPanel(activity);
                return;
            }
            case 1: {
                MainActivity activity = this.activity;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // ImageRecycler keeps a requested orientation; the value -2 is skipped, and
                    // any other value is applied only while the activity is still alive.
                    int orientation = ImageRecycler.requestedOrientation;
                    if (orientation != -2) {
                        activity.setRequestedOrientation(orientation);
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                MainActivity activity = this.activity;
                // Dismisses the open ImageRecycler, if there is one; with no instance this does
                // nothing.
                if (ImageRecycler.instance != null) ImageRecycler.instance.dismiss(true);
                return;
            }
            case 3:
                this.activity.persistDragIfPending();
                return;
            case 4: {
                MainActivity activity = this.activity;
                boolean adFree = MainActivity.adFree;
                int count;
                // Holds the DAO's monitor while the count query runs, so other code that locks the
                // same DAO object waits until the count has been read.
                synchronized (FileExplorerApp.getDatabase().getViewItemDao()) {
                    count = (Integer) DBUtil.performBlocking(
                            FileExplorerApp.getDatabase().getViewItemDao().database, false, true,
                            new AllItemsQuery((byte) 14));
                }
                // A positive count posts code 9, which resets the home screen view, to the UI
                // thread inside a SafeUiTask; a count of zero leaves the view as it is.
                if (count > 0) {
                    LauncherTask task = new LauncherTask(activity, (byte) 9);
                    activity.runOnUiThread(new SafeUiTask(activity, task, (byte) 0));
                    return;
                }
                return;
            }
            case 5: {
                MainActivity activity = this.activity;
                boolean adFree = MainActivity.adFree;
                HomeDock homeDock = activity.homeDock;
                if (homeDock != null) {
                    homeDock.relayoutIcons();
                    return;
                }
                return;
            }
            case 6: {
                MainActivity activity = this.activity;
                boolean adFree = MainActivity.adFree;
                Iterator iterator = FileExplorerApp.getDatabase().getViewItemDao()
                        .findByPackage("launcher_widget_setting").iterator();
                // Stays true unless some launcher_widget_setting row has type SystemIcon; the loop
                // stops at the first match. Example: rows typed Widget then SystemIcon clear the
                // flag on the second row, while an empty result leaves it true.
                boolean noSystemIcon = true;
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    } else if ("SystemIcon".equals(((DesktopItemRow) iterator.next()).type)) {
                        noSystemIcon = false;
                        break;
                    }
                }
                // The flag is inverted, so UiStateUpdate mode 0 receives true exactly when a
                // SystemIcon row exists.
                UiStateUpdate update = new UiStateUpdate(activity, !noSystemIcon, (byte) 0);
                activity.runOnUiThread(new SafeUiTask(activity, update, (byte) 0));
                return;
            }
            case 7: {
                MainActivity activity = this.activity;
                boolean adFree = MainActivity.adFree;
                activity.centerAppGrid();
                return;
            }
            case 8: {
                MainActivity activity = this.activity;
                boolean adFree = MainActivity.adFree;
                // Submits code 10 when the activity is alive and either no instance is registered
                // or the is_apps_games_icon_placed preference is still false. In every other case,
                // including a finishing activity or a set preference, control reaches the line
                // that clears appsGamesIconChecked.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    MainActivity instance = MainActivity.instance;
                    if (instance == null || !AppFilter.getBoolean(instance, "is_apps_games_icon_placed", false)) {
                        activity.submitTask(new LauncherTask(activity, (byte) 10));
                        return;
                    }
                }
                activity.appsGamesIconChecked = false;
                return;
            }
            case 9: {
                MainActivity activity = this.activity;
                boolean adFree = MainActivity.adFree;
                activity.resetHomeScreenView();
                return;
            }
            case 10: {
                MainActivity activity = this.activity;
                boolean adFree = MainActivity.adFree;
                // Any row stored for launcher_apps_games counts as present. The result goes to
                // UiStateUpdate mode 1 through runOnUiThread directly, without a SafeUiTask
                // wrapper.
                boolean hasAppsGames = !FileExplorerApp.getDatabase().getViewItemDao()
                        .findByPackage("launcher_apps_games").isEmpty();
                activity.runOnUiThread(new UiStateUpdate(activity, hasAppsGames, (byte) 1));
                return;
            }
            case 11: {
                MainActivity activity = this.activity;
                boolean adFree = MainActivity.adFree;
                activity.applySystemUiMode();
                return;
            }
            case 12: {
                MainActivity activity = this.activity;
                boolean adFree = MainActivity.adFree;
                // Waits 600 ms on the root layout's queue and then runs code 14, which applies the
                // system UI mode again.
                activity.rootLayout.postDelayed(new LauncherTask(activity, (byte) 14), 600);
                return;
            }
            case 13: {
                MainActivity activity = this.activity;
                boolean adFree = MainActivity.adFree;
                // The startupRunnable reference is dropped before the liveness check, so it is
                // cleared even when the activity is no longer alive and consent is not requested.
                activity.startupRunnable = null;
                if (activity.isActivityAlive()) {
                    ConsentLoader.getInstance(activity).requestConsent(activity, new ConsentRequest(), new ConsentSuccessListener(activity), new ConsentErrorListener((byte) 0));
                    return;
                }
                return;
            }
            case 14:
                this.activity.applySystemUiMode();
                return;
            case 15: {
                MainActivity activity = this.activity;
                // Sets the search query to "Customize" before hiding popups and handling the
                // pending action; code 15 is the action the customize tip in code 26 attaches.
                activity.lastSearchQuery = "Customize";
                MainActivity.hidePopups();
                activity.handlePendingAction();
                return;
            }
            case 16: {
                MainActivity activity = this.activity;
                boolean adFree = MainActivity.adFree;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.fetchAppConfig();
                    return;
                }
                return;
            }
            case 17: {
                MainActivity activity = this.activity;
                MainActivity instance = MainActivity.instance;
                Window window = activity.window;
                // System bars are applied only on API level 27 or higher; older levels do nothing
                // here.
                if (Build.VERSION.SDK_INT >= 27) {
                    WindowHelper.applySystemBars(instance, window);
                    return;
                }
                return;
            }
            case 18: {
                MainActivity activity = this.activity;
                boolean adFree = MainActivity.adFree;
                if (activity.isActivityAlive()) {
                    activity.initBillingClient();
                    return;
                }
                return;
            }
            case 19: {
                MainActivity activity = this.activity;
                MainActivity instance = MainActivity.instance;
                // Reads the dock layout as a JSON string from the default preferences of the
                // registered instance; null means no layout has been saved yet.
                String string = PreferenceManager.getDefaultSharedPreferences(instance.getApplicationContext()).getString("home_dock_items", (String) null);
                ArrayList items = null;
                if (string == null) {
                    // A first run builds the default dock: type 1 only on devices with telephony,
                    // then types 2 and 3. The list is saved so later runs parse it. Example: a
                    // tablet without telephony gets two items.
                    items = new ArrayList(5);
                    if (instance.getPackageManager().hasSystemFeature("android.hardware.telephony")) {
                        items.add(new DockItem(null, null, null, "", true, 1));
                    }
                    items.add(new DockItem(null, null, null, "", true, 2));
                    items.add(new DockItem(null, null, null, "", true, 3));
                    DockStorage.save(instance, items);
                } else {
                    ArrayList parsed = new ArrayList();
                    // Parsing stops at the first malformed entry, and entries read before it are
                    // kept. Entries for which fromJson returns null are dropped, and type 1
                    // entries are dropped on devices without telephony.
                    try {
                        JSONArray array = new JSONArray(string);
                        for (int i = 0; i < array.length(); i++) {
                            DockItem item = DockItem.fromJson(array.getJSONObject(i));
                            if (item != null && (item.type != 1 || instance.getPackageManager().hasSystemFeature("android.hardware.telephony"))) {
                                parsed.add(item);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    items = parsed;
                }
                // Both paths hand the list to DockUpdate on the UI thread; after a parse failure
                // this may be an empty or partial list.
                activity.runOnUiThread(new DockUpdate(activity, items, (byte) 0));
                return;
            }
            case 20: {
                MainActivity activity = this.activity;
                boolean adFree = MainActivity.adFree;
                // The rating prompt is skipped when the activity is finishing or destroyed, the
                // window has no focus, an ImageRecycler is open, or isRated is already true.
                if (activity.isFinishing() || activity.isDestroyed() || !activity.hasWindowFocus() || ImageRecycler.instance != null || activity.prefs.getBoolean("isRated", false)) {
                    return;
                }
                new RatingPrompt(activity, (byte) 15).show();
                // isRated is written as soon as the prompt is shown, whatever the user chooses, so
                // the prompt appears once; appLaunchCount is also reset to zero.
                activity.prefsEditor.putBoolean("isRated", true);
                activity.prefsEditor.apply();
                MainActivity.appLaunchCount = 0;
                return;
            }
            case 21: {
                MainActivity activity = this.activity;
                boolean adFree = MainActivity.adFree;
                // A null default adapter, as on devices without Bluetooth, is reported as
                // disabled, the same as an adapter that is switched off.
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                boolean enabled = true;
                if (defaultAdapter == null || !defaultAdapter.isEnabled()) {
                    enabled = false;
                }
                activity.runOnUiThread(new UiStateUpdate(activity, enabled, (byte) 3));
                return;
            }
            case 22: {
                MainActivity activity = this.activity;
                boolean adFree = MainActivity.adFree;
                if (activity.isActivityAlive()) {
                    // The page items are refreshed only while the activity is alive and a home
                    // screen view exists.
                    HomeScreenView homeScreen = activity.homeScreen;
                    if (homeScreen != null) {
                        homeScreen.refreshPageItems();
                        return;
                    }
                    return;
                }
                return;
            }
            case 23:
                this.activity.refreshLauncher();
                return;
            case 24: {
                MainActivity activity = this.activity;
                boolean adFree = MainActivity.adFree;
                activity.scheduleInit();
                return;
            }
            case 25: {
                MainActivity activity = this.activity;
                boolean adFree = MainActivity.adFree;
                // Code 25 is the action attached to the go-pro tip in code 26.
                new HomeTipTracker(activity, "home_tip").showTip();
                return;
            }
            case 26: {
                MainActivity activity = this.activity;
                boolean adFree = MainActivity.adFree;
                // The retry reposts the activity's scheduledTask, not this object, so later
                // attempts run whatever task the activity holds at that moment.
                LauncherTask retryTask = activity.scheduledTask;
                // Retry later while the window has no focus yet
                if (!activity.hasWindowFocus() && !activity.isFinishing()) {
                    View rootLayout = activity.rootLayout;
                    // tickCount is shared by both retry points and is not reset here. The
                    // post-increment allows a repost while the old value is below 10. Example: at
                    // 9 it reposts and becomes 10; at the next attempt 10 < 10 fails and the code
                    // falls through.
                    if (rootLayout != null && activity.tickCount++ < 10) {
                        rootLayout.postDelayed(retryTask, 1000L);
                        return;
                    }
                }
                // Every condition must hold or the branch ends with no tip and no retry: focus, no
                // active tip, launcher and root visible, drag and dismiss layouts and bottom
                // container hidden, control center shade closed, no ImageRecycler, no drag view,
                // overlay or pending widget, and an adapter present.
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.hasWindowFocus() && !ActivityUtils.isRestricted(MainActivity.instance) && AlphaAnimator.activeTip == null && activity.launcherLayout != null && activity.launcherLayout.getVisibility() == 0 && activity.rootLayout != null && activity.rootLayout.getVisibility() == 0 && (activity.dragDismissLayout == null || activity.dragDismissLayout.getVisibility() != 0) && (activity.dismissLayout == null || activity.dismissLayout.getVisibility() != 0) && (activity.controlCenterShade == null || activity.controlCenterShade.progress <= 0f) && (activity.bottomContainer == null || activity.bottomContainer.getVisibility() != 0) && ImageRecycler.instance == null && !activity.dragViewAdded && !activity.overlayAnchored && !activity.overlayVisible && !activity.pendingLauncherWidget && activity.homePagerAdapter != null) {
                    ViewPager pager = activity.viewPager;
                    if (pager != null) {
                        // The page comes from the adapter at the pager's current index. A missing
                        // or unready page is retried one second later on the shared counter; once
                        // the retries run out, the ready check below blocks every tip.
                        HomeScreenView page = (HomeScreenView) activity.homePagerAdapter.pages.get(pager.getCurrentItem());
                        if (page == null || !page.ready) {
                            View rootLayout = activity.rootLayout;
                            if (rootLayout != null && activity.tickCount++ < 10) {
                                rootLayout.postDelayed(retryTask, 1000L);
                                return;
                            }
                        }
                        // No tip while the page is in edit mode, has an anchored menu or an open
                        // folder, and, just below, while a popup view is shown or a page animation
                        // is still running.
                        if (page != null && page.ready && !page.editMode && (page.menuController == null || page.menuController.anchor == null) && page.openFolder == null) {
                            WidgetPopupManager popupManager = page.overlayController;
                            if (popupManager == null || popupManager.popupView == null) {
                                android.view.animation.Animation animator = page.getAnimation();
                                if (animator == null || animator.hasEnded()) {
                                    // Pick a games tip from the recorded play times
                                    GameTip tip;
                                    findTip: {
                                        // All games-tip work is skipped when home_tip_last_day
                                        // already equals HomeUsage.today().
                                        if (HomeUsage.prefs(activity.getApplicationContext()).getLong("home_tip_last_day", 0L) != HomeUsage.today()) {
                                            ThreadPoolExecutor executor = GameStats.executor;
                                            SharedPreferences gameTimes = activity.getApplicationContext().getSharedPreferences("game_times", 0);
                                            long now = System.currentTimeMillis();
                                            // A games tip needs the current time to be past
                                            // next_tip and at least three hours (10,800,000 ms)
                                            // since last_play.
                                            if (now >= gameTimes.getLong("next_tip", 0L) && now - gameTimes.getLong("last_play", 0L) >= 10800000L) {
                                                Calendar calendar = Calendar.getInstance();
                                                calendar.setTimeInMillis(now);
                                                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                                                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                                                int weekend = dayOfWeek != Calendar.SATURDAY && dayOfWeek != Calendar.SUNDAY ? 0 : 1;
                                                // With fewer than three sessions, only the intro tip
                                                // (kind 3) is offered, between 19:00 and 21:59 or on
                                                // weekends between 10:00 and 12:59. Example: a
                                                // Saturday at 11:30 gives hour 11 and weekend 1, so
                                                // a tip is made.
                                                if (gameTimes.getInt("sessions", 0) < 3) {
                                                    if (hour >= 19 && hour < 22 || weekend != 0 && hour >= 10 && hour < 13) {
                                                        tip = new GameTip(3, null, null);
                                                    } else {
                                                        tip = null;
                                                    }
                                                } else {
                                                    // The weights cover 168 hours of the week; the index
                                                    // is (DAY_OF_WEEK - 1) * 24 + hour, with Sunday as
                                                    // day 1. Example: Monday at 20:00 gives (2 - 1) * 24
                                                    // + 20 = 44.
                                                    float[] weights = GameStats.loadHourlyWeights(gameTimes);
                                                    int dayOffset = (calendar.get(Calendar.DAY_OF_WEEK) - 1) * 24;
                                                    float current = GameStats.weightAt(calendar.get(Calendar.HOUR_OF_DAY) + dayOffset, weights);
                                                    float peak = 0.0F;
                                                    for (int hourOfWeek = 0; hourOfWeek < 168; hourOfWeek++) {
                                                        peak = Math.max(peak, GameStats.weightAt(hourOfWeek, weights));
                                                    }
                                                    // The current hour must weigh at least 1.2 and at
                                                    // least half the weekly peak. Example: a peak of 4.0
                                                    // with a current weight of 1.8 fails, since 1.8 <
                                                    // 2.0.
                                                    if (!(current < 1.2F) && !(current < peak * 0.5F)) {
                                                        int bucket = GameStats.hourBucket(hour);
                                                        Game favorite = null;
                                                        float bestScore = 0.0F;
                                                        // Each available game scores g_<name> * 0.3 plus its
                                                        // p<bucket>_<name> value for this hour bucket.
                                                        // Example: 10 and 1 give 4.0. The comparison is
                                                        // strict, so ties keep the earlier game and a game
                                                        // scoring zero is never chosen.
                                                        for (Game game : Game.values()) {
                                                            if (game.isAvailable(activity)) {
                                                                float bucketScore = gameTimes.getFloat(new StringBuilder("p").append(bucket).append("_").append(game.name()).toString(), 0.0F);
                                                                float score = gameTimes.getFloat("g_" + game.name(), 0.0F) * 0.3F + bucketScore;
                                                                if (score > bestScore) {
                                                                    bestScore = score;
                                                                    favorite = game;
                                                                }
                                                            }
                                                        }
                                                        if (favorite != null) {
                                                            // Every second tip suggests a game not tried yet
                                                            if (gameTimes.getInt("tips_shown", 0) % 2 == 1) {
                                                                ArrayList sameCategory = new ArrayList<>();
                                                                ArrayList untried = new ArrayList<>();
                                                                for (Game game : Game.values()) {
                                                                    if (game.isAvailable(activity) && !gameTimes.contains("t_" + game.name())) {
                                                                        untried.add(game);
                                                                        if (game.category() == favorite.category()) {
                                                                            sameCategory.add(game);
                                                                        }
                                                                    }
                                                                }
                                                                // When no untried game shares the favorite's
                                                                // category, any untried game is used instead.
                                                                if (sameCategory.isEmpty()) {
                                                                    sameCategory = untried;
                                                                }
                                                                Game suggestion;
                                                                if (sameCategory.isEmpty()) {
                                                                    suggestion = null;
                                                                } else {
                                                                    // Days since the epoch, taken modulo the list size,
                                                                    // pick the entry, so the suggestion stays the same
                                                                    // for a whole UTC day. Example: day 19000 with three
                                                                    // candidates gives index 1.
                                                                    suggestion = (Game) sameCategory.get(Math.floorMod((int) (System.currentTimeMillis() / 86400000L), sameCategory.size()));
                                                                }
                                                                if (suggestion != null) {
                                                                    tip = new GameTip(2, suggestion, favorite);
                                                                    // Leaves the labeled block with a kind 2 tip;
                                                                    // without a suggestion, control falls through to a
                                                                    // kind 1 tip for the favorite.
                                                                    break findTip;
                                                                }
                                                            }
                                                            tip = new GameTip(1, favorite, null);
                                                        } else {
                                                            tip = null;
                                                        }
                                                    } else {
                                                        tip = null;
                                                    }
                                                }
                                            } else {
                                                tip = null;
                                            }
                                        } else {
                                            tip = null;
                                        }
                                    }
                                    if (tip != null) {
                                        Game game = (Game) tip.game;
                                        byte kind = tip.kind;
                                        // The games tip needs the launcher_apps_games item shown
                                        // on this page; without it the code goes on to the go-pro
                                        // and customize checks.
                                        DesktopItemView anchor = MainActivity.findShownItemView(page, "launcher_apps_games");
                                        if (anchor != null) {
                                            String text;
                                            String title;
                                            // Kind 1 uses the favorite texts, kind 2 the new-game
                                            // texts with both game titles, and any other kind the
                                            // intro texts; a missing game becomes an empty string.
                                            if (kind != 1) {
                                                if (kind != 2) {
                                                    title = activity.getString(R.string.games_tip_title_intro);
                                                    text = activity.getString(R.string.games_tip_text_intro);
                                                } else {
                                                    title = activity.getString(R.string.games_tip_title_new);
                                                    Game related = (Game) tip.relatedGame;
                                                    text = activity.getString(R.string.games_tip_text_new,
                                                            related == null ? "" : activity.getString(related.titleRes),
                                                            game == null ? "" : activity.getString(game.titleRes));
                                                }
                                            } else {
                                                title = activity.getString(R.string.games_tip_title_fav);
                                                text = activity.getString(R.string.games_tip_text_fav,
                                                        game == null ? "" : activity.getString(game.titleRes));
                                            }
                                            // The tip's button runs code 27, which opens
                                            // GamesActivity; the icon resource is 0 when the tip
                                            // has no game.
                                            boolean shown = AlphaAnimator.showTip(activity, anchor, 3, game == null ? 0 : game.iconRes, title, text, activity.getString(R.string.games_tip_button), new LauncherTask(activity, (byte) 27));
                                            if (shown) {
                                                ThreadPoolExecutor executor = GameStats.executor;
                                                SharedPreferences gameTimes = activity.getApplicationContext().getSharedPreferences("game_times", 0);
                                                // After an intro tip the next one waits five days
                                                // (432,000,000 ms), otherwise two days (172,800,000
                                                // ms). tips_shown is incremented here, which drives
                                                // the odd and even alternation above.
                                                long delay = kind == 3 ? 432000000L : 172800000L;
                                                gameTimes.edit()
                                                        .putLong("next_tip", System.currentTimeMillis() + delay)
                                                        .putInt("tips_shown", gameTimes.getInt("tips_shown", 0) + 1)
                                                        .apply();
                                                HomeUsage.markShown(activity, 3);
                                                Analytics.logEvent("games_tip_shown");
                                            }
                                            // Returns only when the games tip was shown; otherwise
                                            // the go-pro and customize checks run next.
                                            if (shown) {
                                                return;
                                            }
                                        }
                                    }
                                    // premium is 1 when the app is ad-free or AdPolicy reports a
                                    // premium user, and 0 otherwise.
                                    int premium = !MainActivity.adFree && !AdPolicy.isPremiumUser(MainActivity.instance) ? 0 : 1;
                                    SharedPreferences preferences = HomeUsage.prefs(MainActivity.instance);
                                    if (preferences.getLong("home_tip_last_day", 0L) != HomeUsage.today()) {
                                        long now = System.currentTimeMillis();
                                        // Usage is the stored milliseconds plus the time since
                                        // HomeUsage.resumedAt on the elapsedRealtime clock,
                                        // floored at zero. Example: 3,000,000 stored plus 700,000
                                        // since resume gives 3,700,000, above one hour.
                                        long useMs = preferences.getLong("home_tip_use_ms", 0L);
                                        if (HomeUsage.resumedAt != 0L) {
                                            useMs += Math.max(0L, SystemClock.elapsedRealtime() - HomeUsage.resumedAt);
                                        }
                                        // The go-pro tip is only for non-premium users once
                                        // home_tip_next_go_pro has passed, and needs either five
                                        // ads seen or one hour (3,600,000 ms) of use.
                                        if (premium == 0 && now >= preferences.getLong("home_tip_next_go_pro", 0L) && (preferences.getInt("home_tip_ads_seen", 0) >= 5 || useMs >= 3600000L)) {
                                            DesktopItemView anchor = MainActivity.findShownItemView(page, "computer.remove_ads");
                                            // The tip is anchored on the computer.remove_ads item;
                                            // when it is shown, the branch marks it and returns,
                                            // so the customize check does not run.
                                            if (anchor != null && AlphaAnimator.showTip(activity, anchor, 2, 0, (String) null, (String) null, (String) null, new LauncherTask(activity, (byte) 25))) {
                                                HomeUsage.markShown(MainActivity.instance, 2);
                                                return;
                                            }
                                        } else if (useMs >= 1800000L) {
                                            long nextCustomize = preferences.getLong("home_tip_next_customize", 0L);
                                            int order = now < nextCustomize ? -1 : now == nextCustomize ? 0 : 1;
                                        }
                                    }
                                    // The customize check reads the preferences again and runs
                                    // whenever no earlier tip returned. It needs 30 minutes
                                    // (1,800,000 ms) of use and home_tip_next_customize to have
                                    // passed.
                                    SharedPreferences customizePrefs = HomeUsage.prefs(MainActivity.instance);
                                    if (customizePrefs.getLong("home_tip_last_day", 0L) != HomeUsage.today()) {
                                        long useMs = customizePrefs.getLong("home_tip_use_ms", 0L);
                                        if (HomeUsage.resumedAt != 0L) {
                                            useMs += Math.max(0L, SystemClock.elapsedRealtime() - HomeUsage.resumedAt);
                                        }
                                        if (useMs >= 1800000L && System.currentTimeMillis() >= customizePrefs.getLong("home_tip_next_customize", 0L)) {
                                            DesktopItemView anchor = MainActivity.findShownItemView(page, "launcher_customise");
                                            // The customize tip uses code 15 as its action, which
                                            // sets the Customize query and handles the pending
                                            // action.
                                            if (anchor != null && AlphaAnimator.showTip(activity, anchor, 1, 0, (String) null, (String) null, (String) null, new LauncherTask(activity, (byte) 15))) {
                                                HomeUsage.markShown(MainActivity.instance, 1);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 27: {
                MainActivity activity = this.activity;
                boolean adFree = MainActivity.adFree;
                Analytics.logEvent("games_tip_open");
                // Logs games_tip_open and then starts GamesActivity through
                // LauncherUtils.startIntentSafely.
                LauncherUtils.startIntentSafely(activity, new Intent(activity, GamesActivity.class));
                return;
            }
            case 28: {
                MainActivity activity = this.activity;
                boolean adFree = MainActivity.adFree;
                activity.healLauncherIcons();
                return;
            }
            default: {
                MainActivity activity = this.activity;
                boolean adFree = MainActivity.adFree;
                // healPending is cleared before the icons are healed, so a new heal request made
                // during healing sets it again.
                activity.healPending = false;
                activity.healLauncherIcons();
                return;
            }
        }
    }
}
