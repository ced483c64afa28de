/*
 * Dispatches small deferred jobs for a launcher and its tools: run switches on a byte kind, casts
 * target to the type that kind expects, does one job and returns. The jobs include cleanup of
 * desktop rows and app-widget ids, a theme reset, home-screen reloads, view redraws, PDF zoom
 * rendering, an element-table search, an audio mixing loop, audio recording and a ringtone POST
 * request. The kind is fixed when the runnable is built. A target of the wrong type for its kind
 * fails with ClassCastException when run. Static fields on MainActivity (instance, adFree,
 * isIconRefreshing, boundWidgetIds) are shared with the rest of the launcher.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.RingtoneItem;
import com.calroro.maclauncher.tools.QuotesApi;
import com.calroro.maclauncher.tools.SignalGenerator;
import com.calroro.maclauncher.tools.ToolActivity;
import com.google.android.material.button.MaterialButton;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs one of several small tasks on its target, chosen by {@link #kind}.
 */
public final class TaggedTaskRunnable implements Runnable {

    /**
     * Selects the job in run; values 0 to 28 each have their own case, and every other value,
     * negative bytes included, falls to the ringtone request in default.
     */
    public final byte kind;
    /**
     * The job's subject, whose runtime type must match kind; run casts it without checking, so a
     * mismatch throws ClassCastException.
     */
    public final Object target;

