/*
 * Single animator listener that switches on the byte type given at construction. Each branch casts
 * target to the class that type expects and pushes the current animated value into it. Several
 * types fill a shared value holder from named PropertyValuesHolder properties and then, if a
 * listener is set, hand that holder to UpdateListener.onUpdate. The other types write directly to
 * a sheet drawable, a progress bar, a tab strip or a text view. Any type outside 0–10 falls to the
 * indicator branch, so type and target must be paired correctly or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the branch in onAnimationUpdate and so fixes which class target must be.
     */
    public final byte type;
    public final Object target;

    public AnimatorUpdateHandler(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0: {
                float interpolation = (Float) valueAnimator.getAnimatedValue();
                // The animated float goes to the behavior's sheet drawable when it has one;
                // otherwise the frame is ignored.
                SheetDrawable sheetDrawable = ((BottomSheetBehavior) this.target).j;
                if (sheetDrawable != null) {
                    sheetDrawable.setInterpolation(interpolation);
                    return;
                }
                return;
            }
            case 1: {
                CircularProgressBar circularProgressBar = (CircularProgressBar) this.target;
                Object number = valueAnimator.getAnimatedValue();
                // A value that is not a Float is turned into null, so the frame is skipped instead
                // of throwing.
                if (!(number instanceof Float)) {
                    number = null;
                }
                Float animatedFloat = (Float) number;
                if (animatedFloat != null) {
                    float floatValue = animatedFloat.floatValue();
                    // In indeterminate mode the value goes through CircularProgressBar.b instead
                    // of setProgress, and the start angle is also rotated below.
                    if (circularProgressBar.getIndeterminateMode()) {
                        CircularProgressBar.b(circularProgressBar, floatValue);
                    } else {
                        circularProgressBar.setProgress(floatValue);
                    }
                    if (circularProgressBar.getIndeterminateMode()) {
                        // Maps a 0–100 value to degrees: 25 gives 90, so the angle becomes 360 for
                        // TO_RIGHT and 180 for any other direction.
                        float angle = (floatValue * 360.0f) / 100;
                        CircularProgressBar.c(circularProgressBar, 270.0f + ((circularProgressBar.L != ProgressDirection.TO_RIGHT ? -1 : 1) * angle));
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                // These are named properties, so the animator must be built with
                // PropertyValuesHolders of exactly these names. A missing name returns null and
                // the unboxing throws.
                int color = (Integer) valueAnimator.getAnimatedValue("ANIMATION_COLOR");
                int colorReverse = (Integer) valueAnimator.getAnimatedValue("ANIMATION_COLOR_REVERSE");
                AnimationHolder animationHolder = (AnimationHolder) this.target;
                ColorValues colorValues = (ColorValues) animationHolder.values;
                colorValues.color = color;
                colorValues.colorReverse = colorReverse;
                UpdateListener updateListener = animationHolder.listener;
                if (updateListener != null) {
                    updateListener.onUpdate(colorValues);
                    return;
                }
                return;
            }
            case 3: {
                // Scales a 0–1 fraction to an alpha; 0.5 gives 127 because the cast truncates
                // 127.5. Both drawables get the same alpha, and the container is invalidated so
                // the change is drawn.
                int alpha = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
                AlphaHolder holder = (AlphaHolder) this.target;
                holder.first.setAlpha(alpha);
                holder.second.setAlpha(alpha);
                holder.container.invalidate();
                return;
            }
            case 4: {
                int color = (Integer) valueAnimator.getAnimatedValue("ANIMATION_COLOR");
                int colorReverse = (Integer) valueAnimator.getAnimatedValue("ANIMATION_COLOR_REVERSE");
                // Six named values, each paired with its reverse, are all copied into the holder's
                // fill values before the listener runs.
                int radius = (Integer) valueAnimator.getAnimatedValue("ANIMATION_RADIUS");
                int radiusReverse = (Integer) valueAnimator.getAnimatedValue("ANIMATION_RADIUS_REVERSE");
                int stroke = (Integer) valueAnimator.getAnimatedValue("ANIMATION_STROKE");
                int strokeReverse = (Integer) valueAnimator.getAnimatedValue("ANIMATION_STROKE_REVERSE");
                ColorRadiusHolder colorRadiusHolder = (ColorRadiusHolder) this.target;
                ColorRadiusValues colorRadiusValues = colorRadiusHolder.fillValues;
                colorRadiusValues.color = color;
                colorRadiusValues.colorReverse = colorReverse;
                colorRadiusValues.radius = radius;
                colorRadiusValues.radiusReverse = radiusReverse;
                colorRadiusValues.stroke = stroke;
                colorRadiusValues.strokeReverse = strokeReverse;
                UpdateListener updateListener = colorRadiusHolder.listener;
                if (updateListener != null) {
                    updateListener.onUpdate(colorRadiusValues);
                    return;
                }
                return;
            }
            case 5:
                ((FractionHolder) this.target).fraction = valueAnimator.getAnimatedFraction();
                return;
            case 6: {
                int color = (Integer) valueAnimator.getAnimatedValue("ANIMATION_COLOR");
                int colorReverse = (Integer) valueAnimator.getAnimatedValue("ANIMATION_COLOR_REVERSE");
                int scale = (Integer) valueAnimator.getAnimatedValue("ANIMATION_SCALE");
                int scaleReverse = (Integer) valueAnimator.getAnimatedValue("ANIMATION_SCALE_REVERSE");
                ScaleHolder scaleHolder = (ScaleHolder) this.target;
                ScaleValues scaleValues = scaleHolder.scaleValues;
                scaleValues.color = color;
                scaleValues.colorReverse = colorReverse;
                scaleValues.scale = scale;
                scaleValues.scaleReverse = scaleReverse;
                UpdateListener updateListener = scaleHolder.listener;
                if (updateListener != null) {
                    updateListener.onUpdate(scaleValues);
                    return;
                }
                return;
            }
            case 7: {
                // Only the forward coordinate is read; case 8 also reads the reverse one, as
                // endValue.
                int coordinate = (Integer) valueAnimator.getAnimatedValue("ANIMATION_COORDINATE");
                AnimationHolder animationHolder = (AnimationHolder) this.target;
                CoordinateValues coordinateValues = (CoordinateValues) animationHolder.values;
                coordinateValues.coordinate = coordinate;
                UpdateListener updateListener = animationHolder.listener;
                if (updateListener != null) {
                    updateListener.onUpdate(coordinateValues);
                    return;
                }
                return;
            }
            case 8: {
                int startValue = (Integer) valueAnimator.getAnimatedValue("ANIMATION_COORDINATE");
                int endValue = (Integer) valueAnimator.getAnimatedValue("ANIMATION_COORDINATE_REVERSE");
                AnimationHolder animationHolder = (AnimationHolder) this.target;
                CoordinateRangeValues coordinateRangeValues = (CoordinateRangeValues) animationHolder.values;
                coordinateRangeValues.startValue = startValue;
                coordinateRangeValues.endValue = endValue;
                UpdateListener updateListener = animationHolder.listener;
                if (updateListener != null) {
                    updateListener.onUpdate(coordinateRangeValues);
                    return;
                }
                return;
            }
            case 9:
                ((TabLayout) this.target).scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
                return;
            case 10: {
                float scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                TextView textView = (TextView) this.target;
                // The same factor on both axes makes the text grow and shrink uniformly.
                textView.setScaleX(scale);
                textView.setScaleY(scale);
                return;
            }
            default: {
                // Catch-all for every type other than 0–10. It expects an IndicatorHolder and a
                // single unnamed Integer value.
                IndicatorHolder indicatorHolder = (IndicatorHolder) this.target;
                IndicatorValues indicatorValues = indicatorHolder.indicatorValues;
                indicatorValues.value = (Integer) valueAnimator.getAnimatedValue();
                UpdateListener updateListener = indicatorHolder.listener;
                if (updateListener != null) {
                    updateListener.onUpdate(indicatorValues);
                    return;
                }
                return;
            }
        }
    }
}
