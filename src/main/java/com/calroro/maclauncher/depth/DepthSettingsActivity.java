/*
 * Builds the depth wallpaper settings screen in code and runs its editor. Switches and sliders
 * write straight into the depth_wallpaper preferences on each change. Editor steppers hand each
 * new value to a DepthSettingsListener made with the row's kind byte. A picked photo is read
 * scaled down. refreshPreview and save then copy the editor fields and pass the heavy work to the
 * single worker thread, which cuts the toned photo into layers, and results come back through
 * runOnUiThread.
 */
package com.calroro.maclauncher.depth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.AdPolicy;
import unnamed.BaseActivity;
import unnamed.DepthSettingsListener;
import unnamed.Log2;
import unnamed.PreferenceHelper;
import unnamed.ToastUtils;

/**
 * The depth wallpaper's settings and editor (Pro, opened from the launcher settings): motion on or
 * off, the idle drift, the clock's time/date cycle and its seconds, and the photo's zoom, each kept
 * in the depth_wallpaper preferences that DepthSettings.get reads; then the editor: a photo chosen
 * from the phone, the clock's look, the photo's tone, the bands cut from the photo and how many lie
 * in front of the clock, their cut lines, the clock's size and height and the depth of the motion
 * (steppers told to DepthSettingsListener), a preview, and Save, which writes the wallpaper where
 * home reads it (depth/depth_bottom.png and the band pictures, depth_path, depth_wallpaper on/json).
 */
