package unnamed;

/**
 * What a home page reports its drags and menus to (HomeScreenView.callbacks). The page's host
 * adapter (HostAdapter) implements it and leads back to the page that saves and shows menus.
 */
public interface DragSource {
}
