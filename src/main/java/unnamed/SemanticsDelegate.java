package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Keeps accessibility services told of changes in a host's nodes (ActionTask3 kind 2 runs the
 * check after a layout): a node whose text or description changed, or that is new, sends a content
 * change; a node that left makes the host send one for its whole tree.
 */
public final class SemanticsDelegate {
    public final ComposeHostView view;
    /** Set while a check is waiting to run. */
    public boolean semanticsCheckPending;
    private SparseArray<String> previousContent = new SparseArray<>();

    public SemanticsDelegate(ComposeHostView view) {
        this.view = view;
    }

    public final void checkForSemanticsChanges() {
        AccessibilityManager manager = (AccessibilityManager) this.view.getContext().getSystemService(android.content.Context.ACCESSIBILITY_SERVICE);
        ArrayList<View> nodes = new ArrayList<>();
        ComposeHostView.collectNodes(this.view, nodes);
        SparseArray<String> content = new SparseArray<>();
        boolean enabled = manager != null && manager.isEnabled();
        for (int i = 0; i < nodes.size(); i++) {
            View node = nodes.get(i);
            int id = ComposeHostView.nodeId(node);
            CharSequence text = node instanceof TextView ? ((TextView) node).getText() : null;
            String shown = text + "\u0000" + node.getContentDescription();
            content.put(id, shown);
            if (enabled && !shown.equals(this.previousContent.get(id))) {
                node.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            }
        }
        if (enabled) {
            for (int i = 0; i < this.previousContent.size(); i++) {
                if (content.indexOfKey(this.previousContent.keyAt(i)) < 0) {
                    this.view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
                    break;
                }
            }
        }
        this.previousContent = content;
    }
}
