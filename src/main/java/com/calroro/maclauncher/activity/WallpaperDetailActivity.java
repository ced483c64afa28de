/*
 * Shows one wallpaper full screen and lets the user preview, apply or share it. onCreate builds a
 * WallpaperItem from an "item_json" extra or from separate extras, then shows at most one preview:
 * layered parallax, video, 3D model, or a plain image with the fixed/scrollable toggle.
 * fetchWallpaperDetails posts the id to a backend endpoint chosen by the stock flag and the type
 * flags. applyWallpaper sets the static wallpaperUpdated flag, which finish turns into a RESULT_OK
 * reply carrying the item as JSON. When ads are allowed, an interstitial is loaded in onCreate and
 * may be shown by showInterstitialAndFinish.
 */
package com.calroro.maclauncher.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.model.WallpaperItem;
import com.google.gson.Gson;
import com.themestime.mac.ui.launcher.R;

import desktop.CustomViews.ParallaxView;
import desktop.CustomViews.ThreeDWallpaperView;
import desktop.CustomViews.VideoWallpaperView;

import org.json.JSONObject;

import unnamed.LauncherUtils;
import unnamed.RewardedAd;
import unnamed.DetailClickListener;
import unnamed.AdConfig;
import unnamed.DetailsResponseListener;
import unnamed.AdCallbackWrapper;
import unnamed.LayerBitmapTarget;
import unnamed.ViewClickHandler;
import unnamed.DisplayCutoutHelper;
import unnamed.AdLoadCallback2;
import unnamed.CallbackTask;
import unnamed.BaseActivity;
import unnamed.JsonObjectPostRequest;
import unnamed.AdCallbackBase;
import unnamed.AdPolicy;
import unnamed.ThemeManager;
import unnamed.AppUtils;
import unnamed.ErrorListener;

public class WallpaperDetailActivity extends BaseActivity {
    /**
     * Same key as MainActivity.cachedSelection.
     */
    public static final String resultKey = MainActivity.cachedSelection;
    /**
     * Static, so it is shared by every instance and outlives this screen; finish returns a result
     * only while it is true.
     */
    public static boolean wallpaperUpdated = false;
    public TextView titleText;
    public TextView metaText;
    public ImageView previewImage;
    public ParallaxView parallaxView;
    public VideoWallpaperView videoWallpaperView;
    public ThreeDWallpaperView threeDWallpaperView;
    public Button applyButton;
    public ImageView shareButton;
    public ProgressBar progressBar;
    public RewardedAd interstitialAd;
    public String wallpaperId;
    public int screenWidth;
    public int screenHeight;
    public String itemJson;
    public String imageUrl;
    public String title;
    public TextView fixedOptionText;
    public TextView scrollableOptionText;
    public boolean enabled = true;
    /**
     * Type flags read from extras. Parallax is tested first, then video, then 3D, both when
     * choosing the preview and when choosing the endpoint.
     */
    public boolean isParallax;
    public boolean isVideo;
    public boolean is3D;

    public WallpaperItem wallpaperItem;


