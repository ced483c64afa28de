/*
 * Keeps one lazily created EdgeEffect per scroll edge, all tinted with the same color and sized
 * from one packed size. Each getter builds its effect on first use through createEdgeEffect and
 * caches it in its field, so later calls return the same object. Effects come from the API 31
 * helper on newer platforms and from a legacy subclass on older ones. Static helpers check whether
 * an effect is still running or has a stretch distance other than zero, and treat null as idle.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.EdgeEffect;

public final class OverscrollEffects {
    public final Context context;
    public final int color;
    public EdgeEffect topEffect;
    public EdgeEffect bottomEffect;
    public EdgeEffect leftEffect;
    public EdgeEffect rightEffect;
    public EdgeEffect startEdgeEffect;
    public EdgeEffect endEdgeEffect;
    public EdgeEffect alternateTopEffect;
    public EdgeEffect alternateBottomEffect;
    /**
     * Stays 0 until set elsewhere; while it is 0, new effects keep their default size.
     */
    public long size;

    public OverscrollEffects(Context context, int color) {
        this.context = context;
        this.color = color;
        this.size = 0L;
    }

    public static boolean isAnimating(EdgeEffect effect) {
        if (effect == null) {
            return false;
        }
        return !effect.isFinished();
    }

    public static boolean hasVisibleStretch(EdgeEffect effect) {
        boolean z = false;
        if (effect == null) {
            return false;
        }
        // Below API 31 the distance counts as 0, so this returns false.
        return !((Build.VERSION.SDK_INT >= 31 ? EdgeEffectApi31.getDistance(effect) : 0.0F) == 0.0F ? true : z);
    }

    public final EdgeEffect createEdgeEffect(ScrollAxis orientation) {
        int sdk = Build.VERSION.SDK_INT;
        Context context = this.context;
        EdgeEffect effect;
        if (sdk >= 31) {
            effect = EdgeEffectApi31.create(context);
        } else {
            effect = new LegacyEdgeEffect(context);
        }
        effect.setColor(this.color);
        // The size packs width in the high 32 bits and height in the low 32 bits.
        if (!PackedSizes.isEqual(this.size, 0L)) {
            long size = this.size;
            if (orientation == ScrollAxis.Vertical) {
                // For top and bottom edges a packed 1080x200 gives setSize(1080, 200).
                effect.setSize((int) (size >> 32), (int) (size & 0xffffffffL));
                return effect;
            }
            // Left and right edges swap the parts, so 1080x200 gives setSize(200, 1080) and the
            // effect's width runs along the view's height.
            effect.setSize((int) (0xffffffffL & size), (int) (size >> 32));
        }
        return effect;
    }

    public final EdgeEffect getBottomEffect() {
        EdgeEffect effect = this.bottomEffect;
        if (effect == null) {
            effect = createEdgeEffect(ScrollAxis.Vertical);
            this.bottomEffect = effect;
        }
        return effect;
    }

    public final EdgeEffect getLeftEffect() {
        EdgeEffect effect = this.leftEffect;
        if (effect == null) {
            effect = createEdgeEffect(ScrollAxis.Horizontal);
            this.leftEffect = effect;
        }
        return effect;
    }

    public final EdgeEffect getRightEffect() {
        EdgeEffect effect = this.rightEffect;
        if (effect == null) {
            effect = createEdgeEffect(ScrollAxis.Horizontal);
            this.rightEffect = effect;
        }
        return effect;
    }

    public final EdgeEffect getTopEffect() {
        EdgeEffect effect = this.topEffect;
        if (effect == null) {
            effect = createEdgeEffect(ScrollAxis.Vertical);
            this.topEffect = effect;
        }
        return effect;
    }
}
