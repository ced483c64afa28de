package unnamed;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final Rect bounds = new Rect();
    public final ShapeableImageView view;

    public ShapeOutlineProvider(ShapeableImageView shapeableImageView) {
        this.view = shapeableImageView;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        ShapeableImageView shapeableImageView = this.view;
        if (shapeableImageView.P != null) {
            // O is built from P only while it is null, then reused on later calls.
            if (shapeableImageView.O == null) {
                shapeableImageView.O = new ShapeBackgroundDrawable(shapeableImageView.P);
            }
            RectF rectF = shapeableImageView.I;
            Rect rect = this.bounds;
            rectF.round(rect);
            shapeableImageView.O.setBounds(rect);
            shapeableImageView.O.getOutline(outline);
        }
    }
}
