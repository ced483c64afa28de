/*
 * Packs many unrelated deferred jobs into one Runnable. The constructor stores a target and a kind
 * code, and run casts the target to the type that code expects and performs that one job. Codes 0
 * to 28 each have their own case; any other code treats the target as a ScheduledCheck. If kind
 * and the target's type don't match, run throws ClassCastException, so callers must pair them
 * correctly. The jobs include releasing a media player, saving preferences, game moves,
 * input-method state and side-sheet settling.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import androidx.customview.widget.ViewDragHelper;

import com.calroro.maclauncher.tools.ToolActivity;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class TaskRunnable2 implements Runnable {

    /**
     * Its runtime type must be the one the case for kind casts to.
     */
    public final Object target;

    /**
     * Chooses the case in run; values outside 0 to 28 fall to the default case.
     */
    public final byte kind;


    public TaskRunnable2(Object t, byte k) {
        this.kind = k;
        this.target = t;
    }

    @Override
    public final void run() {
        byte k = kind;
        Object t = target;
        switch (k) {
            case 0:
                MediaPlayer mediaPlayer = (MediaPlayer) t;
                // Any exception from reset is swallowed so that release below still frees the
                // player.
                try {
                    mediaPlayer.reset();
                } catch (Exception e) {
                }
                mediaPlayer.release();
                return;
            case 1:
                ((PendingTask) t).flushIfComplete();
                return;
            case 2:
                ((ContentPanel) t).refresh();
                return;
            case 3:
                ((WidgetState) t).release();
                return;
            case 4:
                ProgressUpdater progressUpdater = (ProgressUpdater) t;
                // Stream 3 is STREAM_MUSIC. The maximum is read only while maxVolume is still
                // negative, so it is cached after the first run; the current volume then goes to
                // the UI thread.
                int streamVolume = progressUpdater.audioManager.getStreamVolume(3);
                if (progressUpdater.maxVolume < 0) {
                    progressUpdater.maxVolume = progressUpdater.audioManager.getStreamMaxVolume(3);
                }
                progressUpdater.activity.runOnUiThread(new DispatchRunnable2(progressUpdater, streamVolume, (byte) 20));
                return;
            case 5:
                ((ScheduledAction) t).scheduler.schedule(1319, 600);
                return;
            case 6:
                ObjectTriple queueHolder = (ObjectTriple) t;
                // Locking the deque means the snapshot can't change while it is joined, as long as
                // other users lock the same deque. Each entry gets a trailing comma, so entries a
                // and b are stored as "a,b,".
                synchronized ((ArrayDeque) queueHolder.second) {
                    SharedPreferences.Editor editor = ((SharedPreferences) queueHolder.first).edit();
                    StringBuilder builder = new StringBuilder();
                    for (String operation : (ArrayDeque<String>) queueHolder.second) {
                        builder.append(operation);
                        builder.append(",");
                    }
                    editor.putString("topic_operation_queue", builder.toString()).apply();
                }
                return;
            case 7:
                ShoppingListView listView = (ShoppingListView) t;
                JSONObject selectedList = listView.getSelectedList();
                int i = 0;
                while (true) {
                    if (i >= listView.lists.length()) {
                        break;
                    } else if (listView.lists.optJSONObject(i) != selectedList) {
                        i++;
                    } else {
                        listView.lists.remove(i);
                        break;
                    }
                }
                // Keeps at least one list so that optJSONObject(0) below cannot be null.
                if (listView.lists.length() == 0) {
                    listView.lists.put(ShoppingListView.createList(listView.getContext().getString(R.string.ap_shopping_default_list)));
                }
                // After a deletion the first remaining list becomes the saved selection.
                listView.prefs.edit().putLong("list", listView.lists.optJSONObject(0).optLong("id")).apply();
                listView.refreshLists();
                listView.refreshItems();
                return;
            case 8:
                SettleTracker settleTracker = (SettleTracker) t;
                settleTracker.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleTracker.behavior;
                ViewDragHelper dragHelper = settleTracker.dragHelper;
                // Settling continues while the drag helper still moves. Once it stops, the target
                // state is applied only if the sheet is still settling (2).
                if (dragHelper == null || !dragHelper.continueSettling(true)) {
                    boolean z = true;
                    // State 2 is the settling state named in the comment above.
                    if (sideSheetBehavior.getState() != 2) {
                        z = false;
                    }
                    if (z) {
                        sideSheetBehavior.setState(settleTracker.targetState);
                    }
                } else {
                    settleTracker.continueSettlingToState(settleTracker.targetState);
                }
                return;
            case 9:
                ((UiTask) t).run();
                return;
            case 10:
                ((StatsView) t).update();
                return;
            case 11:
                SensorWidget sensorWidget = (SensorWidget) t;
                // 8 is View.GONE.
                sensorWidget.hintView.setVisibility(8);
                // The listening flag stops a second registration; if the sensor manager or the
                // sensor is null, nothing is registered and listening stays false.
                if (!sensorWidget.listening) {
                    SensorManager sensorManager = sensorWidget.sensorManager;
                    if ((sensorManager != null) && (sensorWidget.sensor != null)) {
                        sensorManager.registerListener(sensorWidget, sensorWidget.sensor, SensorManager.SENSOR_DELAY_UI);
                        sensorWidget.listening = true;
                        return;
                    }
                }
                return;
            case 12:
                View view = ((ViewRef) t).view;
                ViewParent parent = view.getParent();
                // A view whose parent is not a ViewGroup, or that has no parent, is left where it
                // is.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                return;
            case 13:
                TextInputLayout textInputLayout = (TextInputLayout) t;
                textInputLayout.getEditText().requestLayout();
                return;
            case 14: {
                TextInputHandler inputHandler = (TextInputHandler) t;
                ObjectTriple inputMethod = inputHandler.inputMethod;
                // Cleared before the queue is read, so the handler shows no pending run while this
                // batch is processed.
                inputHandler.pendingRunnable = null;
                ItemList commands = inputHandler.commands;
                View view2 = inputHandler.view;

                // If this view is unfocused but no text editor holds the focus, the commands are
                // still processed.
                if (!view2.isFocused()) {
                    View view3 = view2.getRootView().findFocus();
                    if ((view3 != null) && (view3.onCheckIsTextEditor())) {
                        // another text editor holds the focus: drop the queued commands
                        commands.clear();
                        return;
                    }
                }
                Object[] queued = commands.items;
                int count = commands.size;
                Boolean startInput = null;
                Boolean showKeyboard = null;
                // fold the queued commands into the final input and keyboard state
                for (int index = 0; index < count; ++index) {
                    InputCommand command = (InputCommand) queued[index];
                    int ordinal = command.ordinal();
                    // Ordinals 0 and 1 set both values. Ordinals 2 and 3 change only showKeyboard,
                    // and not once startInput is FALSE. For example, ordinal 1 followed by 2
                    // leaves startInput FALSE and showKeyboard FALSE.
                    if (ordinal == 0) {
                        showKeyboard = Boolean.TRUE;
                        startInput = showKeyboard;
                    } else if (ordinal == 1) {
                        showKeyboard = Boolean.FALSE;
                        startInput = showKeyboard;
                    } else if (ordinal == 2 || ordinal == 3) {
                        if (!Intrinsics.areEqual(startInput, Boolean.FALSE)) {
                            showKeyboard = command == InputCommand.ShowKeyboard;
                        }
                    } else {
                        Unreachable.fail();
                        return;
                    }
                }
                commands.clear();
                // Input restarts before the keyboard is shown or hidden when startInput is TRUE,
                // and after it when startInput is FALSE; if it is null, input is not restarted.
                if (Intrinsics.areEqual(startInput, Boolean.TRUE)) {
                    ((InputMethodManager) ((Lazy) inputMethod.second).getValue()).restartInput((View) inputMethod.first);
                }
                if (showKeyboard != null) {
                    if (showKeyboard) {
                        ((ControllerRef) inputMethod.third).controller.show();
                    } else {
                        ((ControllerRef) inputMethod.third).controller.hide();
                    }
                }
                if (Intrinsics.areEqual(startInput, Boolean.FALSE)) {
                    ((InputMethodManager) ((Lazy) inputMethod.second).getValue()).restartInput((View) inputMethod.first);
                }
                return;
            }
            case 15:
                ((TextProcessor) t).process();
                return;
            case 16:
                TicTacToeView gameView = (TicTacToeView) t;
                int[] board = gameView.board;
                Random random = gameView.random;
                int move = -1;
                // At difficulty 1, half the time (nextBoolean) a random empty cell is chosen, and
                // that retry loop needs at least one free cell. Otherwise every empty cell is
                // scored with minimax.
                if (gameView.difficulty != 1 || !random.nextBoolean()) {
                    int bestScore = Integer.MIN_VALUE;
                    for (int cell = 0; cell < 9; cell++) {
                        if (board[cell] == 0) {
                            // The piece marked 2 is placed only for scoring and undone at 398, so
                            // the board is unchanged after the search.
                            board[cell] = 2;
                            int score = TicTacToeView.minimax(0, false, board);
                            board[cell] = 0;
                            // A strict comparison keeps the lowest-index cell among equal scores.
                            if (score > bestScore) {
                                move = cell;
                                bestScore = score;
                            }
                        }
                    }
                } else {
                    do {
                        move = random.nextInt(9);
                    } while (board[move] != 0);
                }
                gameView.makeMove(move);
                gameView.invalidate();
                return;
            case 17:
                ((AnimatedPanel) t).step();
                return;
            case 18:
                WordGameView wordGameView = (WordGameView) t;
                ArrayList list = wordGameView.words;
                // Per-word state is reset before the index moves to the next word.
                wordGameView.errorCount = 0;
                wordGameView.typedText = "";
                wordGameView.wordIndex++;
                wordGameView.inputView.setTextColor(wordGameView.getContext().getColor(R.color.tg_accent));
                // Mode 2 ends when time runs out or the words do; other modes end only when the
                // words do. With 5 words, wordIndex reaching 5 calls finish.
                if (wordGameView.mode == 2 ? System.currentTimeMillis() >= wordGameView.endTime || wordGameView.wordIndex >= list.size() : wordGameView.wordIndex >= list.size()) {
                    wordGameView.finish();
                    return;
                } else {
                    wordGameView.showWord();
                    wordGameView.updateStats();
                    return;
                }
            case 19:
                ((ToolActivity) t).finish();
                return;
            case 20:
                ((PendingUpdate) t).apply();
                return;
            case 21:
                KeysStore keysStore = (KeysStore) t;
                Object obj = null;
                ((AtomicReference) keysStore.pendingTask).set(null);
                synchronized (keysStore) {
                    // Values are copied only when the reference is marked. The copy is taken under
                    // the store's lock and wrapped as unmodifiable, and then the mark is cleared,
                    // so the same values aren't written again until they are marked again.
                    if (((AtomicMarkableReference) keysStore.markedValues).isMarked()) {
                        KeyValueStore store = (KeyValueStore) ((AtomicMarkableReference) keysStore.markedValues).getReference();
                        synchronized (store) {
                            obj = Collections.unmodifiableMap(new HashMap<>(store.values));
                        }
                        ((AtomicMarkableReference) keysStore.markedValues).set(store, false);
                    }
                }
                // The write happens outside both locks, using the copy.
                if (obj != null) {
                    ((ListSink) ((WidgetLoader) keysStore.owner).first).write((String) ((WidgetLoader) keysStore.owner).third, (Map) obj, keysStore.scope);
                    return;
                }
                return;
            case 22:
                Counter counter = (Counter) t;
                // A plain increment, not atomic.
                counter.count = counter.count + 1;
                return;
            case 23:
                ToolPanel loader = (ToolPanel) t;
                // Saves remind as true, turns the switch on if it is off, and only then schedules
                // the reminders.
                PrefKeys.putBoolean(loader.prefs, "remind", true);
                if (!((android.widget.Switch) loader.pending).isChecked()) {
                    ((android.widget.Switch) loader.pending).setChecked(true);
                }
                loader.scheduleReminders();
                return;
            case 24:
                PhotoStack photoStack = (PhotoStack) t;
                Bitmap bmp = BitmapUtils.scale(photoStack.getSource(), 1024);
                // The scaled bitmap is produced here and passed to the main thread in a
                // PairRunnable of kind 0.
                BitmapUtils.runOnMainThread(new PairRunnable(photoStack, bmp, (byte) 0));
                return;
            case 25:
                ArrayList arrayList = (ArrayList) t;
                // Each runnable runs in list order on this thread. The size is read again on every
                // pass, so runnables added during the loop also run.
                for (int index = 0; index < arrayList.size(); index++) {
                    ((Runnable) arrayList.get(index)).run();
                }
                return;
            case 26:
                ((TransportUploader) t).load();
                return;
            case 27:
                AppInitializer.init((Application) t);
                return;
            case 28:
                ServiceRequest request = (ServiceRequest) t;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " finishing.");
                // After the warning, the request's completion is completed with null.
                request.completion.complete(null);
                return;
            // Any kind outside 0 to 28 lands here.
            default:
                ((ScheduledCheck) t).execute();
                return;
        }
    }
}
