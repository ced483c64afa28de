/*
 * onCreate rebuilds the ThemeItem from its JSON extra and fills the page; Apply leads through
 * chooseTheme, where a locked paid theme first goes through UnlockDialog, to downloadTheme. That
 * method marks the screen busy and hands the fetch and unpacking to the one-thread executor, which
 * reports back only through runOnUiThread tasks (DispatchRunnable2 for the percent, UiTask for the
 * outcome). The successful path ends in applyTheme(File), which stores the file path and calls
 * applyTheme(), where the preferences, saved item, counter and activity result are updated.
 */
package com.calroro.maclauncher.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.model.FileListEntry;
import com.calroro.maclauncher.model.ThemeItem;
import com.google.gson.Gson;
import com.themestime.mac.ui.launcher.R;

import unnamed.AdCallbackBase;
import unnamed.BaseActivity;
import unnamed.DispatchRunnable2;
import unnamed.LauncherUtils;
import unnamed.LocalThemeInfo;
import unnamed.StoreServer;
import unnamed.ThemeManager;
import unnamed.UnlockDialog;
import unnamed.UiTask;
import unnamed.UnlockManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * A store theme's page (opened from the store's theme grid with item_json and position): its
 * picture, name and downloads, and Apply. Apply downloads the theme's package first (downloadTheme);
 * applying marks the theme and its icon pack as the applied
 * ones (theme_prefs applied_local_theme_id / applied_local_icon_pack_id, read by the home screen
 * and the store), adds it to the recently applied list and counts the download; the store gets
 * the changed item back as updated_theme_json with updated_position. A paid theme asks for an
 * unlock first.
 */
public class ThemeDetailActivity extends BaseActivity {
    /**
     * The theme shown, parsed from item_json; sent back, with its count raised, once applied.
     */
    public ThemeItem item;
    /**
     * The item's slot in the store's grid, -1 when not given; returned as is.
     */
    public int position;
    public Button applyButton;
    // The interstitial on its way or on screen (CallbackTask kind 2); the screen closes once it is dismissed when finishAfterAd is set
    public AdCallbackBase interstitialAd;
    public boolean adShowing;
    public boolean finishAfterAd;
    // A theme package on its way (UiTask 9 and 10 end a failed download or apply, 11 applies the file)
    public boolean isDownloading;
    public boolean applying;
    public int progress;
    public ValueAnimator progressAnimator;
    /** The download's percent line, and whether the download replaces an installed older version. */
    public android.widget.TextView progressText;
    public boolean isUpdate;
    /** Theme downloads, one at a time. */
    public static final java.util.concurrent.ThreadPoolExecutor executor = new java.util.concurrent.ThreadPoolExecutor(1, 1, 30L, java.util.concurrent.TimeUnit.SECONDS, new java.util.concurrent.LinkedBlockingQueue<>());
    /**
     * Same view as progressText (see onCreate), shown while a download runs.
     */
    public View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.applyTheme(this);
        setContentView(R.layout.activity_theme_detail);

        String json = getIntent().getStringExtra("item_json");
        item = json == null ? null : new Gson().fromJson(json, ThemeItem.class);
        position = getIntent().getIntExtra("position", -1);
        // Without an item nothing on the page can be filled, so the screen says so and closes.
        if (item == null) {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        findViewById(R.id.iv_back).setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        ((TextView) findViewById(R.id.tv_theme_title)).setText(item.name);
        ((TextView) findViewById(R.id.tv_theme_meta)).setText(item.downloadCount == null ? "" : item.downloadCount);
        Glide.with(this).load(item.thumbnailUrl).into((ImageView) findViewById(R.id.iv_theme_preview));
        applyButton = findViewById(R.id.btn_apply_theme);
        applyButton.setOnClickListener(v -> chooseTheme());
        // Both fields are set to the one percent text view.
        progressView = progressText = findViewById(R.id.tv_theme_progress);
        showApplied();
    }

    public final boolean isApplied() {
        // Applied means the id equals the stored applied theme id; an item without an id never
        // counts as applied.
        return item.id != null && item.id.equals(getSharedPreferences("theme_prefs", Context.MODE_PRIVATE)
                .getString("applied_local_theme_id", null));
    }

    public final void showApplied() {
        boolean applied = isApplied();
        applyButton.setText(applied ? R.string.applied : R.string.apply);
        // An applied theme's button is disabled, so it can't be applied again from here.
        applyButton.setEnabled(!applied);
    }

