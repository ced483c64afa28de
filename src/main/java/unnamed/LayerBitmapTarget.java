/*
 * A Glide target for one of three parallax layers. Each instance writes its bitmap into the shared
 * array at its index and bumps the shared counter. The third completion applies the wallpaper
 * item's factors and hands all three layers to the ParallaxView. The shared arrays are the only
 * coordination, so all three targets must be built with the same arrays.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calroro.maclauncher.activity.WallpaperDetailActivity;
import com.calroro.maclauncher.model.WallpaperItem;

import desktop.CustomViews.ParallaxView;

/**
 * Receives one layer of the parallax preview on the wallpaper detail screen. The three loads
 * share layers and counter; the last one to arrive shows the layers with the item's factors. A
 * failed layer counts as loaded and stays empty.
 */
public final class LayerBitmapTarget extends CustomTarget<Bitmap> {
    public final WallpaperDetailActivity activity;
    public final Bitmap[] layers;
    public final int index;
    /**
     * A one-element array, so every target increments the same count.
     */
    public final int[] counter;

    public LayerBitmapTarget(WallpaperDetailActivity activity, Bitmap[] layers, int index, int[] counter) {
        this.activity = activity;
        this.layers = layers;
        this.index = index;
        this.counter = counter;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        layers[index] = resource;
        layerDone();
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        layerDone();
    }

    /**
     * Clearing leaves any layer already stored in the array in place.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    public final void layerDone() {
        counter[0]++;
        ParallaxView view = activity.parallaxView;
        // The view is set only once all three layers have reported, and only while the screen is
        // neither finishing nor destroyed. Any count of 3 or more passes this check, so a fourth
        // report would set the layers again.
        if (counter[0] < 3 || view == null || activity.isFinishing() || activity.isDestroyed()) return;
        WallpaperItem item = activity.wallpaperItem;
        if (item != null) {
            view.backFactor = item.backFactor;
            view.middleFactor = item.middleFactor;
            view.topFactor = item.topFactor;
        }
        // A layer whose load failed is passed as null here.
        view.setLayers(layers[0], layers[1], layers[2]);
    }
}
