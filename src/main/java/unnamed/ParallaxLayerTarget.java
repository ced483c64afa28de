/*
 * One of three Glide targets that load the parallax wallpaper layers into a shared array, with
 * index choosing its slot. Each finished load bumps the shared counter whether it worked or not.
 * Only the third load applies the set, and only after checking that the activity still wants this
 * key, still has a ParallaxView, and is neither finishing nor destroyed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calroro.maclauncher.activity.MainActivity;

import desktop.CustomViews.ParallaxView;

/**
 * Receives one layer of the home screen's parallax wallpaper. The three loads share bitmaps and
 * loadedCount; the one that brings the count to 3 hands the layers and factors to the
 * ParallaxView, unless a newer set of layers (another key) was asked for meanwhile. A failed layer
 * counts as loaded and stays empty.
 */
public final class ParallaxLayerTarget extends CustomTarget<Bitmap> {
    public final MainActivity activity;
    /**
     * Shared by the three targets of one load; this target writes only slot index.
     */
    public final Bitmap[] bitmaps;
    public final int index;
    /**
     * A one-element array, so the three targets count on one shared value.
     */
    public final int[] loadedCount;
    public final String key;
    public final float backFactor;
    public final float middleFactor;
    public final float topFactor;

    public ParallaxLayerTarget(MainActivity activity, Bitmap[] bitmaps, int index, int[] loadedCount, String key, float backFactor, float middleFactor, float topFactor) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.index = index;
        this.loadedCount = loadedCount;
        this.key = key;
        this.backFactor = backFactor;
        this.middleFactor = middleFactor;
        this.topFactor = topFactor;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        bitmaps[index] = resource;
        layerDone();
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        layerDone();
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    public final void layerDone() {
        loadedCount[0]++;
        // For example, the first two loads only raise the count to 1 and 2. The third reaches 3
        // and goes on only if parallaxKey still equals key; an outdated set is dropped without
        // touching the view.
        if (loadedCount[0] < 3 || !key.equals(activity.parallaxKey)) return;
        ParallaxView view = activity.parallaxView;
        if (view == null || activity.isFinishing() || activity.isDestroyed()) return;
        view.backFactor = backFactor;
        view.middleFactor = middleFactor;
        view.topFactor = topFactor;
        // A layer whose load failed is passed as a null slot.
        view.setLayers(bitmaps[0], bitmaps[1], bitmaps[2]);
    }
}
