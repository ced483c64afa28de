/*
 * Static builders for a content panel's views: scrollColumn puts the scrolling column into a
 * container, and the others return detached views for the caller to add. errorState and emptyState
 * are messageState with fixed strings, so all three share one layout and retry button.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

/** A panel's content states: its scrolling column, loading, message with retry, error and empty. */
public final class StateViews {

    /** Fills the container with a scroll view and returns the padded column inside it. */
    public static ScrollColumn scrollColumn(ViewGroup container) {
        // A ScrollView takes one direct child, so the column is that child and content goes into
        // the column.
        Context context = container.getContext();
        ScrollView scroll = new ScrollView(context);
        ScrollColumn column = new ScrollColumn(context);
        int pad = ViewFactory.dp(context, 16);
        // 16 dp at the sides, 4 dp at the top and 24 dp at the bottom.
        column.setPadding(pad, ViewFactory.dp(context, 4), pad, ViewFactory.dp(context, 24));
        scroll.addView(column);
        // Filling the container in both directions leaves the scrolling to the scroll view rather
        // than the container.
        container.addView(scroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return column;
    }

    /** A thin indeterminate bar across the top of the content. */
    public static ProgressBar progressBar(Context context) {
        // The horizontal style gives a bar instead of a spinner; it is indeterminate because no
        // progress amount is given.
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setIndeterminate(true);
        // Full width and 4 dp tall, with LinearLayout params for placement in a column.
        bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewFactory.dp(context, 4)));
        return bar;
    }

    /** A spinner centred in a block the height of a card. */
    public static View loadingState(Context context) {
        FrameLayout box = new FrameLayout(context);
        // The 120 dp minimum keeps the block from shrinking to the spinner's own size.
        box.setMinimumHeight(ViewFactory.dp(context, 120));
        box.addView(new ProgressBar(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return box;
    }

    /** A title, a hint and a retry button. */
    public static LinearLayout messageState(Context context, String title, String hint, View.OnClickListener retry) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        // Children are centred across the width; the text gravity below then centres each label's
        // lines.
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = ViewFactory.dp(context, 20);
        box.setPadding(pad, pad, pad, pad);
        TextView titleView = ViewFactory.label(context, 17, R.color.tg_text_primary, true);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        box.addView(titleView);
        TextView hintView = ViewFactory.label(context, 14, R.color.tg_text_secondary, false);
        hintView.setText(hint);
        hintView.setGravity(Gravity.CENTER);
        box.addView(hintView);
        // The retry listener goes straight to the button, whose label comes from resources.
        box.addView(ViewFactory.textButton(context, context.getString(R.string.ap_content_retry), retry));
        return box;
    }

    public static LinearLayout errorState(Context context, View.OnClickListener retry) {
        return messageState(context, context.getString(R.string.ap_content_failed), context.getString(R.string.ap_content_failed_hint), retry);
    }

    public static LinearLayout emptyState(Context context, View.OnClickListener retry) {
        return messageState(context, context.getString(R.string.ap_content_empty), context.getString(R.string.ap_content_empty_hint), retry);
    }
}
