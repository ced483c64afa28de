/*
 * Keeps per-type window insets and bounding rectangles for subclasses. Bounding rects are captured
 * once at construction, and setInsets stores insets under a bitmask of types. applyCachedInsets
 * then replays what was stored through the change hooks. Types are single bits from 1 to 512,
 * mapped by InsetsTypeIndex.indexOf onto the ten slots of each array.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public abstract class WindowInsetsConsumer {
    public final InsetsHolder insetsHolder;
    public InsetsCompat[] insetsByType;
    public final Rect[][] visibleAreas = new Rect[10][];
    public final Rect[][] touchableAreas = new Rect[10][];

    public WindowInsetsConsumer() {
        this(new InsetsHolder());
    }

    public WindowInsetsConsumer(InsetsHolder insetsHolder) {
        this.insetsHolder = insetsHolder;
        // cacheAreas is overridable and runs from the constructor, so an override runs before the
        // subclass's own fields are initialised.
        cacheAreas(insetsHolder);
    }

    public abstract InsetsHolder createInsetsHolder();

    public final void applyCachedInsets() {
        // Does nothing until setInsets has been called. Unset slots 0 and 1 fall back to the
        // holder's live insets for types 2 and 1, and the two are combined by InsetsCompat.max for
        // onSystemChanged. The slots for types 16, 32 and 64 are passed on only when set.
        InsetsCompat[] byType = this.insetsByType;
        if (byType != null) {
            InsetsCompat first = byType[0];
            InsetsCompat second = byType[1];
            InsetsHolder insetsHolder = this.insetsHolder;
            if (second == null) {
                second = insetsHolder.impl.getInsets(2);
            }
            if (first == null) {
                first = insetsHolder.impl.getInsets(1);
            }
            onSystemChanged(InsetsCompat.max(first, second));
            InsetsCompat endInsets = this.insetsByType[InsetsTypeIndex.indexOf(16)];
            if (endInsets != null) {
                onEndChanged(endInsets);
            }
            InsetsCompat startInsets = this.insetsByType[InsetsTypeIndex.indexOf(32)];
            if (startInsets != null) {
                onStartChanged(startInsets);
            }
            InsetsCompat bottomInsets = this.insetsByType[InsetsTypeIndex.indexOf(64)];
            if (bottomInsets != null) {
                onBottomChanged(bottomInsets);
            }
        }
    }

    public void cacheAreas(InsetsHolder insetsHolder) {
        // Shifting i left visits 1, 2, 4 up to 512, ten types for ten slots. getBoundingRects
        // fills visibleAreas, and getBoundingRectsIgnoringVisibility fills touchableAreas.
        for (int i = 1; i <= 512; i <<= 1) {
            List rects = insetsHolder.impl.getBoundingRects(i);
            int index = InsetsTypeIndex.indexOf(i);
            Rect[] rectArray = (Rect[]) rects.toArray(new Rect[rects.size()]);
            this.visibleAreas[index] = rectArray;
            // Type 8 gets no touchable areas
            if (i != 8) {
                List stableRects = insetsHolder.impl.getBoundingRectsIgnoringVisibility(i);
                Rect[] stableRectArray = (Rect[]) stableRects.toArray(new Rect[stableRects.size()]);
                this.touchableAreas[index] = stableRectArray;
            }
        }
    }

    public abstract void onStableChanged(InsetsCompat insetsCompat);

    public abstract void onSystemChanged(InsetsCompat insetsCompat);

    public void onStartChanged(InsetsCompat start) {
    }

    public void onEndChanged(InsetsCompat end) {
    }

    public void onBottomChanged(InsetsCompat bottom) {
    }

    public void setInsets(int types, InsetsCompat insets) {
        if (this.insetsByType == null) {
            // Allocated on first call. For example, types 6 (2|4) writes the same insets into the
            // slots for types 2 and 4; bits above 512 are ignored.
            this.insetsByType = new InsetsCompat[10];
        }
        for (int i = 1; i <= 512; i <<= 1) {
            if ((types & i) != 0) {
                this.insetsByType[InsetsTypeIndex.indexOf(i)] = insets;
            }
        }
    }
}
