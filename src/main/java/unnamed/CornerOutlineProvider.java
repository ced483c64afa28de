/*
 * Supplies a view's outline as a rounded rectangle covering the view's full width and height. The
 * radius is read from target according to kind, and any other kind gives square corners.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.calroro.maclauncher.util.MacFrostLayout;
import com.calroro.maclauncher.util.MacMenuCard;

/**
 * Rounded-rectangle outline with the corner radius of the view it serves, so shadows and
 * clipping follow the rounded corners. Kind 1 serves a MacFrostLayout, kind 2 a MacMenuCard.
 */
public final class CornerOutlineProvider extends ViewOutlineProvider {
    public final View target;
    public final byte kind;

    public CornerOutlineProvider(View target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * The radius is read anew on every request, so a changed cornerRadius shows only once the
     * outline is asked for again. kind must match target's class or the cast throws
     * ClassCastException.
     */
    @Override
    public final void getOutline(View view, Outline outline) {
        float radius;
        switch (kind) {
            case 1:
                radius = ((MacFrostLayout) target).cornerRadius;
                break;
            case 2:
                radius = ((MacMenuCard) target).cornerRadius;
                break;
            default:
                radius = 0f;
                break;
        }
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
