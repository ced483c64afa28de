/*
 * Runs one of many unrelated background or UI jobs, chosen by the taskType byte, using four
 * generic slots (target, payload, extra, index) whose meaning depends on that job. Each
 * constructor fills the slots, and run() casts them back to the types its case expects, so a
 * caller must pair each taskType with exactly those slot contents or the cast fails with
 * ClassCastException. Some cases do slow work and then hand a result to another runnable through a
 * handler or runOnUiThread. Others apply a result that is already computed to a view, and several
 * of these first compare index with the view's requestId so that a result from an older request is
 * dropped. Cases 15 and 18 delegate to the two private helpers at the end.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioRecord;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.FontItem;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;

/**
 * All five fields are final and set only by the constructors, so one instance always performs the
 * same job with the same inputs each time run() is called.
 */
public final class TaskRunnable3 implements Runnable {
    // Selects which job run() performs
    public final byte taskType;
    /**
     * Integer slot whose role depends on taskType: a request generation to match against
     * requestId, a page number, a sample rate, a count of prepared files, or a wallpaper
     * destination flag.
     */
    public final int index;
    /**
     * Main object the job acts on, usually a view, activity or helper, cast in run() to the type
     * that the selected case needs.
     */
    public final Object target;
    /**
     * First data slot, such as a result object, a bitmap, a context, a callback or an audio
     * recorder, depending on taskType.
     */
    public final Object payload;
    /**
     * Second data slot, such as a list, a renderer, a buffer or a follow-up runnable, depending on
     * taskType.
     */
    public final Object extra;

    /**
     * Fixes taskType at 20, which no case in run() matches, so the job falls through to the
     * default branch that installs prepared photo tiles; len is the number of files prepared and
     * uris the list that was requested.
     */
    public TaskRunnable3(PhotoStack photoStack, int len, ArrayList uris, Context context) {
        taskType = 20;
        target = photoStack;
        index = len;
        extra = uris;
        payload = context;
    }

    /**
     * Generic constructor for jobs whose target is a View; the four constructors differ only in
     * parameter order and all fill the same fields.
     */
    public TaskRunnable3(View target, int index, Object payload, Object extra, byte taskType) {
        this.taskType = taskType;
        this.target = target;
        this.index = index;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Same slot assignment as the other generic constructors, with payload placed before index in
     * the parameter list.
     */
    public TaskRunnable3(Object target, Object payload, int index, Object extra, byte taskType) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
        this.index = index;
        this.extra = extra;
    }

