/*
 * Declares a marker interface that adds no members to Marker.
 */
package unnamed;

public interface ListenerMarker extends Marker {}