    /**
     * The caller must pair obj with the kind whose case casts to obj's type.
     */
    public TaggedTaskRunnable(Object obj, byte kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Fixes kind to 1, the app-widget id reconciliation, with widgetHost as target; owner is not
     * stored.
     */
    public TaggedTaskRunnable(MainActivity owner, AppWidgetHostHelper widgetHost) {
        this.kind = 1;
        this.target = widgetHost;
    }

    @Override
    public final void run() {
        // Loop counter shared by cases 1, 4 and 5; only one case runs per call, so each of them
        // starts it at 0.
        int i = 0;
        switch (kind) {
            case 0:
                // If the item's first row lies on the desktop and matches the item, delete that row.
                ViewItem viewItem = (ViewItem) this.target;
                boolean adFree = MainActivity.adFree;
                try {
                    // Only the first row returned for the id is examined, and it is deleted only
                    // if it sits in the Desktop folder and isSameItem matches it to this item, so
                    // a row with the same id in another folder or for another item is kept.
                    List containerHits = FileExplorerApp.getDatabase().getViewItemDao().findById((int) viewItem.mID);
                    if (!containerHits.isEmpty()
                            && "Desktop".equals(((DesktopItemRow) containerHits.get(0)).parentFolder)
                            && LauncherItemUtils.isSameItem(MainActivity.instance, (DesktopItemRow) containerHits.get(0), viewItem)) {
                        FileExplorerApp.getDatabase().getViewItemDao().deleteById(((DesktopItemRow) containerHits.get(0)).id);
                    }
                    return;
                } catch (Exception e) {
                    // A database failure is logged and the task ends without deleting.
                    Log2.logException("MainActivity", e);
                    return;
                }
            case 1:
                // release AppWidgetHost ids that no desktop row refers to; ids in the
                // bound-widget set are kept
                AppWidgetHostHelper host = (AppWidgetHostHelper) this.target;
                // The flag is set before the work and not cleared here, so a run that starts while
                // it is set does nothing.
                if (!MainActivity.isIconRefreshing) {
                    MainActivity.isIconRefreshing = true;
                    try {
                        int[] allocated = host.getAppWidgetIds();
                        // A null or empty id array means there is nothing to release.
                        if (allocated != null && allocated.length != 0) {
                            HashSet referenced = new HashSet();
                            // Only rows in the Widgets folder flagged isSystemWidget count as
                            // references; their widgetId values are boxed into the set, and
                            // contains on the boxed loop id compares by value.
                            List widgetRows = FileExplorerApp.getDatabase().getViewItemDao().getFolderItems("Widgets");
                            for (int j = 0; j < widgetRows.size(); j++) {
                                if (((DesktopItemRow) widgetRows.get(j)).isSystemWidget) {
                                    referenced.add(((DesktopItemRow) widgetRows.get(j)).widgetId);
                                }
                            }
                            int length = allocated.length;
                            while (i < length) {
                                int appWidgetId = allocated[i];
                                // An id is released only when neither set holds it; e.g. allocated
                                // {3, 7, 9}, referenced {3} and boundWidgetIds {9} release only 7.
                                if (!referenced.contains(appWidgetId)
                                        && !MainActivity.boundWidgetIds.contains(appWidgetId)) {
                                    Log.w("MainActivity", "releasing app widget " + appWidgetId + ": no desktop row refers to it");
                                    host.deleteAppWidgetId(appWidgetId);
                                }
                                i++;
                            }
                        }
                        return;
                    } catch (Exception e2) {
                        // Any failure, including one from deleteAppWidgetId, stops the loop; ids
                        // already released stay released.
                        Log.w("MainActivity", "could not reconcile app widget ids: " + e2.getMessage());
                        return;
                    }
                }
                return;
            case 2:
                ActivityStartCallback callback = (ActivityStartCallback) this.target;
                MainActivity mainActivity = callback.activity;
                boolean adFreeFlag = MainActivity.adFree;
                // Starts the background startup task only for a live activity that has none yet;
                // startupRunnable is assigned before queuing, so a later run for the same activity
                // skips.
                if (mainActivity.isActivityAlive() && mainActivity.startupRunnable == null) {
                    mainActivity.startupRunnable = new LauncherTask(mainActivity, (byte) 13);
                    TaskExecutor.runInBackground(mainActivity.startupRunnable);
                    return;
                }
                return;
            case 3:
                MainActivity taskActivity = ((MainTask) this.target).activity;
                // hasInitialized is cleared on every run; initAppsOnce is called only when
                // isLoading was set, and that flag is cleared first.
                taskActivity.hasInitialized = false;
                if (taskActivity.isLoading) {
                    taskActivity.isLoading = false;
                    taskActivity.initAppsOnce();
                    return;
                }
                return;
            case 4:
                MultiTask multiTask = (MultiTask) this.target;
                // multiTask.second must be the MainActivity; each home screen is asked to load its
                // page asynchronously, with null as the second argument.
                ArrayList<HomeScreenView> homeScreens = ((MainActivity) multiTask.second).getHomeScreens();
                int size = homeScreens.size();
                while (i < size) {
                    HomeScreenView homeScreenView = homeScreens.get(i);
                    i++;
                    homeScreenView.loadPageAsync((MainActivity) multiTask.second, null);
                }
                return;
            case 5:
                LauncherEventReceiver launcherEventReceiver = (LauncherEventReceiver) this.target;
                MainActivity receiverActivity = launcherEventReceiver.activity;
                // Skips the reset when there is no MainActivity instance or the receiving activity
                // is finishing or destroyed.
                if (MainActivity.instance != null
                        && !receiverActivity.isFinishing()
                        && !receiverActivity.isDestroyed()) {
                    // The theme package, launcher parameter and cached bitmaps are cleared before
                    // the reloads below, so those calls start with them null.
                    AdPolicy.setThemePackage(MainActivity.instance, "");
                    receiverActivity.launcherParam = null;
                    receiverActivity.wallpaperBitmap = null;
                    receiverActivity.iconBackgroundBitmap = null;
                    receiverActivity.refreshHomeScreens();
                    receiverActivity.loadLocalTheme();
                    // DelayedScroll kind 0 runs on the activity's background executor, not inline.
                    TaskExecutor.execute(receiverActivity.backgroundExecutor, new DelayedScroll(receiverActivity, (byte) 0));
                    receiverActivity.loadTaskbarIcons();
                    receiverActivity.resetHomeScreenView();
                    // Each registered holder or listener of the five types below is told about the
                    // theme change; each loop reads its list once and walks it by index.
                    ArrayList speedHolders = receiverActivity.listenerRegistry.getListeners(SpeedWidgetHolder.class);
                    int speedCount = speedHolders.size();
                    int speedIndex = 0;
                    while (speedIndex < speedCount) {
                        Object item = speedHolders.get(speedIndex);
                        speedIndex++;
                        SpeedWidgetHolder speedWidgetHolder = (SpeedWidgetHolder) item;
                        SpeedWidgetHolder.applyTheme(MainActivity.instance, speedWidgetHolder.view);
                    }
                    ArrayList volumeHolders = receiverActivity.listenerRegistry.getListeners(VolumeWidgetHolder.class);
                    int volumeCount = volumeHolders.size();
                    int volumeIndex = 0;
                    while (volumeIndex < volumeCount) {
                        Object item = volumeHolders.get(volumeIndex);
                        volumeIndex++;
                        ((VolumeWidgetHolder) item).onThemeChanged(MainActivity.instance);
                    }
                    ArrayList stateListeners = receiverActivity.listenerRegistry.getListeners(BatteryStateListener.class);
                    int stateCount = stateListeners.size();
                    int stateIndex = 0;
                    while (stateIndex < stateCount) {
                        Object item = stateListeners.get(stateIndex);
                        stateIndex++;
                        BatteryStateListener batteryStateListener = (BatteryStateListener) item;
                        batteryStateListener.onThemeChanged(MainActivity.instance);
                    }
                    ArrayList powerListeners = receiverActivity.listenerRegistry.getListeners(BatteryPowerListener.class);
                    int powerCount = powerListeners.size();
                    int powerIndex = 0;
                    while (powerIndex < powerCount) {
                        Object item = powerListeners.get(powerIndex);
                        powerIndex++;
                        BatteryPowerListener batteryPowerListener = (BatteryPowerListener) item;
                        batteryPowerListener.onThemeChanged(MainActivity.instance);
                    }
                    ArrayList healthListeners = receiverActivity.listenerRegistry.getListeners(BatteryHealthListener.class);
                    int healthCount = healthListeners.size();
                    int healthIndex = 0;
                    while (healthIndex < healthCount) {
                        Object item = healthListeners.get(healthIndex);
                        healthIndex++;
                        BatteryHealthListener batteryHealthListener = (BatteryHealthListener) item;
                        batteryHealthListener.onThemeChanged(MainActivity.instance);
                    }
                    ArrayList tempListeners = receiverActivity.listenerRegistry.getListeners(BatteryTempListener.class);
                    int tempCount = tempListeners.size();
                    // Reuses i, which is still 0 at this point.
                    while (i < tempCount) {
                        Object item = tempListeners.get(i);
                        i++;
                        ((BatteryTempListener) item).onThemeChanged(MainActivity.instance);
                    }
                    receiverActivity.applyWallpaper();
                    // Color.parseColor throws IllegalArgumentException for text it cannot parse;
                    // the taskbar default #CC000000 is black with alpha 0xCC, 204 of 255.
                    receiverActivity.applyBackgroundColors(Color.parseColor(receiverActivity.prefs.getString("taskbar_color", "#CC000000")), Color.parseColor(receiverActivity.getStartMenuColor()), null);
                    return;
                }
                return;
            case 6:
                MaterialButton materialButton = (MaterialButton) this.target;
                int[] stateSet = materialButton.getDrawableState();
                // Re-evaluates the button's drawable state so state-dependent drawables are
                // redrawn.
                materialButton.refreshDrawableState();
                return;
            case 7:
                NumberPickerListItem numberPickerListItem = (NumberPickerListItem) this.target;
                // -1 in both fields means no pressed cell; invalidate redraws without the press
                // highlight.
                numberPickerListItem.pressedRow = -1;
                numberPickerListItem.pressedColumn = -1;
                numberPickerListItem.invalidate();
                return;
            case 8:
                MetronomeView metronomeView = (MetronomeView) this.target;
                metronomeView.stopPlayback();
                // Duration 1 is Toast.LENGTH_LONG; the toast follows stopping playback.
                Toast.makeText(metronomeView.getContext(), R.string.tl_metronome_no_audio, 1).show();
                return;
            case 9:
                // The target is a one-element array read when the task runs, so whatever window
                // sits in slot 0 at that moment is dismissed; an empty slot is skipped.
                PopupWindow popupWindow = ((PopupWindow[]) this.target)[0];
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                return;
            case 10:
                ((SheetDialog) this.target).dismiss();
                return;
            case 11:
                // long press toggles the flag on a cell that is not yet revealed
                FlagGridView flagGrid = (FlagGridView) this.target;
                int pressedCell = flagGrid.pressedCell;
                // A negative pressedCell means no press is pending; revealed cells are never
                // flagged or unflagged here.
                if (pressedCell >= 0 && !flagGrid.revealed[pressedCell]) {
                    boolean[] flagged = flagGrid.flagged;
                    flagged[pressedCell] = !flagged[pressedCell];
                    // Records when this cell's flag changed, on the uptime clock.
                    flagGrid.flagTimes[pressedCell] = SystemClock.uptimeMillis();
                    flagGrid.playEffect(ScoreKind.FLAG);
                    // Constant 0 is HapticFeedbackConstants.LONG_PRESS.
                    flagGrid.performHapticFeedback(0);
                    // Setting -2 makes the guard above fail, so a repeated run without a new press
                    // does not toggle the flag back.
                    flagGrid.pressedCell = -2;
                    flagGrid.invalidate();
                    return;
                }
                return;
            case 12:
                ((ToolPanel2) this.target).buildMoonSunView();
                return;
            case 13:
                ((SearchHolder) this.target).search();
                return;
            case 14:
                // render the visible part of the current page at the zoomed resolution
                PdfPageView pdfPageView = (PdfPageView) this.target;
                float zoom = pdfPageView.zoom;
                // Near 1x zoom, with no renderer, or before layout, the zoomed bitmap is dropped
                // and only a redraw is requested.
                if (zoom <= 1.05f || pdfPageView.renderer == null || pdfPageView.getWidth() == 0) {
                    pdfPageView.zoomedBitmap = null;
                    pdfPageView.invalidate();
                    return;
                }
                float offsetX = pdfPageView.offsetX;
                // The viewport is turned into page space by dividing by zoom, then clipped to the
                // current page; e.g. zoom 2, offsetX 100 and width 1080 give x from 50 to 590, and
                // pageLeft 20 with pageWidth 1000 leaves 50 to 590.
                float top = pdfPageView.offsetY / zoom;
                float right = (offsetX + pdfPageView.getWidth()) / pdfPageView.zoom;
                float bottom = (pdfPageView.offsetY + pdfPageView.getHeight()) / pdfPageView.zoom;
                int page = pdfPageView.currentPage();
                float pageLeft = pdfPageView.pageLeft();
                float pageTop = pdfPageView.pageTops[page];
                // The ratio is height per unit of width; e.g. ratio 1.4 and pageWidth 1000 put the
                // page bottom 1400 below pageTop.
                float pageBottom = (pdfPageView.pageAspectRatios[page] * pdfPageView.pageWidth) + pageTop;
                RectF region = new RectF(Math.max(offsetX / zoom, pageLeft), Math.max(top, pageTop), Math.min(right, pageLeft + pdfPageView.pageWidth), Math.min(bottom, pageBottom));
                // A region one unit or less across is not rendered, and the previous zoomed bitmap
                // is kept.
                if (region.width() <= 1.0f || region.height() <= 1.0f) {
                    return;
                }
                int bitmapWidth = AppFilter.scaledSize(region.width(), pdfPageView.zoom, 1);
                int bitmapHeight = AppFilter.scaledSize(region.height(), pdfPageView.zoom, 1);
                // renderGeneration is bumped before posting and the new value goes to the task, so
                // each request carries a higher number than any earlier one.
                int generation = pdfPageView.renderGeneration + 1;
                pdfPageView.renderGeneration = generation;
                // Rendering runs on renderHandler's thread, with the renderer, page, zoom, region
                // and page origin as captured now.
                pdfPageView.renderHandler.post(new PageRenderTask(pdfPageView, generation, bitmapWidth, bitmapHeight, pdfPageView.renderer, page, pdfPageView.zoom, region, pageLeft, pageTop));
                return;
            case 15:
                ((DeferredUpdateView) this.target).applyUpdate();
                return;
            case 16:
                PagerView pagerView = (PagerView) this.target;
                // Reapplies the current page through setPage.
                pagerView.setPage(pagerView.getCurrentPage());
                return;
            case 17:
                // search the element table and show up to 12 matches as chips
                PresetAdapter presetAdapter = (PresetAdapter) this.target;
                TextView textView = (TextView) presetAdapter.emptyView;
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) presetAdapter.resultsScroll;
                ScaleTargetAlt scaleTargetAlt = (ScaleTargetAlt) presetAdapter.tableView;
                String query = ((EditText) presetAdapter.searchInput).getText().toString();
                ViewGroup viewGroup = presetAdapter.resultsGroup;
                // Old chips are removed on every run, so results never accumulate across queries.
                viewGroup.removeAllViews();
                // A blank or whitespace-only query hides the chip row and the no-match text (8 is
                // View.GONE), clears the selected element and resets the table.
                if (query.trim().isEmpty()) {
                    horizontalScrollView.setVisibility(8);
                    textView.setVisibility(8);
                    scaleTargetAlt.selected = 0;
                    scaleTargetAlt.invalidate();
                    presetAdapter.resetTable();
                    return;
                }
                // Any earlier table selection is cleared before search results are shown.
                if (presetAdapter.selectedIndex >= 0) {
                    presetAdapter.selectedIndex = -1;
                    presetAdapter.updateSelection();
                }
                ArrayList matches = ElementData.search(query);
                // Indexes run 0 to 118, so each match's element number is used directly; every
                // match is highlighted, not only the ones shown as chips.
                boolean[] highlighted = new boolean[119];
                int matchCount = matches.size();
                int index = 0;
                while (index < matchCount) {
                    Object match = matches.get(index);
                    index++;
                    highlighted[((ElementEntry) match).number] = true;
                }
                scaleTargetAlt.highlighted = highlighted;
                scaleTargetAlt.invalidate();
                // 0 is View.VISIBLE: the no-match text shows only with no matches, and the chip
                // row only with some.
                textView.setVisibility(matches.isEmpty() ? 0 : 8);
                horizontalScrollView.setVisibility(matches.isEmpty() ? 8 : 0);
                // At most 12 chips are built in match order, each reading number, symbol and name
                // in the default locale, outlined in its category colour, with a click listener
                // for its number.
                for (int position = 0; position < Math.min(12, matches.size()); position++) {
                    ElementEntry entry = (ElementEntry) matches.get(position);
                    TextView chip = ViewFactory.createTextView(presetAdapter.getContext(), 14.0f, R.color.tg_text_primary, false);
                    Object[] formatArgs = new Object[3];
                    formatArgs[0] = Integer.valueOf(entry.number);
                    formatArgs[1] = entry.symbol;
                    formatArgs[2] = entry.name;
                    chip.setText(String.format(Locale.getDefault(), "%d  %s  %s", formatArgs));
                    GradientDrawable background = Dimensions.paddedBackground(chip, presetAdapter.dp(12.0f), presetAdapter.dp(8.0f), presetAdapter.dp(12.0f), presetAdapter.dp(8.0f));
                    background.setCornerRadius(presetAdapter.dp(16.0f));
                    background.setColor(presetAdapter.getContext().getColor(R.color.tg_sheet_group));
                    background.setStroke(presetAdapter.dp(2.0f), ElementData.categoryColors[entry.category]);
                    chip.setBackground(background);
                    int number = entry.number;
                    chip.setOnClickListener(new ElementClickListener(presetAdapter, number, (byte) 1));
                    // -2 is WRAP_CONTENT; each chip gets a 6dp top and right margin.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                    layoutParams.setMargins(0, presetAdapter.dp(6.0f), presetAdapter.dp(6.0f), 0);
                    viewGroup.addView(chip, layoutParams);
                }
                if (matches.isEmpty()) {
                    scaleTargetAlt.selected = 0;
                    scaleTargetAlt.invalidate();
                    return;
                }
                // The first match becomes the selected element.
                scaleTargetAlt.selected = ((ElementEntry) matches.get(0)).number;
                scaleTargetAlt.invalidate();
                int firstNumber = ((ElementEntry) matches.get(0)).number;
                float cellSize = scaleTargetAlt.cellSize;
                // Until the table is measured, cellSize is not positive and no scrolling is
                // attempted.
                if (cellSize <= 0.0f) {
                    return;
                }
                // scroll the first match back into view if it lies outside the visible area
                float centerX = (ElementData.columnOf(firstNumber) + 0.55f + 0.5f) * cellSize;
                // centerX above adds a fixed 0.55-cell shift on top of half-cell centring; the row
                // centre is row times cellSize plus half a cell.
                float centerY = (ScaleTargetAlt.rowOf(firstNumber) * scaleTargetAlt.cellSize) + (cellSize / 2.0f);
                float screenX = scaleTargetAlt.offsetX + centerX;
                float minX = scaleTargetAlt.cellSize;
                // Within one cell of either edge counts as out of view, and the offset then puts
                // the element at the view centre; e.g. width 1000, cellSize 50, centerX 980 and
                // offsetX 0 give screenX 980 > 950, so offsetX becomes 500 - 980 = -480.
                if (screenX < minX || screenX > scaleTargetAlt.getWidth() - scaleTargetAlt.cellSize) {
                    scaleTargetAlt.offsetX = (scaleTargetAlt.getWidth() / 2.0f) - centerX;
                }
                float screenY = scaleTargetAlt.offsetY + centerY;
                float minY = scaleTargetAlt.cellSize;
                if (screenY < minY || screenY > scaleTargetAlt.getHeight() - scaleTargetAlt.cellSize) {
                    scaleTargetAlt.offsetY = (scaleTargetAlt.getHeight() / 2.0f) - centerY;
                }
                // Runs after recentring so the new offsets stay within the view's limits.
                scaleTargetAlt.clampOffsets();
                scaleTargetAlt.invalidate();
                return;
            case 18:
                BitmapLoader bitmapLoader = (BitmapLoader) this.target;
                JSONArray categories = (JSONArray) bitmapLoader.categories;
                // Categories are requested only when none are loaded; refresh below runs at once
                // either way and does not wait for that request.
                if (categories == null || categories.length() == 0) {
                    QuotesApi.load(bitmapLoader.context, "phrasebook/categories?lang=" + (String) bitmapLoader.language, new CategoriesCallback(bitmapLoader, (byte) 2));
                }
                bitmapLoader.refresh();
                return;
            case 19:
                // audio mixing loop: sums the active voices and writes 16-bit mono PCM
                ColorAnimator colorAnimator = (ColorAnimator) this.target;
                // -19 is Process.THREAD_PRIORITY_URGENT_AUDIO.
                android.os.Process.setThreadPriority(-19);
                // Channel 4 is CHANNEL_OUT_MONO and encoding 2 is ENCODING_PCM_16BIT; the buffer
                // is at least 1920 bytes, which is 960 samples or four 240-frame blocks.
                int minBufferSize = AudioTrack.getMinBufferSize(colorAnimator.sampleRate, 4, 2);
                AudioTrack track;
                try {
                    // Usage 1 is media, content type 2 music, transfer mode 1 streaming and
                    // performance mode 1 low latency; a builder failure clears running before the
                    // loop starts.
                    track = new AudioTrack.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(2).build()).setAudioFormat(new AudioFormat.Builder().setEncoding(2).setSampleRate(colorAnimator.sampleRate).setChannelMask(4).build()).setTransferMode(1).setPerformanceMode(1).setBufferSizeInBytes(Math.max(minBufferSize, 1920)).build();
                } catch (UnsupportedOperationException | IllegalArgumentException e) {
                    colorAnimator.running = false;
                    return;
                }
                // 1 is AudioTrack.STATE_INITIALIZED; any other state releases the track and stops.
                if (track.getState() != 1) {
                    track.release();
                    colorAnimator.running = false;
                    return;
                }
                // One 240-frame block per pass; at a 48000 Hz sample rate that is 5 ms.
                float[] mix = new float[240];
                short[] pcm = new short[240];
                try {
                    track.play();
                    // Frames written so far, passed to the generator as its position.
                    long framePosition = 0;
                    while (true) {
                        // Clearing running ends the loop at the start of the next pass.
                        if (!colorAnimator.running) {
                            break;
                        }
                        Arrays.fill(mix, 0.0f);
                        SignalGenerator generator = colorAnimator.generator;
                        if (generator != null) {
                            generator.render(framePosition, mix);
                        }
                        // The voices lock is held while all 24 slots are read, mixed and advanced,
                        // so positions, gains and delays change together.
                        synchronized (colorAnimator.voices) {
                            for (int voice = 0; voice < 24; voice++) {
                                short[] samples = colorAnimator.voices[voice];
                                if (samples != null) {
                                    int position = colorAnimator.positions[voice];
                                    float gain = colorAnimator.gains[voice];
                                    float fadeStep = colorAnimator.fadeSteps[voice];
                                    // A start delay is used up one block at a time; e.g. delay 500
                                    // skips two whole blocks (500 to 260 to 20), and the voice
                                    // starts at frame 20 of the third.
                                    int delay = Math.min(colorAnimator.delays[voice], 240);
                                    colorAnimator.delays[voice] -= delay;
                                    for (int frame = delay; frame < 240 && position < samples.length; frame++) {
                                        // 3.0517578E-5 is 1/32768, which scales a 16-bit sample to
                                        // about -1 to 1 before the gain.
                                        mix[frame] = mix[frame] + ((samples[position] * 3.0517578E-5f) * gain);
                                        position++;
                                        // With a positive fadeStep the gain drops by that step
                                        // each frame; once it reaches zero the position jumps to
                                        // the end, which stops the voice.
                                        if (fadeStep > 0.0f) {
                                            gain -= fadeStep;
                                            if (gain <= 0.0f) {
                                                position = samples.length;
                                            }
                                        }
                                    }
                                    colorAnimator.positions[voice] = position;
                                    colorAnimator.gains[voice] = gain;
                                    // A finished voice frees its slot by being set to null.
                                    if (position >= samples.length) {
                                        colorAnimator.voices[voice] = null;
                                    }
                                }
                            }
                        }
                        // soft-clip above 0.7 with tanh
                        for (int frame = 0; frame < 240; frame++) {
                            // The mix is scaled by 0.8, then values past ±0.7 bend toward ±1.0
                            // without reaching it; e.g. mix 1.25 gives 1.0, (1.0 - 0.7) / 0.3 = 1,
                            // tanh(1) ≈ 0.762, so 0.7 + 0.3 × 0.762 ≈ 0.928, written as about
                            // 30423.
                            float sample = mix[frame] * 0.8f;
                            if (sample > 0.7f) {
                                sample = ((float) Math.tanh((sample - 0.7f) / 0.3f)) * 0.3f + 0.7f;
                            } else if (sample < -0.7f) {
                                sample = (-0.7f) - (((float) Math.tanh(((-sample) - 0.7f) / 0.3f)) * 0.3f);
                            }
                            pcm[frame] = (short) (sample * 32767.0f);
                        }
                        // This write blocks until the block is queued, which paces the loop to
                        // playback; a negative result is an error code and ends the loop, and
                        // framePosition advances only for written blocks.
                        if (track.write(pcm, 0, 240) < 0) {
                            break;
                        } else {
                            framePosition += 240;
                        }
                    }
                } catch (IllegalStateException e) {
                    // the track is torn down below
                } catch (Throwable e) {
                    // Any other throwable clears running, stops and releases the track, then is
                    // rethrown.
                    colorAnimator.running = false;
                    try {
                        track.pause();
                        track.flush();
                        track.stop();
                    } catch (IllegalStateException ignored) {
                    }
                    track.release();
                    throw e;
                }
                // Normal exit: after running is cleared, the track is paused, flushed, stopped and
                // released.
                colorAnimator.running = false;
                try {
                    track.pause();
                    track.flush();
                    track.stop();
                } catch (IllegalStateException e) {
                    // released below either way
                }
                track.release();
                return;
            case 20:
                EditText editText = (EditText) this.target;
                editText.requestFocus();
                // Focus is requested before the keyboard is shown; flag 1 is SHOW_IMPLICIT, and a
                // missing manager skips the keyboard.
                InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService("input_method");
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(editText, 1);
                    return;
                }
                return;
            case 21:
                ((DelayedRefresher) this.target).refresh();
                return;
            case 22:
                ((TransportUploader) this.target).load();
                return;
            case 23:
                // dispatch the delayed pause, then stop, once no activity is resumed or started
                AppLifecycleTracker tracker = (AppLifecycleTracker) this.target;
                LifecycleRegistry dispatcher = tracker.registry;
                // ON_PAUSE is sent only when no activity is resumed; ON_STOP also needs no started
                // activity and a pause sent now or on an earlier run, e.g. resumed 0 and started 1
                // sends only ON_PAUSE.
                if (tracker.resumedCount == 0) {
                    tracker.pauseDispatched = true;
                    dispatcher.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (tracker.startedCount == 0 && tracker.pauseDispatched) {
                    dispatcher.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    tracker.stopDispatched = true;
                    return;
                }
                return;
            case 24:
                ((TickingView) this.target).tick();
                return;
            case 25:
                ((QrMakerView) this.target).render();
                return;
            case 26:
                RecorderSheet recorderSheet = (RecorderSheet) this.target;
                Context context = recorderSheet.getContext();
                // Any playback is released before a new recording starts.
                recorderSheet.releasePlayer();
                // Locale.US keeps the timestamp in ASCII digits; the name is a string resource
                // with the timestamp inserted, plus .m4a.
                String fileName = context.getString(R.string.ap_recorder_file_name, new SimpleDateFormat("yyyy-MM-dd HH.mm.ss", Locale.US).format(new Date())) + ".m4a";
                File file = recorderSheet.recordingsDir;
                File outputFile = new File(file, fileName);
                // API 31 and later use the constructor that takes a context.
                MediaRecorder recorder = Build.VERSION.SDK_INT >= 31 ? new MediaRecorder(context.getApplicationContext()) : new MediaRecorder();
                try {
                    // Source 1 is the microphone, format 2 MPEG-4 and encoder 3 AAC, recorded at
                    // 44.1 kHz mono and 128 kbps.
                    recorder.setAudioSource(1);
                    recorder.setOutputFormat(2);
                    recorder.setAudioEncoder(3);
                    recorder.setAudioSamplingRate(44100);
                    recorder.setAudioEncodingBitRate(128000);
                    recorder.setAudioChannels(1);
                    recorder.setOutputFile(outputFile.getPath());
                    recorder.prepare();
                    recorder.start();
                } catch (IOException | RuntimeException e) {
                    // On any setup failure the recorder is released, the output file deleted and a
                    // long toast shown.
                    recorder.release();
                    outputFile.delete();
                    Toast.makeText(context, R.string.ap_recorder_failed, 1).show();
                    return;
                }
                RecordingSession session = new RecordingSession();
                session.recorder = recorder;
                session.file = outputFile;
                session.startedAt = SystemClock.elapsedRealtime();
                // The session is kept in a static field, not on the sheet; the sheet's context
                // must be a ToolActivity or the next cast throws.
                RecorderSheet.activeRecorder = session;
                ((ToolActivity) recorderSheet.getContext()).setRecording(true);
                recorderSheet.updateControls();
                return;
            case 27:
                ((ReloadableList) this.target).reload();
                return;
            case 28:
                RingtonePresenter ringtonePresenter = (RingtonePresenter) this.target;
                Dialog dialog = ringtonePresenter.progressDialog;
                // The progress dialog is dismissed only if present and showing; the failure toast
                // is shown either way.
                if (dialog != null && dialog.isShowing()) {
                    LauncherUtils.dismissDialog(ringtonePresenter.progressDialog);
                }
                ToastUtils.make(ringtonePresenter.context, R.string.failed_to_download_audio, 0).show();
                return;
            default:
                // Reached by every kind not matched above; sends the ringtone id in a POST on the
                // calling thread.
                RingtoneItem ringtoneItem = (RingtoneItem) this.target;
                try {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL("https://api.tones-host.example/ringtones-api").openConnection();
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setDoOutput(true);
                    // JSONObject.quote escapes the id and wraps it in quotes, so id 42 yields
                    // {"id":"42"}.
                    String requestBody = "{\"id\":" + JSONObject.quote(String.valueOf(ringtoneItem.id)) + "}";
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    // A failed write closes the stream and attaches any close error as suppressed,
                    // as try-with-resources would.
                    try {
                        outputStream.write(requestBody.getBytes(StandardCharsets.UTF_8));
                    } catch (Throwable error) {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                        }
                        throw error;
                    }
                    outputStream.close();
                    // Reading the response code completes the request; the code itself is not
                    // checked.
                    httpURLConnection.getResponseCode();
                    return;
                } catch (Exception e) {
                    // Any failure is logged and the task ends without retrying.
                    Log2.logException("RingtoneAdapter", e);
                    return;
                }
        }
    }
}
