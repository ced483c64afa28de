/*
 * Runs one of many small deferred actions. Each instance holds a target, an int value and a kind
 * byte, and run() switches on kind, casts the target to the type that branch expects and applies
 * the value. Branches call an IntConsumer, scroll views, update progress, play a game move or
 * round, regenerate a chart or grid, and decode bitmaps whose result goes to the UI thread in a
 * second task. Several branches compare the value with a token on the target, so a run posted for
 * an earlier state does nothing. A kind that doesn't match the target's type makes the cast throw
 * ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.ThemeDetailActivity;
import com.calroro.maclauncher.model.AppDetail;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.IntConsumer;

public final class DispatchRunnable2 implements Runnable {
   /**
    * Chooses the branch in run and therefore the type target must have; kinds outside 0 to 23 fall
    * to the default scroll branch.
    */
   public final byte kind;
   public final Object target;
   /**
    * Meaning depends on kind: a position, a decode size, a scroll offset, a percent or a token
    * compared against the target.
    */
   public final int value;

   /**
    * Arguments come in target, value, kind order, unlike the field order.
    */
   public DispatchRunnable2(Object target, int value, byte kind) {
      this.kind = kind;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         ((IntConsumer)this.target).accept(this.value);
         break;
      case 1: {
         SelectionController controller = (SelectionController)this.target;
         int position = this.value;
         CameraPreviewController preview = controller.preview;
         // The selection is applied only while the preview has a session and is not paused;
         // otherwise the request is dropped, not queued.
         if (preview.session != null && !preview.paused) {
            controller.selection = position;
            controller.selectionPending = true;
            controller.refresh();
         }
         break;
      }
      case 2: {
         ChartView chart = (ChartView)this.target;
         chart.mode = this.value;
         // Switching mode starts a fresh random layout: a new seed, no marks, and then the zoom
         // and pan below go back to scale 1 at the origin.
         chart.seed = (new Random()).nextLong();
         chart.marks = new int[0];
         chart.reset();
         ChartCanvas canvas = (ChartCanvas)chart.canvasView;
         canvas.scale = 1.0F;
         canvas.offsetX = 0.0F;
         canvas.offsetY = 0.0F;
         canvas.invalidate();
         chart.updateStatus();
         // The generation counter is bumped before the async update starts, and the task receives
         // the new generation together with the mode and seed read back from the chart.
         int generation = ++chart.generation;
         int mode = chart.mode;
         long seed = chart.seed;
         BitmapUtils.runAsync(new ChartUpdateTask(chart, mode, seed, generation, true));
         break;
      }
      case 3: {
         ToggleState toggle = (ToggleState)this.target;
         // Value 0 turns the toggle on only when a listener is attached; any other value turns it
         // off.
         toggle.active = this.value == 0 && toggle.listener != null;
         toggle.apply();
         break;
      }
      case 4: {
         PagerAdapterState state = (PagerAdapterState)this.target;
         int token = this.value;
         // Only the run carrying the current token clears pending; one posted for an older token
         // leaves it set.
         if (state.token == token) {
            state.pending = false;
         }
         break;
      }
      case 5: {
         FileImageView loader = (FileImageView)this.target;
         int size = this.value;
         // Decodes at the size given by value, then hands the bitmap to the UI thread in a
         // BitmapTask.
         Bitmap bitmap = BitmapUtils.loadBitmap(loader.file, size);
         BitmapUtils.runOnUiThread(new BitmapTask(loader, bitmap, (byte)26));
         break;
      }
      case 6: {
         GameBoardView board = (GameBoardView)this.target;
         // The AI move is made only if no newer move has replaced this token and the game is still
         // running.
         if (this.value == board.moveToken && !board.gameOver) {
            board.thinking = false;
            int[] neighbors = board.neighborBuffer;
            Random random = board.random;
            ArrayList<Integer> winning = new ArrayList<>();
            ArrayList<Integer> safe = new ArrayList<>();
            ArrayList<Integer> empty = new ArrayList<>();

            // Each empty cell is classified by its neighbours: a neighbour in state 3 makes it
            // winning, no neighbour in state 2 makes it safe, and every empty cell also goes into
            // empty.
            for(int cell = 0; cell < board.cells.length; ++cell) {
               if (board.cells[cell] == 0) {
                  empty.add(cell);
                  int count = board.collectNeighbors(neighbors, cell);
                  boolean hasThree = false;
                  boolean hasTwo = false;

                  for(int n = 0; n < count; ++n) {
                     int state = board.stateAt(board.cells, neighbors[n]);
                     hasThree |= state == 3;
                     hasTwo |= state == 2;
                  }

                  if (hasThree) {
                     winning.add(cell);
                  } else if (!hasTwo) {
                     safe.add(cell);
                  }
               }
            }

            // Priority: no empty cell gives -1; any winning cell is taken first; difficulty 1
            // picks a safe cell only half the time and otherwise any empty cell; other
            // difficulties pick a random safe cell and run the simulation below only when none
            // exists.
            int choice;
            if (empty.isEmpty()) {
               choice = -1;
            } else if (!winning.isEmpty()) {
               choice = winning.get(random.nextInt(winning.size()));
            } else if (board.difficulty == 1) {
               if (!safe.isEmpty() && random.nextBoolean()) {
                  choice = safe.get(random.nextInt(safe.size()));
               } else {
                  choice = empty.get(random.nextInt(empty.size()));
               }
            } else if (!safe.isEmpty()) {
               choice = safe.get(random.nextInt(safe.size()));
            } else {
               choice = empty.get(0);
               int length = board.cells.length;
               int[] simulated = new int[length];
               int candidates = empty.size();
               // best starts at Integer.MAX_VALUE, so the first candidate always replaces the
               // default choice of empty.get(0).
               int best = Integer.MAX_VALUE;
               int index = 0;

               // Simulate the spread from each candidate and keep the one with the lowest count.
               while(index < candidates) {
                  int candidate = empty.get(index);
                  ++index;
                  int[] cells = board.cells;
                  // Each candidate is simulated on a fresh copy of the real board, so earlier
                  // simulations don't leak into later ones.
                  System.arraycopy(cells, 0, simulated, 0, cells.length);
                  simulated[candidate] = 2;
                  int[] around = new int[2];
                  boolean changed = true;
                  int cost = 0;

                  // Sweeps repeat until a full pass changes nothing; cells only move from 0 to 1,
                  // so the loop always ends.
                  while(changed) {
                     changed = false;

                     for(int cell = 0; cell < length; ++cell) {
                        if (simulated[cell] == 0) {
                           int count = board.collectNeighbors(around, cell);
                           boolean spreads = false;

                           for(int n = 0; n < count; ++n) {
                              spreads |= board.stateAt(simulated, around[n]) == 3;
                           }

                           if (spreads) {
                              simulated[cell] = 1;

                              for(int n = 0; n < count; ++n) {
                                 // Each newly filled cell adds one to cost for every neighbour in
                                 // state 4; for example, a filled cell touching two state-4 cells
                                 // adds 2.
                                 if (board.stateAt(simulated, around[n]) == 4) {
                                    ++cost;
                                 }
                              }

                              changed = true;
                           }
                        }
                     }
                  }

                  // Ties are broken by a coin flip, so among equal costs a later candidate
                  // replaces the current one half the time.
                  if (cost < best || cost == best && random.nextBoolean()) {
                     choice = candidate;
                     best = cost;
                  }
               }
            }

            // choice is -1 when the board had no empty cell.
            board.playAt(choice);
            board.invalidate();
         }
         break;
      }
      case 7: {
         ExpensesView view = (ExpensesView)this.target;
         int scrollY = this.value;
         view.scrollView.scrollTo(0, scrollY);
         break;
      }
      case 8: {
         GridLayoutManager manager = (GridLayoutManager)this.target;
         int position = this.value;
         String[] folderNames = FileBrowserFragment.QUICK_ACCESS_KEYS;
         // Scrolls the grid so the item at position value is shown.
         manager.scrollToPosition(position);
         break;
      }
      case 9: {
         HigherLowerView game = (HigherLowerView)this.target;
         // Stale rounds are ignored: the value must equal the round token currently on the game.
         if (this.value == game.roundToken) {
            ArrayList deck = game.deck;
            // Ranks are read before currentCard is replaced below, so the comparison uses the old
            // card and the newly revealed one.
            int currentRank = HigherLowerView.rankOf(game.currentCard);
            int nextRank = HigherLowerView.rankOf(game.nextCard);
            ArrayList history = game.history;
            history.add(game.currentCard);
            // History keeps at most 60 cards, and the oldest is dropped first.
            if (history.size() > 60) {
               history.remove(0);
            }

            game.currentCard = game.nextCard;
            // -1 marks that no next card is drawn yet.
            game.nextCard = -1;
            game.revealStart = 0L;
            game.lastDrawTime = SystemClock.uptimeMillis();
            // An empty deck is refilled with all 52 cards except the one now showing, then
            // shuffled; the toast lasts 1800 ms and a redraw is posted at 1900 ms, after the toast
            // has expired.
            if (deck.isEmpty()) {
               for(int card = 0; card < 52; ++card) {
                  if (card != game.currentCard) {
                     deck.add(card);
                  }
               }

               Collections.shuffle(deck);
               game.toastText = game.text(new Object[0], R.string.g_higherlower_new_deck);
               game.toastUntil = SystemClock.uptimeMillis() + 1800L;
               game.postInvalidateDelayed(1900L);
            }

            // Equal ranks count as neither win nor loss and leave the streak untouched.
            if (currentRank == nextRank) {
               game.toastText = game.text(new Object[0], R.string.g_higherlower_same);
               game.toastUntil = SystemClock.uptimeMillis() + 1800L;
               game.postInvalidateDelayed(1900L);
               game.playSound(ScoreKind.SLIDE);
            } else if (game.guessedHigher == nextRank > currentRank) {
               game.setScore(++game.streak);
               // Every fifth streak step gets the MATCH sound and a bigger burst of 26 particles
               // instead of 10.
               game.playSound(game.streak % 5 == 0 ? ScoreKind.MATCH : ScoreKind.POINT);
               float centerX = game.cardWidth / 2.0F + game.cardX;
               float burstY = game.cardHeight * 0.3F + game.cardY;
               ParticleEffects effects = game.effects;
               int bonus = game.streak % 5;
               effects.burst(centerX, burstY, 160.0F, bonus == 0 ? -15821 : -8525656, bonus != 0 ? 10 : 26);
               game.effects.floatText(centerX, game.cardY - game.dp(6.0F), "+1", -8054);
            } else {
               // A wrong guess shakes the card by 7dp with duration 0.3 and ends the game with the
               // streak as the score.
               ScoreAnimator shake = game.shake;
               shake.amplitude = game.dp(7.0F);
               shake.duration = 0.3F;
               game.endGame(game.streak, game.text(new Object[0], R.string.g_higherlower_over),
                       game.text(new Object[]{game.streak}, R.string.g_higherlower_streak), ScoreKind.LOSE);
            }

            game.invalidate();
         }
         break;
      }
      case 10: {
         PageTurnTask task = (PageTurnTask)this.target;
         int offset = this.value;
         MainActivity activity = ((ActivityHolder)task.callback).activity;
         // The pending action is cleared first, whether or not a pager is present.
         task.pendingAction = null;
         ViewPager pager = task.getPager();
         if (pager != null) {
            int page = pager.getCurrentItem() + offset;
            int pageCount = activity.pageCount;
            // Moving past the last page adds a desktop page while fewer than 5 exist. With 3
            // pages, current page 2 and offset 1, page 3 triggers an add, and the range check
            // below re-reads pageCount so the pager can move to it.
            if (page >= pageCount && pageCount < 5) {
               LauncherItemUtils.addDesktopPage(activity);
            }

            if (page >= 0 && page < activity.pageCount) {
               pager.setCurrentItem(page, true);
            }
         }
         break;
      }
      case 11: {
         ListItemPresenter presenter = (ListItemPresenter)this.target;
         int position = this.value;
         presenter.update(presenter.items, position, presenter.listener);
         break;
      }
      case 12: {
         AppDetail detail = (AppDetail)this.target;
         int position = this.value;
         // A non-empty hidden-app PIN leads to the lock_app confirmation; otherwise a set_pin
         // loader is shown instead.
         if (!AdPolicy.getHideAppPin(MainActivity.instance).isEmpty()) {
            (new ConfirmationDialog(MainActivity.instance, detail, position, "lock_app", null)).show();
         } else {
            (new NetworkLoader(MainActivity.instance, "set_pin")).show();
         }
         break;
      }
      case 13:
         ((PrimeView)this.target).applyValue(this.value);
         break;
      case 14: {
         TouchController controller = (TouchController)this.target;
         int pointer = this.value;
         // The long press fires only when not cancelled, the same pointer is both tracked and
         // active, the target is still pressed and the owner isn't locked.
         if (!controller.cancelled) {
            TouchTarget current = controller.current;
            if (current != null && current.pointerId == pointer && controller.activePointer == pointer && current.isPressed() && !controller.owner.locked) {
               controller.performLongPress(controller.current);
            }
         }
         break;
      }
      case 15: {
         ImageEditor editor = (ImageEditor)this.target;
         int size = this.value;
         File file = editor.file;
         Bitmap full = BitmapUtils.loadBitmap(file, size);
         // The 80dp thumbnail is decoded only when the full-size decode returned a bitmap.
         Bitmap thumbnail = full != null ? BitmapUtils.loadBitmap(file, editor.dp(80.0F)) : null;
         BitmapUtils.runOnUiThread(new MultiTaskRunnable(editor, full, thumbnail, (byte)13));
         break;
      }
      case 16: {
         BitmapLoader loader = (BitmapLoader)this.target;
         int size = this.value;
         // In the photo kit's role the loader's source holds the picture's File (the field is
         // typed for its other role).
         Bitmap bitmap = BitmapUtils.loadBitmap((File)(Object)loader.source, size);
         BitmapUtils.runOnUiThread(new TaskRunnable(loader, bitmap, (byte)28));
         break;
      }
      case 17: {
         GridModel model = (GridModel)this.target;
         int size = this.value;
         ArrayList redo = model.redoStack;
         ArrayList undo = model.undoStack;
         // A copy of the current cells goes on the undo stack before they are replaced, and redo
         // is cleared because a new grid starts a new history.
         undo.add((int[])model.cells.clone());

         // Undo is capped at 60 snapshots by dropping the oldest.
         while(undo.size() > 60) {
            undo.remove(0);
         }

         redo.clear();
         // When the size changes, undo is cleared too, since its snapshots hold a different number
         // of cells.
         if (size != model.size) {
            undo.clear();
            redo.clear();
         }

         model.size = size;
         // Cells are a flat size*size array; for example, size 9 gives 81 cells.
         model.cells = new int[size * size];
         model.resetSelection();
         model.generate();
         model.updateStatus();
         model.view.invalidate();
         break;
      }
      case 18: {
         Context context = (Context)this.target;
         int count = this.value;
         // commit writes the count synchronously before returning.
         PreferenceHelper.getPreferences(context).edit().putInt("adCount", count).commit();
         break;
      }
      case 19: {
         QuotesView view = (QuotesView)this.target;
         int scrollY = this.value;
         view.scrollView.scrollTo(0, scrollY);
         break;
      }
      case 20: {
         ProgressUpdater updater = (ProgressUpdater)this.target;
         int progress = this.value;
         // Skips the update once the activity is finishing or destroyed.
         if (!updater.activity.isFinishing() && !updater.activity.isDestroyed()) {
            updater.progressBar.setProgress(progress);
            LauncherUtils.updateProgress(updater.progressView, progress, updater.title);
         }
         break;
      }
      case 21: {
         ThemeDetailActivity activity = (ThemeDetailActivity)this.target;
         int percent = this.value;
         ThreadPoolExecutor executor = ThemeDetailActivity.executor;
         activity.progressText.setText(activity.getString(activity.isUpdate ? R.string.theme_updating
                 : R.string.theme_downloading, Integer.valueOf(percent)));
         // The percent is scaled by 100 for the animator, e.g. 42 becomes 4200.
         int progress = percent * 100;
         ValueAnimator animator = activity.progressAnimator;
         // A running animation is cancelled so two do not drive the same progress at once.
         if (animator != null && animator.isRunning()) {
            activity.progressAnimator.cancel();
         }

         // Starts from the last stored target rather than from the value currently on screen.
         activity.progressAnimator = ValueAnimator.ofInt(activity.progress, progress);
         activity.progressAnimator.setDuration(300L);
         activity.progressAnimator.setInterpolator(new DecelerateInterpolator());
         activity.progressAnimator.addUpdateListener(new ValueUpdateListener(activity, (byte)11));
         activity.progressAnimator.start();
         // The target is stored at once, so the next update animates from it even if this
         // animation is cancelled.
         activity.progress = progress;
         break;
      }
      case 22:
         ((ActionCallbackHolder)this.target).updateFavorite(this.value, true);
         break;
      case 23:
         ((ScrollView)this.target).scrollTo(0, this.value);
         break;
      // Every kind not listed above lands here and treats target as a ScrollTarget.
      default: {
         ScrollTarget scrollTarget = (ScrollTarget)this.target;
         int scrollY = this.value;
         scrollTarget.scrollView.scrollTo(0, scrollY);
      }
      }

   }
}
