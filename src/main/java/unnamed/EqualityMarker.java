/*
 * Marker object whose instances all compare equal and share one hash code, taken from the class
 * object.
 */
package unnamed;

public final class EqualityMarker extends MarkerBase {

	public static final EqualityMarker INSTANCE = new EqualityMarker();

	@Override public boolean equals(Object obj) {
		return obj instanceof EqualityMarker;
	}

	@Override public int hashCode() {
		return EqualityMarker.class.hashCode();
	}

}
