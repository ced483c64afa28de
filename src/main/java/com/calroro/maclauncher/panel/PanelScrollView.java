/*
 * A ScrollView that delays its children's pressed state only while its content can scroll up or
 * down, so content that fits shows presses at once.
 */
package com.calroro.maclauncher.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PanelScrollView extends ScrollView {
    public PanelScrollView(Context context) {
        this(context, null);
    }

    public PanelScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean shouldDelayChildPressedState() {
        return canScrollVertically(1) || canScrollVertically(-1);
    }
}
