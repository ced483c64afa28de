/*
 * Exposes its visible descendants as nodes for accessibility and content checks. collectNodes
 * walks the tree, nodeId names each node, and getSemanticsOwner hands out the host as root. Touch
 * dispatch keeps a copy of the latest event while a pointer is still down. measureAndLayout can
 * replay that copy as a move after a forced layout, so hit-testing follows the new positions.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A view whose shown child views are the nodes the semantics (SemanticsDelegate) and content-capture
 * (ContentCaptureTracker) checks walk, each known by its node id.
 */
public class ComposeHostView extends FrameLayout {
    /**
     * An owned copy, recycled when replaced; null when no pointer is down.
     */
    private MotionEvent lastMotion;

    public ComposeHostView(Context context) {
        super(context);
    }

    /** A view's node id: its id when it has one, else its identity. */
    public static int nodeId(View node) {
        // identityHashCode is used for views with no id.
        return node.getId() != View.NO_ID ? node.getId() : System.identityHashCode(node);
    }

    /** The shown views under node (node itself left out), parents before their children. */
    public static void collectNodes(View node, List<View> out) {
        if (!(node instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) node;
        // Depth first. A host with a shown A holding A1 and a gone B holding B1 gives [A, A1], and
        // B's whole subtree is skipped.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                out.add(child);
                collectNodes(child, out);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // The previous copy is released first, so at most one copy is held.
        if (this.lastMotion != null) {
            this.lastMotion.recycle();
            this.lastMotion = null;
        }
        // A pointer still down is remembered, so a later layout can tell it where the views went.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            // A copy is needed because the framework may recycle the event after dispatch.
            this.lastMotion = MotionEvent.obtain(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * A pending measure and layout done now, at the size the view has, so the checks see the tree as
     * it will be drawn. With sendPointerUpdate a pointer still down is sent its last position again
     * as a move, so the views now under it know.
     */
    public final void measureAndLayout(boolean sendPointerUpdate) {
        // Nothing happens without a pending layout, or when both width and height are zero.
        if (isLayoutRequested() && (getWidth() > 0 || getHeight() > 0)) {
            // Measured EXACTLY at the current size, so the view keeps its bounds.
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
            if (sendPointerUpdate && this.lastMotion != null) {
                // A copy, so lastMotion stays intact for a later replay.
                MotionEvent move = MotionEvent.obtain(this.lastMotion);
                move.setAction(MotionEvent.ACTION_MOVE);
                // Calling super skips this class's override, so the synthetic move does not
                // replace lastMotion.
                super.dispatchTouchEvent(move);
                move.recycle();
            }
        }
    }

    public final SemanticsOwner getSemanticsOwner() {
        // A new lightweight wrapper is made on each call.
        return new SemanticsOwner(this);
    }

    /** The node tree of a host: its root is the host itself. */
    public static final class SemanticsOwner {
        public final ComposeHostView host;

        public SemanticsOwner(ComposeHostView host) {
            this.host = host;
        }

        public final View getRootNode() {
            return this.host;
        }
    }
}