    /** Downloads and applies the theme, or asks for its unlock first when it is paid and locked. */
    public final void chooseTheme() {
        // Locked paid themes go through the dialog, which is handed downloadTheme to call.
        if (UnlockManager.requiresUnlock(this, "Theme", item.isPaid, item.id)) {
            new UnlockDialog(this, "Theme", item.id, item.name, this::downloadTheme).show();
            return;
        }
        downloadTheme();
    }

    /**
     * Fetches the theme's package (icon_pack_url, its percent shown by DispatchRunnable2 21) and
     * unpacks it into theme_packs/<id>; each icon there (<package>.png) becomes a row of the pack
     * (LocalThemeInfo, read by the home screen's icons). UiTask 9 ends a failed download, 10 a
     * failed unpacking, 11 applies the folder.
     */
    public final void downloadTheme() {
        // The button is disabled before work is queued, so a second tap can't start another
        // download.
        isDownloading = true;
        applying = true;
        applyButton.setEnabled(false);
        progressView.setVisibility(View.VISIBLE);
        // The package lands at theme_packs/<id>.zip in the app's external files folder, replacing
        // any earlier copy.
        File zip = new File(getExternalFilesDir("theme_packs"), item.id + ".zip");
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(StoreServer.resolve(this, item.iconPackUrl)).openConnection();
                // A non-200 answer becomes an IOException such as "HTTP 404", ending in UiTask 9
                // with that message.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + connection.getResponseCode());
                // -1 when the server sends no length; then no percent is posted.
                int length = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(zip)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    // done is raised after each body runs, so done + n is the total so far: with
                    // length 20000 the first 8192 bytes post 40 percent.
                    for (int n; (n = in.read(buffer)) > 0; done += n) {
                        out.write(buffer, 0, n);
                        if (length > 0) runOnUiThread(new DispatchRunnable2(this, (int) ((done + n) * 100 / length), (byte) 21));
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                runOnUiThread(new UiTask(this, e.getMessage(), (byte) 9));
                return;
            }
            // Icons are read from theme_packs/<id>, the folder beside the zip named by the theme
            // id.
            File folder = new File(zip.getParentFile(), item.id);
            try {
                if (!LauncherUtils.unzipFile(this, new FileListEntry(zip))) throw new IOException(zip.getName());
                ArrayList<LocalThemeInfo> rows = new ArrayList<>();
                for (File icon : folder.listFiles((dir, name) -> name.endsWith(".png"))) {
                    LocalThemeInfo row = new LocalThemeInfo();
                    row.iconPackId = item.id;
                    // The file name without its 4-character .png: com.android.chrome.png gives
                    // com.android.chrome, used as both package and icon name.
                    row.pkgName = row.iconName = icon.getName().substring(0, icon.getName().length() - 4);
                    row.iconPath = icon.getAbsolutePath();
                    rows.add(row);
                }
                // Rows are inserted on the worker thread, before the UI is told to apply.
                FileExplorerApp.getDatabase().getLocalThemeInfoDao().insert(rows.toArray(new LocalThemeInfo[0]));
                runOnUiThread(new UiTask(this, folder, (byte) 11));
            } catch (Exception e) {
                runOnUiThread(new UiTask(this, e, (byte) 10));
            }
        });
    }

    /** A downloaded theme package: kept as the applied theme's file, then the theme is applied. */
    public final void applyTheme(File file) {
        // Ends the busy state before the theme is applied.
        isDownloading = false;
        applying = false;
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        getSharedPreferences("theme_prefs", Context.MODE_PRIVATE).edit()
                .putString("applied_local_theme_path", file.getAbsolutePath())
                .apply();
        applyTheme();
    }

    public final void applyTheme() {
        getSharedPreferences("theme_prefs", Context.MODE_PRIVATE).edit()
                .putString("applied_local_theme_id", item.id)
                .putString("applied_local_icon_pack_id", item.id)
                .apply();
        UnlockManager.markApplied(this, "Theme", item.id);
        LauncherUtils.saveAppliedItem(this, "Theme", item);
        try {
            // "1200" becomes "1201"; a null or non-numeric count such as "1.2K" throws
            // NumberFormatException and stays as it was.
            item.downloadCount = String.valueOf(Long.parseLong(item.downloadCount) + 1);
        } catch (NumberFormatException e) {
            // No count to move on.
        }
        ((TextView) findViewById(R.id.tv_theme_meta)).setText(item.downloadCount == null ? "" : item.downloadCount);
        showApplied();
        Toast.makeText(this, R.string.theme_applied, Toast.LENGTH_SHORT).show();

        // The result is set each time the theme is applied; the store receives the latest one when
        // this screen closes.
        Intent data = new Intent();
        data.putExtra("updated_theme_json", new Gson().toJson(item));
        data.putExtra("updated_position", position);
        setResult(RESULT_OK, data);
    }
}
