/*
 * Only holds the host given at construction; it is typed Object, so users cast it themselves.
 */
package unnamed;

/**
 * A home page's callbacks (DragSource): host is the HomeScreenView whose menu controller shows
 * the long-press menus and whose grid and page number the dropped items are saved with.
 */
public final class HostAdapter implements DragSource {

    public final Object host;

    public HostAdapter(Object host) {
        this.host = host;
    }
}
