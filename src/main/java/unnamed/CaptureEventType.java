/*
 * Two plain constants with no extra data, tagging each CaptureEvent.
 */
package unnamed;

/** What a content-capture event tells: a node came on screen or left it. */
public enum CaptureEventType {
    VIEW_APPEAR,
    VIEW_DISAPPEAR
}
