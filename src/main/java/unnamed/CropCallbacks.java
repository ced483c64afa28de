/*
 * Lets other code drive the crop screen's image through these three calls without holding the
 * screen itself.
 */
package unnamed;

/** The crop screen's image actions: stop its animations, fit the image to the crop bounds, zoom by a wheel delta. */
public interface CropCallbacks {
    void resetCrop();

    void wrapCropBounds();

    void zoomBy(float delta);
}
