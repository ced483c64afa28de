package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.calroro.maclauncher.activity.IntroActivity;

/**
 * Places a page's hint bubble and highlight ring against the previewed view once it is laid
 * out: the ring around the target (when shown), the bubble below it, or above it when asked,
 * kept inside the page's width.
 */
public final class PreviewLayoutTask implements Runnable {
    public final IntroActivity activity;
    public final View target;
    public final View hint;
    public final View highlight;
    public final View root;
    public final boolean showHighlight;
    public final boolean hintAbove;

    public PreviewLayoutTask(IntroActivity activity, View target, View hint, View highlight, View root,
                             boolean showHighlight, boolean hintAbove) {
        this.activity = activity;
        this.target = target;
        this.hint = hint;
        this.highlight = highlight;
        this.root = root;
        this.showHighlight = showHighlight;
        this.hintAbove = hintAbove;
    }

    @Override
    public final void run() {
        int[] rootPos = new int[2];
        int[] targetPos = new int[2];
        root.getLocationInWindow(rootPos);
        target.getLocationInWindow(targetPos);
        int left = targetPos[0] - rootPos[0];
        int top = targetPos[1] - rootPos[1];
        int pad = activity.dpToPx(4);

        if (showHighlight) {
            ViewGroup.LayoutParams ring = highlight.getLayoutParams();
            ring.width = target.getWidth() + 2 * pad;
            ring.height = target.getHeight() + 2 * pad;
            highlight.setLayoutParams(ring);
            highlight.setX(left - pad);
            highlight.setY(top - pad);
            highlight.setVisibility(View.VISIBLE);
        } else {
            highlight.setVisibility(View.GONE);
        }

        hint.setVisibility(View.VISIBLE);
        hint.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.UNSPECIFIED);
        int hintWidth = hint.getMeasuredWidth();
        int hintX = IntroActivity.clamp(left + target.getWidth() / 2 - hintWidth / 2, 0,
                Math.max(0, root.getWidth() - hintWidth));
        int hintY = hintAbove ? top - pad - hint.getMeasuredHeight() : top + target.getHeight() + 2 * pad;
        hint.setX(hintX);
        hint.setY(hintY);
    }
}
