/*
 * Compares the host's node ids between checks and queues content-capture events. currentNodes
 * collects the ids lazily and caches them, with eventTime, until the next global layout clears the
 * cache. sendAppearEvents compares a root's nodes with previousNodes and queues appear events,
 * sending changeSignal for each. flushEvents, which the signal was built with, turns the queue
 * into session calls and empties it. updateNodeSnapshots then records what the next check compares
 * against, so calling it before sendAppearEvents would make every node look already seen.
 */
package unnamed;

import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Tells the system's content capture (API 29 and later) which of a host's nodes came on screen
 * and which left it since the last check (ActionTask3 kind 3 runs the check). Each node is sent as a
 * virtual view of the host, by its node id.
 */
public final class ContentCaptureTracker {
    public final ComposeHostView view;
    /**
     * Events wait here for the next flush, kept in the order they were queued.
     */
    public final ArrayList<CaptureEvent> pendingEvents = new ArrayList<>();
    public final ChangeSignal changeSignal;
    /** The node ids shown at the last check, and the root they were under. */
    public IntKeySet previousNodes = new IntKeySet();
    public View previousRoot;
    /** When the current node ids were taken. */
    public long eventTime;
    public boolean checkScheduled;
    /**
     * Null means stale: every global layout sets it so, and the next currentNodes call rebuilds
     * it.
     */
    private IntKeySet currentNodes;
    private final ArrayList<View> currentViews = new ArrayList<>();

    public ContentCaptureTracker(ComposeHostView view) {
        this.view = view;
        this.changeSignal = new ChangeSignal(this::flushEvents);
        // Any layout in the tree makes the next check take the node ids again.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> this.currentNodes = null);
    }

    public final boolean isEnabled() {
        // The version test comes first, so getContentCaptureSession is never called below API 29.
        return Build.VERSION.SDK_INT >= 29 && this.view.getContentCaptureSession() != null;
    }

    /** The ids of the nodes shown now, taken again after a layout. */
    public final IntKeySet currentNodes() {
        if (this.currentNodes == null) {
            this.currentViews.clear();
            ComposeHostView.collectNodes(this.view, this.currentViews);
            IntKeySet ids = new IntKeySet();
            for (int i = 0; i < this.currentViews.size(); i++) {
                ids.add(ComposeHostView.nodeId(this.currentViews.get(i)));
            }
            this.currentNodes = ids;
            // eventTime marks when the ids were taken, not when events are sent; appear events
            // copy it.
            this.eventTime = SystemClock.uptimeMillis();
        }
        return this.currentNodes;
    }

    /**
     * An appear event for each node shown under root that the last check did not see; under a new
     * root every node is new.
     */
    public final void sendAppearEvents(View root, View previousRoot) {
        ArrayList<View> nodes = new ArrayList<>();
        ComposeHostView.collectNodes(root, nodes);
        // Roots are compared by identity. After updateNodeSnapshots, previousRoot is always the
        // host itself.
        boolean sameRoot = root == previousRoot;
        for (int i = 0; i < nodes.size(); i++) {
            View node = nodes.get(i);
            int id = ComposeHostView.nodeId(node);
            if (!sameRoot || !this.previousNodes.contains(id)) {
                this.pendingEvents.add(new CaptureEvent(id, this.eventTime, CaptureEventType.VIEW_APPEAR, node));
                // The signal is sent once per queued event, not once per check.
                this.changeSignal.send(kotlin.Unit.INSTANCE);
            }
        }
    }

    /** The nodes shown now become what the next check compares against. */
    public final void updateNodeSnapshots(IntKeySet nodes) {
        // The first size slots are copied into a new set, so later changes to nodes do not reach
        // previousNodes.
        IntKeySet copy = new IntKeySet();
        for (int i = 0; i < nodes.size; i++) {
            copy.add(nodes.elements[i]);
        }
        this.previousNodes = copy;
        // The host view is recorded as the root, whatever root the last appear pass used.
        this.previousRoot = this.view;
    }

    /** The pending events sent to the host's content-capture session, in order; without one they are dropped. */
    public final void flushEvents() {
        if (this.pendingEvents.isEmpty()) {
            return;
        }
        // When capture is off, the queue is still cleared below, so events never pile up.
        if (isEnabled()) {
            ContentCaptureSession session = this.view.getContentCaptureSession();
            AutofillId hostId = this.view.getAutofillId();
            for (int i = 0; i < this.pendingEvents.size(); i++) {
                CaptureEvent event = this.pendingEvents.get(i);
                // A disappear event needs only the virtual id under the host. Appear events carry
                // a structure built from the node.
                if (event.type == CaptureEventType.VIEW_DISAPPEAR) {
                    session.notifyViewDisappeared(session.newAutofillId(hostId, event.id));
                    continue;
                }
                ViewStructure structure = session.newVirtualViewStructure(hostId, event.id);
                View node = event.node;
                // Position, scroll and size are read from the node at flush time, not at the time
                // the event was queued.
                structure.setDimens(node.getLeft(), node.getTop(), node.getScrollX(), node.getScrollY(), node.getWidth(), node.getHeight());
                if (node instanceof TextView) {
                    structure.setText(((TextView) node).getText());
                }
                structure.setContentDescription(node.getContentDescription());
                session.notifyViewAppeared(structure);
            }
        }
        this.pendingEvents.clear();
    }
}
