/*
 * Names of the page-change effects; the transformer switches on the chosen constant.
 */
package unnamed;

/**
 * The page-change animations of the desktop pager, chosen in the launcher settings by name.
 */
public enum PageAnimation {
    NONE,
    ROTATE,
    CUBE,
    FADE,
    FLIP,
    ROLL,
    ZOOM,
    DEPTH
}
