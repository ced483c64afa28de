/*
 * Adds only the public blankDrawableId field to RecyclerView, and no code in this class reads or
 * writes it. The three constructors pass straight through, so the view can be built in code or
 * inflated from XML with or without a style.
 */
package desktop.CustomViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The start menu's app list. Its layout manager records in blankDrawableId which way the last
 * scroll ran past the end of the list: -1 past the top, 1 past the bottom.
 */
public class CustomAppDrawerRecyclerView extends RecyclerView {
    /**
     * Starts at 0 until something sets it.
     */
    public int blankDrawableId;

    public CustomAppDrawerRecyclerView(Context context) {
        super(context);
    }

    public CustomAppDrawerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAppDrawerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
