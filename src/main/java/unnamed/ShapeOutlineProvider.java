package unnamed;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * Outlines by kind. 0: a ShapeableImageView's outline follows its shape over the padded content
 * rect (the shadow and clip of the shaped picture). 1: a pill, ends fully round (LiquidGlassTabBar).
 */
public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final Rect bounds = new Rect();
    public final ShapeableImageView view;
    public final byte kind;
    /** Kind 0: the shape drawn for the outline, built from the view's shape once. */
    public MaterialShapeDrawable shapeDrawable;

    public ShapeOutlineProvider(ShapeableImageView shapeableImageView) {
        this.view = shapeableImageView;
        this.kind = 0;
    }

    public ShapeOutlineProvider(byte kind) {
        this.view = null;
        this.kind = kind;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        if (this.kind == 1) {
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getHeight() / 2f);
            return;
        }
        ShapeableImageView shapeableImageView = this.view;
        if (shapeableImageView.getShapeAppearanceModel() != null) {
            // The drawable is built from the shape only while it is null, then reused on later calls.
            if (shapeDrawable == null) {
                shapeDrawable = new MaterialShapeDrawable(shapeableImageView.getShapeAppearanceModel());
            }
            RectF rectF = new RectF(shapeableImageView.getPaddingLeft(), shapeableImageView.getPaddingTop(),
                    shapeableImageView.getWidth() - shapeableImageView.getPaddingRight(),
                    shapeableImageView.getHeight() - shapeableImageView.getPaddingBottom());
            Rect rect = this.bounds;
            rectF.round(rect);
            shapeDrawable.setBounds(rect);
            shapeDrawable.getOutline(outline);
        }
    }
}