    /**
     * Same slot assignment again, with index passed after extra.
     */
    public TaskRunnable3(Object target, Object payload, Object extra, int index, byte taskType) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.index = index;
    }

    /**
     * Builds the icon-loading job (taskType 3): the activity supplies the package manager and UI
     * thread, and the listener receives the list once icons are filled in.
     */
    public TaskRunnable3(ArrayList items, Activity activity, int density, AppOpener listener) {
        taskType = 3;
        extra = items;
        target = activity;
        index = density;
        payload = listener;
    }

    /**
     * Builds the job that writes a list of items into a desktop page's slots (taskType 15),
     * reporting the outcome through resultCallback on the activity's UI thread.
     */
    public TaskRunnable3(int pageNo, ShortcutCallback resultCallback, Activity activity, ArrayList itemList) {
        taskType = 15;
        index = pageNo;
        target = activity;
        payload = resultCallback;
        extra = itemList;
    }

    @Override
    public void run() {
        // Each case reads the slots in its own order, so the case numbers here must stay in step
        // with the taskType values passed to the constructors.
        switch (taskType) {
            case 0: {
                CharGridView target = (CharGridView) this.target;
                int generation = this.index;
                char[] chars = (char[]) payload;
                ArrayList positions = (ArrayList) extra;
                // A later request bumps requestId, so letters computed for an older request are
                // ignored instead of overwriting newer ones.
                if (generation == target.requestId) {
                    target.letters = chars;
                    // A fresh flag array of the same length resets which letters have been used
                    // for the new set.
                    target.letterUsed = new boolean[chars.length];
                    target.letterPositions = positions;
                    target.lettersReady = true;
                    // uptimeMillis is a monotonic clock, so the recorded start time is not
                    // affected by wall-clock changes.
                    target.revealStartTime = SystemClock.uptimeMillis();
                    target.invalidate();
                }
                break;
            }
            case 1: {
                PagerAdapterState target = (PagerAdapterState) this.target;
                SensorManager sensorManager = (SensorManager) payload;
                Sensor sensor = (Sensor) extra;
                int sensorType = this.index;
                Handler handler = target.handler;
                // Sampling period in microseconds
                if (!sensorManager.registerListener(target, sensor, 16000, handler)) {
                    // When the sensor cannot be registered, a runnable carrying the sensor type
                    // and code 4 is posted to the same handler so the failure is handled there.
                    handler.post(new DispatchRunnable2(target, sensorType, (byte) 4));
                }
                break;
            }
            case 2: {
                ((ThemeAssetAdapter) target).applyFont((FontItem) payload,
                        (File) extra, index);
                break;
            }
            case 3: {
                ArrayList<DesktopItem> items = (ArrayList<DesktopItem>) extra;
                Activity activity = (Activity) target;
                int density = this.index;
                AppOpener listener = (AppOpener) payload;
                for (int i = 0; i < items.size(); i++) {
                    DesktopItem info = items.get(i);
                    // Entries of type 1 and entries that already have icon data are skipped, so
                    // running the job again only fills in missing icons.
                    if (info.type == 1 || info.iconData != null) {
                        continue;
                    }
                    try {
                        // A failure for one item is logged and the loop continues, leaving that
                        // item's iconData null.
                        info.iconData = FolderLoader.iconFor(activity, activity.getPackageManager(), info);
                    } catch (Exception e) {
                        Log.e("HomeIconLoader", "icon failed for " + info.label + ": " + e.getMessage());
                    }
                }
                // The popup is shown on the UI thread with the whole list, including any items
                // whose icon failed to load.
                activity.runOnUiThread(() -> listener.showFolderPopup(items));
                break;
            }
            case 4: {
                DesktopItem appInfo = (DesktopItem) target;
                String targetName = (String) payload;
                MainActivity activity = (MainActivity) extra;
                int pageNo = this.index;
                // The label is updated even when no home screen exists for pageNo.
                appInfo.label = targetName;
                // The lookup may return null for a page without a home screen; the refresh is then
                // skipped.
                HomeScreenView home = activity.getHomeScreen(pageNo);
                if (home != null) {
                    home.refreshItem(appInfo);
                }
                break;
            }
            case 5: {
                LanPanel target = (LanPanel) this.target;
                int generation = this.index;
                InviteRow inviteRow = (InviteRow) payload;
                ResetTask reset = (ResetTask) extra;
                ViewGroup layout = target.listLayout;
                // Rows are added only for the newest request and only while the panel is visible.
                if (generation == target.requestId) {
                    if (target.panel.getVisibility() == View.VISIBLE) {
                        if (target.isCompact()) {
                            inviteRow.setVisibility(View.GONE);
                        }
                        TextView emptyView = target.createLabel(0);
                        emptyView.setText(R.string.online_nobody_yet);
                        // Inserting at getChildCount() - 1 puts the label before the layout's last
                        // child, so that child stays at the end; the invite button is inserted the
                        // same way right after the label.
                        layout.addView(emptyView, layout.getChildCount() - 1);
                        View inviteButton = target.createButton(
                                LanPanel.inviteIcon, R.string.online_invite_button);
                        // A click hands the reset task to a dispatcher with code 28.
                        inviteButton.setOnClickListener(new ClickDispatcher(target, reset, (byte) 28));
                        layout.addView(inviteButton, layout.getChildCount() - 1,
                                target.createParams(12));
                    }
                }
                break;
            }
            case 6: {
                PrimeView target = (PrimeView) this.target;
                int newIndex = this.index;
                BigInteger seq = (BigInteger) payload;
                PrimeResult result = (PrimeResult) extra;
                // Only the newest request's result is shown; clearing task marks the computation
                // as finished.
                if (newIndex == target.requestId) {
                    target.task = null;
                    Context context = target.getContext();
                    target.progress.setVisibility(View.GONE);

                    LinearLayout layout = target.resultLayout;
                    layout.setVisibility(View.VISIBLE);
                    // Rows from any earlier result are removed before the new rows are built.
                    layout.removeAllViews();

                    TextView msgPrime = ViewFactory.addValueRow(layout, context.getText(R.string.tl_numbers_is_prime));
                    msgPrime.setText(context.getText(result.isPrime ?
                            R.string.tl_numbers_yes : R.string.tl_numbers_no));

                    StringBuilder factors = new StringBuilder();
                    BigInteger divisors = BigInteger.ONE;
                    // The TreeMap yields factors in key order, each shown with its exponent when
                    // above one, and the divisor count is the product of (exponent + 1); for 12 =
                    // 2² × 3 that is (2+1)(1+1) = 6.
                    for (Map.Entry<Object, Integer> f : ((TreeMap<Object, Integer>) result.factors).entrySet()) {
                        if (factors.length() > 0) {
                            factors.append(" × ");
                        }
                        factors.append(f.getKey());
                        if (f.getValue() > 1) {
                            factors.append(MathUtils.superscript(f.getValue()));
                        }
                        divisors = divisors.multiply(BigInteger.valueOf(f.getValue() + 1));
                    }
                    // A part left unfactored is appended as one more term, and the divisor row
                    // below is then left out because the count would be incomplete.
                    if (result.unsplit != null) {
                        if (factors.length() > 0) {
                            factors.append(" × ");
                        }
                        factors.append(context.getString(R.string.tl_numbers_unsplit, result.unsplit.toString()));
                    }
                    TextView msgFactors = ViewFactory.addValueRow(layout, context.getText(R.string.tl_numbers_factors));
                    msgFactors.setText(seq + " = " + factors);

                    if (result.unsplit == null) {
                        TextView msgDivisors = ViewFactory.addValueRow(layout, context.getText(R.string.tl_numbers_divisors));
                        msgDivisors.setText(divisors.toString());
                    }

                    // The previous value is shown only when the result has one, while the next
                    // value is always shown.
                    if (result.previous != null) {
                        TextView msgPrevious = ViewFactory.addValueRow(layout, context.getText(R.string.tl_numbers_previous));
                        msgPrevious.setText(result.previous.toString());
                    }
                    TextView msgNext = ViewFactory.addValueRow(layout, context.getText(R.string.tl_numbers_next));
                    msgNext.setText(result.next.toString());
                }
                break;
            }
            case 7: {
                PdfPageView target = (PdfPageView) this.target;
                int pageIndex = this.index;
                Bitmap bmp = (Bitmap) payload;
                PdfRenderer renderer = (PdfRenderer) extra;
                // The page is removed from the pending set in every case, even when no bitmap came
                // back or the renderer has changed.
                target.pendingPages.remove(Integer.valueOf(pageIndex));
                // A bitmap produced by a renderer that has since been replaced is dropped, so
                // pages from an old document are never stored.
                if (bmp != null && target.renderer == renderer) {
                    target.pageBitmaps.put(pageIndex, bmp);
                    target.invalidate();
                }
                break;
            }
            case 8: {
                QrMakerView target = (QrMakerView) this.target;
                int requestId = this.index;
                QrCode qr = (QrCode) payload;
                String content = (String) extra;
                if (requestId == target.requestId) {
                    // The string id passed along is the message to use when the content is too
                    // long to encode.
                    target.showCode(qr, content, R.string.tl_qrmaker_too_long);
                }
                break;
            }
            case 9: {
                StatsView target = (StatsView) this.target;
                String text = (String) payload;
                Double confidence = (Double) extra;
                int requestId = this.index;
                RegressionResult regress = new RegressionResult();
                regress.confidence = confidence;
                // The labeled block lets a bad line jump past the computation while still posting
                // the result, with errorLine set, below.
                parse:
                {
                    // Parse points: accept comma, semicolon, or whitespace
                    java.util.ArrayList<double[]> pts = new java.util.ArrayList<>();
                    String[] lines = text.split("\\r?\\n");
                    for (int i = 0; i < lines.length; i++) {
                        // Parentheses become spaces, so a line like "(1, 2)" parses the same as
                        // "1, 2".
                        String line = lines[i].replace('(', ' ').replace(')', ' ').trim();
                        if (line.isEmpty()) {
                            continue;
                        }
                        String[] parts;
                        // When a line contains a semicolon, only semicolons separate the values,
                        // so commas inside each part are kept; "1,5; 2,5" gives "1,5" and "2,5".
                        if (line.indexOf(';') >= 0) {
                            parts = line.split("\\s*;\\s*");
                        } else {
                            // Otherwise commas and whitespace both separate, and if that does not
                            // give exactly two parts the line is split on whitespace alone; "1,5
                            // 2,5" first gives four parts, then "1,5" and "2,5".
                            parts = line.split("[,\\s]+");
                            if (parts.length != 2) {
                                parts = line.split("\\s+");
                            }
                        }
                        double[] point = null;
                        if (parts.length == 2) {
                            Double x = MathUtils.parseNumber(parts[0]);
                            Double y = MathUtils.parseNumber(parts[1]);
                            if (x != null && y != null) {
                                point = new double[]{x, y};
                            }
                        }
                        if (point == null) {
                            // errorLine is 1-based; empty lines still count toward it because i
                            // follows the raw line array.
                            regress.errorLine = i + 1;
                            break parse;
                        }
                        pts.add(point);
                    }
                    // The coordinate arrays are filled even with fewer than two points, and empty
                    // text yields empty arrays with no regression values set.
                    int n = pts.size();
                    regress.xs = new double[n];
                    regress.ys = new double[n];
                    for (int i = 0; i < n; i++) {
                        regress.xs[i] = pts.get(i)[0];
                        regress.ys[i] = pts.get(i)[1];
                    }
                    if (n >= 2) {
                        double sx = 0, sy = 0;
                        for (int i = 0; i < n; i++) {
                            sx += regress.xs[i];
                            sy += regress.ys[i];
                        }
                        // Sums are taken around the means, giving sxx, syy and sxy for the
                        // least-squares line.
                        double mx = sx / n, my = sy / n;
                        double sxx = 0, syy = 0, sxy = 0;
                        for (int i = 0; i < n; i++) {
                            double dx = regress.xs[i] - mx, dy = regress.ys[i] - my;
                            sxx += dx * dx;
                            syy += dy * dy;
                            sxy += dx * dy;
                        }
                        // When every x is equal, sxx is zero and no slope exists, so the result is
                        // marked vertical instead of dividing by zero.
                        if (sxx == 0) {
                            regress.vertical = true;
                        } else {
                            // For (0,1), (1,3) and (2,5): means are 1 and 3, sxx = 2, sxy = 4, syy
                            // = 8, so slope = 2, intercept = 1 and r = 4 / √16 = 1.
                            regress.slope = sxy / sxx;
                            regress.intercept = my - regress.slope * mx;
                            regress.correlation = (syy == 0) ? Double.NaN : sxy / Math.sqrt(sxx * syy); // r, or NaN if all y are equal
                        }
                    }
                }
                // The result goes to the main handler with the request id and code 3 whether
                // parsing succeeded, failed, or found too few points.
                MathUtils.mainHandler.post(new Runnable3(target, requestId, regress, (byte) 3));
                break;
            }
            case 10: {
                StatsView target = (StatsView) this.target;
                int requestId = this.index;
                StatsInput task = (StatsInput) payload;
                DescriptiveStats stats = (DescriptiveStats) extra;
                // Results from an older request are ignored, leaving the current display
                // untouched.
                if (requestId == target.requestId) {
                    TextView msgResult = target.messageView;
                    BoxPlotView boxPlot = target.boxPlot;
                    Context context = target.getContext();
                    LinearLayout layout = target.resultLayout;
                    layout.removeAllViews();
                    if (task.error != null) {
                        String text = (String) task.error;
                        // A long error text is cut to its first 24 characters plus an ellipsis; a
                        // 30-character text keeps 24 of them.
                        if (text.length() > 24) {
                            text = text.substring(0, 24) + "…";
                        }
                        msgResult.setText(context.getString(R.string.tl_stats_bad, text));
                        msgResult.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.GONE);
                        boxPlot.setVisibility(View.GONE);
                        ((View) boxPlot.getParent()).setVisibility(View.GONE);
                    } else if (stats == null) {
                        // A null stats object is shown as the empty-input message, with the result
                        // rows and the plot's container hidden.
                        msgResult.setText(R.string.tl_stats_empty);
                        msgResult.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.GONE);
                        ((View) boxPlot.getParent()).setVisibility(View.GONE);
                    } else {
                        msgResult.setVisibility(View.GONE);
                        layout.setVisibility(View.VISIBLE);
                        ((View) boxPlot.getParent()).setVisibility(View.VISIBLE);
                        boxPlot.setVisibility(View.VISIBLE);
                        // The array is sorted, so the first and last elements are the minimum and
                        // maximum; this branch needs at least one value.
                        int count = stats.sorted.length;
                        double min = stats.sorted[0], max = stats.sorted[count - 1];
                        // Each addStatRow call gets a label and a value plus the id of the next
                        // label, and its return value becomes the label of the following call, so
                        // values and label ids are staggered by one and must stay in the same
                        // order.
                        CharSequence result = PrefKeys.addStatRow(layout, context.getText(R.string.tl_stats_count),
                                MathUtils.format(count), context, R.string.tl_stats_sum);
                        result = PrefKeys.addStatRow(layout, result, MathUtils.format(stats.sum), context, R.string.tl_stats_mean);
                        result = PrefKeys.addStatRow(layout, result, MathUtils.format(stats.mean), context, R.string.tl_stats_median);
                        result = PrefKeys.addStatRow(layout, result, MathUtils.format(stats.median), context, R.string.tl_stats_mode);
                        String stringModes;
                        if (stats.modes.isEmpty()) {
                            stringModes = target.getContext().getString(R.string.tl_stats_mode_none);
                        } else {
                            StringBuilder sbModes = new StringBuilder();
                            // At most 8 modes are listed; with 11 modes the first 8 are shown
                            // followed by the "more" text for 3.
                            for (int i = 0; i < Math.min(8, stats.modes.size()); i++) {
                                if (sbModes.length() > 0) {
                                    sbModes.append("; ");
                                }
                                sbModes.append(MathUtils.format((Double) stats.modes.get(i)));
                            }
                            if (stats.modes.size() > 8) {
                                sbModes.append(' ').append(target.getContext().getString(
                                        R.string.tl_stats_more, stats.modes.size() - 8));
                            }
                            // The listed modes are combined with how many times each occurs into
                            // one formatted string.
                            stringModes = target.getContext().getString(
                                    R.string.tl_stats_mode_times, sbModes.toString(), stats.modeCount);
                        }
                        result = PrefKeys.addStatRow(layout, result, stringModes, context, R.string.tl_stats_min);
                        result = PrefKeys.addStatRow(layout, result, MathUtils.format(min), context, R.string.tl_stats_max);
                        result = PrefKeys.addStatRow(layout, result, MathUtils.format(max), context, R.string.tl_stats_range);
                        result = PrefKeys.addStatRow(layout, result, MathUtils.format(max - min), context, R.string.tl_stats_var_pop);
                        result = PrefKeys.addStatRow(layout, result, MathUtils.format(stats.variancePop), context, R.string.tl_stats_sd_pop);
                        result = PrefKeys.addStatRow(layout, result, MathUtils.format(Math.sqrt(stats.variancePop)),
                                context, R.string.tl_stats_var_sample);
                        result = PrefKeys.addStatRow(layout, result, MathUtils.format(stats.varianceSample), context, R.string.tl_stats_sd_sample);
                        result = PrefKeys.addStatRow(layout, result, MathUtils.format(Math.sqrt(stats.varianceSample)),
                                context, R.string.tl_stats_q1);
                        result = PrefKeys.addStatRow(layout, result, MathUtils.format(stats.q1), context, R.string.tl_stats_q3);
                        result = PrefKeys.addStatRow(layout, result, MathUtils.format(stats.q3), context, R.string.tl_stats_iqr);
                        result = PrefKeys.addStatRow(layout, result, MathUtils.format(stats.q3 - stats.q1),
                                context, R.string.tl_stats_outliers);
                        String stringOutliers;
                        if (stats.outliers.isEmpty()) {
                            stringOutliers = target.getContext().getString(R.string.tl_stats_none);
                        } else {
                            StringBuilder sbOut = new StringBuilder();
                            // Outliers use the same limit of 8 shown values plus a count of the
                            // rest.
                            for (int i = 0; i < Math.min(8, stats.outliers.size()); i++) {
                                if (sbOut.length() > 0) {
                                    sbOut.append("; ");
                                }
                                sbOut.append(MathUtils.format((Double) stats.outliers.get(i)));
                            }
                            if (stats.outliers.size() > 8) {
                                sbOut.append(' ').append(target.getContext().getString(
                                        R.string.tl_stats_more, stats.outliers.size() - 8));
                            }
                            stringOutliers = sbOut.toString();
                        }
                        // The last label returned by the chain is the outliers label, so this row
                        // pairs it with the outlier text.
                        ViewFactory.addValueRow(layout, result).setText(stringOutliers);
                        double[] data = stats.sorted;
                        double q1 = stats.q1, median = stats.median, q3 = stats.q3;
                        String histogram = context.getString(R.string.tl_stats_histogram);
                        String boxplot = context.getString(R.string.tl_stats_boxplot);

                        boxPlot.histogramMode = false;
                        boxPlot.data = data;
                        boxPlot.q1 = q1;
                        boxPlot.median = median;
                        boxPlot.q3 = q3;
                        double iqr = q3 - q1;
                        // Fences are 1.5 interquartile ranges beyond the quartiles; with q1 = 10
                        // and q3 = 20 they are -5 and 35.
                        boxPlot.lowerFence = q1 - 1.5 * iqr;
                        boxPlot.upperFence = q3 + 1.5 * iqr;
                        boxPlot.histogramLabel = histogram;
                        boxPlot.boxplotLabel = boxplot;
                        // Both a new layout pass and a redraw are requested after the plot data is
                        // replaced.
                        boxPlot.requestLayout();
                        boxPlot.invalidate();
                    }
                }
                break;
            }
            case 11: {
                GridBoardView target = (GridBoardView) this.target;
                int id = this.index;
                int[] givens = (int[]) payload;
                int[] values = (int[]) extra;
                // Only the newest puzzle load is applied; each array must hold at least 81 cells,
                // one per cell of a 9 × 9 grid.
                if (id == target.requestId) {
                    System.arraycopy(givens, 0, target.givens, 0, 81);
                    System.arraycopy(values, 0, target.values, 0, 81);
                    // The loaded values are also copied into startValues, the notes are cleared
                    // and the solved flag is recomputed from the new state.
                    System.arraycopy(values, 0, target.startValues, 0, 81);
                    Arrays.fill(target.notes, 0);
                    target.loaded = true;
                    target.solved = target.isSolved();
                    target.invalidate();
                }
                break;
            }
            case 12: {
                TextProcessor target = (TextProcessor) this.target;
                String str = (String) payload;
                Locale locale = (Locale) extra;
                int id = this.index;
                // The error search runs in this job, and the positions it finds are posted through
                // the processor's handler with the request id and code 5.
                int[] badIndexes = TextProcessor.findErrors(str, locale);
                target.handler.post(new Runnable3(target, id, badIndexes, (byte) 5));
                break;
            }
            case 13: {
                TransportUploader target = (TransportUploader) this.target;
                EventContext item = (EventContext) payload;
                int index = this.index;
                Runnable queuer = (Runnable) extra;
                TaskQueue workQueue = (TaskQueue) target.workQueue;
                try {
                    TaskQueue statusQueue = (TaskQueue) target.statusQueue;
                    // A status-queue runnable is posted to the work queue before the connectivity
                    // check.
                    workQueue.post(new QueueRunnable(statusQueue, (byte) 1));
                    ConnectivityManager mgr = (ConnectivityManager) ((Context) target.context).getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo net = mgr.getActiveNetworkInfo();
                    // Without an active connected network the item is handed to a retry runnable
                    // on the work queue instead of being loaded now.
                    if (net == null || !net.isConnected()) {
                        workQueue.post(new RetryRunnable(target, item, index));
                    } else {
                        target.load(item, index);
                    }
                } catch (NetworkException ignored) {
                    ((LoadListener) target.listener).onLoadResult(item, index + 1, false);
                } finally {
                    // The follow-up runnable runs in the finally block, so it runs after success,
                    // retry or failure alike.
                    queuer.run();
                }
                break;
            }
            case 14: {
                final Activity activity = (Activity) target;
                ActionCallbackHolder callback = (ActionCallbackHolder) payload;
                int pageNo = index;
                ViewItem item = (ViewItem) extra;

                try {
                    FileExplorerApp.getInstance();
                    // Without a database the callback gets code 0, and the break inside the try
                    // leaves the switch.
                    if (FileExplorerApp.getDatabase() == null) {
                        android.util.Log.e("Utils", "Database not initialized in addItems");
                        activity.runOnUiThread(new ResultNotifier(callback,
                                (byte) 0));
                        break;
                    }

                    ViewItemDao db = FileExplorerApp.getDatabase().getViewItemDao();
                    // Locking on the DAO serializes this read-modify-write with the list update in
                    // applyItemsToDatabase, which locks the same object.
                    synchronized (db) {
                        List<DesktopItemRow> items = db.findInFolder(pageNo, "Desktop");
                        List<DesktopItemRow> dbInfos = DesktopItemRow.gridSlots(items);
                        // Code 1 reports that the page has no grid slot to fill.
                        if (dbInfos.isEmpty()) {
                            activity.runOnUiThread(new ResultNotifier(callback,
                                    (byte) 1));
                        } else {
                            // Only the first slot is overwritten; unlike applyItemsToDatabase,
                            // color, spans and colorPos are not copied and ensureItemColor is not
                            // called.
                            DesktopItemRow dbItem = dbInfos.get(0);
                            final int itemId = dbItem.id;
                            dbItem.userId = item.userId;
                            dbItem.pkg = item.pkg;
                            dbItem.label = item.label;
                            dbItem.rename = item.rename;
                            dbItem.type = item.type;
                            dbItem.useMask = item.useMask;
                            dbItem.widgetId = item.widgetId;
                            dbItem.widgetWidthDp = item.widgetWidthDp;
                            dbItem.widgetHeightDp = item.widgetHeightDp;
                            dbItem.parentFolder = item.parentFolder;
                            dbItem.useTheme = item.useTheme;
                            dbItem.themePackage = item.themePackage;
                            dbItem.themeResIdName = item.themeResIdName;
                            dbItem.url = item.url;
                            dbItem.resIdName = item.resIdName;
                            dbItem.time = item.time;
                            dbItem.infoName = item.infoName;
                            dbItem.notiCount = item.noti_count;
                            dbItem.folderIconIndex = item.folderIconIndex;
                            dbItem.isHidden = item.isHidden;
                            dbItem.isLocked = item.isLocked;
                            dbItem.isSystemWidget = item.isSystemWidget;
                            dbItem.isCurrentUser = item.isCurrentUser;
                            dbItem.pageNo = item.pageNo;
                            dbItem.isResizeEnabled = item.isResizeEnabled;

                            try {
                                // A failed update is only logged, and code 22 with the slot id is
                                // still sent afterwards.
                                db.update(dbItem);
                            } catch (Exception e) {
                                Log2.logException("Utils", e);
                            }
                            activity.runOnUiThread(new DispatchRunnable2(callback, itemId, (byte) 22));
                        }
                    }
                } catch (NullPointerException e) {
                    android.util.Log.e("Utils", "NullPointerException in addItems", e);
                    activity.runOnUiThread(new ResultNotifier(callback, (byte) 2));
                } catch (android.database.SQLException e) {
                    android.util.Log.e("Utils", "SQLException - database connection closed", e);
                    activity.runOnUiThread(new ResultNotifier(callback, (byte) 3));
                } catch (Exception e) {
                    android.util.Log.e("Utils", "Error in addItems", e);
                    activity.runOnUiThread(new ResultNotifier(callback, (byte) 4));
                }
                break;
            }
            case 15: {
                applyItemsToDatabase();
                break;
            }
            case 16: {
                AudioRecorder target = (AudioRecorder) this.target;
                int sampleRate = this.index;
                AudioRecord recorder = (AudioRecord) payload;
                short[] buffer = (short[]) extra;
                // Reads happen in chunks of one fiftieth of a second; at 44100 Hz a chunk is 882
                // samples.
                int chunkSize = sampleRate / 50;
                short[] data = new short[chunkSize];
                int recorded = 0;
                try {
                    recorder.startRecording();
                    // Reading stops when recording is switched off, the buffer is full, or a read
                    // returns no samples.
                    while (target.recording && recorded < buffer.length) {
                        int size = recorder.read(data, 0,
                                Math.min(chunkSize, buffer.length - recorded));
                        if (size > 0) {
                            System.arraycopy(data, 0, buffer, recorded, size);
                            recorded += size;
                            int level = 0;
                            for (int i = 0; i < size; i++) {
                                // The chunk's peak absolute amplitude sets the level, and dividing
                                // by 9000 with a cap of 1 gives a volume in 0..1; a peak of 4500
                                // gives 0.5.
                                level = Math.max(level, Math.abs(data[i]));
                            }
                            float volume = Math.min(1.0F, level / 9000.0F);
                            target.handler.post(new Runnable7(target, volume, (byte) 3));
                        } else {
                            break;
                        }
                    }
                    recorder.stop();
                } catch (IllegalStateException ignored) {
                } finally {
                    recorder.release();
                }
                // The file is written only when more than a quarter second of samples was
                // captured; at 44100 Hz that means over 11025 samples.
                if (recorded > sampleRate / 4) {
                    try (OutputStream stream = new BufferedOutputStream(new FileOutputStream(target.outputFile))) {
                        byte[] bytes = new byte[recorded * 2];
                        for (int i = 0; i < recorded; i++) {
                            // Samples are written as 16-bit little-endian, low byte first; 0x1234
                            // becomes 0x34 then 0x12.
                            bytes[2 * i] = (byte) buffer[i];
                            bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
                        }
                        stream.write(bytes);
                        // The sample rate is saved only after the bytes have been written; a write
                        // error skips this silently.
                        target.prefs.edit().putInt("rate", sampleRate).apply();
                    } catch (IOException ignored) {}
                }
                // The waveform runnable is posted whether or not the file was saved, with the
                // number of samples actually recorded.
                target.handler.post(new WaveformRunnable(target, buffer, recorded, sampleRate,
                        (byte) 23));
                break;
            }
            case 17: {
                AudioRecorder target = (AudioRecorder) this.target;
                short[] buffer = (short[]) payload;
                int sampleRate = this.index;
                Runnable loadRecording = (Runnable) extra;
                // The button is enabled again and the samples and rate are stored before the rate
                // check, whatever its outcome.
                target.recordButton.setEnabled(true);
                target.samples = buffer;
                target.sampleRate = sampleRate;
                // Compares sampleRate against rateKhz × 1000, plus round(100 × rateFraction) only when
                // rateKhz is 7. Example: rateKhz 8 gives 8000, and rateKhz 7 with fraction 0.5
                // gives 7050.
                if ((target.rateKhz * 1000
                        + ((target.rateKhz == 7) ? Math.round(100 * target.rateFraction) : 0)) == sampleRate) {
                    loadRecording.run();
                }
                break;
            }
            case 18: {
                setWallpaperFromSource();
                break;
            }
            case 19: {
                PhotoStack target = (PhotoStack) this.target;
                Bitmap bmWall = (Bitmap) payload;
                Bitmap[] cropped = (Bitmap[]) extra;
                int size = this.index;
                // The first size tiles are copied into the view's tile array before the tiles and
                // the canvas are refreshed.
                target.background = bmWall;
                System.arraycopy(cropped, 0, (Bitmap[]) target.tiles, 0, size);
                target.updateTiles();
                ((PhotoCanvasView) target.canvas).invalidate();
                break;
            }
            default: {
                PhotoStack target = (PhotoStack) this.target;
                int size = this.index;
                ArrayList<String> uris = (ArrayList<String>) extra;
                Context context = (Context) payload;
                // Fewer prepared files than requested URIs means some could not be opened, and an
                // error is shown; the files that were prepared are still used.
                if (size < uris.size()) {
                    BitmapUtils.showError(context, R.string.ap_photokit_open_failed);
                }
                // With zero prepared files nothing changes and the existing tiles are kept.
                if (size != 0) {
                    // All 9 tile files are deleted and their bitmaps cleared before the new files
                    // take their place.
                    for (int i = 0; i < 9; i++) {
                        File file = target.tileFile(i);
                        ExecutorService executor = BitmapUtils.executor;
                        file.delete();
                        ((Bitmap[]) target.tiles)[i] = null;
                    }
                    for (int i = 0; i < size; i++) {
                        // Each prepared "in" file is renamed to the tile file with the same index.
                        new File((File) target.workDir, PrefKeys.indexedName(i, "in")).renameTo(target.tileFile(i));
                    }
                    target.count = size;
                    target.shownIndex = 0;
                    // The new count and a shown index of 0 are saved so they match the renamed
                    // files.
                    target.prefs.edit().putInt("count", target.count).putInt("shown", 0).apply();
                    target.reload();
                }
                break;
            }
        }
    }

    /**
     * Loads a bitmap for the request and sets it as the wallpaper for the destination flags held
     * in index, then reports success or failure on the UI thread.
     */
    private void setWallpaperFromSource() {
        final WallpaperSource target = (WallpaperSource) this.target;
        WallpaperRequest req = (WallpaperRequest) payload;
        final Context context = (Context) extra;
        int dest = index;
        Bitmap bitmap = null;
        boolean success = false;
        try {
            bitmap = target.loadBitmap(req);
            if (bitmap != null) {
                // A null crop rectangle uses the whole bitmap, and true permits backup of the
                // wallpaper.
                WallpaperManager.getInstance(context).setBitmap(bitmap, null, true, dest);
                success = true;
            }
        } catch (IOException | RuntimeException | OutOfMemoryError ignored) {
        } finally {
            if (bitmap != null) {
                // The bitmap is recycled whether or not setting it succeeded.
                bitmap.recycle();
            }
        }
        BitmapUtils.runOnUiThread(new WallpaperResultRunnable((byte) 5, target, context, success));
    }

    /**
     * Copies items, in order, into the free grid slots of a desktop page and reports the result
     * through the callback on the UI thread.
     */
    private void applyItemsToDatabase() {
        int pageNo = this.index;
        final Activity activity = (Activity) this.target;
        ShortcutCallback callback = (ShortcutCallback) payload;
        ArrayList<ViewItem> items = (ArrayList<ViewItem>) extra;

        final ViewItemDao db = FileExplorerApp.getDatabase().getViewItemDao();
        synchronized (db) {
            List<DesktopItemRow> items1 = db.findInFolder(pageNo, "Desktop");
            List<DesktopItemRow> itemInfos = DesktopItemRow.gridSlots(items1);
            // Result code 0 reports that the page has no slot to fill.
            if (itemInfos.isEmpty()) {
                LauncherItemUtils.runOnUiThread(activity, new ResultRunnable(callback,
                        (byte) 0));
                return;
            }

            // Slots and items are paired by position up to the shorter of the two lists, so extra
            // items are left unwritten.
            for (int i = 0; i < itemInfos.size() && i < items.size(); i++) {
                ViewItem item = items.get(i);
                DesktopItemRow itemInfo = itemInfos.get(i);

                // The item's color is ensured before copying, since color and colorPos are copied
                // to the row below.
                LauncherItemUtils.ensureItemColor(item);

                // Update the item with all fields
                itemInfo.userId = item.userId;
                itemInfo.pkg = item.pkg;
                itemInfo.label = item.label;
                itemInfo.rename = item.rename;
                itemInfo.type = item.type;
                itemInfo.useMask = item.useMask;
                itemInfo.widgetId = item.widgetId;
                itemInfo.widgetWidthDp = item.widgetWidthDp;
                itemInfo.widgetHeightDp = item.widgetHeightDp;
                itemInfo.parentFolder = item.parentFolder;
                itemInfo.useTheme = item.useTheme;
                itemInfo.themePackage = item.themePackage;
                itemInfo.themeResIdName = item.themeResIdName;
                itemInfo.url = item.url;
                itemInfo.resIdName = item.resIdName;
                itemInfo.time = item.time;
                itemInfo.infoName = item.infoName;
                itemInfo.notiCount = item.noti_count;
                itemInfo.folderIconIndex = item.folderIconIndex;
                itemInfo.isHidden = item.isHidden;
                itemInfo.isLocked = item.isLocked;
                itemInfo.isSystemWidget = item.isSystemWidget;
                itemInfo.isCurrentUser = item.isCurrentUser;
                itemInfo.color = item.color;
                itemInfo.spanX = item.spanX;
                itemInfo.spanY = item.spanY;
                itemInfo.colorPos = item.colorPos;
                itemInfo.pageNo = item.pageNo;
                itemInfo.isResizeEnabled = item.isResizeEnabled;

                try {
                    // A failed update is logged and the loop goes on to the next slot.
                    db.update(itemInfo);
                } catch (Exception e) {
                    Log2.logException("Utils", e);
                }
            }

            // Code 1 is sent after the loop even when some updates failed.
            LauncherItemUtils.runOnUiThread(activity, new ResultRunnable(callback,
                    (byte) 1));
        }
    }
}
