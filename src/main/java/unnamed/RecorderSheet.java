/*
 * Builds a voice recorder panel with a timer, a status line, a waveform, and record and pause
 * buttons, above a scrolling list of saved recordings from the recorder data folder. The recording
 * session is kept in a static field so that it outlives a view recreated during a configuration
 * change. A per-view MediaPlayer plays one file at a time. updateControls and refreshList redraw
 * the buttons and the list from that state after each recording or playback change. Recording
 * lengths are cached in SharedPreferences under "len:" plus the file name; they are written on
 * stop and read when rows are built.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calroro.maclauncher.tools.ToolActivity;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

public final class RecorderSheet extends HostView {
    /**
     * Static, so a session started here survives activity recreation. Null means nothing is
     * recording, and that gates playback and the button states.
     */
    public static RecordingSession activeRecorder;

    public final SharedPreferences prefs;
    public final File recordingsDir;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted on the main-thread handler in onResume and removed in onPause.
     */
    public final TimerTick tick = new TimerTick(this, (byte) 0);
    public final LinearLayout listContainer;
    public final TextView timeText;
    public final TextView statusText;
    public final WaveformView waveformView;
    public final ImageView recordButton;
    public final ImageView pauseButton;
    public MediaPlayer player;
    public File currentFile;
    /**
     * These point at the seek bar and position label of the row being played. refreshList nulls
     * them, and recordingRow recreates them only for that row.
     */
    public SeekBar seekBar;
    public TextView positionText;

    public RecorderSheet(ToolActivity activity) {
        super(activity);
        prefs = activity.getSharedPreferences("app_recorder", Context.MODE_PRIVATE);
        recordingsDir = TodoStorage.dataDir(activity, "recorder");
        Configuration configuration = getResources().getConfiguration();
        // The side-by-side layout is used only on wide landscape screens. For example, an 800x400
        // dp screen qualifies, but 500x320 dp does not because its width is under 560. A height
        // below 480 dp shrinks the timer, the paddings and the waveform.
        boolean landscapeTools = configuration.screenWidthDp > configuration.screenHeightDp
                && configuration.screenWidthDp >= 560;
        boolean compactHeight = configuration.screenHeightDp < 480;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(landscapeTools ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        content.setPadding(dp(16), dp(4), dp(16), 0);
        addView(content);
        LinearLayout recorderPanel = new LinearLayout(activity);
        recorderPanel.setOrientation(LinearLayout.VERTICAL);
        recorderPanel.setGravity(Gravity.CENTER_HORIZONTAL);
        recorderPanel.setPadding(dp(16), dp(compactHeight ? 8 : 16), dp(16),
                dp(compactHeight ? 8 : 16));
        recorderPanel.setBackground(TodoStorage.roundedBackground(dp(24),
                activity.getColor(R.color.tg_sheet_group)));
        timeText = ViewFactory.label(activity, compactHeight ? 34 : 44, R.color.tg_text_primary, true);
        timeText.setText(formatTime(0));
        timeText.setGravity(Gravity.CENTER);
        recorderPanel.addView(timeText);
        statusText = ViewFactory.label(activity, 14, R.color.tg_text_secondary, false);
        statusText.setGravity(Gravity.CENTER);
        recorderPanel.addView(statusText);
        waveformView = new WaveformView(activity, (byte) 1);
        LinearLayout.LayoutParams waveParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dp(compactHeight ? 40 : landscapeTools ? 72 : 88));
        waveParams.setMargins(0, dp(compactHeight ? 6 : 12), 0, dp(compactHeight ? 6 : 12));
        recorderPanel.addView(waveformView, waveParams);
        LinearLayout controls = new LinearLayout(activity);
        controls.setGravity(Gravity.CENTER);
        pauseButton = TodoStorage.iconButton(activity, 10, R.color.tg_text_primary,
                activity.getString(R.string.ap_recorder_pause), new ControlListener(this, (byte) 0));
        GradientDrawable pauseBackground = new GradientDrawable();
        pauseBackground.setShape(GradientDrawable.OVAL);
        pauseBackground.setColor(activity.getColor(R.color.tg_sheet_cell));
        pauseButton.setBackground(pauseBackground);
        LinearLayout.LayoutParams pauseParams = new LinearLayout.LayoutParams(dp(52), dp(52));
        pauseParams.setMarginEnd(dp(20));
        controls.addView(pauseButton, pauseParams);
        recordButton = new ImageView(activity);
        recordButton.setPadding(dp(22), dp(22), dp(22), dp(22));
        recordButton.setOnClickListener(new ControlListener(this, (byte) 1));
        controls.addView(recordButton, new LinearLayout.LayoutParams(dp(76), dp(76)));
        // An empty view with the pause button's size and margin, so the record button stays
        // centered between equal neighbours.
        View spacer = new View(activity);
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(dp(52), dp(52));
        spacerParams.setMarginStart(dp(20));
        controls.addView(spacer, spacerParams);
        recorderPanel.addView(controls);
        // In landscape, the panel gets a fixed 320 dp width and the list takes the remaining width
        // by weight. Otherwise, the list takes the remaining height.
        if (landscapeTools) {
            LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(dp(320),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            panelParams.setMarginEnd(dp(16));
            panelParams.gravity = Gravity.CENTER_VERTICAL;
            content.addView(recorderPanel, panelParams);
        } else {
            content.addView(recorderPanel);
        }
        ScrollView scrollView = new ScrollView(activity);
        listContainer = new LinearLayout(activity);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        listContainer.setPadding(0, dp(8), 0, dp(24));
        scrollView.addView(listContainer);
        content.addView(scrollView, landscapeTools
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Both calls read the views assigned above, so they must run after them.
        updateControls();
        refreshList();
        // Reopens a rename prompt that was showing before the view was recreated. If that file no
        // longer exists, the saved prompt state is cleared instead.
        if ("rename".equals(prefs.getString("prompt", null))) {
            File file = new File(recordingsDir, prefs.getString("rename_file", ""));
            if (file.isFile()) promptRename(file, prefs.getString("prompt_text", ""));
            else TodoStorage.clearPrompt(prefs);
        }
    }

    @Override public final void onResume() {
        // The tick is removed again in onPause.
        handler.post(tick);
        ((ToolActivity) getContext()).setRecording(activeRecorder != null);
    }

    @Override public final void onPause() {
        // Stops the tick and playback. Recording is stopped only when the activity is not being
        // recreated for a configuration change, so a rotation keeps the same static session
        // running.
        handler.removeCallbacks(tick);
        releasePlayer();
        if (activeRecorder != null && !((ToolActivity) getContext()).isChangingConfigurations()) stopRecording();
        ((ToolActivity) getContext()).setRecording(false);
    }

    public final void refreshList() {
        Context context = getContext();
        LinearLayout root = listContainer;
        // Rows are rebuilt from scratch, so the old seek bar and label references are dropped
        // before recordingRow may set new ones.
        root.removeAllViews();
        seekBar = null;
        positionText = null;
        File[] files = recordingsDir.listFiles(new FileNameFilter((byte) 6));
        // listFiles returns null when the folder cannot be listed, and that case is treated as an
        // empty folder.
        if (files == null) files = new File[0];
        else Arrays.sort(files, new RecordingComparator((byte) 0));
        if (files.length == 0) {
            root.addView(TodoStorage.emptyState(context, 9, 0xFFD81B60,
                    context.getString(R.string.ap_recorder_empty),
                    context.getString(R.string.ap_recorder_empty_hint)));
            return;
        }
        // The plural header gets the file count both to pick the plural form and as the format
        // argument.
        root.addView(ViewFactory.sectionTitle(context, context.getResources().getQuantityString(
                R.plurals.ap_recorder_count, files.length, files.length)));
        for (File file : files) root.addView(recordingRow(context, file));
    }

    private View recordingRow(Context context, File file) {
        boolean current = file.equals(currentFile);
        LinearLayout row = Dimensions.linearLayout(context, LinearLayout.VERTICAL);
        row.setPadding(dp(4), dp(4), dp(4), dp(4));
        row.setBackground(TodoStorage.roundedBackground(dp(18), context.getColor(R.color.tg_sheet_group)));
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // The icon shows the playing state only on the current file's row, and only while its
        // player is running.
        boolean playing = current && player != null && player.isPlaying();
        header.addView(TodoStorage.iconButton(context, playing ? 10 : 9, R.color.tg_accent,
                context.getString(R.string.ap_recorder_play), new RecordingClickListener(this, file, (byte) 0)));
        LinearLayout textBox = new LinearLayout(context);
        textBox.setOrientation(LinearLayout.VERTICAL);
        TextView titleText = ViewFactory.label(context, 15, R.color.tg_text_primary, true);
        // The title is the file name minus its last four characters.
        titleText.setText(file.getName().substring(0, file.getName().length() - 4));
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        textBox.addView(titleText);
        TextView subtitle = ViewFactory.label(context, 13, R.color.tg_text_secondary, false);
        subtitle.setText(DateUtils.formatDateTime(context, file.lastModified(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_ABBREV_MONTH) + "  ·  "
                + formatTime(lengthMillis(file)) + "  ·  "
                + Formatter.formatFileSize(context, file.length()));
        textBox.addView(subtitle);
        textBox.setOnClickListener(new RecordingClickListener(this, file, (byte) 1));
        Dimensions.addWeighted(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1, header, textBox);
        header.addView(TodoStorage.iconButton(context, 6, R.color.tg_text_secondary,
                context.getString(R.string.ap_recorder_options), new RecordingClickListener(this, file, (byte) 2)));
        row.addView(header);
        // Only the current file's row gets a seek bar, and only while a player exists, whether
        // paused or playing.
        if (current && player != null) {
            LinearLayout seekRow = LayoutFactory.createRow(context, Gravity.CENTER_VERTICAL);
            seekRow.setPadding(dp(4), 0, dp(12), dp(6));
            seekBar = new SeekBar(context);
            // The maximum is at least 1, so a zero duration still gives a usable range.
            seekBar.setMax(Math.max(1, player.getDuration()));
            seekBar.setProgress(player.getCurrentPosition());
            seekBar.setOnSeekBarChangeListener(new SeekListener(this, (byte) 5));
            seekRow.addView(seekBar, new LinearLayout.LayoutParams(0, dp(40), 1));
            positionText = ViewFactory.label(context, 12, R.color.tg_text_secondary, false);
            seekRow.addView(positionText);
            row.addView(seekRow);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, dp(4), 0, dp(4));
        row.setLayoutParams(params);
        return row;
    }

    public final void updateControls() {
        Context context = getContext();
        boolean recording = activeRecorder != null;
        recordButton.setImageDrawable(new IconDrawable(recording ? 12 : 11, 0xFFFFFFFF));
        GradientDrawable recordBackground = new GradientDrawable();
        recordBackground.setShape(GradientDrawable.OVAL);
        recordBackground.setColor(0xFFD81B60);
        recordButton.setBackground(recordBackground);
        recordButton.setContentDescription(context.getString(recording
                ? R.string.ap_recorder_stop : R.string.ap_recorder_record));
        // INVISIBLE rather than GONE keeps the button's space, so the record button does not shift
        // when recording starts or stops.
        pauseButton.setVisibility(recording ? View.VISIBLE : View.INVISIBLE);
        if (recording) {
            RecordingSession session = activeRecorder;
            pauseButton.setImageDrawable(new IconDrawable(session.paused ? 11 : 10,
                    context.getColor(R.color.tg_text_primary)));
            pauseButton.setContentDescription(context.getString(session.paused
                    ? R.string.ap_recorder_resume : R.string.ap_recorder_pause));
            statusText.setText(session.paused ? R.string.ap_recorder_paused : R.string.ap_recorder_recording);
            statusText.setTextColor(session.paused ? context.getColor(R.color.tg_text_secondary) : 0xFFD81B60);
            // While recording, the timer shows the session's elapsed time. When idle, it is reset
            // to 00:00.
            timeText.setText(formatTime(session.elapsed()));
        } else {
            statusText.setText(R.string.ap_recorder_ready);
            statusText.setTextColor(context.getColor(R.color.tg_text_secondary));
            timeText.setText(formatTime(0));
        }
        waveformView.invalidate();
    }

    public final void playRecording(File file) {
        // Playback is refused while a recording is active.
        if (activeRecorder != null) return;
        // Tapping the file that is already loaded toggles pause and resume without reloading it,
        // then redraws the row icons.
        if (file.equals(currentFile) && player != null) {
            if (player.isPlaying()) player.pause();
            else player.start();
            refreshList();
            return;
        }
        // Any previous player is released first. If the new file fails to load or start, nothing
        // is left playing and currentFile stays null.
        releasePlayer();
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(file.getPath());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | RuntimeException ignored) {
            mediaPlayer.release();
            Toast.makeText(getContext(), R.string.ap_recorder_play_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The completion listener is attached only after start has succeeded.
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this, (byte) 0));
        player = mediaPlayer;
        currentFile = file;
        refreshList();
    }

    public final void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        currentFile = null;
    }

    public final void promptRename(File source, String stem) {
        // The file name is saved before the prompt opens, so the constructor can reopen the prompt
        // after the view is recreated.
        prefs.edit().putString("rename_file", source.getName()).apply();
        TodoStorage.showPrompt(getContext(), prefs, "rename", R.string.ap_notes_rename, stem,
                new CategoryListener(this, source, (byte) 1));
    }

    public final void stopRecording() {
        RecordingSession session = activeRecorder;
        // The static field is cleared first, so a second call returns early and updateControls
        // sees the idle state.
        activeRecorder = null;
        if (session == null) return;
        long duration = session.elapsed();
        boolean stopped = true;
        // A failing stop marks the file as unusable. The recorder is released either way.
        try { session.recorder.stop(); } catch (RuntimeException ex) { stopped = false; }
        session.recorder.release();
        // The file is deleted if stopping failed or the session lasted under 500 ms; for example,
        // a 300 ms session is discarded. Otherwise, its length is cached for lengthMillis, so rows
        // don't need to probe the file.
        if (!stopped || duration < 500) {
            session.file.delete();
            Toast.makeText(getContext(), R.string.ap_recorder_too_short, Toast.LENGTH_SHORT).show();
        } else {
            prefs.edit().putLong("len:" + session.file.getName(), duration).apply();
            Toast.makeText(getContext(), R.string.ap_recorder_saved, Toast.LENGTH_SHORT).show();
        }
        ((ToolActivity) getContext()).setRecording(false);
        updateControls();
        refreshList();
    }

    // Reads the recording's duration once and caches it in the preferences.
    private long lengthMillis(File file) {
        String key = "len:" + file.getName();
        // -1 marks a missing cache entry, since a stored length is always zero or more.
        long cached = prefs.getLong(key, -1);
        if (cached >= 0) return cached;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // This stays 0 when the retriever throws or reports no duration. That 0 is cached too, so
        // the file is not probed again.
        long value = 0;
        try {
            retriever.setDataSource(file.getPath());
            String raw = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (raw != null) value = Long.parseLong(raw);
        } catch (RuntimeException ignored) {
        } finally {
            // Failures while releasing the retriever are ignored, so the computed length is still
            // cached and returned.
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        prefs.edit().putLong(key, value).apply();
        return value;
    }

    public static String formatTime(long millis) {
        // Milliseconds are truncated to whole seconds. For example, 3,725,000 ms is 3725 s and is
        // shown as 1:02:05, while 65,000 ms is shown as 01:05.
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d",
                    seconds / 3600, (seconds / 60) % 60, seconds % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
