package com.calroro.maclauncher.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.TaskRunnable;

/**
 * Image view that darkens on touch down and schedules a task 500 ms later.
 */
public class TouchSensitiveImageView extends AppCompatImageView {

    public TouchSensitiveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchSensitiveImageView(Context context) {
        super(context);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Darken on press, then run the delayed follow-up after 500 ms.
            setColorFilter(0x77000000);
            postDelayed(new TaskRunnable(this, (byte) 22), 500);
        }
        // DOWN is not consumed, so this view gets no later events of the gesture. The filter does
        // not follow release.
        return false; // Let the parent handle the event
    }
}
