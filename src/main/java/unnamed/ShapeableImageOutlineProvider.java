/*
 * Fills in a view outline from fields of the wrapped ShapeableImageView, creating a
 * ShapeOutlineDrawable on first use and sizing it to rounded bounds.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeableImageOutlineProvider extends ViewOutlineProvider {
    public final Rect bounds = new Rect();

    public final ShapeableImageView view;

    public ShapeableImageOutlineProvider(ShapeableImageView view) {
        this.view = view;
    }

    @Override
    public final void getOutline(View outlineview, Outline outline) {
        // While view.y is null no outline is set, and the Outline keeps whatever it held before.
        if (view.y == null) {
            return;
        }

        // Ensure that the outline drawable has been created.
        if (view.x == null) {
            view.x = new ShapeOutlineDrawable(view.y);
        }

        // Rounds view.r into the bounds field, which is reused on every call.
        view.r.round(bounds);

        view.x.setBounds(bounds);
        view.x.getOutline(outline);
    }
}