public class DepthSettingsActivity extends BaseActivity {
    /** Request code of the photo picked from the phone. */
    public static final int PICK_PHOTO = 61;
    /** Longest side the photo is kept at. */
    public static final int MAX_PHOTO_SIDE = 1440;
    /** Renders the preview and writes the saved wallpaper, one job at a time. */
    public static final ThreadPoolExecutor workerExecutor =
            new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    /**
     * The same preference file that DepthSettings.get reads, so switches and sliders reach the
     * wallpaper without another save.
     */
    public SharedPreferences prefs;
    /**
     * Editor state changed by the steppers; worker jobs always get a copyOf it, never this object.
     */
    public DepthSettings settings;
    public LinearLayout editorList;
    public ImageView previewView;
    public Button saveButton;
    /**
     * The picked photo, already scaled down. It is null until one is read, and Save stays disabled
     * until then.
     */
    public Bitmap photo;
    /** Bumped by each preview asked for, so an older one that ends later is dropped. */
    public int previewGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getApplicationContext().getSharedPreferences("depth_wallpaper", Context.MODE_PRIVATE);
        settings = DepthSettings.get(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels. It is also the unit of the preview's height below: 300 × pad / 16,
        // about 300 dp.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        // Dark text on the light settings card, as the launcher settings show it.
        root.setBackgroundColor(0xFFF2F2F7);
        root.addView(toggle(R.string.depth_motion, "motion", settings.motionEnabled));
        root.addView(toggle(R.string.depth_animate, "animate", settings.animate));
        root.addView(toggle(R.string.depth_auto_cycle, "auto_cycle", settings.autoCycle));
        root.addView(label(R.string.depth_cycle_seconds));
        // 1 to 60 seconds between the clock's time and date.
        root.addView(slider(59, settings.cycleSeconds - 1, "cycle_seconds", 1, 1f));
        root.addView(label(R.string.depth_zoom));
        // 0 keeps the wallpaper's own zoom; 1 to 100 give 1.01 to 2.0.
        root.addView(slider(100, Math.round(settings.zoom > 0 ? (settings.zoom - 1f) * 100f : 0f), "zoom", 0, 0.01f));
        // The editor scrolls below the settings.
        LinearLayout editor = new LinearLayout(this);
        editor.setOrientation(LinearLayout.VERTICAL);
        editorList = new LinearLayout(this);
        editorList.setOrientation(LinearLayout.VERTICAL);
        editor.addView(editorList);
        previewView = new ImageView(this);
        previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        editor.addView(previewView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300 * pad / 16));
        saveButton = new Button(this);
        saveButton.setText(R.string.depth_save);
        // Stays off until onActivityResult has read a photo.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(v -> save());
        editor.addView(saveButton);
        // editorList must exist before this call, since rebuildList fills it.
        rebuildList();
        ScrollView scroll = new ScrollView(this);
        scroll.addView(editor);
        // Weight 1 with zero height lets the scroll take the room left under the settings rows.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        setContentView(root);
    }

    /**
     * A motion type picked from a choice list ("none", "tilt" or "touch", held in settings.value):
     * kept for the wallpaper. Then the preview is drawn again with the editor's choices.
     */
    public final void refreshPreview() {
        // When settings.value is null, only the preview is redrawn.
        String value = settings.value;
        if (value != null) {
            // Any value other than none or touch means tilt.
            int type = "none".equals(value) ? DepthSupport.MOTION_NONE : "touch".equals(value) ? DepthSupport.MOTION_TOUCH : DepthSupport.MOTION_TILT;
            settings.motionType = type;
            prefs.edit().putInt("motion_type", type).apply();
        }
        Bitmap source = photo;
        // There is nothing to draw before a photo is picked.
        if (source == null || previewView == null) return;
        // Taken on the UI thread and checked again there, so only the newest job's result is
        // shown.
        final int generation = ++previewGeneration;
        int[] screen = DepthWallpaperHelper.getScreenSize(this);
        final int width = 270;
        // The height follows the screen's aspect at a width of 270, for example 270 × 2340 / 1080
        // = 585.
        final int height = Math.round(width * (float) screen[1] / screen[0]);
        // A snapshot, so stepper changes made while the job runs do not mix into it.
        final DepthSettings chosen = copyOf(settings);
        workerExecutor.execute(() -> {
            Bitmap[] layers = layers(source, chosen);
            // A preview needs no files; the band array only has to be long enough for compose.
            DepthWallpaper wallpaper = chosen.compose(source.getWidth(), source.getHeight(), null, new String[3]);
            Bitmap[] shown = new Bitmap[wallpaper.layers.size()];
            // compose's image layers are the photo and then the bands from back to front, the same
            // order that layers() returns. So band walks that array while i skips the clock.
            for (int i = 0, band = 0; i < shown.length; i++) {
                if (!wallpaper.layers.get(i).isImage()) continue;
                Bitmap layer = layers[band++];
                // Each picture is scaled to the preview width with its own aspect and at least 1
                // pixel high; the renderer then cover-fits it.
                shown[i] = Bitmap.createScaledBitmap(layer, width, Math.max(1, Math.round(width * (float) layer.getHeight() / layer.getWidth())), true);
            }
            Bitmap preview = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // No motion and no crossfade: the preview shows the layers at rest with the current
            // time in the device's time format.
            new DepthRenderer(wallpaper, shown).draw(new Canvas(preview), width, height, 0.0f, 0.0f,
                    android.text.format.DateFormat.getTimeFormat(this).format(new java.util.Date()), null, 0.0f);
            runOnUiThread(() -> {
                // Skipped for a stale job or a closed screen.
                if (generation == previewGeneration && !isDestroyed()) previewView.setImageBitmap(preview);
            });
        });
    }

    /**
     * The editor's rows, made again when the bands (firstLevel) or those in front of the clock
     * (secondLevel) change: the photo, the clock's look, the tone, the bands, one cut line a band,
     * the clock's size and height and the depth.
     */
    public final void rebuildList() {
        // Clamped first so every stepper below starts inside its range.
        settings.firstLevel = Math.max(0, Math.min(3, settings.firstLevel));
        settings.secondLevel = Math.max(0, Math.min(settings.firstLevel, settings.secondLevel));
        editorList.removeAllViews();
        Button choose = new Button(this);
        choose.setText(R.string.depth_choose_photo);
        choose.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO));
        editorList.addView(choose);
        editorList.addView(stepper(R.string.depth_clock_look, indexOf(DepthSettings.presets, settings.preset), 0, DepthSettings.presets.length - 1, 1,
                (byte) 19, getResources().getStringArray(R.array.depth_clock_looks)));
        // The tone index is shifted by one, so no tone (indexOf gives -1) shows at 0. The range
        // ends at optionalPresets.length, giving one step per tone.
        editorList.addView(stepper(R.string.depth_tone, indexOf(DepthSettings.optionalPresets, settings.optionalPreset) + 1, 0, DepthSettings.optionalPresets.length, 1,
                (byte) 1, getResources().getStringArray(R.array.depth_tones)));
        // The kind byte tells the row's listener which choice a new value belongs to.
        editorList.addView(stepper(R.string.depth_bands, settings.firstLevel, 0, 3, 1, (byte) 18, null));
        if (settings.firstLevel > 0) {
            // Shown only when there are bands, and never allows more in front than there are
            // bands.
            editorList.addView(stepper(R.string.depth_bands_in_front, settings.secondLevel, 0, settings.firstLevel, 1, (byte) 2, null));
        }
        byte[] cutKinds = {3, 4, 5};
        for (int i = 0; i < settings.firstLevel; i++) {
            TextView name = label(R.string.depth_band_cut);
            name.setText(getString(R.string.depth_band_cut, i + 1));
            // Cut lines are shown in percent of the photo's height, 5 to 95 in steps of 5, and
            // each band has its own kind.
            editorList.addView(stepper(name, Math.round(settings.cutRatio(i) * 100), 5, 95, 5, cutKinds[i], null));
        }
        // The clock size moves in steps of 2 percent of the width, from 10 to 40.
        editorList.addView(stepper(R.string.depth_clock_size, settings.thirdLevel, 10, 40, 2, (byte) 16, null));
        editorList.addView(stepper(R.string.depth_clock_height, Math.round(settings.fourthRatio * 100), 5, 95, 5, (byte) 6, null));
        editorList.addView(stepper(R.string.depth_motion_depth, settings.fourthLevel, 0, 100, 10, (byte) 10, null));
    }

    private LinearLayout stepper(int text, int value, int min, int max, int step, byte kind, String[] names) {
        return stepper(label(text), value, min, max, step, kind, names);
    }

    /** A row: its name, minus, the value (or its name), plus; a new value is told to DepthSettingsListener. */
    private LinearLayout stepper(TextView name, int value, int min, int max, int step, byte kind, String[] names) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        Button minus = new Button(this);
        minus.setText("-");
        TextView shown = new TextView(this);
        Button plus = new Button(this);
        plus.setText("+");
        // A one-element array, so the click lambda can change the value it holds.
        int[] current = {value};
        shown.setText(names != null ? names[value] : String.valueOf(value));
        // One listener per row, made for that row's kind.
        DepthSettingsListener listener = new DepthSettingsListener(this, kind);
        View.OnClickListener change = v -> {
            // Example: at 26 with step 2 and max 40, plus gives 28. At 40 the clamp keeps 40, and
            // the return below skips the listener.
            int next = Math.max(min, Math.min(max, current[0] + (v == plus ? step : -step)));
            if (next == current[0]) return;
            current[0] = next;
            shown.setText(names != null ? names[next] : String.valueOf(next));
            listener.onOptionSelected(next);
        };
        minus.setOnClickListener(change);
        plus.setOnClickListener(change);
        row.addView(minus);
        row.addView(shown);
        row.addView(plus);
        return row;
    }

    /**
     * Returns -1 when the value is absent, including when it is null.
     */
    private static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) return i;
        }
        return -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, cancelled picks and results with no uri.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        Bitmap picked = readPhoto(data.getData());
        if (picked == null) {
            ToastUtils.makeText(this, R.string.depth_photo_unreadable, 0).show();
            return;
        }
        photo = picked;
        // A photo now exists, so Save may run.
        saveButton.setEnabled(true);
        refreshPreview();
    }

    /** The picture at uri, halved while its longest side is over MAX_PHOTO_SIDE; null if unreadable. */
    public final Bitmap readPhoto(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // The first decode reads only the size. That stream is then used up, so the photo is
            // opened again for the real decode.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            // An unknown size means the data is not a picture that can be decoded.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Uses integer division. A 4000 by 3000 photo gives 4000, then 2000, then 1000 at
            // sample 4, so it decodes at about 1000 by 750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_PHOTO_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                // May still return null, which onActivityResult reports the same way as an
                // unreadable photo.
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            Log2.error("DepthSettingsActivity", e);
            return null;
        }
    }

    /** The photo in the chosen tone, then each band cut from it (the part below its cut line). */
    public static Bitmap[] layers(Bitmap source, DepthSettings chosen) {
        int bands = Math.max(0, Math.min(3, chosen.firstLevel));
        // One picture for the photo plus one per band, clamped the same way compose clamps, so the
        // count matches its image layers.
        Bitmap[] layers = new Bitmap[1 + bands];
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        ColorMatrix tone = tone(chosen.optionalPreset);
        // The tone is drawn into every layer, the photo and each band alike.
        if (tone != null) paint.setColorFilter(new ColorMatrixColorFilter(tone));
        for (int i = 0; i < layers.length; i++) {
            // Example: a photo 1000 pixels high with cut 0.65 gives top 650, so rows 650 to 999
            // are copied and the rest stays transparent.
            int top = i == 0 ? 0 : Math.round(source.getHeight() * Math.max(0.0f, Math.min(1.0f, chosen.cutRatio(i - 1))));
            Bitmap layer = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Rect part = new Rect(0, top, source.getWidth(), source.getHeight());
            // The same rect is used as source and target, so each band stays where it was in the
            // photo and every layer lines up at full size.
            new Canvas(layer).drawBitmap(source, part, part, paint);
            layers[i] = layer;
        }
        return layers;
    }

    /** mono takes the colour out, warm leans to red, cool to blue; none (null) is no filter. */
    public static ColorMatrix tone(String name) {
        if (name == null) return null;
        ColorMatrix matrix = new ColorMatrix();
        switch (name) {
            case "mono":
                matrix.setSaturation(0.0f);
                return matrix;
            case "warm":
                // Red is multiplied by 1.15 and blue by 0.85; cool swaps the two.
                matrix.setScale(1.15f, 1.0f, 0.85f, 1.0f);
                return matrix;
            // Any other name gets the cool scaling.
            default:
                matrix.setScale(0.85f, 1.0f, 1.15f, 1.0f);
                return matrix;
        }
    }

    /**
     * Copies only the editor fields that compose, layers and saveEditor read; motion, cycle and
     * zoom keep their defaults in the copy.
     */
    public static DepthSettings copyOf(DepthSettings s) {
        DepthSettings copy = new DepthSettings();
        copy.preset = s.preset;
        copy.optionalPreset = s.optionalPreset;
        copy.firstLevel = s.firstLevel;
        copy.secondLevel = s.secondLevel;
        copy.thirdLevel = s.thirdLevel;
        copy.fourthLevel = s.fourthLevel;
        copy.firstRatio = s.firstRatio;
        copy.secondRatio = s.secondRatio;
        copy.thirdRatio = s.thirdRatio;
        copy.fourthRatio = s.fourthRatio;
        return copy;
    }

    /**
     * Writes the wallpaper on the worker: the toned photo as depth/depth_bottom.png and each band as
     * depth/depth_band_N.png, then depth_path and depth_wallpaper on/json with the editor's choices;
     * the moving wallpapers stop, as one does when another is chosen. Home shows it on its next
     * resume; the screen closes.
     */
    public final void save() {
        Bitmap source = photo;
        if (source == null) return;
        // Turned off while writing, so a second tap cannot queue another save; it is turned back
        // on if writing fails.
        saveButton.setEnabled(false);
        DepthSettings chosen = copyOf(settings);
        Context context = getApplicationContext();
        workerExecutor.execute(() -> {
            File dir = new File(context.getFilesDir(), "depth");
            File bottom = new File(dir, "depth_bottom.png");
            // Always three slots, filled only for the bands written; compose reads only as many as
            // it has bands.
            String[] bandFiles = new String[3];
            try {
                // A file error goes to the catch. Preferences are written only after all pictures
                // succeed, so a failure leaves the stored settings as they were.
                if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("no folder " + dir);
                Bitmap[] layers = layers(source, chosen);
                for (int i = 0; i < layers.length; i++) {
                    File file = i == 0 ? bottom : new File(dir, "depth_band_" + i + ".png");
                    // Band files are numbered from 1, so depth_band_1.png is the back band.
                    if (i > 0) bandFiles[i - 1] = file.getAbsolutePath();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // PNG is lossless, so the quality value 100 has no effect.
                        layers[i].compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                }
            } catch (IOException e) {
                Log2.error("DepthSettingsActivity", e);
                runOnUiThread(() -> {
                    saveButton.setEnabled(true);
                    ToastUtils.makeText(this, R.string.depth_save_failed, 0).show();
                });
                return;
            }
            DepthWallpaper wallpaper = chosen.compose(source.getWidth(), source.getHeight(), bottom.getAbsolutePath(), bandFiles);
            AdPolicy.setParallaxWallpaper(context, false, null, null, null, 0.0f, 0.0f, 0.0f);
            AdPolicy.setVideoWallpaper(context, null, false);
            AdPolicy.setThreeDWallpaper(context, false, null, null, 0.0f, 1.0f, false, 0, 0);
            // Uses commit rather than apply, so the value is stored before the screen closes; this
            // runs on the worker, not the UI thread.
            PreferenceHelper.getPreferences(context).edit().putString("depth_path", bottom.getAbsolutePath()).commit();
            SharedPreferences.Editor editor = prefs.edit().putBoolean("on", true).putString("json", new Gson().toJson(wallpaper));
            chosen.saveEditor(editor);
            // Clearing the cached JSON and committing both happen while holding the lock on
            // DepthWallpaperHelper.class.
            synchronized (DepthWallpaperHelper.class) {
                // The same choices over a new photo give the same JSON; its pictures are read again.
                DepthWallpaperHelper.lastJson = null;
                editor.commit();
            }
            runOnUiThread(() -> {
                ToastUtils.makeText(this, R.string.depth_saved, 0).show();
                // Closes only after everything has been stored.
                finish();
            });
        });
    }

    private Switch toggle(int text, String key, boolean checked) {
        Switch view = new Switch(this);
        view.setText(text);
        view.setChecked(checked);
        // Each flip is written at once under key, the same keys that DepthSettings.get reads.
        view.setOnCheckedChangeListener((CompoundButton button, boolean on) -> prefs.edit().putBoolean(key, on).apply());
        return view;
    }

    private TextView label(int text) {
        TextView view = new TextView(this);
        view.setText(text);
        return view;
    }

    private SeekBar slider(int max, int progress, String key, int offset, float step) {
        SeekBar view = new SeekBar(this);
        view.setMax(max);
        // Clamped, so a stored value outside the range starts the bar at one end.
        view.setProgress(Math.max(0, Math.min(max, progress)));
        view.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                // Changes made in code are not written.
                if (!fromUser) return;
                if (key.equals("zoom")) {
                    // 0 is stored as 0 so the wallpaper keeps its own zoom; otherwise 1 + value ×
                    // step, so 50 gives 1.5.
                    prefs.edit().putFloat(key, value == 0 ? 0f : 1f + value * step).apply();
                } else {
                    // Other keys store value plus offset, so cycle_seconds 0 to 59 becomes 1 to
                    // 60.
                    prefs.edit().putInt(key, value + offset).apply();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        return view;
    }
}
