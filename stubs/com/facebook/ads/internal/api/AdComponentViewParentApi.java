/*
 * Nothing here implements it; AdComponentFrameLayout only extends FrameLayout.
 */
package com.facebook.ads.internal.api;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Audience Network's ad view parent API: the view calls an ad component forwards to
 * its frame layout. No ads are loaded, so nothing is ever added through it.
 */
public interface AdComponentViewParentApi {
    void addView(View view);

    void addView(View view, int index);

    void addView(View view, ViewGroup.LayoutParams params);

    void addView(View view, int width, int height);

    void addView(View view, int index, ViewGroup.LayoutParams params);

    void bringChildToFront(View view);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onVisibilityChanged(View view, int visibility);

    void onWindowFocusChanged(boolean hasFocus);

    void setLayoutParams(ViewGroup.LayoutParams params);

    void setMeasuredDimension(int width, int height);
}
