/*
 * Shows the images in the chosen image's folder as swipeable pages and offers four actions on the
 * visible one: set it as wallpaper, show its file details, share it, or close. onCreate reads the
 * "image_path" extra, collects the image files next to it into imagePaths, and starts the pager at
 * the selected file. onClick then looks up the visible image by using the pager's current item as
 * an index into that same list. So the list and the pager's adapter must stay in the same order.
 */
package com.calroro.maclauncher.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calroro.maclauncher.model.FileListEntry;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import unnamed.BaseActivity;
import unnamed.FileInfoDialog;
import unnamed.LauncherUtils;
import unnamed.ImagePagerAdapter;
import unnamed.PageChangeListener;
import unnamed.ThemeManager;
import unnamed.ThemedContext;
import unnamed.ToastUtils;
import unnamed.WallpaperCallback;

/**
 * ImageViewerActivity is an image viewer screen used to display and navigate between image files.
 * <p>
 * Responsibilities:
 * Displays images in a swipeable ViewPager
 * Shows the current image name in a TextView
 * Allows the user to navigate between images in the same folder as the initially selected image
 * Provides actions:
 * Set current image as wallpaper
 * View image file info/details (FileInfoDialog)
 * Share image (external app via FileProvider)
 * Close the viewer
 * Prepares a progress dialog for applying the wallpaper
 */
public class ImageViewerActivity extends BaseActivity implements View.OnClickListener {
    public static final int INITIAL_INDEX = 0;
    public TextView nameText;
    public ViewPager viewPager;
    public ProgressDialog progressDialog;
    /**
     * Absolute paths, in the order listFiles returned them. This stays null when the intent has no
     * "image_path" extra, so each action checks for null or empty before using the pager position
     * as an index.
     */
    public ArrayList imagePaths = null;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_set_wallpaper) {
            try {
                if (imagePaths == null || imagePaths.isEmpty()) return;
                // Glide decodes the current file into a Bitmap and hands it to WallpaperCallback.
                // Only exceptions thrown while building the request reach the toast below.
                RequestBuilder<android.graphics.Bitmap> request = Glide.with(this).asBitmap().load((String) imagePaths.get(viewPager.getCurrentItem()));
                request.into(new WallpaperCallback(this, (byte) 0));
            } catch (Exception e) {
                ToastUtils.makeToast(this, R.string.unable_to_set_wallpaper, 1).show();
            }
            return;
        } else if (id == R.id.iv_about) {
            if (imagePaths == null || imagePaths.isEmpty()) return;
            // Size and last-modified time are read from disk before the dialog opens. For a file
            // that no longer exists, File.length() gives 0.
            FileListEntry file = new FileListEntry((String) imagePaths.get(viewPager.getCurrentItem()));
            file.setSize(file.getFile().length());
            file.setLastModified(new Date(file.getFile().lastModified()));
            FileInfoDialog.show(this, file);
            return;
        } else if (id == R.id.iv_share) {
            try {
                if (imagePaths == null || imagePaths.isEmpty()) return;
                Intent shareIntent = new Intent("android.intent.action.SEND");
                // The authority must match a FileProvider declared as "<package>.fileprovider".
                // getUriForFile throws IllegalArgumentException when the file lies outside that
                // provider's configured paths, which the catch turns into a toast.
                Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File((String) imagePaths.get(viewPager.getCurrentItem())));
                shareIntent.setType("image/*");
                shareIntent.putExtra("android.intent.extra.STREAM", imageUri);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_image_using)));
            } catch (IllegalArgumentException e) {
                ToastUtils.makeToast(this, R.string.unable_to_share_image, 1).show();
            }
        } else if (id == R.id.iv_close) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ThemeManager.apply(this);
        setContentView(R.layout.image_viewer_activity);
        // The themed context gives the dialog the AlertDialogCustom style. Progress style 0 is
        // ProgressDialog's spinner style, and the user cannot cancel the dialog.
        ProgressDialog progressDialog = new ProgressDialog(new ThemedContext(this, R.style.AlertDialogCustom));
        this.progressDialog = progressDialog;
        progressDialog.setProgressStyle(0);
        this.progressDialog.setTitle(getString(R.string.applying_wallpaper));
        this.progressDialog.setMessage(getString(R.string.please_wait));
        this.progressDialog.setCancelable(false);
        Window window = getWindow();
        // setNavigationBarContrastEnforced only exists from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            window.setNavigationBarContrastEnforced(false);
        }
        LauncherUtils.applyInsetsPadding(findViewById(android.R.id.content), getColor(R.color.dark_gray_text_color), true, true);
        this.nameText = (TextView) findViewById(R.id.tv_name);
        String imagePath = getIntent().getStringExtra("image_path");

        if (imagePath != null) {
            this.nameText.setText(new File(imagePath).getName());
            File[] imageFiles = new File(imagePath).getParentFile().listFiles();
            this.imagePaths = new ArrayList<>();
            // listFiles returns null when the parent is not a readable directory; in that case the
            // pager starts with an empty list.
            if (imageFiles != null) {
                for (File file : imageFiles) {
                    if (LauncherUtils.isImageFile(file)) {
                        this.imagePaths.add(file.getAbsolutePath());
                    }
                }
            }
            // Finds the selected file by exact string match against absolute paths. Example: the
            // list is [/p/a.jpg, /p/b.png, /p/c.jpg] and the extra is /p/b.png, so startIndex is
            // 1. A path with no exact match leaves the index at 0.
            int startIndex = INITIAL_INDEX;
            for (int index = 0; index < this.imagePaths.size(); index++) {
                if (((String) this.imagePaths.get(index)).equals(imagePath)) {
                    startIndex = index;
                }
            }
            this.viewPager = (ViewPager) findViewById(R.id.pager);
            this.viewPager.setAdapter(new ImagePagerAdapter(this, imagePaths));
            this.viewPager.setCurrentItem(startIndex);
            // Keeps one page on each side of the visible one alive.
            this.viewPager.setOffscreenPageLimit(1);
            this.viewPager.addOnPageChangeListener(new PageChangeListener(this, (byte) 0));
        } else {
            // Here viewPager is never set, but the buttons below are still wired. Every action
            // except close returns early because imagePaths is still null.
            ToastUtils.makeText(this, getString(R.string.something_went_wrong), 1).show();
        }
        findViewById(R.id.iv_set_wallpaper).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_about).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }
}
