/*
 * A single call, given the popup's computed left and top position in pixels.
 */
package unnamed;

/** Puts a popup at its place in the container, the top left corner in pixels (WidgetPopupManager.showAnchored). */
public interface PopupPositioner {
    void place(int x, int y);
}
