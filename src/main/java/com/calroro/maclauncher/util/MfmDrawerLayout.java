/*
 * DrawerLayout throws unless it is measured with EXACTLY specs, so onMeasure turns any other spec
 * into an exact one before passing it on.
 */
package com.calroro.maclauncher.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drawer layout that is always measured with exact dimensions: an AT_MOST
 * spec keeps its size, an unspecified one takes the display size.
 */
public class MfmDrawerLayout extends DrawerLayout {

    public MfmDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MfmDrawerLayout(Context context) {
        super(context, null);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            // An AT_MOST spec keeps its size, e.g. AT_MOST 1080 becomes EXACTLY 1080; UNSPECIFIED
            // uses the display width in pixels.
            int width = widthMode == MeasureSpec.AT_MOST
                    ? MeasureSpec.getSize(widthMeasureSpec) : screenWidth;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            // Height follows the same rule, falling back to the display height in pixels.
            int height = heightMode == MeasureSpec.AT_MOST
                    ? MeasureSpec.getSize(heightMeasureSpec) : screenHeight;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
