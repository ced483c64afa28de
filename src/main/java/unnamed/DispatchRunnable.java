/*
 * Carries one deferred callback in a single Runnable: the constructor stores a target, an int and
 * an argument, and run() switches on kind to cast them to the types that branch expects and act on
 * them. Most view branches treat the int as a generation stamp and return without effect when the
 * target's generation no longer matches, so results from an older load are dropped. Other branches
 * read the int as a request code, count, dock slot, list position, wallpaper target or failure
 * count. Kind 23 does long prime factoring and posts its result to the main handler, and a
 * kind/type mismatch only fails, with ClassCastException, when run() executes.
 */
package unnamed;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calroro.maclauncher.activity.AppsListActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.dock.HomeDock;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.FontItem;
import com.calroro.maclauncher.model.RingtoneItem;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runnable that performs one of several deferred callbacks, selected by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); any value without its own case, 0 through 28, falls to the
     * default branch that finishes a file import.
     */
    public final byte kind;
    public final Object target;
    /**
     * Its meaning depends on kind: a generation stamp for most view targets, otherwise a request
     * code, copy count, dock slot, list position, widget id, wallpaper target or failure count.
     */
    public final int value;
    public final Object argument;

    public DispatchRunnable(Object target, Object argument, int value, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.value = value;
    }

    /**
     * Stores the same four fields as the other constructor; only the parameter order differs.
     */
    public DispatchRunnable(Object target, int value, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.argument = argument;
    }

    @Override
    public final void run() {
        ResultCallback resultCallback;
        // Only case 22 reads this: it starts true and becomes false when the wallpaper target is
        // neither 0 nor 2 or the PNG write fails.
        boolean saved = true;
        switch (this.kind) {
            case 0: {
                ScrollHost scrollHost = (ScrollHost) this.target;
                int generation = this.value;
                String text = (String) this.argument;
                // If the host has started a newer load since this was posted, the text is dropped;
                // otherwise the elapsed time is reset before loading it.
                if (generation == scrollHost.generation) {
                    scrollHost.elapsed = 0L;
                    scrollHost.load(text);
                    return;
                }
                return;
            }
            case 1: {
                ScrollHost scrollHost = (ScrollHost) this.target;
                int generation = this.value;
                ArrayList items = (ArrayList) this.argument;
                if (generation == scrollHost.generation) {
                    scrollHost.showItems(items, 0, generation);
                    return;
                }
                return;
            }
            case 2: {
                ListHost listHost = (ListHost) this.target;
                int generation = this.value;
                Runnable runnable = (Runnable) this.argument;
                // Skips the posted work when it is stale or the list has finished or been
                // released; after running it, the list redraws.
                if (generation != listHost.generation || listHost.finished || listHost.released) {
                    return;
                }
                runnable.run();
                listHost.invalidate();
                return;
            }
            case 3: {
                GridView2 gridView = (GridView2) this.target;
                int generation = this.value;
                GridState gridState = (GridState) this.argument;
                // A null state is ignored as well as a stale one, leaving the previous grid in
                // place.
                if (generation != gridView.generation || gridState == null) {
                    return;
                }
                gridView.state = gridState;
                // The per-item and per-group arrays are sized from the new state so their indices
                // match its items and groups arrays, and every slot starts at zero.
                gridView.itemStates = new int[((int[]) gridState.items).length];
                gridView.itemTimes = new long[((int[]) gridState.items).length];
                gridView.groupTimes = new long[((int[]) gridState.groups).length];
                gridView.elapsed = 0L;
                gridView.ready = true;
                gridView.startTime = gridView.currentTime();
                // Removing the ticker before posting it leaves one queued instance instead of
                // stacking a new one on each load.
                gridView.removeCallbacks(gridView.ticker);
                gridView.post(gridView.ticker);
                gridView.invalidate();
                return;
            }
            case 4: {
                SlideView slideView = (SlideView) this.target;
                int generation = this.value;
                Runnable runnable = (Runnable) this.argument;
                // Unlike case 2, this also waits out a busy view; the work is dropped, not
                // retried.
                if (generation != slideView.generation || slideView.finished || slideView.busy || slideView.released) {
                    return;
                }
                runnable.run();
                slideView.invalidate();
                return;
            }
            case 5: {
                TileView tileView = (TileView) this.target;
                int generation = this.value;
                Runnable runnable = (Runnable) this.argument;
                if (generation != tileView.generation) {
                    return;
                }
                runnable.run();
                tileView.invalidate();
                return;
            }
            case 6: {
                ImageStripView imageStripView = (ImageStripView) this.target;
                Bitmap[] bitmaps = (Bitmap[]) this.argument;
                int count = this.value;
                // Copies at most frames.length bitmaps: with count 5 and 3 frames only the first 3
                // are copied, and bitmaps must hold at least that many.
                System.arraycopy(bitmaps, 0, imageStripView.frames, 0, Math.min(count, imageStripView.frames.length));
                imageStripView.hostView.invalidate();
                return;
            }
            case 7: {
                ResultRegistry resultRegistry = (ResultRegistry) this.target;
                int requestCode = this.value;
                Object result = ((ResultBox) this.argument).value;
                // Maps the request code back to the key it was registered under; an unknown code
                // is ignored.
                String key = (String) resultRegistry.keysByRequestCode.get(requestCode);
                if (key != null) {
                    ResultEntry resultEntry = (ResultEntry) resultRegistry.callbacksByKey.get(key);
                    if (resultEntry != null) {
                        resultCallback = resultEntry.callback;
                    } else {
                        resultCallback = null;
                    }
                    // With no callback for the key, the result is stored in parsedResults under
                    // that key and the pending entry is removed.
                    if (resultCallback == null) {
                        resultRegistry.pendingResults.remove(key);
                        resultRegistry.parsedResults.put(key, result);
                        return;
                    }
                    // The callback fires only if the key was still in launchedKeys; removing it
                    // there means a second result for the same key is not delivered.
                    if (resultRegistry.launchedKeys.remove(key)) {
                        resultCallback.onResult(result);
                    }
                    return;
                }
                return;
            }
            // Reports a failed IntentSender launch for request code value as result code 0
            // (cancelled), with the SendIntentException attached under the activity-result
            // contract's extra key.
            case 8:
                ((ResultRegistry) this.target).dispatchResult(this.value, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) this.argument));
                return;
            case 9:
                ((JsonCallback) this.target).onObject(((JSONObject[]) this.argument)[0], this.value);
                return;
            case 10:
                ((JsonArrayCallback) this.target).onResponse((JSONArray) this.argument, this.value);
                return;
            case 11: {
                ItemListView itemListView = (ItemListView) this.target;
                int generation = this.value;
                Runnable runnable = (Runnable) this.argument;
                // Same rule as case 2, with a busy list also causing the work to be dropped.
                if (generation == itemListView.generation && !itemListView.finished && !itemListView.released && !itemListView.busy) {
                    runnable.run();
                    return;
                }
                return;
            }
            case 12: {
                WordPickerView wordPickerView = (WordPickerView) this.target;
                int generation = this.value;
                WordBank wordList = (WordBank) this.argument;
                if (generation == wordPickerView.generation) {
                    SharedPreferences sharedPreferences = wordPickerView.prefs;
                    List list = (List) wordList.words;
                    // An empty word bank leaves the answer unchanged, but the view still redraws.
                    if (!list.isEmpty()) {
                        wordPickerView.wordList = wordList;
                        wordPickerView.startTime = wordPickerView.currentTime();
                        int size = list.size();
                        // The answer is picked one of three ways: from the shared seed, at random
                        // in any mode other than 0, or as the daily word in mode 0.
                        if (wordPickerView.sharedSeed != null) {
                            wordPickerView.answer = ((String) list.get(wordPickerView.seededRandom(0).nextInt(size))).toUpperCase(Locale.ROOT);
                        } else if (wordPickerView.mode != 0) {
                            String string = sharedPreferences.getString("last", "");
                            String word;
                            // Draws again while the pick equals the last stored word, unless the
                            // list has one word, where that loop would never end; with [ABC, DEF]
                            // and last ABC, drawing ABC repeats and DEF stops it.
                            do {
                                word = ((String) list.get(wordPickerView.random.nextInt(size))).toUpperCase(Locale.ROOT);
                            } while (word.equals(string) && size > 1);
                            wordPickerView.answer = word;
                            // Saves the new answer as "last" so the next random game avoids it.
                            ErrorFactory.putString(sharedPreferences, "last", word);
                        } else {
                            // daily word: a fixed shuffle indexed by the local day number
                            long currentTimeMillis = System.currentTimeMillis();
                            // Adding the default zone's offset makes the day number change at
                            // local midnight; 86400000 is the number of milliseconds in a day.
                            long day = (currentTimeMillis + TimeZone.getDefault().getOffset(currentTimeMillis)) / 86400000;
                            ArrayList order = new ArrayList(size);
                            for (int position = 0; position < size; position++) {
                                order.add(Integer.valueOf(position));
                            }
                            // The fixed seed gives the same permutation on every run for a given
                            // size, so consecutive days step through distinct positions until size
                            // days have passed.
                            Collections.shuffle(order, new Random((long) 20261126));
                            // With 10 words and day 19724, day % 10 is 4, so the answer is the
                            // word at index order.get(4).
                            wordPickerView.answer = ((String) list.get(((Integer) order.get((int) (day % size))).intValue())).toUpperCase(Locale.ROOT);
                            // When today's progress is stored, each saved row of exactly five
                            // characters is replayed as a guess until the puzzle is solved, which
                            // restores the board.
                            if (sharedPreferences.getLong("day", -1) == day) {
                                String[] rows = sharedPreferences.getString("rows", "").split(",");
                                int length = rows.length;
                                for (int position = 0; position < length; position++) {
                                    String row = rows[position];
                                    if (row.length() == 5 && !wordPickerView.solved) {
                                        wordPickerView.submitGuess(row);
                                    }
                                }
                                // Records whether the replayed rows already solved today's word.
                                wordPickerView.solvedToday = wordPickerView.solved;
                            }
                        }
                    }
                    wordPickerView.invalidate();
                    return;
                }
                return;
            }
            case 13: {
                FontPickerPresenter fontPickerPresenter = (FontPickerPresenter) this.target;
                FontItem fontItem = (FontItem) this.argument;
                int position = this.value;
                // The dialog is dismissed before the chosen font and its position are applied.
                fontPickerPresenter.dismiss();
                fontPickerPresenter.apply(fontItem, position);
                return;
            }
            case 14: {
                HangmanView hangmanView = (HangmanView) this.target;
                int generation = this.value;
                HangmanTurn hangmanTurn = (HangmanTurn) this.argument;
                int winner;
                int[] scores = hangmanView.scores;
                if (generation == hangmanView.generation) {
                    hangmanView.waiting = false;
                    int mode = hangmanView.mode;
                    // Mode 0 only shows the rescue message with no score change; other modes award
                    // the round.
                    if (mode == 0) {
                        hangmanView.rescued = true;
                        hangmanView.showMessage(hangmanView.text(new Object[0], R.string.g_hangman_rescued), hangmanView.text(new Object[0], R.string.g_hangman_next));
                        return;
                    }
                    if (mode == 1) {
                        // In mode 1 the other player wins (current player 0 gives winner 1); other
                        // modes credit the turn's player.
                        winner = 1 - hangmanView.currentPlayer;
                    } else {
                        winner = hangmanTurn.player;
                    }
                    scores[winner] = scores[winner] + 1;
                    hangmanView.rounds++;
                    int messageId = R.string.g_hangman_p_wins;
                    if (mode == 1) {
                        messageId = R.string.g_hangman_p_rescued;
                    }
                    // Messages number players from 1, so winner 1 is shown as player 2, and the
                    // tally shows both scores.
                    hangmanView.endRound(-1, hangmanView.text(new Object[]{Integer.valueOf(winner + 1)}, messageId), hangmanView.text(new Object[]{Integer.valueOf(scores[0]), Integer.valueOf(scores[1])}, R.string.g_hangman_tally), ScoreKind.WIN);
                    return;
                }
                return;
            }
            case 15: {
                HangmanView hangmanView = (HangmanView) this.target;
                int generation = this.value;
                String word = (String) this.argument;
                if (generation == hangmanView.generation) {
                    hangmanView.waiting = false;
                    int mode = hangmanView.mode;
                    // Mode 0 ends the streak and reveals the word, mode 1 scores a point for the
                    // current player, and any other mode counts the round as a draw.
                    if (mode == 0) {
                        hangmanView.endRound(hangmanView.streak, hangmanView.text(new Object[]{word}, R.string.g_hangman_was), hangmanView.text(new Object[]{Integer.valueOf(hangmanView.streak)}, R.string.g_hangman_streak), ScoreKind.LOSE);
                        return;
                    } else if (mode == 1) {
                        int[] scores = hangmanView.scores;
                        int player = hangmanView.currentPlayer;
                        scores[player] = scores[player] + 1;
                        hangmanView.rounds++;
                        hangmanView.endRound(-1, hangmanView.text(new Object[]{Integer.valueOf(player + 1)}, R.string.g_hangman_p_wins), hangmanView.text(new Object[]{word}, R.string.g_hangman_was), ScoreKind.WIN);
                        return;
                    } else {
                        hangmanView.rounds++;
                        hangmanView.endRound(-1, hangmanView.text(new Object[0], R.string.game_draw), hangmanView.text(new Object[]{word}, R.string.g_hangman_was), ScoreKind.DRAW);
                        return;
                    }
                } else {
                    return;
                }
            }
            case 16: {
                HangmanView hangmanView = (HangmanView) this.target;
                int generation = this.value;
                List words = (List) this.argument;
                if (generation == hangmanView.generation) {
                    // Replaces the word list only for the current generation, then refreshes and
                    // redraws.
                    hangmanView.words = words;
                    hangmanView.refresh();
                    hangmanView.invalidate();
                    return;
                }
                return;
            }
            case 17: {
                ImageRecycler imageRecycler = (ImageRecycler) this.target;
                int generation = this.value;
                Bitmap[] bitmaps = (Bitmap[]) this.argument;
                if (generation == imageRecycler.generation) {
                    int position = 0;
                    // A null bitmap leaves that ImageView's current image, and imageViews must be
                    // at least as long as bitmaps.
                    while (position < bitmaps.length) {
                        Bitmap bitmap = bitmaps[position];
                        if (bitmap != null) {
                            imageRecycler.imageViews[position].setImageBitmap(bitmap);
                        }
                        position++;
                    }
                    return;
                }
                return;
            }
            case 18: {
                DockTouchListener dockTouchListener = (DockTouchListener) this.target;
                ImageView imageView = (ImageView) this.argument;
                int slot = this.value;
                // longPressed is set even when the slot is empty and no menu appears.
                dockTouchListener.longPressed = true;
                HomeDock homeDock = dockTouchListener.dock;
                DockItem itemAt = homeDock.itemAt(slot);
                // The menu is only built for an occupied slot on a dock that has a host.
                if (itemAt != null && homeDock.host != null) {
                    if (homeDock.getParent() != null) {
                        // Stops parents from intercepting the rest of the gesture, so the touch
                        // stays with the dock while the menu opens.
                        homeDock.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // 0 is the long-press haptic constant.
                    imageView.performHapticFeedback(0);
                    // Cancels any running press animation and resets the scale, so the scale-up
                    // starts from normal size.
                    imageView.animate().cancel();
                    imageView.setScaleX(1.0f);
                    imageView.setScaleY(1.0f);
                    imageView.startAnimation(homeDock.scaleUpAnim);
                    MainActivity mainActivity = ((SettingsHost) homeDock.host).activity;
                    boolean adFree = MainActivity.adFree;
                    // mID holds the dock slot here, so the menu actions can find the docked item.
                    AppDetail appDetail = new AppDetail();
                    appDetail.mID = slot;
                    appDetail.userId = itemAt.userId;
                    appDetail.isCurrentUser = itemAt.isCurrentUser;
                    String label = itemAt.label;
                    // Items without a stored label fall back to one loaded from their type.
                    if (label == null) {
                        label = AppFilter.loadLabel(itemAt.type);
                    }
                    appDetail.label = label;
                    appDetail.pkg = itemAt.packageName;
                    appDetail.activityInfoName = itemAt.activityName;
                    Analytics.logEvent("app_menu");
                    imageView.startAnimation(mainActivity.fadeAnimation);
                    String[] stringArray = mainActivity.getResources().getStringArray(R.array.change_app_taskbar_options);
                    ArrayList menuEntries = new ArrayList();
                    // One icon per option, so the option array can hold at most three strings.
                    int[] icons = {R.drawable.appmenu_ic_open, R.drawable.appmenu_ic_swap, R.drawable.appmenu_ic_remove};
                    for (int option = 0; option < stringArray.length; option++) {
                        // Each option gets its own runnable carrying its index, which picks the
                        // action it performs.
                        DockItemRunnable dockItemRunnable = new DockItemRunnable(mainActivity, appDetail, option, (byte) 0);
                        MenuEntry menuEntry = new MenuEntry(icons[option], dockItemRunnable, stringArray[option]);
                        menuEntry.dismissOnClick = true;
                        menuEntries.add(menuEntry);
                    }
                    // While the dock has room it takes one more app, chosen in the picker
                    // ("dock:add", which MainActivity adds at the end of the dock).
                    if (homeDock.items.size() < homeDock.capacity) {
                        menuEntries.add(new MenuEntry(R.drawable.appmenu_ic_icon, () -> mainActivity.startActivityForResult(new Intent(mainActivity, AppsListActivity.class)
                                .putExtra("name", "dock:add").putExtra("isTaskBar", true), 12), mainActivity.getString(R.string.dock_add_app)));
                    }
                    MenuHelper.showPopupMenu(mainActivity, imageView, menuEntries, true, new LauncherTask(mainActivity, (byte) 12));
                    return;
                }
                return;
            }
            case 19: {
                SettingsHost2 settingsHost2 = (SettingsHost2) this.target;
                Bitmap[] bitmaps = (Bitmap[]) this.argument;
                int count = this.value;
                // Copies exactly count bitmaps, so count must fit both bitmaps and icons.
                System.arraycopy(bitmaps, 0, settingsHost2.icons, 0, count);
                settingsHost2.refresh();
                return;
            }
            case 20: {
                WallpaperView wallpaperView = (WallpaperView) this.target;
                Bitmap bitmap = (Bitmap) this.argument;
                int generation = this.value;
                if (generation == wallpaperView.generation) {
                    wallpaperView.bitmap = bitmap;
                    Shader.TileMode tileMode = Shader.TileMode.CLAMP;
                    // CLAMP on both axes repeats the edge pixels when the shader is drawn beyond
                    // the bitmap's bounds.
                    BitmapShader bitmapShader = new BitmapShader(bitmap, tileMode, tileMode);
                    wallpaperView.shader = bitmapShader;
                    wallpaperView.paint.setShader(bitmapShader);
                    wallpaperView.loaded = true;
                    wallpaperView.startTime = wallpaperView.currentTime();
                    wallpaperView.invalidate();
                    return;
                }
                return;
            }
            case 21: {
                MainActivity mainActivity = (MainActivity) this.target;
                AppWidgetProviderInfo appWidgetProviderInfo = (AppWidgetProviderInfo) this.argument;
                int widgetId = this.value;
                boolean adFree = MainActivity.adFree;
                // The widget id and provider info are passed straight to the activity.
                mainActivity.addWidget(appWidgetProviderInfo, widgetId);
                return;
            }
            case 22: {
                MainActivity mainActivity = (MainActivity) this.target;
                Bitmap bitmap = (Bitmap) this.argument;
                int target = this.value;
                boolean adFree = MainActivity.adFree;
                mainActivity.getClass();
                // Target 3 goes to the async wallpaper setter; targets 0 and 2 also write a PNG
                // copy to app files and record its path; any other target skips that copy.
                if (target == 3) {
                    LauncherUtils.setWallpaperAsync(MainActivity.instance, bitmap, target, new ShortcutGridHolder(mainActivity, (byte) 18));
                    return;
                }
                if (target != 0 && target != 2) {
                    saved = false;
                }
                if (saved) {
                    try {
                        File filesDir = mainActivity.getFilesDir();
                        File file = new File(filesDir, "launcher_wallpaper.png");
                        // try-with-resources closes the stream even if compress throws; PNG is
                        // lossless, so the quality value 100 has no effect.
                        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        }
                        AdPolicy.saveLocalWallpaperPath(MainActivity.instance, file.getAbsolutePath());
                    } catch (Exception e) {
                        Log2.logException("MainActivity", e);
                        saved = false;
                    }
                }
                // The outcome is handed back on the UI thread with the saved flag, bitmap and
                // target.
                mainActivity.runOnUiThread(new StepRefresher(mainActivity, saved, bitmap, target));
                return;
            }
            case 23: {
                PrimeView primeView = (PrimeView) this.target;
                BigInteger number = (BigInteger) this.argument;
                int generation = this.value;
                TreeMap<BigInteger, Integer> factors = new TreeMap<>();
                PrimeResult primeResult = new PrimeResult();
                primeResult.factors = factors;
                // With certainty 64, a composite passes with probability at most 2^-64.
                primeResult.isPrime = number.isProbablePrime(64);
                // This 6000 ms budget is handed to factorRemainder for whatever trial division
                // leaves.
                long deadline = System.currentTimeMillis() + 6000;
                BigInteger remaining = number;
                long divisor = 2;
                // trial division by small divisors, checking for interruption every 4096 steps
                while (true) {
                    if (divisor >= 200000) {
                        break;
                    }
                    BigInteger divisorValue = BigInteger.valueOf(divisor);
                    // Stops once divisor squared exceeds what remains, since a remainder with no
                    // factor up to its square root is 1 or prime; the 200000 cap leaves larger
                    // factors to factorRemainder.
                    if (divisorValue.multiply(divisorValue).compareTo(remaining) > 0) {
                        break;
                    }
                    // For 360: 2 divides three times (360 to 45), then 3 twice (45 to 5), then 5
                    // times 5 exceeds 5, leaving 5 with factors {2:3, 3:2}.
                    while (remaining.mod(divisorValue).signum() == 0) {
                        remaining = remaining.divide(divisorValue);
                        factors.merge(divisorValue, 1, Integer::sum);
                    }
                    // Steps 2, 3, 5, 7 and so on, testing only odd divisors after 2.
                    divisor += divisor == 2 ? 1 : 2;
                    // divisor & 4095 equals 1 at 4097, 8193 and so on, so interruption is checked
                    // once per 2048 odd divisors, and an interrupted run posts nothing.
                    if ((divisor & 4095) == 1 && Thread.currentThread().isInterrupted()) {
                        primeResult = null;
                        break;
                    }
                }
                if (primeResult != null) {
                    // A false return (the remainder was not finished within the deadline) discards
                    // the whole result.
                    if (PrimeView.factorRemainder(remaining, primeResult, deadline)) {
                        primeResult.next = number.nextProbablePrime();
                        // The downward search for the previous probable prime runs only above
                        // previousPrimeLimit; otherwise previous stays unset.
                        if (number.compareTo(PrimeView.previousPrimeLimit) > 0) {
                            BigInteger candidate = number.subtract(BigInteger.ONE);
                            while (true) {
                                if (candidate.isProbablePrime(64)) {
                                    primeResult.previous = candidate;
                                    break;
                                }
                                candidate = candidate.subtract(BigInteger.ONE);
                                // Each downward step checks for interruption, since the gap to the
                                // previous prime is unbounded in advance.
                                if (Thread.currentThread().isInterrupted()) {
                                    primeResult = null;
                                    break;
                                }
                            }
                        }
                    } else {
                        primeResult = null;
                    }
                }
                if (primeResult != null) {
                    // The generation travels with the result, so the view can match it against its
                    // current request.
                    MathUtils.mainHandler.post(new TaskRunnable3(primeView, generation, number, primeResult, (byte) 6));
                    return;
                }
                return;
            }
            case 24: {
                ColorGridView colorGridView = (ColorGridView) this.target;
                int generation = this.value;
                ColorGridState colorGridState = (ColorGridState) this.argument;
                // A null state is ignored as well as a stale one.
                if (generation != colorGridView.generation || colorGridState == null) {
                    return;
                }
                colorGridView.filled = (boolean[]) colorGridState.filled;
                colorGridView.colors = (int[]) colorGridState.colors;
                colorGridView.hints = (int[]) colorGridState.hints;
                colorGridView.solution = (int[]) colorGridState.solution;
                colorGridView.level = colorGridState.level;
                colorGridView.ready = true;
                colorGridView.startTime = colorGridView.currentTime();
                colorGridView.invalidate();
                return;
            }
            case 25:
                ((DelayedRefresher) this.target).refresh(this.value, (SettingsItem) this.argument, true);
                return;
            case 26: {
                ScoreView scoreView = (ScoreView) this.target;
                int generation = this.value;
                TextView textView = (TextView) this.argument;
                if (generation == scoreView.generation) {
                    // Pops the text back to full size with a strong overshoot (tension 3.0) over
                    // 380 ms.
                    textView.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new OvershootInterpolator(3.0f)).setDuration(380).start();
                    scoreView.playEffect(ScoreKind.NEW_BEST, 1.0f, 1.0f);
                    scoreView.celebration.start();
                    return;
                }
                return;
            }
            case 27: {
                ScoreView scoreView = (ScoreView) this.target;
                int generation = this.value;
                LinearLayout linearLayout = (LinearLayout) this.argument;
                if (generation == scoreView.generation) {
                    // Starts the row 10 dp lower and slides it up while fading to full opacity
                    // over 260 ms.
                    linearLayout.setTranslationY(scoreView.dp(10.0f));
                    linearLayout.animate().alpha(1.0f).translationY(0.0f).setDuration(260).start();
                    scoreView.playEffect(ScoreKind.COIN, 0.8f, 1.0f);
                    return;
                }
                return;
            }
            case 28: {
                RingtonePresenter ringtonePresenter = (RingtonePresenter) this.target;
                RingtoneItem ringtoneItem = (RingtoneItem) this.argument;
                int position = this.value;
                // The dialog is dismissed before the chosen ringtone and its position are applied.
                ringtonePresenter.dismiss();
                ringtonePresenter.apply(ringtoneItem, position);
                return;
            }
            default: {
                // Any other kind finishes one file import: target is the file, value the failure
                // count and argument the Context used for the toast.
                File file = (File) this.target;
                int failures = this.value;
                Context context = (Context) this.argument;
                // One fewer import is pending, and the file is deleted whether or not the import
                // failed.
                ImportTracker.pendingCount--;
                ImportTracker.deleteFile(file);
                if (failures > 0) {
                    // 0 is the short toast duration.
                    Toast.makeText(context, (int) R.string.ap_scanner_import_failed, 0).show();
                }
                // onFinished is read once, so the null check and the call use the same reference.
                ImportCallback importCallback = ImportTracker.onFinished;
                if (importCallback != null) {
                    importCallback.run();
                    return;
                }
                return;
            }
        }
    }
}
