/*
 * Returning true marks every long press as handled, whatever the kind, so the view system takes no
 * further action on it.
 */
package unnamed;

import android.view.View;

/**
 * Kind 0: a long press on a notification row is taken and does nothing, so it neither reaches the
 * panel behind the list nor counts as a tap.
 */
public final class ConsumingLongClickListener implements View.OnLongClickListener {

    public final byte kind;

    public ConsumingLongClickListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
