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
import com.calroro.maclauncher.model.ThemeItem;
import com.google.gson.Gson;
import com.themestime.mac.ui.launcher.R;

import unnamed.AdCallbackBase;
import unnamed.BaseActivity;
import unnamed.LauncherUtils;
import unnamed.ThemeManager;
import unnamed.UnlockDialog;
import unnamed.UnlockManager;

import java.io.File;

/**
 * A store theme's page (opened from the store's theme grid with item_json and position): its
 * picture, name and downloads, and Apply. Applying marks the theme and its icon pack as the applied
 * ones (theme_prefs applied_local_theme_id / applied_local_icon_pack_id, read by the home screen
 * and the store), adds it to the recently applied list and counts the download; the store gets
 * the changed item back as updated_theme_json with updated_position. A paid theme asks for an
 * unlock first.
 */
public class ThemeDetailActivity extends BaseActivity {
    public ThemeItem item;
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
    public View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.applyTheme(this);
        setContentView(R.layout.activity_theme_detail);

        String json = getIntent().getStringExtra("item_json");
        item = json == null ? null : new Gson().fromJson(json, ThemeItem.class);
        position = getIntent().getIntExtra("position", -1);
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
        showApplied();
    }

    public final boolean isApplied() {
        return item.id != null && item.id.equals(getSharedPreferences("theme_prefs", Context.MODE_PRIVATE)
                .getString("applied_local_theme_id", null));
    }

    public final void showApplied() {
        boolean applied = isApplied();
        applyButton.setText(applied ? R.string.applied : R.string.apply);
        applyButton.setEnabled(!applied);
    }

    /** Applies the theme, or asks for its unlock first when it is paid and locked. */
    public final void chooseTheme() {
        if (UnlockManager.requiresUnlock(this, "Theme", item.isPaid, item.id)) {
            new UnlockDialog(this, "Theme", item.id, item.name, this::applyTheme).show();
            return;
        }
        applyTheme();
    }

    /** A downloaded theme package: kept as the applied theme's file, then the theme is applied. */
    public final void applyTheme(File file) {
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
            item.downloadCount = String.valueOf(Long.parseLong(item.downloadCount) + 1);
        } catch (NumberFormatException e) {
            // No count to move on.
        }
        ((TextView) findViewById(R.id.tv_theme_meta)).setText(item.downloadCount == null ? "" : item.downloadCount);
        showApplied();
        Toast.makeText(this, R.string.theme_applied, Toast.LENGTH_SHORT).show();

        Intent data = new Intent();
        data.putExtra("updated_theme_json", new Gson().toJson(item));
        data.putExtra("updated_position", position);
        setResult(RESULT_OK, data);
    }
}
