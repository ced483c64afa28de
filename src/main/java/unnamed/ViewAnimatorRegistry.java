/*
 * Maps views to animators in a raw WeakHashMap, whose keys do not keep the views alive.
 */
package unnamed;

import java.util.WeakHashMap;

/** The views' running property animators, kept weakly so a gone view's animator can go too. */
public final class ViewAnimatorRegistry {
    public static final WeakHashMap animators = new WeakHashMap();
}