    /**
     * Requests full details for wallpaperId and does nothing without an id. Stock wallpapers use a
     * per-type endpoint and send the id as "id"; others use the download endpoint with
     * "wallpaper_id". The request goes onto the app-wide queue, and DetailsResponseListener
     * handles the reply. A failure while building the request is only printed.
     */
    public final void fetchWallpaperDetails() {
        if (wallpaperId == null || wallpaperId.isEmpty()) return;

        boolean isStock = getIntent().getBooleanExtra("is_stock", false);
        String endpoint;
        if (isStock) {
            // For example, with both is_parallax and is_video true, the parallax endpoint is used.
            if (isParallax) {
                endpoint = "https://api.launcher-backend.example/parallax-wallpapers-api";
            } else if (isVideo) {
                endpoint = "https://api.launcher-backend.example/video-wallpapers-api";
            } else if (is3D) {
                endpoint = "https://api.launcher-backend.example/threed-wallpapers-api";
            } else {
                endpoint = "https://api.launcher-backend.example/stock-wallpapers-api";
            }
        } else {
            endpoint = "https://api.launcher-backend.example/wallpaper-download";
        }

        try {
            JSONObject payload = new JSONObject();
            if (isStock) {
                payload.put("id", wallpaperId);
            } else {
                payload.put("wallpaper_id", wallpaperId);
            }

            JsonObjectPostRequest stringRequest = new JsonObjectPostRequest(this, endpoint, payload, new DetailsResponseListener(this), new ErrorListener((byte) 26));

            FileExplorerApp.getInstance().getRequestQueue().add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the item as applied so finish reports it, and logs a "Wallpapers" event with the item
     * id; wallpaperItem must be non-null here.
     */
    public final void applyWallpaper() {
        wallpaperUpdated = true;
        AppUtils.logItemEvent(this, "Wallpapers", wallpaperItem.id);
    }

    /**
     * The ad is shown only if one has loaded, the user is not ad-free and AdPolicy allows ads;
     * otherwise the screen closes at once. What happens after the ad is left to the CallbackTask
     * content callback.
     */
    public final void showInterstitialAndFinish() {
        if (interstitialAd != null && !MainActivity.adFree && AdPolicy.shouldShowAds(this)) {
            interstitialAd.setFullScreenContentCallback(new CallbackTask(this, (byte) 4));
            interstitialAd.show(this);
        } else {
            finish();
        }
    }

    @Override
    public final void finish() {
        // The reply is set only after an apply and only with a known id. It carries the whole item
        // as Gson JSON plus the id, so the caller can update its copy; otherwise the default
        // result stands.
        if (wallpaperUpdated && wallpaperItem != null && wallpaperItem.id != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("updated_item_json", new Gson().toJson(wallpaperItem));
            resultIntent.putExtra("wallpaper_id", wallpaperItem.id);
            setResult(RESULT_OK, resultIntent);
        }
        super.finish();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.applyTheme(this);

        // The platform requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wallpaper_detail);

        // On API 30 and later, content may extend into the cutout on every edge; API 28 and 29
        // allow only the short edges; older devices keep the default.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            DisplayCutoutHelper.setCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS);
        } else if (android.os.Build.VERSION.SDK_INT >= 28) {
            DisplayCutoutHelper.setCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }

        previewImage = findViewById(R.id.iv_wallpaper_preview);
        parallaxView = findViewById(R.id.parallax_view);
        videoWallpaperView = findViewById(R.id.video_wallpaper_view);
        threeDWallpaperView = findViewById(R.id.threed_wallpaper_view);
        titleText = findViewById(R.id.tv_wallpaper_title);
        metaText = findViewById(R.id.tv_wallpaper_meta);
        applyButton = findViewById(R.id.btn_apply);
        shareButton = findViewById(R.id.iv_share);
        progressBar = findViewById(R.id.progressBarDetail);
        ImageView backBtn = findViewById(R.id.iv_back_detail);

        View topInsets = findViewById(R.id.fl_top_insets);
        LauncherUtils.applyInsetsPadding(topInsets, -2, true, false);
        View bottomInsets = findViewById(R.id.fl_bottom_insets);
        LauncherUtils.applyInsetsPadding(bottomInsets, -2, false, true);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics measure the whole display, including the areas under system bars.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        fixedOptionText = findViewById(R.id.tv_option_fixed);
        scrollableOptionText = findViewById(R.id.tv_option_scrollable);

        fixedOptionText.setOnClickListener(new DetailClickListener(this, (byte) 0));

        scrollableOptionText.setOnClickListener(new DetailClickListener(this, (byte) 1));

        // The item JSON takes precedence; the individual extras are used only when it is absent.
        itemJson = getIntent().getStringExtra("item_json");
        isParallax = getIntent().getBooleanExtra("is_parallax", false);
        isVideo = getIntent().getBooleanExtra("is_video", false);
        is3D = getIntent().getBooleanExtra("is_3d", false);

        if (itemJson != null) {
            try {
                Gson gson = new Gson();
                wallpaperItem = gson.fromJson(itemJson, WallpaperItem.class);
                imageUrl = wallpaperItem.imageUrl;
                title = wallpaperItem.title;
                wallpaperId = wallpaperItem.id;
                // A parse failure is only printed, which can leave wallpaperItem null and the URLs
                // unset, so the preview branches below check for null.
                metaText.setText(getString(R.string.stats_format, LauncherUtils.formatFileSize(wallpaperItem.fileSize), String.valueOf(wallpaperItem.downloadCount)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            imageUrl = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
            wallpaperId = getIntent().getStringExtra("wallpaper_id");

            // Build the item from the individual extras
            wallpaperItem = new WallpaperItem();
            wallpaperItem.id = wallpaperId;
            wallpaperItem.title = title;
            wallpaperItem.imageUrl = imageUrl;
            // Defaults used when extras are missing: layer factors -0.5, 0.5 and 1.1, camera
            // distance 0, and 15 for both the yaw and pitch offsets.
            wallpaperItem.backFactor = getIntent().getFloatExtra("back_factor", -0.5f);
            wallpaperItem.middleFactor = getIntent().getFloatExtra("middle_factor", 0.5f);
            wallpaperItem.topFactor = getIntent().getFloatExtra("top_factor", 1.1f);
            wallpaperItem.backgroundUrl = getIntent().getStringExtra("background_url");
            wallpaperItem.cameraDistance = getIntent().getFloatExtra("camera_distance", 0f);
            wallpaperItem.maxYawOffset = getIntent().getIntExtra("max_yaw_offset", 15);
            wallpaperItem.maxPitchOffset = getIntent().getIntExtra("max_pitch_offset", 15);
        }

        if (title != null) {
            titleText.setText(title);
        }

        // The preview modes are exclusive and tried in order; the fixed/scrollable toggle row is
        // hidden in every mode except the plain image.
        if (isParallax && wallpaperItem != null && wallpaperItem.backUrl != null) {
            previewImage.setVisibility(View.GONE);
            parallaxView.setVisibility(View.VISIBLE);
            if (videoWallpaperView != null)
                videoWallpaperView.setVisibility(View.GONE);
            findViewById(R.id.ll_wallpaper_toggle).setVisibility(View.GONE);

            if (wallpaperItem != null) {
                // Each of the three layers (back, middle, top) loads into its own slot of a shared
                // array. The counter is a one-element array so that all three targets update the
                // same number.
                Bitmap[] dummyBuffer = new Bitmap[3];
                int[] counter = {0};
                String[] urls = {wallpaperItem.backUrl, wallpaperItem.middleUrl, wallpaperItem.topUrl};
                for (int j = 0; j < 3; j++) {
                    final int layerIdx = j;
                    Glide.with(this).asBitmap().load(urls[j]).into(new LayerBitmapTarget(this, dummyBuffer, layerIdx, counter));
                }
            }
        } else if (isVideo && wallpaperItem != null) {
            // The video source falls back from videoUrl to fileUrl to imageUrl; if all three are
            // null, the video view stays hidden.
            String videoUrl = wallpaperItem.videoUrl != null ? wallpaperItem.videoUrl : (wallpaperItem.fileUrl != null ? wallpaperItem.fileUrl : wallpaperItem.imageUrl);
            previewImage.setVisibility(View.GONE);
            parallaxView.setVisibility(View.GONE);
            if (videoWallpaperView != null && videoUrl != null) {
                videoWallpaperView.setVisibility(View.VISIBLE);
                videoWallpaperView.setVideoUrl(videoUrl);
            }
            findViewById(R.id.ll_wallpaper_toggle).setVisibility(View.GONE);

        } else if (is3D && wallpaperItem != null && wallpaperItem.modelUrl != null) {

            previewImage.setVisibility(View.GONE);
            parallaxView.setVisibility(View.GONE);
            if (videoWallpaperView != null)
                videoWallpaperView.setVisibility(View.GONE);
            // The 3D view takes the model, background, camera distance, camera angles and
            // yaw/pitch limits directly from the item.
            if (threeDWallpaperView != null) {
                threeDWallpaperView.setVisibility(View.VISIBLE);
                threeDWallpaperView.loadModel(wallpaperItem.modelUrl, wallpaperItem.backgroundUrl, wallpaperItem.cameraDistance, wallpaperItem.useAsBackground, wallpaperItem.maxYawOffset, wallpaperItem.maxPitchOffset, wallpaperItem.cameraAzimuth, wallpaperItem.cameraPolar);
                Log.d("3DWallpaper", "Applying offsets in detail: " + wallpaperItem.maxYawOffset + ", " + wallpaperItem.maxPitchOffset);
            }
            findViewById(R.id.ll_wallpaper_toggle).setVisibility(View.GONE);

        } else if (imageUrl != null) {
            // Only in this plain-image case does the preview image stay visible.
            Glide.with(this).load(imageUrl).into(previewImage);
            parallaxView.setVisibility(View.GONE);
            if (videoWallpaperView != null)
                videoWallpaperView.setVisibility(View.GONE);
            if (threeDWallpaperView != null)
                threeDWallpaperView.setVisibility(View.GONE);
        }

        backBtn.setOnClickListener(new DetailClickListener(this, (byte) 2));

        applyButton.setOnClickListener(new DetailClickListener(this, (byte) 3));

        shareButton.setOnClickListener(new ViewClickHandler(this, shareButton, (byte) 4));

        // The interstitial is loaded only for users who are not ad-free, when AdPolicy allows ads
        // and FileExplorerApp.flushing is set; the load result goes to AdLoadCallback2.
        if (!MainActivity.adFree && AdPolicy.shouldShowAds(this)) {
            if (FileExplorerApp.flushing) {
                String admobInterstitial = getString(R.string.admob_interstitial);
                AdConfig q = new AdConfig((byte) 1);
                AdCallbackWrapper AdCallbackWrapper = new AdCallbackWrapper(q);
                AdLoadCallback2 callback = new AdLoadCallback2(this, (byte) 3);
                AdCallbackBase.load(this, admobInterstitial, AdCallbackWrapper, callback);
            }
        }
    }




}
