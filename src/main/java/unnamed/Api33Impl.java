/*
 * Builds an integer accessibility range (minimum, maximum, current) through a constructor
 * available from API 33.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Calls that exist only from API 33; callers check the SDK level first.
 */
public final class Api33Impl {
    public static AccessibilityNodeInfo.RangeInfo createRangeInfo(int min, int max, int current) {
        // The int arguments widen to the constructor's float parameters, e.g. 0, 100, 40 become
        // 0f, 100f, 40f.
        return new AccessibilityNodeInfo.RangeInfo(AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_INT, min, max, current);
    }
}
