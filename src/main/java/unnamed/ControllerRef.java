/*
 * A mutable holder for one keyboard controller, which may be replaced later.
 */
package unnamed;

/** The keyboard controller of a text field, made when first needed. */
public final class ControllerRef {
    public KeyboardController controller;

    public ControllerRef(KeyboardController controller) {
        this.controller = controller;
    }
}
