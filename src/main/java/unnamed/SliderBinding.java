/*
 * Pairs an ImageEditor with the kind number that picks which of its adjustments a slider drives.
 */
package unnamed;

/** A slider of the picture editor: kind 1 brightness, 2 contrast, 3 saturation, 4 warmth, other vignette (MultiHandler 11). */
public final class SliderBinding {
    public final ImageEditor editor;
    public final int kind;

    public SliderBinding(ImageEditor editor, int kind) {
        this.editor = editor;
        this.kind = kind;
    }
}
