package unnamed;

import android.graphics.Insets;

/**
 * Insets in pixels (left, top, right, bottom). Made with no arguments it is also the API 29 and
 * older insets dispatch installed on the home screen's root: every child gets the window insets,
 * even after a sibling consumed them.
 */
public final class InsetsCompat implements android.view.View.OnApplyWindowInsetsListener {

  /** Set once the compat dispatch is installed; InsetsDispatcher then dispatches through it. */
  public static volatile boolean enabled;

  public static final InsetsCompat NONE = new InsetsCompat(0, 0, 0, 0);

  public final int left;
  public final int top;
  public final int right;
  public final int bottom;

  /**
   * Create a new Insets instance.
   *
   * @param left The left inset in pixels
   * @param top The top inset in pixels
   * @param right The right inset in pixels
   * @param bottom The bottom inset in pixels
   */
  public InsetsCompat(
          int left,
          int top,
          int right,
          int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  /** The root's compat dispatch listener (no insets of its own). */
  public InsetsCompat() {
    this(0, 0, 0, 0);
    enabled = true;
  }

  @Override
  public android.view.WindowInsets onApplyWindowInsets(android.view.View view, android.view.WindowInsets insets) {
    dispatch(view, insets);
    // Returned consumed: the children have had them, so the group does not hand them out again.
    return insets.consumeSystemWindowInsets();
  }

  /** The view takes the insets, then each child gets the same insets. */
  public static android.view.WindowInsets dispatch(android.view.View view, android.view.WindowInsets insets) {
    android.view.WindowInsets result = view.onApplyWindowInsets(insets);
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        group.getChildAt(i).dispatchApplyWindowInsets(insets);
      }
    }
    return result;
  }

  /**
   * Create an Insets instance from the "native" Insets object.
   */
  public static InsetsCompat fromPlatform(Insets insets) {
    return of(insets.left, insets.top, insets.right, insets.bottom);
  }

  /**
   * Convert back to the "native" Insets instance.
   */
  public Insets toPlatformInsets() {
    return Insets.of(left, top, right, bottom);
  }

  /**
   * Obtain an instance of an Insets, sharing {@link #NONE} when all values are zero.
   *
   * @param left the left inset
   * @param top the top inset
   * @param right the right inset
   * @param bottom the bottom inset
   * @return an insets instance with given coordinates
   */
  public static InsetsCompat of(int left, int top,
                                int right, int bottom) {
    if (left == 0 && top == 0 && right == 0 && bottom == 0) {
      return NONE;
    }
    return new InsetsCompat(left, top, right, bottom);
  }

  /**
   * Compute the insets with maximum values taken from the first and second insets for each edge
   * separately.
   *
   * @param a the very first insets
   * @param b the very second insets
   * @return an insets instance with maximum values for each edge form given insets
   */
  public static InsetsCompat max(InsetsCompat a, InsetsCompat b) {
    return of(Math.max(a.left, b.left), Math.max(a.top, b.top),
            Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
  }

  /**
   * Compute the insets with minimum values taken from the first and second insets for each edge
   * separately.
   *
   * @param a the very first insets
   * @param b the very second insets
   * @return an insets instance with minimum values for each edge form given insets
   */
  public static InsetsCompat min(InsetsCompat a, InsetsCompat b) {
    return of(Math.min(a.left, b.left), Math.min(a.top, b.top),
            Math.min(a.right, b.right), Math.min(a.bottom, b.bottom));
  }

  @Override
  public String toString() {
    return "Insets{"
            + "left=" + left
            + ", top=" + top
            + ", right=" + right
            + ", bottom=" + bottom
            + '}';
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    if (InsetsCompat.class != o.getClass()) return false;

    InsetsCompat insets = (InsetsCompat) o;

    if (bottom != insets.bottom) return false;
    if (left != insets.left) return false;
    if (right != insets.right) return false;
    if (top != insets.top) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = left;
    result = 31 * result + top;
    result = 31 * result + right;
    result = 31 * result + bottom;
    return result;
  }

}
